/*
 * Relays each message's text and what code to the connector's listener, on the handler's thread.
 */
package app.device.link;

import android.os.Handler;
import android.os.Message;

public class WifiMessageHandler extends Handler {
    public final WifiConnector connector;

    public WifiMessageHandler(WifiConnector connector) {
        this.connector = connector;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj must be non-null for toString.
        if (connector.listener != null) connector.listener.onWifiStateChanged(msg.obj.toString(), msg.what);
        super.handleMessage(msg);
    }
}
