/*
 * Binds a layout with two reference rows, a frame layout, a recycler view and a hint text under a
 * linear layout root. The public constructor has mapBindings fill a sixteen-slot array using
 * sViewsWithIds. The private one casts slots 1 to 15 into RefWaveformBindingBase's parameter
 * order, keeps slot 0, tags the root and calls invalidateAll(). That sets the dirty flag and
 * requests a rebind, whose executeBindings() only clears the flag, since no layout expressions are
 * bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cnlaunch.xxoscilloscope.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ReferenceDetailBinding extends RefWaveformBindingBase {

    /**
     * Id-to-slot map covering slots 1 to 15; slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewsWithIds;

    public final LinearLayout mboundView0;

    /**
     * Any nonzero value, including this starting -1, makes hasPendingBindings() return true.
     */
    public long mDirtyFlags = -1L;

    public ReferenceDetailBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // The count 16 is the highest slot (15) plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private ReferenceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's parameter list, not slot order. For example, slots 7 and 13
        // (the two ll_ref_value layouts) come second and third, and slots 8, 14, 9 and 15 close
        // the list. Many of these share the TextView type, so a misplaced slot passes its cast.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[13]
                , (RecyclerView) bindings[3]
                , (SwitchButton) bindings[5]
                , (SwitchButton) bindings[11]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[14]
                , (TextView) bindings[9]
                , (TextView) bindings[15]
        );
        // Slot 0 holds the root, which has no id entry.
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it.
        this.mboundView0.setTag(null);

        // DataBindingUtil can now find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        // Runs last, after every final field is set, so the scheduled rebind sees a fully built
        // object.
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
        // Row one uses slots 4 to 9 and row two uses slots 10 to 15, so each id in the second row
        // sits six slots after its partner in the first; for example, txt_ref_id1 is 4 and
        // txt_ref_id2 is 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_detail, 1);
        sViewsWithIds.put(R.id.txt_hints, 2);
        sViewsWithIds.put(R.id.rv, 3);
        sViewsWithIds.put(R.id.txt_ref_id1, 4);
        sViewsWithIds.put(R.id.sb_ref1, 5);
        sViewsWithIds.put(R.id.txt_ref_from1, 6);
        sViewsWithIds.put(R.id.ll_ref_value1, 7);
        sViewsWithIds.put(R.id.txt_ref_value_name1, 8);
        sViewsWithIds.put(R.id.txt_ref_value_time1, 9);
        sViewsWithIds.put(R.id.txt_ref_id2, 10);
        sViewsWithIds.put(R.id.sb_ref2, 11);
        sViewsWithIds.put(R.id.txt_ref_from2, 12);
        sViewsWithIds.put(R.id.ll_ref_value2, 13);
        sViewsWithIds.put(R.id.txt_ref_value_name2, 14);
        sViewsWithIds.put(R.id.txt_ref_value_time2, 15);
    }
}
