/*
 * Sends the activity's settings through the shared settings encoder, together with values that
 * WaveGridView derives from the plot. These are each channel's offset as a percentage above the
 * centre, each channel's trigger level percentage (from getChannelScale), and the horizontal
 * position as a whole percent of the plot width.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.device.link.SettingsEncoder;

public final class SendSettingsTask implements Runnable {
    public SendSettingsTask(ActivityMain activity) { this.activity = activity; }
    /**
     * The channel names "CH1" and "CH2" must match the ones registered in channelManager.
     */
    public final void run() {
        final ActivityMain activity = this.activity;
        SettingsEncoder.SettingsEncoderHolder.instance.sendSettings(activity.settings, activity.binding.waveView.waveGrid.getChannelOffset("CH1"), activity.binding.waveView.waveGrid.getChannelOffset("CH2"), activity.binding.waveView.waveGrid.getChannelScale("CH1"), activity.binding.waveView.waveGrid.getChannelScale("CH2"), activity.binding.waveView.waveGrid.getOffSetXPerB());
    }

    public final ActivityMain activity;
}
