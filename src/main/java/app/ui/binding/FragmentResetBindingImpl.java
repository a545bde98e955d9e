/*
 * Resolves the reset fragment layout into seven slots and passes six of them to
 * FragmentResetBinding, keeping the root RelativeLayout from slot 0 as rootLayout. The ID table
 * gives R.id.rg slot 1, the three buttons slots 2 to 4, R.id.line slot 5 and R.id.frag_parent slot
 * 6. The dirty flags only mark a pending rebind, because there are no expressions to evaluate.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;

public class FragmentResetBindingImpl extends FragmentResetBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg, 1);
        sViewsWithIds.put(R.id.btn_reset, 2);
        sViewsWithIds.put(R.id.btn_gv, 3);
        sViewsWithIds.put(R.id.btn_align, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.frag_parent, 6);
    }
    // views
    public final RelativeLayout rootLayout;

    public FragmentResetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentResetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the parent's order, slot 6 (frag_parent) becomes frameLayout and slot 1 (rg)
        // becomes scaleGroup, while slots 3 and 5 are passed but not stored by the parent.
        super(bindingComponent, root, 0
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[4]
            , (RelativeLayout) bindings[6]
            , (View) bindings[5]
            , (RadioGroup) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
