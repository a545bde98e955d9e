/*
 * Sets the activity's auto button to unchecked when run.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

public final class UncheckTask implements Runnable {
  public final ActivityMain activity;

  public UncheckTask(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.autoButton.setChecked(false);
  }
}
