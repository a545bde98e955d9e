/*
 * Shows a toast with the firmware upgrade "not enough space" message, read from the activity's
 * string resources.
 */
package app.main.actions;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

import app.device.link.ToastUtil;

public final class NoSpaceToastTask implements Runnable {
  public final ActivityMain activity;

  public NoSpaceToastTask(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ActivityMain context = activity;
    ToastUtil.showToast(context, context.getString(R.string.firwwave_upgrade_no_enough_space));
  }
}
