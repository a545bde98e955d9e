/*
 * Ignores its argument and asks the activity to refresh its channel buttons on every call.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.host.ValueCallback;

public final class RefreshCallback implements ValueCallback {
  public final ActivityMain activity;

  public RefreshCallback(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void handle(Object value) {
    activity.refreshChannelButtons();
  }
}
