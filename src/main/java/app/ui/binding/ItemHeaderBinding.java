/*
 * Keeps the icon, the root layout and the title text of a header item; the sub layout and the
 * description and detail texts passed in are not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final RelativeLayout rootLayout;

  public final TextView titleText;

  /**
   * Both layouts and all three texts share types, so the caller's argument order must match this
   * one.
   */
  public ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, RelativeLayout rootLayout, RelativeLayout subLayout,
      TextView descriptionText, TextView titleText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }
}
