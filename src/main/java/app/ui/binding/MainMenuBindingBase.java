/*
 * Typed base that forwards the component, root and field count to ViewDataBinding. It then keeps
 * seven of the eight views it receives as public final fields: five toggle radio buttons, the
 * radio group and the auto-height view pager. The line view is taken but not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainMenuBindingBase extends ViewDataBinding {

    public MainMenuBindingBase(Object bindingComponent, View root, int localFieldCount
                                  , @NonNull com.soldavia.oscilloscope.view.ToggleRadioButton btnAbout
                                  , @NonNull com.soldavia.oscilloscope.view.ToggleRadioButton btnMeasure
                                  , @NonNull com.soldavia.oscilloscope.view.ToggleRadioButton btnSave
                                  , @NonNull com.soldavia.oscilloscope.view.ToggleRadioButton btnSetting
                                  , @NonNull com.soldavia.oscilloscope.view.ToggleRadioButton btnShow
                                  , @NonNull android.view.View line
                                  , @NonNull android.widget.RadioGroup rg
                                  , @NonNull com.soldavia.oscilloscope.view.AutoHeightViewPager viewPager
                                  ) {
        // The super call must come before any field assignment.
        super(bindingComponent, root, localFieldCount);
        // Each button field is set from the parameter at the same position, so the caller's
        // argument order decides which button each name holds.
        this.aboutButton = btnAbout;
        this.measureButton = btnMeasure;
        this.saveButton = btnSave;
        this.settingButton = btnSetting;
        this.showButton = btnShow;
        this.menuGroup = rg;
        // Typed as the custom auto-height pager, so MainMenuBinding must cast its slot 8 to that
        // type.
        this.viewPager = viewPager;
    }


    /**
     * Final and set only in the constructor, so a field never points at a different view later.
     */
    @NonNull
    public final com.soldavia.oscilloscope.view.ToggleRadioButton aboutButton;
    @NonNull
    public final com.soldavia.oscilloscope.view.ToggleRadioButton measureButton;
    @NonNull
    public final com.soldavia.oscilloscope.view.ToggleRadioButton saveButton;
    @NonNull
    public final com.soldavia.oscilloscope.view.ToggleRadioButton settingButton;
    @NonNull
    public final com.soldavia.oscilloscope.view.ToggleRadioButton showButton;
    @NonNull
    public final android.widget.RadioGroup menuGroup;
    @NonNull
    public final com.soldavia.oscilloscope.view.AutoHeightViewPager viewPager;

}
