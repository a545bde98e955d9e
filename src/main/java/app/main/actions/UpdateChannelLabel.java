/*
 * Calls getFrequencyText(false), copies the current channel's name into the footer's channels
 * label when waveGrid has one, then calls updateChannelSwitch. Because it changes views, it must
 * run on the UI thread.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.ui.binding.ActivityMainBinding;

public final class UpdateChannelLabel implements Runnable {
    public UpdateChannelLabel(ActivityMain activity) { this.activity = activity; }
    public final void run() {
        final ActivityMain activity = this.activity;
        activity.getFrequencyText(false);
        // With no current channel, the label keeps its previous text.
        if(activity.binding.waveView.waveGrid
                .getCurrentCH()!=null) {
            ActivityMainBinding binding = activity.binding;
            binding.footerBinding.channelsLabel
                    .setText(binding.waveView.waveGrid.getCurrentCH().name);
        }
        activity.updateChannelSwitch();
    }

    public final ActivityMain activity;
}
