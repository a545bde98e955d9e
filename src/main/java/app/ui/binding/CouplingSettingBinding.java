/*
 * Builds a binding from an inflated layout whose root is a nested scroll view. The public
 * constructor has mapBindings fill a ten-slot array from sViewsWithIds. The private one casts
 * slots 1 to 9 into CouplingBindingBase's parameter order, keeps slot 0 as mboundView0, then tags
 * the root and marks all bindings dirty. No expressions are bound, so executeBindings() only
 * clears the flag that invalidateAll() sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.soldavia.oscilloscope.view.FlowRadioGroup;

public class CouplingSettingBinding extends CouplingBindingBase {

    public static final SparseIntArray sViewsWithIds;

    /**
     * The root view from slot 0. It has no id entry in sViewsWithIds.
     */
    public final NestedScrollView mboundView0;

    /**
     * Any nonzero value, including this starting -1, makes hasPendingBindings() return true.
     */
    public long mDirtyFlags = -1L;

    public CouplingSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the highest slot used (9) plus one for the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private CouplingSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base's parameters. For example, slot 8, the frame
        // layout, comes first, and slot 7 (rb_ac) comes before slot 6 (rb_dc).
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[8]
                , (RadioButton) bindings[7]
                , (RadioButton) bindings[6]
                , (RadioGroup) bindings[5]
                , (FlowRadioGroup) bindings[9]
                , (RelativeLayout) bindings[1]
                , (SwitchButton) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        // mapBindings always places the root passed to it at slot 0.
        this.mboundView0 = (NestedScrollView) bindings[0];
        // The root's tag is cleared after mapping has read it.
        this.mboundView0.setTag(null);

        // DataBindingUtil can now look this binding up from the root view.
        root.setTag(R.id.dataBinding, this);
        // Runs last, after every final field is set, so the scheduled rebind sees a fully built
        // object.
        invalidateAll();
    }

    // Reports whether bindings are still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return false
                    || mDirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called after the lock is released, so the monitor is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    // Nothing is bound by expression; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    static {
        // The block sits at the end of the class, but class initialization runs it before any
        // constructor reads sViewsWithIds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl, 1);
        sViewsWithIds.put(R.id.txt_channel_Reversed, 2);
        sViewsWithIds.put(R.id.switch_button, 3);
        sViewsWithIds.put(R.id.txt_channel_Coupling_mode, 4);
        sViewsWithIds.put(R.id.rg_Coupling_mode, 5);
        sViewsWithIds.put(R.id.rb_dc, 6);
        sViewsWithIds.put(R.id.rb_ac, 7);
        sViewsWithIds.put(R.id.fl_multiple, 8);
        sViewsWithIds.put(R.id.rg_multiple_voltage, 9);
    }
}
