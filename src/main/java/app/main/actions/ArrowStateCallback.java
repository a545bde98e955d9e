/*
 * Switches the horizontal adjust footer between fine-tune and normal mode from a Boolean value.
 * True sets fineTuneMode and shows the right and left arrow images; false clears it and shows the
 * down and up arrows.
 */
package app.main.actions;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

import app.host.ValueCallback;

public final class ArrowStateCallback implements ValueCallback {
  public final ActivityMain activity;

  public ArrowStateCallback(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void handle(Object value) {
    ActivityMain self = activity;
    // The value must be a non-null Boolean, or the cast or unboxing throws.
    boolean status = (Boolean) value;
    if (status) {
      self.fineTuneMode = true;
      self.binding.footerBinding.xWaveImage.setImageResource(R.mipmap.arraw_right);
      self.binding.footerBinding.xWaveBigImage.setImageResource(R.mipmap.arraw_left);
    } else {
      self.fineTuneMode = false;
      self.binding.footerBinding.xWaveImage.setImageResource(R.mipmap.arraw_down);
      self.binding.footerBinding.xWaveBigImage.setImageResource(R.mipmap.arraw_up);
    }
  }
}
