/*
 * WifiStateListener posts this task 150 ms after Wi-Fi state 3. The socket client's state is
 * therefore read when the task runs, not when it is posted.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

/**
 * Runnable that handles the USB/Wi-Fi connection state.
 * <p>
 * Behaviour:
 * <ul>
 *     <li>If the USB client is connected, a USB permission check is triggered</li>
 *     <li>Otherwise Wi-Fi mode is marked open and the Wi-Fi connection is started</li>
 * </ul>
 * </p>
 */
public class WifiConnectTask implements Runnable {

    public WifiConnectTask(ActivityMain activity) {
        this.activity = activity;
    }

    public final ActivityMain activity;

    @Override
    public void run() {
        // usbApp's client must exist. isConnected needs the connection and both endpoints.
        if (activity.myApplication.getSocketClient().isConnected()) {
            // The USB path leaves wifiOpen and the connected state untouched.
            activity.connectUsb();
        } else {
            // Wi-Fi path: the flag is set once, but connect(false) runs on every call.
            if (activity.wifiOpen == false) {
                activity.wifiOpen = true;
            }
            // Only re-applies a true state. A false isConnected is left as it is.
            if (activity.connected == true) {
                activity.setConnected(true);
            }
            // Runs after the flag and the state are set, so connect always sees wifiOpen as true.
            activity.connect(false);
        }

    }
}
