/*
 * Resolves the level fragment's layout into eleven slots and hands them to FragmentLevelBinding in
 * that class's parameter order. Slot 0 is the root HorizontalScrollView, and slots 1 to 10 come
 * from the ID table: two radio groups, six radio buttons and two text views. The flags record only
 * whether a rebind is pending, since executeBindings has no values to apply.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;

public class FragmentLevelBindingImpl extends FragmentLevelBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the layout IDs; for example R.id.rb_close maps to slot 10 and
        // R.id.rg_value to slot 6. Both must stay below the 11 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_bg_type, 1);
        sViewsWithIds.put(R.id.rg_ch, 2);
        sViewsWithIds.put(R.id.rb_ch1, 3);
        sViewsWithIds.put(R.id.rb_ch2, 4);
        sViewsWithIds.put(R.id.txt_bg_light, 5);
        sViewsWithIds.put(R.id.rg_value, 6);
        sViewsWithIds.put(R.id.rb_level, 7);
        sViewsWithIds.put(R.id.rb_up, 8);
        sViewsWithIds.put(R.id.rb_down, 9);
        sViewsWithIds.put(R.id.rb_close, 10);
    }

    public FragmentLevelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in parent order, not slot order: rb_ch1 and rb_ch2 (slots 3 and 4), then
        // rb_close, rb_down, rb_level and rb_up (slots 10, 9, 7 and 8), then the groups (slots 2
        // and 6), the root (slot 0) and the texts (slots 5 and 1).
        super(bindingComponent, root, 0
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[9]
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[8]
            , (RadioGroup) bindings[2]
            , (RadioGroup) bindings[6]
            , (HorizontalScrollView) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.scrollView.setTag(null);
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
