package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cnlaunch.xxoscilloscope.R;

/**
 * Binding with a LinearLayout root whose mapped views are passed on to HeaderListBindingBase.
 */
public class HeaderListBinding extends HeaderListBindingBase {

    public static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Starts nonzero, so hasPendingBindings() reports pending work even before invalidateAll() runs.
     */
    public long mDirtyFlags = -1L;

    public HeaderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus indices 1 to 3 from sViewsWithIds. bindings[3], the RecyclerView, is
        // the highest slot read.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private HeaderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, so rv at index 3 comes before txt_header at
        // index 2.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // Reports whether bindings are still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        
        requestRebind();
    }

    // Nothing is bound by expression; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_detail, 1);
        sViewsWithIds.put(R.id.txt_header, 2);
        sViewsWithIds.put(R.id.rv, 3);
    }
}
