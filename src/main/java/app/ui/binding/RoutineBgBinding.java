/*
 * Binds the routine/background switch. mapBindings fills six slots: the background button (3),
 * routine button (2), divider line (4), radio group (1) and AutoHeightViewPager (5) go to
 * RadioPagerBaseBinding, and slot 0 is kept as the root RelativeLayout. The constructor registers
 * the binding on the root and calls invalidateAll, after which hasPendingBindings is true until
 * executeBindings resets dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.view.AutoHeightViewPager;

public class RoutineBgBinding extends RadioPagerBaseBinding {
    /**
     * Slot numbers for the views with ids; slot 0, the root, is not listed, so the array needs six
     * slots.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg, 1);
        sViewsWithIds.put(R.id.btn_routine, 2);
        sViewsWithIds.put(R.id.btn_bg, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1;

    public RoutineBgBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private RoutineBgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The background button is passed first and the routine button second, the reverse of
        // their slot order.
        super(bindingComponent, root, 0, (RadioButton) bindings[3], (RadioButton) bindings[2],
                (View) bindings[4], (RadioGroup) bindings[1], (AutoHeightViewPager) bindings[5]);
        this.rootLayout = (RelativeLayout) bindings[0];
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
