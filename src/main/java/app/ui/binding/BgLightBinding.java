/*
 * Wraps an inflated layout of two text labels and two radio groups held in a horizontal scroll
 * view, so callers reach the views through typed fields. The public constructor has the
 * data-binding library walk the view tree once and fill an eleven-slot array. The private one
 * casts each slot to its view type, hands the views to the base, then tags the root and marks the
 * binding dirty. No layout expression is bound, so a rebind only resets the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;

public class BgLightBinding extends BgLightBindingBase {

    /**
     * Maps each layout view id to its slot in the array that mapBindings fills. Slot 0 is kept for
     * the root, so the ten entries here run 1 to 10.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Zero means nothing is left to rebind, and any other value means a rebind is owed. It is read
     * and written only under this object's monitor.
     */
    public long mDirtyFlags = -1L;

    static {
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

    public BgLightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is one more than the highest slot in sViewsWithIds (10). A slot at or
        // beyond the count would not fit in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private BgLightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter list, not slot order. Slots 3 and 4 go
        // first as the channel buttons, and slot 0, the root, is passed as the scroll view.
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
        // mapBindings reads view tags to place the views, so the root's tag is cleared once
        // mapping is done.
        this.scrollView.setTag(null);

        // Lets the data-binding library find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and schedules a rebind; the later executeBindings() brings it back to
        // 0.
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
        // The lock is already released here, so the monitor is not held while the rebind is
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
}
