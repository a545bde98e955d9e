/*
 * Base for a binding with no typed view fields. It only forwards the component, root and field
 * count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBindingBase extends ViewDataBinding {

    public EmptyBindingBase(Object c, View root, int localFieldCount
                               ) {
        super(c, root, localFieldCount);
    }

}
