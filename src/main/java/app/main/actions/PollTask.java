/*
 * Polls one pending command by key. Every 200 ms it reads the key from pendingCommands under
 * commandLock, and it returns as soon as the entry is gone.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.data.KV;

import app.host.ValueCallback;

public final class PollTask implements Runnable {
  public final ActivityMain activity;
  public final String key;

  public PollTask(ActivityMain activity, String key) {
    this.activity = activity;
    this.key = key;
  }

  @Override
  public final void run() {
    ActivityMain self = activity;
    String key = this.key;
    // Re-sends the pending request up to six times until it is removed from the map.
    while (true) {
      try {
        Thread.sleep(200L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      KV<Integer, ValueCallback> kv = null;
      synchronized (self.commandLock) {
        kv = self.pendingCommands.get(key);
      }
      if (kv == null) {
        return;
      }
      if (kv.k < 6 && kv.v != null) {
        long now = System.currentTimeMillis();
        // Example: with k at 0 and at least 200 ms since time, k becomes 1, time and lastSendTime
        // are refreshed, and the callback runs again.
        if (now - kv.time >= 200L) {
          kv.k = kv.k + 1;
          kv.time = System.currentTimeMillis();
          kv.v.handle(null);
          self.lastSendTime = System.currentTimeMillis();
        }
      }
      // At k 6 this task removes the entry itself. An entry with a null callback is never counted
      // or removed here, so it ends the loop only when other code removes it.
      if (kv.k >= 6 && kv.v != null) {
        synchronized (self.commandLock) {
          self.pendingCommands.remove(key);
        }
        return;
      }
    }
  }
}
