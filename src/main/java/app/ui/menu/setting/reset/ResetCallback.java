/*
 * Confirm-dialog callback that resets user data. It dismisses the dialog and clears every stored
 * user preset. It then deletes all saved wave files from disk and from the database, deletes the
 * car settings directory, rebuilds the application's user settings and reloads the activity's
 * settings. All steps run synchronously on the calling thread, and the fragment must belong to the
 * main activity because its activity is cast.
 */
package app.ui.menu.setting.reset;

import android.app.Dialog;

import app.device.link.AppUtils;
import app.device.link.PrefStore;
import app.host.ValueCallback;
import app.brasara.util.BrasaraUtils;

import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.app.MyApplication;
import com.soldavia.oscilloscope.data.WaveFile;
import com.soldavia.oscilloscope.db.AppDatabase;
import com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingReset;

import java.io.File;
import java.util.List;

public final class ResetCallback implements ValueCallback {
    public final FragmentMenuSettingReset fragment;

    public ResetCallback(FragmentMenuSettingReset fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handle(Object dlg) {
        FragmentMenuSettingReset settings = this.fragment;
        // The argument must be a Dialog, as passed by the confirm click listener.
        Dialog alertDialog = (Dialog) dlg;
        {
            alertDialog.dismiss();
            AppDatabase db = AppUtils.buildDatabase(settings.getContext());
            // The presets are kept in the fragment's own field, so after the reset it holds the
            // updated list.
            settings.userResets = db.userResetDao().getAll();

            if (settings.userResets.size() > 0) {
                settings.resetHelper = new PrefStore(settings.getContext());

                int count = settings.userResets.size();
                for (int i = 0; i < count; i++) {
                    // The first four presets get the fixed names USERSET_1 to USERSET_4; a fifth
                    // or later preset keeps its stored name.
                    switch (i) {
                        case 0:
                            settings.userResets.get(0).name = "USERSET_1";
                            break;
                        case 1:
                            settings.userResets.get(i).name = "USERSET_2";
                            break;
                        case 2:
                            settings.userResets.get(i).name = "USERSET_3";
                            break;
                        case 3:
                            settings.userResets.get(i).name = "USERSET_4";
                            break;
                        default:
                            break;
                    }
                    // Only presets marked as saved have their preference entry overwritten with an
                    // empty string, keyed by the name just assigned.
                    if (settings.userResets.get(i).hasSave) {
                        settings.resetHelper.saveString(settings.userResets.get(i).name, "");
                    }
                    settings.userResets.get(i).hasSave = false;
                    // Every preset, saved or not, is written back with hasSave false and its new
                    // name.
                    db.userResetDao().update(settings.userResets.get(i));
                }
            }
            List<WaveFile> allFiles = db.waveFileDao().getAll();
            if (allFiles.size() > 0) {
                for (int j = 0; j < allFiles.size(); j++) {
                    File file = new File(allFiles.get(j).savePath);
                    // The delete result is ignored, so the database row is removed even when the
                    // file is already gone.
                    file.delete();
                    db.waveFileDao().delete(allFiles.get(j));
                }
            }

            // Car settings are removed from disk and then synced before the in-memory settings are
            // rebuilt.
            BrasaraUtils.deleteFiles(BrasaraUtils.getBrasaraDir() + "car/", true);
            BrasaraUtils.syncCarSettings(settings.getContext());
            ((ActivityMain) settings.getActivity()).tests = null;
            MyApplication app = AppUtils.getApp(settings.getContext());
            // userSettings is cleared before initUserSettings, and the next line calls
            // setChooseCHFlag on it, so it must be non-null again after init.
            app.userSettings = null;
            app.initUserSettings();
            app.userSettings.setChooseCHFlag("CH1", settings.getContext());
            ((ActivityMain) settings.getActivity()).loadSettings(true, true);
        }
    }
}
