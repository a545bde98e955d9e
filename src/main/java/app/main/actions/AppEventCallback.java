/*
 * Handles a Boolean resume or pause event for the activity. On resume it clears usbRetry and posts
 * a connection check 100 ms later on the root layout. On pause it sets usbRetry and, unless an
 * upgrade or a download is running, takes the link down and then saves the settings.
 */
package app.main.actions;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.comm.CommManager;
import app.comm.PacketUtil;
import app.comm.UsbCommandQueue;
import app.host.ValueCallback;

import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.app.MyApplication;

/**
 * Application lifecycle callback invoked when app resumes/pauses.
 */
public final class AppEventCallback implements ValueCallback {
  public final ActivityMain activity;

  public AppEventCallback(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void handle(Object value) {
    ActivityMain self = activity;
    // A null or non-Boolean value makes the cast or the unboxing throw.
    Boolean resume = (Boolean) value;
    if (resume) {
      self.usbRetry = false;
      self.binding.rootLayout.postDelayed(new ConnectionCheckTask(self), 100L);
    } else {
      self.usbRetry = true;
      boolean socketConnected = self.myApplication.getSocketClient().isConnected();

      if (!self.upgrading && !((MyApplication) self.getApplicationContext()).getUpdateState().downloading) {
        if (!socketConnected) {
          WifiManager wm = (WifiManager) self.getApplication().getSystemService(Context.WIFI_SERVICE);
          WifiInfo wifiInfo = wm.getConnectionInfo();
          String ssid = wifiInfo.getSSID().replace("\"", "").trim();
          // Wi-Fi is dropped only when the socket is down and the network name, with its quotes
          // removed, starts with the device prefix.
          if (ssid.startsWith("DM988")) {
            self.disconnect();
            self.setConnected(false);
          }
        }

        if (socketConnected) {
          CommManager manager = CommManager.SingletonHolder.INSTANCE;
          UsbCommandQueue ch = manager.channel;
          if (ch != null) {
            // A last packet is queued while the channel exists, before the manager stops and USB
            // is released; with no channel this step is skipped.
            ch.enqueue(PacketUtil.buildPacketWithType((byte) -31, (byte) 1, (byte) 0));
          }
          manager.stop();
          self.connected = false;
          self.releaseUsb();
        }

        self.saveSettings("UserSettings", false);
      }
    }
  }
}
