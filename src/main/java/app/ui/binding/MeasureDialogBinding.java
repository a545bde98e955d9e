package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.view.ChannelsMeasureType;
import com.soldavia.oscilloscope.view.FlowRadioGroup;

/**
 * Binding for the measure dialog layout. Views are looked up by the ids in sViewsWithIds and
 * handed to MeasureBaseBinding.
 */
public class MeasureDialogBinding extends MeasureBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public long mDirtyFlags = -1L;

    public MeasureDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root at index 0 plus indices 1 to 8 from sViewsWithIds. The constructor reads
        // up to bindings[8], so this count must stay above the largest mapped index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private MeasureDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not index order. Each index
        // must match the id put for it in sViewsWithIds, e.g. 8 is R.id.btn_Ok.
        super(bindingComponent, root, 0
                , (Button) bindings[8]
                , (View) bindings[3]
                , (TextView) bindings[7]
                , (ChannelsMeasureType) bindings[5]
                , (ChannelsMeasureType) bindings[6]
                , (FlowRadioGroup) bindings[2]
                , (RelativeLayout) bindings[4]
                , (RecyclerView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        root.setTag(R.id.dataBinding, this);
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
        // mDirtyFlags is a long, whose plain reads and writes need not be atomic, so every access
        // holds this same lock. requestRebind() runs only after the lock is released.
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
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv, 1);
        sViewsWithIds.put(R.id.rg, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.rl_right, 4);
        sViewsWithIds.put(R.id.measureType_ch1, 5);
        sViewsWithIds.put(R.id.measureType_ch2, 6);
        sViewsWithIds.put(R.id.measureDes, 7);
        sViewsWithIds.put(R.id.btn_Ok, 8);
    }
}
