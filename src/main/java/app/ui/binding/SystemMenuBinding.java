/*
 * Binds a system-category menu. mapBindings fills nine slots: the radio group (1), six
 * ToggleRadioButtons (2 to 7) and a divider (8) are passed to MeasureToggleBinding, and slot 0 is
 * kept as the root RelativeLayout. The constructor registers the binding on the root and calls
 * invalidateAll, which marks dirtyFlags and requests a rebind. executeBindings only clears the
 * flag, since this class sets no view properties.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.view.ToggleRadioButton;

public class SystemMenuBinding extends MeasureToggleBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg, 1);
        sViewsWithIds.put(R.id.btn_circuit, 2);
        sViewsWithIds.put(R.id.btn_sensor, 3);
        sViewsWithIds.put(R.id.btn_actuator, 4);
        sViewsWithIds.put(R.id.btn_ignition, 5);
        sViewsWithIds.put(R.id.btn_comm, 6);
        sViewsWithIds.put(R.id.btn_battery, 7);
        sViewsWithIds.put(R.id.line, 8);
    }

    public final RelativeLayout rootLayout;
    /**
     * Holds -1 only until invalidateAll in the constructor sets it to 0x1.
     */
    public long dirtyFlags = -1;

    public SystemMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private SystemMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order actuator, battery, circuit, comm, ignition,
        // sensor, so the slots are taken as 4, 7, 2, 6, 5, 3 rather than in sequence.
        super(bindingComponent, root, 0, (ToggleRadioButton) bindings[4], (ToggleRadioButton) bindings[7],
                (ToggleRadioButton) bindings[2], (ToggleRadioButton) bindings[6],
                (ToggleRadioButton) bindings[5], (ToggleRadioButton) bindings[3], (View) bindings[8],
                (RadioGroup) bindings[1]);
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
