/*
 * Ignores the value and posts a CarTestFragmentTask to the root layout. The fragment is therefore
 * built or shown later, not inside the caller.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.host.ValueCallback;

/**
 * Opens the car test view on the UI thread.
 */
public final class ShowCarTestCallback implements ValueCallback {
  public final ActivityMain activity;

  public ShowCarTestCallback(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void handle(Object value) {
    ActivityMain self = activity;
    self.binding.rootLayout.post(new CarTestFragmentTask(self));
  }
}
