/*
 * Runnable that toasts the firwwave_upgrade_check_data_fail message on the activity and, after the
 * toast, calls sendFirmwareUpdateBroadcast with -1.
 */
package app.main.actions;

import app.device.link.ToastUtil;
import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

public final class UpgradeCheckFailTask implements Runnable {
    public final ActivityMain activity;

    public UpgradeCheckFailTask(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(this.activity, this.activity.getString(R.string.firwwave_upgrade_check_data_fail));
        this.activity.sendFirmwareUpdateBroadcast(-1);
    }
}
