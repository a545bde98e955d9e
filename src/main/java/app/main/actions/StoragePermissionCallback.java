/*
 * Ignores the value it receives and only calls the activity's checkNetworkFirmware, on the thread
 * that delivers the callback.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.host.ValueCallback;

public final class StoragePermissionCallback implements ValueCallback {
  public final ActivityMain activity;

  public StoragePermissionCallback(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void handle(Object value) {
    activity.checkNetworkFirmware();
  }
}
