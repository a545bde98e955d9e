/*
 * Binds the trigger bar. mapBindings fills seven slots; slots 1 to 6 are passed to
 * ItemHeaderBinding, and slot 0, a LinearLayout, is kept as rootLayout2. The constructor stores
 * the binding under R.id.dataBinding on the root and calls invalidateAll, so hasPendingBindings
 * reports true until executeBindings sets dirtyFlags back to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.cnlaunch.xxoscilloscope.R;

public class TriggerBarBinding extends ItemHeaderBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtRate, 1);
        sViewsWithIds.put(R.id.rl_ctrl_bar, 2);
        sViewsWithIds.put(R.id.ll_trigger, 3);
        sViewsWithIds.put(R.id.img_trigger, 4);
        sViewsWithIds.put(R.id.txt_trigger_top, 5);
        sViewsWithIds.put(R.id.txt_trigger_bottom, 6);
    }

    public final LinearLayout rootLayout2;
    /**
     * Read and written only under this binding's lock in the methods below.
     */
    public long dirtyFlags = -1;

    public TriggerBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private TriggerBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order 4, 3, 2, 1, 6, 5: the image, then ll_trigger and
        // rl_ctrl_bar as RelativeLayouts, then txtRate, txt_trigger_bottom and txt_trigger_top.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[2], (TextView) bindings[1], (TextView) bindings[6],
                (TextView) bindings[5]);
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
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
