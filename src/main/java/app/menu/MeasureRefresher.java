/*
 * Brings the measure menu's channel radios in line with the shared user settings. It fills an
 * empty chName from the settings' chosen-channel flag, then shows each of the four radios only
 * when its trace is enabled (CH1, CH2) or drawable (R1, R2). Last, it checks the radio matching
 * chName, so together with MeasureChannelListener the name and the checked radio stay in step.
 */
package app.menu;

import android.text.TextUtils;
import android.view.View;

import app.device.link.AppUtils;
import app.ui.binding.ChannelSettingBindingBase;

import com.soldavia.oscilloscope.data.ui.UserSettings;
import com.soldavia.oscilloscope.ui.frag.menu.FragmentMenuMeasure;

public final class MeasureRefresher implements Runnable {
    public final FragmentMenuMeasure measure;

    @Override // java.lang.Runnable
    public final void run() {
        FragmentMenuMeasure fragmentMenuMeasure = this.measure;
        // Does nothing while the fragment has no activity, since the settings are reached through
        // it.
        if (fragmentMenuMeasure.activity != null) {
            UserSettings userSettings = AppUtils.getApp(fragmentMenuMeasure.activity).userSettings;
            // A choice already made by the user wins over the stored flag.
            if (TextUtils.isEmpty(fragmentMenuMeasure.chName)) {
                fragmentMenuMeasure.chName = userSettings.getChooseCHFlag();
            }
            boolean ch1Enabled = userSettings.ch1.isEnable();
            boolean ch2Enabled = userSettings.ch2.isEnable();
            boolean canDraw = userSettings.r1.canDraw();
            boolean canDraw2 = userSettings.r2.canDraw();
            ((ChannelSettingBindingBase) fragmentMenuMeasure.binding).radioButtonFirst.setVisibility(ch1Enabled ? View.VISIBLE : View.GONE);
            ((ChannelSettingBindingBase) fragmentMenuMeasure.binding).radioButtonSecond.setVisibility(ch2Enabled ? View.VISIBLE : View.GONE);
            ((ChannelSettingBindingBase) fragmentMenuMeasure.binding).radioButtonThird.setVisibility(canDraw ? View.VISIBLE : View.GONE);
            ((ChannelSettingBindingBase) fragmentMenuMeasure.binding).radioButtonFourth.setVisibility(canDraw2 ? View.VISIBLE : View.GONE);
            // Still empty only when getChooseCHFlag() gave an empty or null value; then no radio
            // is checked.
            if (!TextUtils.isEmpty(fragmentMenuMeasure.chName)) {
                String str = fragmentMenuMeasure.chName;
                // 65535 is a char value no case below matches, so an unknown name checks nothing.
                char choice = 65535;
                // Matches by hashCode, then by equals, so a different string with the same hash
                // still falls through. Example: "CH1" hashes to 67×961 + 72×31 + 49 = 66668, and
                // "R1" to 82×31 + 49 = 2591.
                switch (str.hashCode()) {
                    case 2591:
                        if (str.equals("R1")) {
                            choice = 0;
                            break;
                        }
                        break;
                    case 2592:
                        if (str.equals("R2")) {
                            choice = 1;
                            break;
                        }
                        break;
                    case 66668:
                        if (str.equals("CH1")) {
                            choice = 2;
                            break;
                        }
                        break;
                    case 66669:
                        if (str.equals("CH2")) {
                            choice = 3;
                            break;
                        }
                        break;
                }
                // R1 and R2 go to the third and fourth radios, CH1 and CH2 to the first and
                // second; this selection is made apart from the visibility set above.
                switch (choice) {
                    case 0:
                        ((ChannelSettingBindingBase) fragmentMenuMeasure.binding).radioButtonThird.setChecked(true);
                        return;
                    case 1:
                        ((ChannelSettingBindingBase) fragmentMenuMeasure.binding).radioButtonFourth.setChecked(true);
                        return;
                    case 2:
                        ((ChannelSettingBindingBase) fragmentMenuMeasure.binding).radioButtonFirst.setChecked(true);
                        return;
                    case 3:
                        ((ChannelSettingBindingBase) fragmentMenuMeasure.binding).radioButtonSecond.setChecked(true);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public MeasureRefresher(FragmentMenuMeasure fragmentMenuMeasure) {
        this.measure = fragmentMenuMeasure;
    }
}
