/*
 * Walks the pages of the main menu on a connected app and checks that each control changes the
 * settings, the renderer, the database or the scope. menuPage opens the menu and picks a page,
 * page() finds a page's fragment two levels down the menu's child fragments, and clickItem lays
 * out a list before tapping a row. Results are read from main.settings, the app's UserSettings,
 * the WaveFileDaoImpl and the StandInScope's counters. Saves and database writes finish off the
 * main thread, so those checks poll with ScopeHost.await.
 */
package com.soldavia.oscilloscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.dao.WaveFileDaoImpl;
import app.device.link.AppUtils;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.WaveFile;
import com.soldavia.oscilloscope.data.ui.UserSettings;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;

import standin.StandInScope;

public class MenuJobsTest extends ConnectedAppTest {

    /**
     * Looks the id up in the whole activity, not inside a menu page, so it finds the main screen's
     * buttons.
     */
    private View view(int id) {
        return main.findViewById(id);
    }


    // Opens the menu on one of its pages: btn_measure, btn_save, btn_show, btn_setting, btn_about.
    private View menuPage(int button) {
        // The menu fragment is looked up by its tag right after the click, which assumes the click
        // shows it at once.
        click(view(R.id.btn_menuH));
        View menu = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAG_MENU").getView();
        click(menu.findViewById(button));
        return menu;
    }

    // The view of the menu page (or of a page's own child) of the given class.
    private View page(Class<?> type) {
        // Searches the menu's own children and then one level of their children, returning the
        // first fragment of the class. Null means the page was never shown.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().findFragmentByTag("TAG_FRAG_MENU")
                .getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child.getView();
                }
            }
        }
        return null;
    }

    private void clickItem(RecyclerView list, int position) {
        // A RecyclerView has no view holders until it is measured and laid out; 800x400 is large
        // enough for the rows these tests tap.
        list.measure(0, 0);
        list.layout(0, 0, 800, 400);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void measurePageAddsAndRemovesItems() {
        View menu = menuPage(R.id.btn_measure);
        click(menu.findViewById(R.id.rb_ch1));
        // Row 1 of the measure list is Freq, and it is added for the channel chosen just before.
        clickItem(menu.findViewById(R.id.rv), 1);
        assertEquals(1, main.settings.measuresItems.size());
        assertEquals("Freq", main.settings.measuresItems.get(0).codeS);
        assertEquals("CH1", main.settings.measuresItems.get(0).chName);
        // rv_choose lists the chosen items, and tapping one removes it, which leaves the list
        // empty.
        clickItem(menu.findViewById(R.id.rv_choose), 0);
        assertTrue(main.settings.measuresItems.isEmpty());
    }

    @Test
    public void displayPageSetsWaveAndGridBrightnessAndStyle() {
        View menu = menuPage(R.id.btn_show);
        // Gives the renderer an 800x400 size before its alpha and grid are checked; no GL object
        // is passed.
        main.binding.waveView.surfaceView.getRenderer().onSurfaceChanged(null, 800, 400);
        ((android.widget.SeekBar) page(app.ui.menu.show.ShowWaveFragment.class).findViewById(R.id.seekBar)).setProgress(40);
        // The seek bar's progress is stored as a percentage and reaches the renderer as alpha 0.4.
        assertEquals(40, main.settings.waveTranPer);
        assertEquals(0.4f, main.binding.waveView.surfaceView.getRenderer().channel1Renderer.alpha, 0.01f);
        click(menu.findViewById(R.id.btn_bg));
        click(menu.findViewById(R.id.rb_bg_type_cross));
        assertEquals(UserSettings.BG_CROSS, main.settings.bgStyle);
        assertEquals(UserSettings.BG_CROSS, main.binding.waveView.surfaceView.getRenderer().geometry.bgStyle);
        // Cross has 72 dots of its own (All had 392), and the renderer draws those alone.
        int[] points = {0};
        // The Canvas subclass counts drawPoint calls without drawing, so the frame shows how many
        // grid dots the renderer emits for the cross style.
        main.binding.waveView.surfaceView.getRenderer().onDrawFrame(standin.CanvasGL10.create(new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(800, 400, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPoint(float x, float y, android.graphics.Paint paint) {
                points[0]++;
            }
        }));
        assertEquals(72, points[0]);
        ((android.widget.SeekBar) page(app.ui.menu.show.BgStyleFragment.class).findViewById(R.id.seekBar)).setProgress(30);
        assertEquals(30, main.settings.bgTranPer);
        // The background seek bar sets both the setting and the renderer geometry's brightness to
        // the same number.
        assertEquals(30, main.binding.waveView.surfaceView.getRenderer().geometry.brightness);
    }

    @Test
    public void savePageWritesTheWaveAndChecksTheName() throws Exception {
        menuPage(R.id.btn_save);
        View menu = page(app.menu.FragmentMenuSave.class);
        EditText name = menu.findViewById(R.id.input_name);
        // The "!" and the space should fail the name check and show file_name_err without saving.
        name.setText("bad name!");
        click(menu.findViewById(R.id.btn_save));
        assertTrue(ScopeHost.toastShown(main.getString(R.string.file_name_err)));

        name.setText("wave1");
        click(menu.findViewById(R.id.btn_save));
        // The DAO is read through main.database, the activity's own database handle.
        assertTrue(ScopeHost.await(() -> ((WaveFileDaoImpl) main.database.waveFileDao()).getAll().size() == 1));
        WaveFile saved = ((WaveFileDaoImpl) main.database.waveFileDao()).getAll().get(0);
        assertEquals("wave1", saved.name);
        // A non-zero length shows the wave was written to the file the entry points at.
        assertTrue(new File(saved.savePath).length() > 0);

        // Saving a second wave under the same name must show same_wave_file_name instead.
        name.setText("wave1");
        click(menu.findViewById(R.id.btn_save));
        assertTrue(ScopeHost.toastShown(main.getString(R.string.same_wave_file_name)));
    }

    @Test
    public void presetsSaveAndRestore() {
        View menu = menuPage(R.id.btn_setting);
        // The settings page opens on its reset tab.
        assertTrue(((android.widget.RadioButton) menu.findViewById(R.id.btn_reset)).isChecked());
        click(menu.findViewById(R.id.btn_gv));
        View first = page(com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingGV.class).findViewById(R.id.item1);
        // Saves the preset with index 10 and then moves away to 3, so the restore has to change
        // something for the check to pass.
        main.settings.cursor.FreqIndex(10);
        click(first.findViewById(R.id.btn_save));
        main.settings.cursor.FreqIndex(3);
        click(first.findViewById(R.id.btn_restore));
        // The restore is applied through posted work, so 300 ms of looper time runs it before the
        // app-wide settings are read.
        ScopeHost.idle(Duration.ofMillis(300));
        assertEquals(10, AppUtils.getApp(main).userSettings.cursor.freqIndex);
        // The main screen's time label must show the label of the restored index.
        assertEquals(app.device.link.UnitFormatter.timeScales[10], ((TextView) view(R.id.btn_x_txt)).getText().toString());
    }

    @Test
    public void calibrateAndAbout() throws Exception {
        View menu = menuPage(R.id.btn_setting);
        click(menu.findViewById(R.id.btn_align));
        click(page(com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingAlign.class).findViewById(R.id.btn_ok));
        assertTrue(ScopeHost.await(() -> ScopeHost.toastShown(main.getString(R.string.align_success))));
        // The scope counts calibration requests; one OK must send exactly one.
        assertEquals(1, scope.aligns);

        click(menu.findViewById(R.id.btn_about));
        // The about page shows the about_model text followed by the model name the app holds for
        // the connected scope.
        assertEquals(main.getString(R.string.about_model) + "Diag3",
                ((TextView) page(app.menu.FragmentMenuAbout.class).findViewById(R.id.txt_deive_name)).getText().toString());
    }

    @Test
    public void helpAndZoomPanelsOpenAndClose() {
        click(view(R.id.btn_help));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("TAG_FRAG_MENU"));
        // The zoom panel reuses the TAG_FRAG_MENU tag, so opening it replaces the help panel.
        click(view(R.id.btn_zoom));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TAG_FRAG_MENU")
                instanceof app.ui.settings.ZoomFragment);
    }

    @Test
    public void resetClearsPresetsWavesAndSettings() throws Exception {
        View menu = menuPage(R.id.btn_setting);
        click(menu.findViewById(R.id.btn_gv));
        click(page(com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingGV.class).findViewById(R.id.item1)
                .findViewById(R.id.btn_save));
        // The expected two entries after one save match the count seen in
        // savedWavesComeBackAsReferences.
        click(view(R.id.btn_save_wave));
        WaveFileDaoImpl waves = (WaveFileDaoImpl) AppUtils.buildDatabase(main).waveFileDao();
        assertTrue(ScopeHost.await(() -> waves.getAll().size() == 2));
        File saved = new File(waves.getAll().get(0).savePath);
        assertTrue(saved.exists());
        // Moves the time base off its default so the reset must bring it back to 23.
        main.settings.cursor.FreqIndex(5);

        click(menu.findViewById(R.id.btn_reset));
        click(page(com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingReset.class).findViewById(R.id.btn_clear));
        // btn_clear only asks for confirmation; OK in the latest dialog runs the reset, and the
        // checks below read its effects at once.
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txtOK));

        assertTrue(waves.getAll().isEmpty());
        assertTrue(!saved.exists());
        assertEquals(23, AppUtils.getApp(main).userSettings.cursor.freqIndex);
        com.soldavia.oscilloscope.data.UserReset first = AppUtils.buildDatabase(main).userResetDao().getAll().get(0);
        assertEquals("USERSET_1", first.name);
        assertTrue(!first.hasSave);
    }
}
