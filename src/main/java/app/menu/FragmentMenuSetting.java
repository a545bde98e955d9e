package app.menu;

import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.fragment.app.FragmentTransaction;

import app.common.text.TextHelper;
import app.ui.binding.FragmentResetBinding;
import app.ui.settings.BaseBindingFragment;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingAlign;
import com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingGV;
import com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingReset;

import java.util.Objects;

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

    // Shows (op 5) or hides (op 4) the given child fragment and commits allowing state loss
    public final void showOrHideFragment(BaseBindingFragment fragment, boolean show) {
        // A new transaction is always committed, even when no op was added. No op is added if D()
        // already matches the request.
        FragmentManagerImpl managerImpl = (FragmentManagerImpl) this.fragmentManager;
        Objects.requireNonNull(managerImpl);
        BackStackRecord transaction = new BackStackRecord(managerImpl);
        if (show && !fragment.D()) {
            FragmentManagerImpl owner = fragment.mFragmentManager;
            // A fragment owned by a different FragmentManager throws IllegalStateException instead
            // of being shown.
            if (owner == null || owner == transaction.mManager) {
                transaction.addOp(new FragmentTransaction.Op(5, fragment));
            } else {
                throw new IllegalStateException(TextHelper.newBuilder("Cannot show Fragment attached to a different FragmentManager. Fragment ")
                        .append(fragment.toString()).append(" is already attached to a FragmentManager.").toString());
            }
        } else if (!show && fragment.D()) {
            FragmentManagerImpl owner = fragment.mFragmentManager;
            // The hide path has the same rule as the show path: it only accepts a fragment with no
            // manager or with this one.
            if (owner == null || owner == transaction.mManager) {
                transaction.addOp(new FragmentTransaction.Op(4, fragment));
            } else {
                throw new IllegalStateException(TextHelper.newBuilder("Cannot hide Fragment attached to a different FragmentManager. Fragment ")
                        .append(fragment.toString()).append(" is already attached to a FragmentManager.").toString());
            }
        }
        transaction.commitInternal(true);
    }

    @Override
    public void initViews(View view) {
        ((FragmentResetBinding) this.binding).scaleGroup.setOnCheckedChangeListener(new MenuSettingSwitchListener(this));
        ((FragmentResetBinding) this.binding).alignRadio.setChecked(true);
        // The three pages are looked up here, before the delayed ShowResetRunnable reads them. A
        // missing id gives null, and that null would fail at D().
        this.fragmentManager = i();
        this.resetFragment = (FragmentMenuSettingReset) this.fragmentManager.findFragmentById(R.id.frag_reset);
        this.gvFragment = (FragmentMenuSettingGV) this.fragmentManager.findFragmentById(R.id.frag_gv);
        this.alignFragment = (FragmentMenuSettingAlign) this.fragmentManager.findFragmentById(R.id.frag_align);
        ((FragmentResetBinding) this.binding).resetRoot.postDelayed(new ShowResetRunnable(this), 20L);
    }
}
