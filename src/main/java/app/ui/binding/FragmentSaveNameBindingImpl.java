/*
 * Resolves the naming layout into four slots: the root LinearLayout at slot 0, the input at slot
 * 1, and the save and restore buttons at slots 2 and 3. The three child views go to
 * FragmentSaveNameBinding and the root stays here as rootLayout. invalidateAll sets a dirty bit
 * and requests a rebind, and executeBindings only clears it, since nothing is bound to values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;

public class FragmentSaveNameBindingImpl extends FragmentSaveNameBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Entries must stay within the four slots passed to mapBindings, and a view whose ID is
        // not listed here gets no slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_name, 1);
        sViewsWithIds.put(R.id.btn_save, 2);
        sViewsWithIds.put(R.id.btn_restore, 3);
    }
    // views
    public final LinearLayout rootLayout;

    public FragmentSaveNameBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentSaveNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass: save (slot 2) and restore (slot 3), then the EditText from
        // slot 1.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (EditText) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's mapping tag after the reference is stored.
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
