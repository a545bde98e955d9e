/*
 * Abstract base for a radio group of six ToggleRadioButton categories and a divider line. The
 * constructor takes them all but keeps none as fields; it only passes the binding component, root
 * and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

public abstract class MeasureToggleBinding extends ViewDataBinding {

  public MeasureToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.soldavia.oscilloscope.view.ToggleRadioButton actuatorButton,
      com.soldavia.oscilloscope.view.ToggleRadioButton batteryButton,
      com.soldavia.oscilloscope.view.ToggleRadioButton circuitButton,
      com.soldavia.oscilloscope.view.ToggleRadioButton commButton,
      com.soldavia.oscilloscope.view.ToggleRadioButton ignitionButton,
      com.soldavia.oscilloscope.view.ToggleRadioButton sensorButton, View line,
      RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
