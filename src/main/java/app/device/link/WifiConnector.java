/*
 * Holds the Wi-Fi connection state that the scanning, message and network callback classes share.
 * ConnectTask, which blocks with Thread.sleep, turns Wi-Fi on, waits while it is enabling, then
 * calls scanForSsid. scanForSsid records the first cached result that matches the prefix, or else
 * registers an SsidScanReceiver to collect matches. Progress text reaches listener directly or
 * through handler, and disconnect resets state to 5. wifiManager and handler must be set before a
 * task runs.
 */
package app.device.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class WifiConnector {
    public WifiManager wifiManager;

    public ConnectivityManager.NetworkCallback networkCallback;
    public SoftReference<Context> contextRef;
    public List<String> foundSsids = new ArrayList<>();
    public int state = 5;
    public ConnectionListener listener;
    public Handler handler;
    // 发现ssid广播接收器
    public BroadcastReceiver scanReceiver;

    public class ConnectTask implements Runnable {
        public String ssid;
        public ConnectTask(String ssidPrefix, String password, int securityMode) {
            ssid = ssidPrefix;
        }

        @Override
        public void run() {
            try {

                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                    Message message = new Message();
                    message.obj = "开启WIFI中";
                    message.what = 1;
                    handler.sendMessage(message);

                }
                // 等待WIFI开启完成
                while (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                    // Polls every 100 ms; if Wi-Fi is already enabled or in any other state, the
                    // loop ends at once.
                    Thread.sleep(100);
                }

                scanForSsid(WifiConnector.this, ssid);


            } catch (Exception ex) {
                Message message = new Message();
                message.obj = ex.getMessage();
                message.what = 1;
                handler.sendMessage(message);
                ex.printStackTrace();
            }
        }
    }

    public static void scanForSsid(WifiConnector connector, String ssidPrefix) {
        if (connector.listener != null) connector.listener.onWifiStateChanged("搜索目标WIFI(" + ssidPrefix + "...)中...",1);

        List<ScanResult> scanResults = connector.wifiManager.getScanResults();
        if (scanResults != null) {
            for (int i = 0; i < scanResults.size(); i++) {
                // Only the first match is recorded, and returning here skips registering the
                // receiver.
                if (scanResults.get(i).SSID.startsWith(ssidPrefix)) {

                    connector.foundSsids.add(scanResults.get(i).SSID);

                    return;
                }
            }

        }


        //注册监听广播
        if (connector.contextRef != null && connector.contextRef.get() != null) {
            connector.scanReceiver = new SsidScanReceiver(connector,ssidPrefix);
            IntentFilter mFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            // Wi-Fi state changes also trigger the receiver, and each trigger starts a new scan.
            mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            connector.contextRef.get().registerReceiver(connector.scanReceiver, mFilter);
        }

    }

/**
 *  将当前进程绑定到网络
 * @param connectivityManager connectivityManager对象
 * @param network network对象，为null时使用当前活动网络
 * @return 成功切换返回true
 * */
    public final boolean bindToNetwork(ConnectivityManager connectivityManager,Network network) {
        try {
            if (network == null){
                // With no network given, it waits 10 ms and falls back to the active network; it
                // returns false if there is still none or if binding throws.
                Thread.sleep(10);
                network = connectivityManager.getActiveNetwork();
            }
            if (network == null) {
                return false;
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    // API 23 added bindProcessToNetwork; older releases use the static
                    // setProcessDefaultNetwork.
                    return connectivityManager.bindProcessToNetwork(network);
                } else {
                    return ConnectivityManager.setProcessDefaultNetwork(network);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * 断开wifi连接并注销网络回调
     * */
    public void disconnect() {
        if (wifiManager != null) wifiManager.disconnect();
        state = 5;
        if (networkCallback != null){
                // The callback is unregistered only while the context is still reachable, but the
                // field is cleared either way.
                if(contextRef.get()!=null){
                    ConnectivityManager connectivityManager = (ConnectivityManager) contextRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
        }
        networkCallback = null;
    }

//网络是否就绪
    public boolean isNetworkReady() {
        // && binds tighter than ||, so below API 29 this is always true; from API 29 on it needs a
        // registered callback and state 3, which onAvailable sets.
        return Build.VERSION.SDK_INT < 29 || networkCallback != null && state == 3;
    }


    // True when the phone is on the scope's own Wi-Fi network.
    public boolean isTargetWifi() {
        // getSSID wraps the name in quotes, which are stripped and the whitespace trimmed before
        // the case-sensitive prefix test.
        return wifiManager != null && wifiManager.getConnectionInfo().getSSID().replace("\"", "").trim().startsWith("DM988");
    }

    public interface ConnectionListener {
        void onWifiStateChanged(String message, int state);
    }
}
