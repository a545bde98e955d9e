/*
 * Callback that calls showCarTests(false) on the main activity, whatever value it is handed.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.host.ValueCallback;

public final class ActivityHideListener implements ValueCallback{
    public ActivityHideListener(ActivityMain activity) { this.activity = activity; }
    @Override
    public final void handle(Object value) { this.activity.showCarTests(false); }
    public final ActivityMain activity;
}
