/*
 * Binds a radio group above a ViewPager. The public constructor gathers a three-slot array with
 * mapBindings. The private one passes slot 1 as the mode group and slot 2 as the pager to
 * RadioPagerBinding, and keeps slot 0, a RelativeLayout, as the root. Construction ends with
 * invalidateAll, which sets dirtyFlags under the lock and requests a rebind; executeBindings
 * resets the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.cnlaunch.xxoscilloscope.R;

public class PagerLayoutBinding extends RadioPagerBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1;

    public PagerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PagerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RadioGroup) bindings[1], (ViewPager) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that marked this view for mapBindings, now that the view sits in the
        // array.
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
