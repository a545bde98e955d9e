/*
 * Abstract binding for a layout that exposes no views; it only forwards construction to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BlankLayoutBinding extends ViewDataBinding {
  public BlankLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
