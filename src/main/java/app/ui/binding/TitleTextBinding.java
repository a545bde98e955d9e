/*
 * Binds a layout with a single mapped view. mapBindings is asked for one slot, with no includes
 * and no id table, and slot 0 is cast to TextView as titleText. The constructor registers the
 * binding on the root and calls invalidateAll; executeBindings later clears dirtyFlags.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.cnlaunch.xxoscilloscope.R;

public class TitleTextBinding extends TextBaseBinding {
    /**
     * Set to 0x1 by invalidateAll in the constructor, and read and written only under this
     * binding's lock.
     */
    public long dirtyFlags = -1;

    public TitleTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                0, (TextView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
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

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
