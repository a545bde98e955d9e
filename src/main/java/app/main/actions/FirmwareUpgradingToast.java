/*
 * Runnable that shows the firwwave_upgrading string as a toast through ToastUtil.
 * FirmwareInfoParser posts it with runOnUiThread just before queuing a direct upgrade command.
 */
package app.main.actions;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

import app.device.link.ToastUtil;

public final class FirmwareUpgradingToast implements Runnable {
    public FirmwareUpgradingToast(ActivityMain activity) { this.activity = activity; }
    public final void run() { ToastUtil.showToast(this.activity, this.activity.getString(R.string.firwwave_upgrading)); }
    public final ActivityMain activity;
}
