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
    public final void onValue(Object value) {
        // The value must be a String channel name, or a ClassCastException is thrown. The label
        // shows the name exactly as passed.
        String selectedChannel = (String) value;
        activity.binding.waveView.channelManager.setCurrentCH(selectedChannel);
        activity.binding.footerBinding.channelLabel.setText(selectedChannel);
    }

    public final ActivityMain activity;
}
