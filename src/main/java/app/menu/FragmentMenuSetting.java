package app.menu;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.binding.FragmentResetBinding;
import app.ui.settings.BaseBindingFragment;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingAlign;
import com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingGV;
import com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingReset;

/**
 * Hosts the align, gv and reset pages as child fragments, switched by the scale group.
 */
public class FragmentMenuSetting extends BaseBindingFragment<FragmentResetBinding> {
    public FragmentMenuSettingAlign alignFragment;
    public FragmentManager fragmentManager;
    public FragmentMenuSettingGV gvFragment;
    public FragmentMenuSettingReset resetFragment;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu_setting;
    }

    // Shows or hides the given child fragment and commits allowing state loss
    public final void showOrHideFragment(BaseBindingFragment fragment, boolean show) {
        // A new transaction is always committed, even when no op was added. No op is added if isVisible()
        // already matches the request.
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (show && !fragment.isVisible()) {
            transaction.show(fragment);
        } else if (!show && fragment.isVisible()) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initViews(View view) {
        ((FragmentResetBinding) this.binding).scaleGroup.setOnCheckedChangeListener(new MenuSettingSwitchListener(this));
        ((FragmentResetBinding) this.binding).resetRadio.setChecked(true);
        // The three pages are looked up here, before the delayed ShowResetRunnable reads them. A
        // missing id gives null, and that null would fail at isVisible().
        this.fragmentManager = getChildFragmentManager();
        this.resetFragment = (FragmentMenuSettingReset) this.fragmentManager.findFragmentById(R.id.frag_reset);
        this.gvFragment = (FragmentMenuSettingGV) this.fragmentManager.findFragmentById(R.id.frag_gv);
        this.alignFragment = (FragmentMenuSettingAlign) this.fragmentManager.findFragmentById(R.id.frag_align);
        ((FragmentResetBinding) this.binding).getRoot().postDelayed(new ShowResetRunnable(this), 20L);
    }
}
