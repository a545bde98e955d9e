/*
 * Reapplies the activity's current settings to its widgets. Cursor toggles and the channel switch
 * are always refreshed, and a channel label update is posted 100 ms later. When fromStart is set,
 * it also resets both channel offsets and resyncs amplitudes, then redraws the trigger icon, grid,
 * channel buttons and reference button. If keepRunning is also set, it posts a SendSettingsTask 20
 * ms later, after this refresh has run.
 */
package app.main.actions;

import android.view.View;

import com.soldavia.oscilloscope.ActivityMain;

public final class ApplySettingsTask implements Runnable {
  public final ActivityMain activity;
  public final boolean fromStart;
  public final boolean keepRunning;

  public ApplySettingsTask(ActivityMain activity, boolean fromStart, boolean keepRunning) {
    this.activity = activity;
    this.fromStart = fromStart;
    this.keepRunning = keepRunning;
  }

  @Override
  public final void run() {
    ActivityMain self = activity;
    boolean fromStart = this.fromStart;
    boolean keepRunning = this.keepRunning;

    self.cursorXButton.setChecked(self.settings.cursor.xEnable);
    self.cursorYButton.setChecked(self.settings.cursor.yEnable);

    self.binding.rootLayout.postDelayed(new UpdateChannelLabel(self), 100L);

    // The channel switch is refreshed only while it is visible; a hidden or gone switch keeps its
    // stale state until shown again.
    if (self.binding.channelSwitchView.getVisibility() == View.VISIBLE) {
      self.updateChannelSwitch();
    }

    if (fromStart) {
      // Both offsets are set to -1 before the grid is redrawn and the offsets are read back below.
      self.settings.ch1.offsetY = -1;
      self.settings.ch2.offsetY = -1;

      // setAmpOrl runs only when ampOrl differs from getAmpNoMult, so a channel that already
      // matches is left untouched.
      if (self.settings.ch1.ampOrl != self.settings.ch1.getAmpNoMult()) {
        self.settings.ch1.setAmpOrl();
      }
      if (self.settings.ch2.ampOrl != self.settings.ch2.getAmpNoMult()) {
        self.settings.ch2.setAmpOrl();
      }

      self.binding.waveView.waveGrid.setZoomState(false);

      self.binding.waveView.setStepPx(self.dataEnabled);

      // CH1 takes precedence: if both channels have triggerIsChoose set, only CH1's name goes on
      // the icon.
      if (self.settings.ch1.triggerIsChoose) {
        self.updateTriggerIcon(self.settings.ch1.name, true, false);
      } else if (self.settings.ch2.triggerIsChoose) {
        self.updateTriggerIcon(self.settings.ch2.name, true, false);
      }

      // With no trigger channel chosen, the icon gets a null name and the last flag set instead.
      if (!(self.settings.ch1.triggerIsChoose || self.settings.ch2.triggerIsChoose)) {
        self.updateTriggerIcon(null, false, true);
      }

      self.binding.waveView.waveGrid.invalidate();

      self.binding.channelsBinding.channel1Button.loadChannel();
      self.binding.channelsBinding.channel2Button.loadChannel();

      self.settings.r1.canDraw();
      self.settings.r2.canDraw();
      self.binding.channelsBinding.refButton.refreshState();

      // The returned offsets are not used here.
      self.binding.waveView.waveGrid.getChannelOffset("CH1");
      self.binding.waveView.waveGrid.getChannelOffset("CH2");

      if (keepRunning) {
        self.binding.rootLayout.postDelayed(new SendSettingsTask(self), 20L);
      }
    }
  }
}
