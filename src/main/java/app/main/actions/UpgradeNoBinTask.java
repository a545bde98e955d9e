/*
 * Runnable that shows the firwwave_upgrade_no_bin string as a toast on the activity. It sends no
 * firmware update broadcast.
 */
package app.main.actions;

import app.device.link.ToastUtil;
import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

public final class UpgradeNoBinTask implements Runnable {
    public final ActivityMain activity;

    public UpgradeNoBinTask(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(this.activity, this.activity.getString(R.string.firwwave_upgrade_no_bin));
    }
}
