/*
 * Runnable that toasts the firwwave_upgrade_send_fail message on the activity, then calls
 * sendFirmwareUpdateBroadcast with -1, the value the check-failure task also sends.
 */
package app.main.actions;

import app.device.link.ToastUtil;
import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

public final class UpgradeSendFailTask implements Runnable {
    public final ActivityMain activity;

    public UpgradeSendFailTask(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(this.activity, this.activity.getString(R.string.firwwave_upgrade_send_fail));
        this.activity.sendFirmwareUpdateBroadcast(-1);
    }
}
