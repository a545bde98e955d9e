/*
 * Watchdog loop that runs while the activity's watchdogRunning flag is set, checking under
 * receiveLock every 1.6 s whether anything arrived within timeoutMillis. On a timeout it stops the
 * comm manager, disconnects on the UI thread, posts a heartbeat timeout task and ends the loop.
 */
package app.main.actions;

import android.util.Log;

import com.soldavia.oscilloscope.ActivityMain;

import app.comm.CommManager;

public final class ReceiveWatchdogTask implements Runnable {
  public final ActivityMain activity;

  public ReceiveWatchdogTask(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ActivityMain self = activity;
    while (self.watchdogRunning) {
      Object lock = self.receiveLock;
      boolean keepRunning;
      synchronized (lock) {
        long now = System.currentTimeMillis();
        self.lastSendTime = now;
        // Zero means nothing has been received yet; seeding it with now keeps the first pass from
        // timing out at once.
        if (self.lastReceiveTime == 0L) {
          self.lastReceiveTime = now;
        }
        // Drop the link once nothing has arrived within the allowed interval.
        if (now - self.lastReceiveTime > self.timeoutMillis) {
          Log.e("CommManager  ", "  stop. disConn");
          CommManager.SingletonHolder.INSTANCE.stop();
          Log.e("CommManager  ", "  stop. checkHeartBeat");
          self.runOnUiThread(self::disconnect);
          self.binding.rootLayout.post(new HeartbeatTimeoutTask(self));
          keepRunning = false;
        } else {
          keepRunning = true;
        }
      }
      // The flag is cleared outside the lock, and the loop still sleeps once before it sees it.
      if (!keepRunning) {
        self.watchdogRunning = false;
      }
      try {
        Thread.sleep(1600L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
