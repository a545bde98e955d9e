/*
 * Binds a layout with a text view and a clear button. The public constructor has mapBindings
 * gather the views into a three-slot array. The private constructor passes slots 2 and 1 to
 * DialogConfirmBinding, keeps slot 0 as the root layout, registers itself on the root view and
 * calls invalidateAll. dirtyFlags is the only binding state, and it stays nonzero until
 * executeBindings runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.cnlaunch.xxoscilloscope.R;

public class BgClearBinding extends DialogConfirmBinding {
    /**
     * Maps each view id to its slot in the mapBindings array; slot 0 is not listed because it
     * holds the root layout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_bg_type, 1);
        sViewsWithIds.put(R.id.btn_clear, 2);
    }

    public final LinearLayout rootLayout;
    /**
     * Starts at -1, with every bit set, and the constructor's invalidateAll then replaces it with
     * 0x1.
     */
    public long dirtyFlags = -1;

    public BgClearBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BgClearBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
