/*
 * Turns system network events into the connector's state codes and listener messages: available
 * sets 3, losing sets 4, unavailable sets 6. The remaining overrides only defer to the base class.
 */
package app.device.link;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

public class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final WifiConnector connector;
    public final ConnectivityManager connectivityManager;

    public WifiNetworkCallback(WifiConnector connector, ConnectivityManager connectivityManager) {
        this.connector = connector;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void onAvailable(Network network) {
        connector.state = 3;
        if (connector.listener != null) connector.listener.onWifiStateChanged("连接成功", 3);
        // Binding after the listener call uses the network handed in, so bindToNetwork skips its
        // 10 ms wait and active-network lookup.
        connector.bindToNetwork(connectivityManager,network);
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        super.onBlockedStatusChanged(network, blocked);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        connector.state = 4;
        super.onLosing(network, maxMsToLive);
        if (connector.listener != null) connector.listener.onWifiStateChanged("网络已经段开，或未连接", 4);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
    }

    @Override
    public void onUnavailable() {
        connector.state = 6;
        // Below API 29 isNetworkReady is always true, so there this only updates state; the
        // listener is told only when the network is not ready.
        if (!connector.isNetworkReady() && connector.listener != null) connector.listener.onWifiStateChanged("网络已经段开，或未连接", 6);
    }
}
