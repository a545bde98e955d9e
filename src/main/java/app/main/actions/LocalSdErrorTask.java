/*
 * Runnable that shows the local_sd_err string as a toast on the activity, with no other effect
 * when it runs.
 */
package app.main.actions;

import app.device.link.ToastUtil;
import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

public final class LocalSdErrorTask implements Runnable {
    public final ActivityMain activity;

    public LocalSdErrorTask(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(this.activity, this.activity.getString(R.string.local_sd_err));
    }
}
