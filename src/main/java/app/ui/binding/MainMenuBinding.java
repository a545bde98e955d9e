/*
 * Binds a layout of a radio group with five toggle buttons, a line view and an auto-height view
 * pager under a linear layout root. mapBindings fills a nine-slot array, and the private
 * constructor passes slots 1 to 8 to MainMenuBindingBase in its parameter order and keeps slot 0.
 * It then tags the root and calls invalidateAll(), which sets the dirty flag and requests a
 * rebind. No expressions are bound, so executeBindings() only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.view.AutoHeightViewPager;
import com.soldavia.oscilloscope.view.ToggleRadioButton;

public class MainMenuBinding extends MainMenuBindingBase {

    public static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Nonzero until executeBindings() runs. invalidateAll() sets it to 1 during construction.
     */
    public long mDirtyFlags = -1L;

    public MainMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the highest slot (8) plus one for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private MainMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons go in the base's order, not slot order: slot 6 (btn_about) first, then slots
        // 2, 3, 5 and 4. All five share a type, so a mix-up would put a button under the wrong
        // field without any cast failing.
        super(bindingComponent, root, 0
                , (ToggleRadioButton) bindings[6]
                , (ToggleRadioButton) bindings[2]
                , (ToggleRadioButton) bindings[3]
                , (ToggleRadioButton) bindings[5]
                , (ToggleRadioButton) bindings[4]
                , (View) bindings[7]
                , (RadioGroup) bindings[1]
                , (AutoHeightViewPager) bindings[8]
        );
        // Slot 0 is the root handed to mapBindings.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // Comes after every final field is set, so the scheduled rebind sees a fully built
        // binding.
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
        requestRebind();
    }

    // Nothing is bound by expression; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    static {
        // Each slot from 1 to 8 must be unique and below the count of 9 passed in the public
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg, 1);
        sViewsWithIds.put(R.id.btn_measure, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
        sViewsWithIds.put(R.id.btn_show, 4);
        sViewsWithIds.put(R.id.btn_setting, 5);
        sViewsWithIds.put(R.id.btn_about, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }
}
