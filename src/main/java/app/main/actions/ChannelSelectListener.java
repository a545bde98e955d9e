package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.host.ValueCallback;

/**
 * Callback that makes the given channel the current one and shows its
 * name in the footer label.
 */
public final class ChannelSelectListener implements ValueCallback {

    public ChannelSelectListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(Object value) {
        // The value must be a String channel name, or a ClassCastException is thrown. The label
        // shows the name exactly as passed.
        String selectedChannel = (String) value;
        activity.binding.waveView.waveGrid.setCurrentCH(selectedChannel);
        activity.binding.footerBinding.channelsLabel.setText(selectedChannel);
    }

    public final ActivityMain activity;
}
