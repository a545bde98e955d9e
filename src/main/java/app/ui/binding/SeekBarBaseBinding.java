/*
 * Abstract holder for a four-choice radio group with a seek bar. It keeps the four buttons, their
 * group, the seek bar and one label as final fields. Of the three text views the constructor
 * receives, only the last, lightLabel, is stored; the value text and label arguments are not.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SeekBarBaseBinding extends ViewDataBinding {

  public final RadioButton firstButton;

  public final RadioButton secondButton;

  public final RadioButton thirdButton;

  public final RadioButton fourthButton;

  public final RadioGroup buttonGroup;

  public final SeekBar seekBar;

  public final TextView lightLabel;

  public SeekBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton firstButton, RadioButton secondButton, RadioButton thirdButton,
      RadioButton fourthButton, RadioGroup buttonGroup, SeekBar seekBar, TextView seekBarValueText,
      TextView label, TextView lightLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.buttonGroup = buttonGroup;
    this.seekBar = seekBar;
    this.lightLabel = lightLabel;
  }
}
