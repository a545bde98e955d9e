/*
 * Runnable that starts ActivityMain from the given ActivityWel and then finishes that activity, so
 * Back does not return to it.
 */
package app.main.actions;

import android.content.Intent;

import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.ActivityWel;

public final class LaunchMainTask implements Runnable {
    public LaunchMainTask(ActivityWel activity) { this.activity = activity; }
    public final void run() {
        final ActivityWel activity = this.activity;
        activity.startActivity(new Intent(activity, ActivityMain.class));
        activity.finish();
    }

    public final ActivityWel activity;
}
