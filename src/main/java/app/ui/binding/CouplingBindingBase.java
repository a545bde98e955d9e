/*
 * Typed base for a layout with a two-button radio group, a flow radio group, a switch button, a
 * frame layout, a relative layout and two text views. It forwards the component, root and field
 * count to ViewDataBinding and keeps six of the nine views as public final fields. The frame
 * layout and both text views are taken but not stored. CouplingSettingBinding builds it from its
 * mapped view array.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CouplingBindingBase extends ViewDataBinding {

    public CouplingBindingBase(Object bindingComponent, View root, int localFieldCount
                                  , @NonNull android.widget.FrameLayout flMultiple
                                  , @NonNull android.widget.RadioButton rbAc
                                  , @NonNull android.widget.RadioButton rbDc
                                  , @NonNull android.widget.RadioGroup rgCouplingMode
                                  , @NonNull com.soldavia.oscilloscope.view.FlowRadioGroup rgMultipleVoltage
                                  , @NonNull android.widget.RelativeLayout rl
                                  , @NonNull com.kyleduo.switchbutton.SwitchButton switchButton
                                  , @NonNull android.widget.TextView txtChannelCouplingMode
                                  , @NonNull android.widget.TextView txtChannelReversed
                                  ) {
        // Must run first; the fields below can only be assigned after the super call.
        super(bindingComponent, root, localFieldCount);
        // rbAc is passed before rbDc. Both are RadioButtons, so swapping them at the call site
        // would swap these two fields without any cast failing.
        this.acRadioButton = rbAc;
        this.dcRadioButton = rbDc;
        this.couplingModeGroup = rgCouplingMode;
        this.multipleVoltageGroup = rgMultipleVoltage;
        this.relativeLayout = rl;
        this.switchButton = switchButton;
    }


    @NonNull
    public final android.widget.RadioButton acRadioButton;
    @NonNull
    public final android.widget.RadioButton dcRadioButton;
    @NonNull
    public final android.widget.RadioGroup couplingModeGroup;
    /**
     * A custom flow radio group type, so the subclass must cast its array slot to that type or
     * construction fails with a ClassCastException.
     */
    @NonNull
    public final com.soldavia.oscilloscope.view.FlowRadioGroup multipleVoltageGroup;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout;
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton switchButton;

}
