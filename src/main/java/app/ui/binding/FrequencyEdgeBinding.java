/*
 * Binds a layout with a radio group of two toggle buttons, a line view and a view pager under a
 * linear layout root, using TabBindingBase as its base. The public constructor fills a six-slot
 * array through mapBindings. The private one hands slots 1 to 5 to the base in its parameter
 * order, keeps slot 0 as mboundView0, tags the root and marks bindings dirty. executeBindings()
 * only resets the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.view.ToggleRadioButton;

public class FrequencyEdgeBinding extends TabBindingBase {

    /**
     * Id-to-slot map; slots run 1 to 5, and slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 and is set to 1 by invalidateAll() in the constructor. Only executeBindings()
     * returns it to 0.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg, 1);
        sViewsWithIds.put(R.id.btn_frequency, 2);
        sViewsWithIds.put(R.id.btn_edge, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    public FrequencyEdgeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is five mapped views plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private FrequencyEdgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (btn_edge) comes before slot 2 (btn_frequency) because the base takes the edge
        // button first.
        super(bindingComponent, root, 0
                , (ToggleRadioButton) bindings[3]
                , (ToggleRadioButton) bindings[2]
                , (View) bindings[4]
                , (RadioGroup) bindings[1]
                , (ViewPager) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // Called only after mboundView0 is set, so the binding is fully built when the rebind is
        // requested.
        invalidateAll();
    }

    // Reports whether bindings are still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, counts as pending.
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
        requestRebind();
    }

    // Nothing is bound by expression; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
