/*
 * Pushes the activity's settings to the shared SettingsEncoder instance, together with the wave
 * grid's scale and offset for CH1 and CH2 and its horizontal offset, each time the callback fires.
 */
package app.main.actions;

import app.host.ValueCallback;
import app.device.link.SettingsEncoder;
import com.soldavia.oscilloscope.ActivityMain;

public final class ChartRefreshCallback implements ValueCallback {
    public final ActivityMain activity;

    public ChartRefreshCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(Object value) {
        ActivityMain activity = this.activity;
        SettingsEncoder.SettingsEncoderHolder.instance.sendSettings(activity.settings, activity.binding.waveView.waveGrid.getChannelScale("CH1"), activity.binding.waveView.waveGrid.getChannelScale("CH2"), activity.binding.waveView.waveGrid.getChannelOffset("CH1"), activity.binding.waveView.waveGrid.getChannelOffset("CH2"), activity.binding.waveView.waveGrid.getOffSetXPerB());
    }
}
