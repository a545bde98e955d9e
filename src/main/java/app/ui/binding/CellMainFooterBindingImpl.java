/*
 * Resolves the footer layout into twenty slots and passes them to the abstract parent, which keeps
 * six. The horizontal scroll view at slot 0 is the root, and slots 1 to 19 come from the view IDs
 * listed in sViewsWithIds. There are no included layouts or expressions, so the dirty flags only
 * record whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.view.ToggleRadioButton;

public class CellMainFooterBindingImpl extends CellMainFooterBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Each ID here decides the slot a view lands in, and the slot decides which parent
        // parameter it reaches. Adding or renumbering an entry shifts that mapping and must stay
        // within the size of 20 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_cursor_up_left, 1);
        sViewsWithIds.put(R.id.btn_cursor_down_right, 2);
        sViewsWithIds.put(R.id.btn_cursor_y, 3);
        sViewsWithIds.put(R.id.btn_cursor_x, 4);
        sViewsWithIds.put(R.id.btn_conn, 5);
        sViewsWithIds.put(R.id.btn_conn_img, 6);
        sViewsWithIds.put(R.id.btn_conn_txt, 7);
        sViewsWithIds.put(R.id.btn_channels, 8);
        sViewsWithIds.put(R.id.btn_channels_txt, 9);
        sViewsWithIds.put(R.id.btn_save_wave, 10);
        sViewsWithIds.put(R.id.rl_x, 11);
        sViewsWithIds.put(R.id.btn_x, 12);
        sViewsWithIds.put(R.id.btn_x_txt, 13);
        sViewsWithIds.put(R.id.img_x_wave_big, 14);
        sViewsWithIds.put(R.id.img_x_wave_small, 15);
        sViewsWithIds.put(R.id.btn_single_trigger, 16);
        sViewsWithIds.put(R.id.btn_auto, 17);
        sViewsWithIds.put(R.id.btn_start, 18);
        sViewsWithIds.put(R.id.btn_back, 19);
    }

    public CellMainFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The null argument means there are no included layouts; the slot count of 20 covers the
        // root plus the nineteen mapped IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private CellMainFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Examples of the path from slot to field: connImage receives slot 19, the view with ID
        // btn_back; xWaveImage receives slot 2 (btn_cursor_down_right); xWaveBigImage receives
        // slot 1 (btn_cursor_up_left); xScrollView receives the root from slot 0.
        super(bindingComponent, root, 0
            , (ToggleRadioButton) bindings[17]
            , (ImageView) bindings[19]
            , (ToggleRadioButton) bindings[8]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (ToggleRadioButton) bindings[4]
            , (ToggleRadioButton) bindings[3]
            , (Button) bindings[10]
            , (ToggleRadioButton) bindings[16]
            , (Button) bindings[18]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (RelativeLayout) bindings[11]
            , (HorizontalScrollView) bindings[0]
            );
        // Clears the tag on the root scroll view that mapBindings used, once the field holds the
        // reference.
        this.xScrollView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
    }
}
