package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;

/**
 * Binding for a layout holding a SeekBar and two TextViews, passed on to SeekBarTextBinding.
 */
public class WaveLightBinding extends SeekBarTextBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;
    public final LinearLayout mboundView0;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_wave_light, 1);
        sViewsWithIds.put(R.id.seekBar, 2);
        sViewsWithIds.put(R.id.txt_wave_v, 3);
    }

    public WaveLightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus indices 1 to 3 from sViewsWithIds. bindings[3] is the highest slot
        // read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private WaveLightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SeekBar) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        // This field has no initializer, so it reads 0 until this line. The nonzero start makes
        // hasPendingBindings() report pending work before invalidateAll() runs.
        mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // Marks all bindings dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // Reports whether bindings are still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Nothing is bound by expression; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
