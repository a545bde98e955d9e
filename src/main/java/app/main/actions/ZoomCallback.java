/*
 * Receives WaveGridView's zoom results: a channel name after that channel's amplitude step
 * changed, or null after the time base changed. A named channel refreshes its own button, or the
 * reference button for R1 and R2, and then passes the name to setItemAt. A null name updates the
 * frequency only when the Boolean is true.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.host.BiCallback;

public final class ZoomCallback implements BiCallback {
  public final ActivityMain activity;

  public ZoomCallback(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object result, Object settingsChanged) {
    ActivityMain self = activity;
    String channel = (String) result;
    Boolean isChange = (Boolean) settingsChanged;

    if (channel != null) {
      if (channel.equals("CH1")) {
        self.binding.channelsBinding.channel1Button.updateMultiple();
      } else if (channel.equals("CH2")) {
        self.binding.channelsBinding.channel2Button.updateMultiple();
      } else if (channel.equals("R1") || channel.equals("R2")) {
        self.binding.channelsBinding.refButton.refreshAmp();
      }
      self.setItemAt(channel, 0x106);
    } else {
      if (isChange) {
        boolean reverse = self.settings.isCurrentChooseRefCH();
        self.updateFrequency(reverse, true);
      }
    }
  }
}
