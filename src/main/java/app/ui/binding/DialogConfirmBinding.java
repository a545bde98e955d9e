/*
 * Abstract binding for a confirm dialog that keeps only its confirm button; the message TextView
 * passed to the constructor is not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogConfirmBinding extends ViewDataBinding {
  public final Button confirmButton;

  public DialogConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
  }
}
