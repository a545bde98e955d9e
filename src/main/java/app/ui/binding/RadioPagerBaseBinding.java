/*
 * Abstract holder for a two-button mode switch over an AutoHeightViewPager. It keeps the
 * background and routine radio buttons, their radio group and the pager as final fields; the
 * divider view passed in gets no field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.soldavia.oscilloscope.view.AutoHeightViewPager;

public abstract class RadioPagerBaseBinding extends ViewDataBinding {

  public final RadioButton bgButton;

  public final RadioButton routineButton;

  public final RadioGroup modeGroup;

  public final AutoHeightViewPager viewPager;

  public RadioPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton bgButton, RadioButton routineButton, View line, RadioGroup modeGroup,
      AutoHeightViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgButton = bgButton;
    this.routineButton = routineButton;
    this.modeGroup = modeGroup;
    this.viewPager = viewPager;
  }
}
