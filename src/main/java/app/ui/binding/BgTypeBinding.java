/*
 * Binds the background-type panel. mapBindings fills a ten-slot array from sViewsWithIds, and the
 * private constructor passes the radio buttons, radio group, seek bar and three text views to
 * SeekBarBaseBinding. Slot 0 is kept as the root layout. After registering itself on the root
 * view, the constructor calls invalidateAll, so a rebind is requested and hasPendingBindings
 * reports true until executeBindings clears dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.cnlaunch.xxoscilloscope.R;

public class BgTypeBinding extends SeekBarBaseBinding {
    /**
     * Covers slots 1 to 9 for the views with ids; slot 0 is the root layout, which gives ten slots
     * in all.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_bg_type, 1);
        sViewsWithIds.put(R.id.rg_bg_type, 2);
        sViewsWithIds.put(R.id.rb_bg_type_all, 3);
        sViewsWithIds.put(R.id.rb_bg_type_table, 4);
        sViewsWithIds.put(R.id.rb_bg_type_cross, 5);
        sViewsWithIds.put(R.id.rb_bg_type_frame, 6);
        sViewsWithIds.put(R.id.txt_bg_light, 7);
        sViewsWithIds.put(R.id.seekBar, 8);
        sViewsWithIds.put(R.id.txt_bg_v, 9);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    public BgTypeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private BgTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the slot order. firstButton to fourthButton receive all
        // (3), cross (5), frame (6) and table (4). txt_bg_light (7) goes in as the value text,
        // txt_bg_type (1) as the label, and txt_bg_v (9) becomes lightLabel.
        super(bindingComponent, root, 0, (RadioButton) bindings[3], (RadioButton) bindings[5],
                (RadioButton) bindings[6], (RadioButton) bindings[4], (RadioGroup) bindings[2],
                (SeekBar) bindings[8], (TextView) bindings[7], (TextView) bindings[1], (TextView) bindings[9]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No view properties are set here, so running the bindings only clears the pending state
        // that hasPendingBindings reads.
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
