/*
 * Calls the activity's updateConnectButton with false and does nothing else.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

public final class HidePanelTask implements Runnable {
  public final ActivityMain activity;

  public HidePanelTask(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.updateConnectButton(false);
  }
}
