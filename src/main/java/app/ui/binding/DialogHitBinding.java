/*
 * Abstract binding for a dialog that stores its confirm button as a field and does not keep the
 * hit TextView it receives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogHitBinding extends ViewDataBinding {
  public final Button confirmButton;

  public DialogHitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, TextView hitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
  }
}
