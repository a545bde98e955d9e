package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.cnlaunch.xxoscilloscope.R;

public class RootLayoutBinding extends EmptyBindingBase {

    // views
    public final LinearLayout root;

    public RootLayoutBinding(b.k.d_2 _bindingComponent, View root) {
        // Builds one slot for the root alone, with no id map, so only bindings[0] exists.
        this(_bindingComponent, root, ViewDataBinding.n(_bindingComponent, root, 1, null, null));
    }
    private RootLayoutBinding(b.k.d_2 _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        k();
    }

    @Override
    public void k() {
        synchronized(this) {
                // Leaves only the lowest bit set, so j() reports true until f() clears it.
                mDirtyFlags = 0x1L;
        }
        p();
    }

    @Override
    public boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void f() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
