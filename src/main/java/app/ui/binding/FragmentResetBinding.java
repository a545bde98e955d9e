/*
 * Gives typed access to a reset fragment's radio buttons, their group and a frame layout, which it
 * receives already resolved through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * gvRadio and separatorLine are accepted but dropped. resetRadio, alignRadio, frameLayout and
 * scaleGroup stay reachable.
 */
public abstract class FragmentResetBinding extends ViewDataBinding {
  public final RadioButton resetRadio;

  public final RadioButton alignRadio;

  public final RelativeLayout frameLayout;

  public final RadioGroup scaleGroup;

  /**
   * Parameter order fixes which slot each field gets. resetRadio, gvRadio and alignRadio share a
   * type, so swapping them would compile and assign the wrong buttons.
   */
  public FragmentResetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton resetRadio, RadioButton gvRadio, RadioButton alignRadio,
      RelativeLayout frameLayout, View separatorLine, RadioGroup scaleGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetRadio = resetRadio;
    this.alignRadio = alignRadio;
    this.frameLayout = frameLayout;
    this.scaleGroup = scaleGroup;
  }
}
