/*
 * Exposes the save fragment's buttons, name input, channel and format radio buttons and their two
 * groups as final fields. The constructor takes fifteen views but stores ten; rLayout, nameLayout
 * and the three label TextViews are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSaveBinding extends ViewDataBinding {
  public final Button rButton1;

  public final RadioButton ch1Radio;

  public final EditText nameInput;

  public final RadioButton waveRadio;

  public final RadioGroup saveModeGroup;

  public final RadioGroup channelGroup;

  public final Button saveButton;

  public final Button rButton;

  public final RadioButton ch2Radio;

  public final RadioButton csvRadio;

  /**
   * Arguments are positional and many share a type (four RadioButtons, three Buttons, two
   * RadioGroups), so reordering them in a caller would compile and bind the wrong views.
   */
  public FragmentSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rLayout, Button rButton, Button rButton1, Button saveButton, EditText nameInput,
      LinearLayout nameLayout, RadioButton ch1Radio, RadioButton ch2Radio, RadioButton csvRadio,
      RadioButton waveRadio, RadioGroup channelGroup, RadioGroup saveModeGroup, TextView nameLabel,
      TextView saveToLabel, TextView typeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rButton = rButton;
    this.rButton1 = rButton1;
    this.saveButton = saveButton;
    this.nameInput = nameInput;
    this.ch1Radio = ch1Radio;
    this.ch2Radio = ch2Radio;
    this.csvRadio = csvRadio;
    this.waveRadio = waveRadio;
    this.channelGroup = channelGroup;
    this.saveModeGroup = saveModeGroup;
  }
}
