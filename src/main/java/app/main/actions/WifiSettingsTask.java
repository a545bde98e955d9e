/*
 * Opens the system Wi-Fi settings screen, then shows a toast with the "connect fail, no Wi-Fi"
 * message.
 */
package app.main.actions;

import android.content.Intent;
import android.provider.Settings;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

import app.device.link.ToastUtil;

public final class WifiSettingsTask implements Runnable {
  public final ActivityMain activity;

  public WifiSettingsTask(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ActivityMain self = activity;
    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
    // If no activity can handle the intent, startActivity throws and the toast is never shown.
    self.startActivity(intent);
    ToastUtil.showToast(self, self.getString(R.string.connect_fail_no_wifi));
  }
}
