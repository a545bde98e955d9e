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
    SettingsEncoder.Holder.INSTANCE.sendSettings(self.settings,
        self.binding.waveLayout.waveView.getChannelOffset("CH1"),
        self.binding.waveLayout.waveView.getChannelOffset("CH2"),
        self.binding.waveLayout.waveView.getChannelScale("CH1"),
        self.binding.waveLayout.waveView.getChannelScale("CH2"),
        self.binding.waveLayout.waveView.getOffSetXPerB());
  }
}
