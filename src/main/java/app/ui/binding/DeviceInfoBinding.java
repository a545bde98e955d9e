/*
 * Binds a layout of four text views and one button under a relative layout root. Construction maps
 * the views into a six-slot array, passes slot 5 and then slots 1 to 4 to DeviceInfoBindingBase,
 * and keeps slot 0 as the root. invalidateAll() then sets the dirty flag and schedules a rebind,
 * and that rebind's executeBindings() only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;

public class DeviceInfoBinding extends DeviceInfoBindingBase {


    public static final SparseIntArray sViewsWithIds;
    /**
     * Root view from slot 0, which mapBindings always gives the root.
     */
    public final RelativeLayout mboundView0;

    public long mDirtyFlags = -1L;

    public DeviceInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the highest slot (5) plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private DeviceInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button in slot 5 comes first because the base lists it before the text views. Slots
        // 1 to 4 follow in order.
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // The root's tag is cleared on the next line once mapping has read it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // Leaves the flag at 1, so hasPendingBindings() returns true until the scheduled
        // executeBindings() runs.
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
        // Ids map to slots 1 to 5. Adding a view needs a new slot here, a larger count in the
        // public constructor and a new base parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_deive_name, 1);
        sViewsWithIds.put(R.id.txt_deive_sn, 2);
        sViewsWithIds.put(R.id.txt_version_app, 3);
        sViewsWithIds.put(R.id.txt_version_firmWave, 4);
        sViewsWithIds.put(R.id.btn_firmWave_force_update, 5);
    }
}
