/*
 * Handles a heartbeat timeout: sets run to 2 under runLock, then updates the connect button with
 * false and refreshes the run state.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

public final class HeartbeatTimeoutTask implements Runnable {
  public final ActivityMain activity;

  public HeartbeatTimeoutTask(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ActivityMain self = activity;
    synchronized (self.runLock) {
      self.run = 2;
    }
    self.updateConnectButton(false);
    self.updateRunState();
  }
}
