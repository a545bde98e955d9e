/*
 * Abstract holder for four included item bindings, each a FragmentSaveNameBinding, kept as final
 * fields so a subclass can forward invalidation and execution to them. The txtBgType text view
 * passed to the constructor is not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingGridBinding extends ViewDataBinding {

  public final FragmentSaveNameBinding firstItem;

  public final FragmentSaveNameBinding secondItem;

  public final FragmentSaveNameBinding thirdItem;

  public final FragmentSaveNameBinding fourthItem;

  public SettingGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentSaveNameBinding firstItem, FragmentSaveNameBinding secondItem,
      FragmentSaveNameBinding thirdItem, FragmentSaveNameBinding fourthItem, TextView txtBgType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
  }
}
