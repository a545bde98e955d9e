/*
 * Abstract holder exposing a radio group and a plain ViewPager as final fields, set once by the
 * constructor that a concrete layout binding calls.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class RadioPagerBinding extends ViewDataBinding {

  public final RadioGroup modeGroup;

  public final ViewPager viewPager;

  public RadioPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup modeGroup, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modeGroup = modeGroup;
    this.viewPager = viewPager;
  }
}
