/*
 * Checks the shared SocketClient. If permission is granted but no connection is open, it opens the
 * device. If checkPermission returns false, as it does when no matching device is listed or after
 * it starts a permission request, it calls connectToDevice(true) instead.
 */
package app.main.actions;

import app.comm.SocketClient;
import com.soldavia.oscilloscope.ActivityMain;

public final class ConnectionCheckTask implements Runnable {
  public final ActivityMain activity;

  public ConnectionCheckTask(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ActivityMain self = activity;
    boolean perms = self.myApplication.getSocketClient().checkPermission(self);
    if (perms) {
      boolean connected = self.myApplication.getSocketClient().isConnected();
      if (!connected) {
        SocketClient client = self.myApplication.getSocketClient();
        // Asks a second time before opening, and a false result here leaves the device closed.
        if (client.checkPermission(self)) {
          client.openDevice();
        }
      }
    } else {
      self.connectToDevice(true);
    }
  }
}
