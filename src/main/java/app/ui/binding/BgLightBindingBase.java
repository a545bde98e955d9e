/*
 * Typed base for a layout of eleven views: six radio buttons, two radio groups, two text views and
 * a horizontal scroll view. It forwards the component, root and field count to ViewDataBinding and
 * keeps only the scroll view as a field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BgLightBindingBase extends ViewDataBinding {

    public BgLightBindingBase(Object bindingComponent, View root, int localFieldCount
                                 , @NonNull android.widget.RadioButton rbCh1
                                 , @NonNull android.widget.RadioButton rbCh2
                                 , @NonNull android.widget.RadioButton rbClose
                                 , @NonNull android.widget.RadioButton rbDown
                                 , @NonNull android.widget.RadioButton rbLevel
                                 , @NonNull android.widget.RadioButton rbUp
                                 , @NonNull android.widget.RadioGroup rgCh
                                 , @NonNull android.widget.RadioGroup rgValue
                                 , @NonNull android.widget.HorizontalScrollView scrollView
                                 , @NonNull android.widget.TextView txtBgLight
                                 , @NonNull android.widget.TextView txtBgType
                                 ) {
        // localFieldCount is the number of observable fields ViewDataBinding tracks;
        // BgLightBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
    }


    /**
     * Final and set once in the constructor. BgLightBinding fills it from slot 0 of the mapped
     * array, the root view.
     */
    @NonNull
    public final android.widget.HorizontalScrollView scrollView;

}
