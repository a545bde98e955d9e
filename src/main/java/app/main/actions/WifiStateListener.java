/*
 * Turns WifiConnector's state codes into UI work on the activity. Every case except state 4 posts
 * a task on the root layout, so that work runs on the UI thread after the current message. State 2
 * leads to the Wi-Fi settings task, state 3 to the connection attempt through WifiConnectTask, and
 * state 6 to hiding the panel. The message argument is not used.
 */
package app.main.actions;

import app.device.link.WifiConnector;
import com.soldavia.oscilloscope.ActivityMain;

public final class WifiStateListener implements WifiConnector.ConnectionListener {
    public final ActivityMain activity;

    public WifiStateListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onWifiStateChanged(String message, int newState) {
        ActivityMain activity = this.activity;
        int state = activity.wifiConnector.state;
        // States 5 and any unlisted value do nothing. Only state 4 acts immediately rather than
        // through the layout's queue.
        switch (newState) {
            case 2:
                // The Wi-Fi settings task runs one second after state 2 arrives.
                activity.binding.rootLayout.postDelayed(new WifiSettingsTask(activity), 1000L);
                break;
            case 3:
                // The panel show is posted without delay, so it runs before this 150 ms task even
                // though it is queued second.
                activity.binding.rootLayout.postDelayed(new WifiConnectTask(activity), 150L);
                activity.binding.rootLayout.post(new ShowPanelTask(activity));
                break;
            case 4:
                // Called directly, so it runs on whichever thread delivers the state change.
                activity.disconnect();
                break;
            case 5:
                break;
            case 6:
                // The panel is hidden on state 6 only while not connected.
                if (!activity.connected) {
                    activity.binding.rootLayout.post(new HidePanelTask(activity));
                }
                break;
        }

    }
}
