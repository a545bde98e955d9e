/*
 * Runnable that shows the firwwave_upgrade_trans_success string resource as a toast through
 * ToastUtil, with the main activity as context.
 */
package app.main.actions;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

import app.device.link.ToastUtil;

public final class TransferSuccessToast implements Runnable {
    public TransferSuccessToast(ActivityMain activity) { this.activity = activity; }
    public final void run() { ToastUtil.showToast(this.activity, this.activity.getString(R.string.firwwave_upgrade_trans_success)); }
    public final ActivityMain activity;
}
