/*
 * Resolves the main layout's views and its three included layouts into one slot array, hands them
 * to the abstract parent, and then drives the included bindings as children. mapBindings fills
 * twelve slots: slot 0 is the root, slots 2 to 4 come from the includes described in sIncludes,
 * and slots 5 to 11 come from the IDs in sViewsWithIds. invalidateAll, hasPendingBindings and
 * executeBindings each act on this binding's own dirty flags first and then forward to the header,
 * channels and footer bindings in that order.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.view.ChannelSwitchView;
import com.soldavia.oscilloscope.view.StatusBarView;
import com.soldavia.oscilloscope.view.WavePanelView;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twelve matches the slot count given to mapBindings. Entry 0 (the root) includes the
        // header at slot 2 and the footer at slot 4, and entry 1 includes the channel buttons at
        // slot 3.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"cell_aty_main_header", "cell_aty_main_footer"},
            new int[] {2, 4},
            new int[] {R.layout.cell_aty_main_header,
                R.layout.cell_aty_main_footer});
        sIncludes.setIncludes(1, 
            new String[] {"cell_channels"},
            new int[] {3},
            new int[] {R.layout.cell_channels});
        // Maps each view ID to its slot, and a view found here lands in bindings at that index;
        // for example R.id.waveview goes to slot 7, which becomes waveView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 5);
        sViewsWithIds.put(R.id.ll_graphView, 6);
        sViewsWithIds.put(R.id.waveview, 7);
        sViewsWithIds.put(R.id.txt_freq, 8);
        sViewsWithIds.put(R.id.frag_ll, 9);
        sViewsWithIds.put(R.id.frag_ll_ch, 10);
        sViewsWithIds.put(R.id.fv_switchCH, 11);
    }

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: fragmentContainer comes
        // first from slot 9, rootLayout from slot 0, and the header binding from slot 2.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (ChannelSwitchView) bindings[11]
            , (ConstraintLayout) bindings[0]
            , (RelativeLayout) bindings[6]
            , (CellMainFooterBinding) bindings[4]
            , (RelativeLayout) bindings[1]
            , (ToggleButtonsBinding) bindings[2]
            , (ChannelButtonsBinding) bindings[3]
            , (StatusBarView) bindings[5]
            , (TextView) bindings[8]
            , (WavePanelView) bindings[7]
            );
        this.rootLayout.setTag(null);
        // mark the included bindings as contained in this one
        ViewDataBinding footer = this.footerBinding;
        if (footer != null) {
            footer.mContainingBinding = this;
        }
        this.mainContainer.setTag(null);
        ViewDataBinding header = this.headerBinding;
        if (header != null) {
            header.mContainingBinding = this;
        }
        ViewDataBinding channels = this.channelsBinding;
        if (channels != null) {
            channels.mContainingBinding = this;
        }
        // Tagging the root with this binding lets the data binding library find the existing
        // binding for this view instead of creating another.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        headerBinding.invalidateAll();
        channelsBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (channelsBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        headerBinding.executePendingBindings();
        channelsBinding.executePendingBindings();
        footerBinding.executePendingBindings();
    }
}
