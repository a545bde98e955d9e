/*
 * Applies the settings file of the chosen car test option: grandItem's file if one is chosen,
 * otherwise childItem's. It first reads the file from the "car/" folder under the external
 * directory. Empty text or a failed load shows an error toast and retries from the bundled asset
 * of the same name. A failed retry is only logged. Afterwards it reloads the cursor index and
 * notifies the host through setItemAt.
 */
package app.ui.settings.car;

import android.view.View;

import app.device.link.AppUtils;
import app.device.link.AssetCopier;
import app.device.link.ToastUtil;
import app.host.ItemSource;
import app.brasara.util.BrasaraUtils;

import com.cnlaunch.xxoscilloscope.R;

public final class CarSettingClickListener implements View.OnClickListener {
    public final CarChildFragment fragment;

    public final void onClick(View view) {
        //汽车示波器 选择
        String fileName;
        // childItem is set by bindGrandOptions, so a child must have been bound before confirm.
        if (fragment.grandItem == null) {
            fileName = fragment.childItem.settingFile;
        } else {
            fileName = fragment.grandItem.settingFile;
        }
        String dir = BrasaraUtils.getBrasaraDir() + "car/";
        String text = BrasaraUtils.readTextFile(dir + fileName);
        try {
            // Empty text is treated as a missing file so it takes the same asset fallback.
            if (text.isEmpty()) {
                throw new java.io.FileNotFoundException(dir + fileName);
            }
            AppUtils.getApp(fragment.getContext()).loadUserSettings(text);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(fragment.getContext(), fragment.getString(R.string.msg_sd_setting_err));
            try {
                String assetsSetting = AssetCopier.readAsset(fragment.getContext(), "newchip/brasara/car/" + fileName);
                AppUtils.getApp(fragment.getContext()).loadUserSettings(assetsSetting);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Runs even when both loads failed, acting on whatever settings are current.
        AppUtils.getApp(fragment.getContext()).userSettings.cursor.loadIndexFromFreqStr();
        ((ItemSource) fragment.getActivity()).setItemAt(null, 268);
    }

    public CarSettingClickListener(CarChildFragment fragment) {
        this.fragment = fragment;
    }
}
