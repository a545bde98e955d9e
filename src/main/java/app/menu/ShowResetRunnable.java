/*
 * Posted 20 ms after the settings menu builds its views. It shows the reset page, hides the gv and
 * align pages, and only then reveals the container frame, so the first page matches the reset
 * radio checked at start.
 */
package app.menu;

import android.view.View;

import app.ui.binding.FragmentResetBinding;

public final class ShowResetRunnable implements Runnable {
    public final FragmentMenuSetting menu;

    @Override // java.lang.Runnable
    public final void run() {
        FragmentMenuSetting fragmentMenuSetting = this.menu;
        fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.resetFragment, true);
        fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.gvFragment, false);
        fragmentMenuSetting.showOrHideFragment(fragmentMenuSetting.alignFragment, false);
        ((FragmentResetBinding) fragmentMenuSetting.binding).frameLayout.setVisibility(View.VISIBLE);
    }

    public ShowResetRunnable(FragmentMenuSetting fragmentMenuSetting) {
        this.menu = fragmentMenuSetting;
    }
}
