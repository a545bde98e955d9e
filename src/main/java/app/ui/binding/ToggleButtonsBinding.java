/*
 * Abstract holder for the header's toggle buttons. It keeps five ToggleRadioButtons, the included
 * ItemHeaderBinding and the header radio group as final fields, set once by the constructor.
 * MainHeaderBinding passes them in from its mapped slots and uses headerBar to forward
 * invalidation, pending checks and execution. The switchMoreButton image button is accepted but
 * has no field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

public abstract class ToggleButtonsBinding extends ViewDataBinding {

  public final com.soldavia.oscilloscope.view.ToggleRadioButton carTestButton;

  public final com.soldavia.oscilloscope.view.ToggleRadioButton helpButton;

  public final com.soldavia.oscilloscope.view.ToggleRadioButton menuButton;

  public final com.soldavia.oscilloscope.view.ToggleRadioButton triggerButton;

  public final com.soldavia.oscilloscope.view.ToggleRadioButton zoomButton;

  /**
   * Binding of an included layout rather than a view; subclasses call its invalidate, pending and
   * execute methods directly.
   */
  public final ItemHeaderBinding headerBar;

  public final RadioGroup headerRadioGroup;

  public ToggleButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.soldavia.oscilloscope.view.ToggleRadioButton carTestButton,
      com.soldavia.oscilloscope.view.ToggleRadioButton helpButton,
      com.soldavia.oscilloscope.view.ToggleRadioButton menuButton, ImageButton switchMoreButton,
      com.soldavia.oscilloscope.view.ToggleRadioButton triggerButton,
      com.soldavia.oscilloscope.view.ToggleRadioButton zoomButton,
      ItemHeaderBinding headerBar, RadioGroup headerRadioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carTestButton = carTestButton;
    this.helpButton = helpButton;
    this.menuButton = menuButton;
    this.triggerButton = triggerButton;
    this.zoomButton = zoomButton;
    this.headerBar = headerBar;
    this.headerRadioGroup = headerRadioGroup;
  }
}
