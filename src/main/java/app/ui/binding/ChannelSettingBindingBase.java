/*
 * Typed base for a layout of a radio group with four buttons, two recycler views, a button, a
 * divider and a relative layout. It forwards the component, root and field count to
 * ViewDataBinding, then keeps eight of the ten views as public final fields; the divider and the
 * relative layout are not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChannelSettingBindingBase extends ViewDataBinding {

    public ChannelSettingBindingBase(Object bindingComponent, View root, int localFieldCount
                                        , @NonNull android.widget.Button btnOk
                                        , @NonNull android.view.View channelSettingDivider
                                        , @NonNull android.widget.RadioButton rbAllSelect
                                        , @NonNull android.widget.RadioButton rbFourChannel
                                        , @NonNull android.widget.RadioButton rbThreeChannel
                                        , @NonNull android.widget.RadioButton rbTwoChannel
                                        , @NonNull android.widget.RadioGroup rg
                                        , @NonNull android.widget.RelativeLayout rl
                                        , @NonNull androidx.recyclerview.widget.RecyclerView rv
                                        , @NonNull androidx.recyclerview.widget.RecyclerView rvMath
                                        ) {
        // ViewDataBinding must be built first, because Java allows no field assignment before the
        // super call.
        super(bindingComponent, root, localFieldCount);
        this.okButton = btnOk;
        // The four radio buttons are stored in parameter order, so First through Fourth take
        // rbAllSelect, rbFourChannel, rbThreeChannel and rbTwoChannel. A caller that swaps two of
        // them swaps the fields too, and the shared type means no cast catches it.
        this.radioButtonFirst = rbAllSelect;
        this.radioButtonSecond = rbFourChannel;
        this.radioButtonThird = rbThreeChannel;
        this.radioButtonFourth = rbTwoChannel;
        this.radioGroup = rg;
        // rv becomes recyclerViewFirst and rvMath becomes recyclerViewSecond, so passing the lists
        // the other way round swaps which field points at which list.
        this.recyclerViewFirst = rv;
        this.recyclerViewSecond = rvMath;
    }


    /**
     * Every field is final and set only in the constructor, so a field never points at a different
     * view later.
     */
    @NonNull
    public final android.widget.Button okButton;
    @NonNull
    public final android.widget.RadioButton radioButtonFirst;
    @NonNull
    public final android.widget.RadioButton radioButtonSecond;
    @NonNull
    public final android.widget.RadioButton radioButtonThird;
    @NonNull
    public final android.widget.RadioButton radioButtonFourth;
    @NonNull
    public final android.widget.RadioGroup radioGroup;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewFirst;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewSecond;

}
