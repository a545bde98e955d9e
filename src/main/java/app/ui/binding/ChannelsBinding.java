/*
 * Binds a row of two channel buttons and a reference button. mapBindings fills a four-slot array:
 * slots 1 to 3 become the ChannelButtonsBinding fields and slot 0 the root layout. The constructor
 * then stores itself under R.id.dataBinding on the root and calls invalidateAll, which sets
 * dirtyFlags and requests a rebind. executeBindings clears the flag, and hasPendingBindings tests
 * it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.view.ChannelsButton;
import com.soldavia.oscilloscope.view.ChannelsButtonRef;

public class ChannelsBinding extends ChannelButtonsBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chBtn_1, 1);
        sViewsWithIds.put(R.id.chBtn_2, 2);
        sViewsWithIds.put(R.id.chBtn_ref, 3);
    }

    public final LinearLayout rootLayout;
    /**
     * The initial -1 is replaced by 0x1 in the constructor's invalidateAll; the methods below read
     * and write it only while holding this binding's lock.
     */
    public long dirtyFlags = -1;

    public ChannelsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ChannelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ChannelsButton) bindings[1], (ChannelsButton) bindings[2],
                (ChannelsButtonRef) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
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
