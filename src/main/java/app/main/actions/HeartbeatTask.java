package app.main.actions;

import android.util.Log;

import com.soldavia.oscilloscope.ActivityMain;

import app.comm.CommManager;

public final class HeartbeatTask implements Runnable {
  public final ActivityMain activity;

  public HeartbeatTask(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ActivityMain self = activity;
    while (self.running) {
      Object lock = self.heartbeatLock;
      boolean keepRunning;
      synchronized (lock) {
        long now = System.currentTimeMillis();
        self.refreshTime = now;
        if (self.lastCommandTime == 0L) {
          self.lastCommandTime = now;
        }
        // Drop the link once nothing has arrived within the allowed interval.
        if (now - self.lastCommandTime > self.portNumber) {
          Log.e("CommManager  ", "  stop. disConn");
          CommManager.Holder.INSTANCE.stop();
          Log.e("CommManager  ", "  stop. checkHeartBeat");
          self.disconnect();
          self.binding.mainLayout.post(new HeartbeatTimeoutTask(self));
          keepRunning = false;
        } else {
          keepRunning = true;
        }
      }
      if (!keepRunning) {
        self.running = false;
      }
      try {
        Thread.sleep(1600L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
