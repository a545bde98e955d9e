/*
 * Typed base that forwards the component, root and field count to ViewDataBinding, then stores
 * each of the five views it receives, one button and four text views, as a public final field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceInfoBindingBase extends ViewDataBinding {

    public DeviceInfoBindingBase(Object bindingComponent, View root, int localFieldCount
                                    , @NonNull android.widget.Button btnFirmWaveForceUpdate
                                    , @NonNull android.widget.TextView txtDeiveName
                                    , @NonNull android.widget.TextView txtDeiveSn
                                    , @NonNull android.widget.TextView txtVersionApp
                                    , @NonNull android.widget.TextView txtVersionFirmWave
                                    ) {
        super(bindingComponent, root, localFieldCount);
        // Each field takes the parameter at the same position, so the caller's argument order
        // decides which view each name reaches. The four text views share a type, so a mix-up
        // among them passes every cast.
        this.firmwareUpdateButton = btnFirmWaveForceUpdate;
        this.deviceNameText = txtDeiveName;
        this.deviceSnText = txtDeiveSn;
        this.appVersionText = txtVersionApp;
        this.firmwareVersionText = txtVersionFirmWave;
    }


    /**
     * Final and non-null: set once here from the mapped array and never reassigned.
     */
    @NonNull
    public final android.widget.Button firmwareUpdateButton;
    @NonNull
    public final android.widget.TextView deviceNameText;
    @NonNull
    public final android.widget.TextView deviceSnText;
    @NonNull
    public final android.widget.TextView appVersionText;
    @NonNull
    public final android.widget.TextView firmwareVersionText;

}
