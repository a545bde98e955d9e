package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.host.BiCallback;

public final class ChannelSelectListener2 implements BiCallback {
  public final ActivityMain activity;

  public ChannelSelectListener2(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object result, Object settingsChanged) {
    ActivityMain self = activity;
    String channel = (String) result;
    Boolean isChange = (Boolean) settingsChanged;

    if (channel != null) {
      if (channel.equals("CH1")) {
        self.binding.channelPanel.ch1Label.refresh();
      } else if (channel.equals("CH2")) {
        self.binding.channelPanel.ch1Label.refresh();
      } else if (channel.equals("R1") || channel.equals("R2")) {
        self.binding.channelPanel.refLabel.updateSelection();
      }
      self.sendChannelCommand(channel, 0x106);
    } else {
      if (isChange) {
        boolean reverse = self.settings.isCurrentChooseRefCH();
        self.refreshChannelSelection(reverse, true);
      }
    }
  }
}
