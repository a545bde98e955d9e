/*
 * Runnable that shows the ip_exchange_failed string as a toast on the activity and changes no
 * other state.
 */
package app.main.actions;

import app.device.link.ToastUtil;
import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

public final class IpExchangeFailedTask implements Runnable {
    public final ActivityMain activity;

    public IpExchangeFailedTask(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(this.activity, this.activity.getString(R.string.ip_exchange_failed));
    }
}
