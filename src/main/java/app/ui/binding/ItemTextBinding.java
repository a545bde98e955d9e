/*
 * Abstract binding for a text item; its constructor receives a title TextView and a detail
 * TextView but keeps neither, so it exposes no fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemTextBinding extends ViewDataBinding {
  public ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
