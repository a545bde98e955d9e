/*
 * Typed base whose constructor takes five views: two toggle radio buttons, a line, a radio group
 * and a view pager. It forwards only the component, root and field count to ViewDataBinding, and
 * none of the five views is kept as a field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TabBindingBase extends ViewDataBinding {

    public TabBindingBase(Object bindingComponent, View root, int localFieldCount
                             , @NonNull com.soldavia.oscilloscope.view.ToggleRadioButton btnEdge
                             , @NonNull com.soldavia.oscilloscope.view.ToggleRadioButton btnFrequency
                             , @NonNull android.view.View line
                             , @NonNull android.widget.RadioGroup rg
                             , @NonNull androidx.viewpager.widget.ViewPager viewPager
                             ) {
        super(bindingComponent, root, localFieldCount);
    }

}
