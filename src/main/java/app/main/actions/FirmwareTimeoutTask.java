/*
 * Reports a timeout while sending firmware upgrade data: it shows the timeout toast, then sends a
 * firmware update broadcast with the value -1.
 */
package app.main.actions;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

import app.device.link.ToastUtil;

public final class FirmwareTimeoutTask implements Runnable {
  public final ActivityMain activity;

  public FirmwareTimeoutTask(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ActivityMain self = activity;
    ToastUtil.showToast(self, self.getString(R.string.firwwave_upgrade_send_data_timeout));
    self.sendFirmwareUpdateBroadcast(-1);
  }
}
