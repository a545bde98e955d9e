/*
 * Runnable that shows the firwwave_upgrade_hardware_no string resource as a toast through
 * ToastUtil, with the main activity as both context and string source.
 */
package app.main.actions;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

import app.device.link.ToastUtil;

public final class HardwareNoToast implements Runnable {
    public HardwareNoToast(ActivityMain activity) { this.activity = activity; }
    public final void run() { ToastUtil.showToast(this.activity, this.activity.getString(R.string.firwwave_upgrade_hardware_no)); }
    public final ActivityMain activity;
}
