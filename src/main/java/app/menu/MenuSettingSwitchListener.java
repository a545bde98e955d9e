/*
 * Switches the settings menu between its align, gv and reset child pages when the tab radio
 * changes, so one page is shown at a time.
 */
package app.menu;

import android.widget.RadioGroup;

import app.brasara.util.BrasaraUtils;

import com.cnlaunch.xxoscilloscope.R;

import java.util.Objects;

public final class MenuSettingSwitchListener implements RadioGroup.OnCheckedChangeListener {
    public final FragmentMenuSetting menu;

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        FragmentMenuSetting fragmentMenuSetting = this.menu;
        Objects.requireNonNull(fragmentMenuSetting);
        // Each branch hides the other two pages before showing its own. Every call commits its own
        // transaction, and applied in order they never leave two pages shown together. Ids other
        // than the three tabs change nothing.
        if (i == R.id.btn_align) {
            // The align and reset tabs hide the soft keyboard on switch; the gv branch leaves it
            // as it is.
            BrasaraUtils.hideKeyboard(fragmentMenuSetting.getActivity());
            fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.gvFragment, false);
            fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.resetFragment, false);
            fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.alignFragment, true);
        } else if (i == R.id.btn_gv) {
            fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.resetFragment, false);
            fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.alignFragment, false);
            fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.gvFragment, true);
        } else if (i == R.id.btn_reset) {
            BrasaraUtils.hideKeyboard(fragmentMenuSetting.getActivity());
            fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.gvFragment, false);
            fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.alignFragment, false);
            fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.resetFragment, true);
        }
    }

    public MenuSettingSwitchListener(FragmentMenuSetting fragmentMenuSetting) {
        this.menu = fragmentMenuSetting;
    }
}
