/*
 * Ignores its argument and passes the current settings to the shared SettingsEncoder instance.
 * With them it passes both channels' grid offsets and scales and the getOffSetXPerB value, all
 * read from the wave grid at the moment of the call.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.device.link.SettingsEncoder;
import app.host.ValueCallback;

public final class UpdateWaveformCallback implements ValueCallback {
  public final ActivityMain activity;

  public UpdateWaveformCallback(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void handle(Object value) {
    ActivityMain self = activity;
    SettingsEncoder.SettingsEncoderHolder.instance.sendSettings(self.settings,
        self.binding.waveView.waveGrid.getChannelOffset("CH1"),
        self.binding.waveView.waveGrid.getChannelOffset("CH2"),
        self.binding.waveView.waveGrid.getChannelScale("CH1"),
        self.binding.waveView.waveGrid.getChannelScale("CH2"),
        self.binding.waveView.waveGrid.getOffSetXPerB());
  }
}
