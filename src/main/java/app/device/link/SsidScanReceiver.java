package app.device.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

public class SsidScanReceiver extends BroadcastReceiver {
    public final WifiConnector connector;
    public final String ssidPrefix;

    public SsidScanReceiver(WifiConnector connector, String ssidPrefix) {
        this.connector = connector;
        this.ssidPrefix = ssidPrefix;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast starts a new scan, then checks the latest results with a case-sensitive
        // prefix match and appends every match to foundSsids.
        connector.wifiManager.startScan();
        for (ScanResult result : connector.wifiManager.getScanResults()) {
            if (result.SSID.startsWith(ssidPrefix)) {
                connector.foundSsids.add(result.SSID);
            }
        }
    }
}
