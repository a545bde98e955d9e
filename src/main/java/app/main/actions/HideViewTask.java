/*
 * Sets the frequency text to GONE, so it is hidden and also takes no layout space.
 */
package app.main.actions;

import android.view.View;

import com.soldavia.oscilloscope.ActivityMain;

public final class HideViewTask implements Runnable {
  public final ActivityMain activity;

  public HideViewTask(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.binding.frequencyText.setVisibility(View.GONE);
  }
}
