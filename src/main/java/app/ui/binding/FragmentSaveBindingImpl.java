/*
 * Resolves the save fragment layout into sixteen slots, stores the root RelativeLayout from slot 0
 * as rootLayout and passes the rest to FragmentSaveBinding. Slots 1 to 15 come from the ID table,
 * one per ID. There are no expressions, so the dirty flags only show whether a rebind has been
 * requested and not yet run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;

public class FragmentSaveBindingImpl extends FragmentSaveBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // R.id.rg is slot 1 and becomes channelGroup, while R.id.rg_save_mode is slot 5 and
        // becomes saveModeGroup. Any new ID needs a free slot and a larger count in mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg, 1);
        sViewsWithIds.put(R.id.rb_ch1, 2);
        sViewsWithIds.put(R.id.rb_ch2, 3);
        sViewsWithIds.put(R.id.txt_type, 4);
        sViewsWithIds.put(R.id.rg_save_mode, 5);
        sViewsWithIds.put(R.id.rb_wave, 6);
        sViewsWithIds.put(R.id.rb_csv, 7);
        sViewsWithIds.put(R.id.txt_name, 8);
        sViewsWithIds.put(R.id.ll_name, 9);
        sViewsWithIds.put(R.id.input_name, 10);
        sViewsWithIds.put(R.id.btn_save, 11);
        sViewsWithIds.put(R.id.txt_saveto, 12);
        sViewsWithIds.put(R.id.btn_R, 13);
        sViewsWithIds.put(R.id.btn_R1, 14);
        sViewsWithIds.put(R.id.btn_R2, 15);
    }
    // views
    public final RelativeLayout rootLayout;

    public FragmentSaveBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private FragmentSaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order differs from slot order. For example, slot 13 (btn_R) is the first
        // argument, rLayout; slots 14 and 15 (btn_R1 and btn_R2) become rButton and rButton1; then
        // slot 11 becomes saveButton and slot 10 becomes nameInput.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[13]
            , (Button) bindings[14]
            , (Button) bindings[15]
            , (Button) bindings[11]
            , (EditText) bindings[10]
            , (LinearLayout) bindings[9]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[6]
            , (RadioGroup) bindings[1]
            , (RadioGroup) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (TextView) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the mapping tag on the root once rootLayout holds it.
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
