/*
 * Holds typed references to the views of a channel setting layout. The static table gives each
 * view id a slot in an eleven-entry array filled by mapBindings. Slot 0 is the root, and slots 1
 * to 10 are cast and handed to the base class. No variables are bound, so executeBindings only
 * clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cnlaunch.xxoscilloscope.R;

public class ChannelSettingBinding extends ChannelSettingBindingBase  {

    /**
     * These slot numbers must match the indexes read in the private constructor; changing one
     * needs the same change in the other.
     */
    public static final SparseIntArray indexById = new SparseIntArray();

    static {
        indexById.put(R.id.rg, 1);
        indexById.put(R.id.rb_ch1, 2);
        indexById.put(R.id.rb_ch2, 3);
        indexById.put(R.id.rb_r1, 4);
        indexById.put(R.id.rb_r2, 5);
        indexById.put(R.id.rv, 6);
        indexById.put(R.id.line, 7);
        indexById.put(R.id.rl_right, 8);
        indexById.put(R.id.btn_clear, 9);
        indexById.put(R.id.rv_choose, 10);
    }
    // views
    public final LinearLayout root;

    public ChannelSettingBinding(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 11, null, indexById));
    }
    private ChannelSettingBinding(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; for example
        // slot 9, the clear button, goes first.
        super(_bindingComponent, root, 0
            , (Button) bindings[9]
            , (View) bindings[7]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[5]
            , (RadioGroup) bindings[1]
            , (RelativeLayout) bindings[8]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[10]
            );
        this.root = (LinearLayout) bindings[0];
        // The root's own tag is cleared before the binding is stored under R.id.dataBinding, so
        // the view can later be mapped back to this object.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the all-ones start value with only the lowest bit before requestRebind() runs.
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
