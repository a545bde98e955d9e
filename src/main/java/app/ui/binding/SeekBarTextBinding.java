/*
 * Abstract holder for a seek bar with a label; the constructor stores the seek bar and the last
 * text view as labelText, and does not keep seekBarValueText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SeekBarTextBinding extends ViewDataBinding {

  public final SeekBar seekBar;

  public final TextView labelText;

  public SeekBarTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar seekBar, TextView seekBarValueText, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.labelText = labelText;
  }
}
