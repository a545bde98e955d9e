/*
 * Binds the main header. A horizontal scroll view (slot 0) holds a control bar (slot 1) that
 * includes the cell_aty_main_header_bar layout, whose own binding lands in slot 2; a radio group
 * and the header buttons fill slots 3 to 9. The constructor links the included binding back to
 * this one. invalidateAll, hasPendingBindings and executeBindings each forward to that child, so
 * the header and its bar are invalidated, checked and executed together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.view.ToggleRadioButton;

public class MainHeaderBinding extends ToggleButtonsBinding {
    /**
     * Describes the include: it sits inside slot 1 and its binding goes to slot 2, and the table
     * size of 10 matches the slot count passed to mapBindings.
     */
    public static final IncludedLayouts sIncludes;

    static {
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(1,
                new String[]{"cell_aty_main_header_bar"},
                new int[]{2},
                new int[]{R.layout.cell_aty_main_header_bar});
    }

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_header, 3);
        sViewsWithIds.put(R.id.btn_car_test, 4);
        sViewsWithIds.put(R.id.btn_menuH, 5);
        sViewsWithIds.put(R.id.btn_trigger, 6);
        sViewsWithIds.put(R.id.btn_zoom, 7);
        sViewsWithIds.put(R.id.btn_help, 8);
        sViewsWithIds.put(R.id.btn_switch_more, 9);
    }

    public final HorizontalScrollView scrollView;
    public final RelativeLayout controlBar;
    public long dirtyFlags = -1;

    public MainHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MainHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The five toggle buttons come from slots 4, 8, 5, 6 and 7, and the image button in slot 9
        // is passed as the switch-more button.
        super(bindingComponent, root,
                1, (ToggleRadioButton) bindings[4], (ToggleRadioButton) bindings[8],
                (ToggleRadioButton) bindings[5], (ImageButton) bindings[9], (ToggleRadioButton) bindings[6],
                (ToggleRadioButton) bindings[7], (ItemHeaderBinding) bindings[2], (RadioGroup) bindings[3]);
        if (this.headerBar != null) {
            // Makes this binding the parent of the header bar, so the child's rebind requests are
            // routed through this binding.
            this.headerBar.mContainingBinding = this;
        }
        this.scrollView = (HorizontalScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.controlBar = (RelativeLayout) bindings[1];
        this.controlBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true; the header bar is
            // invalidated separately below.
            dirtyFlags = 0x2L;
        }
        headerBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header bar counts as pending for the whole header, even when this
        // binding's dirtyFlags is 0.
        if (headerBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the header bar's bindings after this binding's own flag has been cleared.
        executeBindingsOn(headerBar);
    }
}
