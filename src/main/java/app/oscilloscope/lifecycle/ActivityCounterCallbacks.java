package app.oscilloscope.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.soldavia.oscilloscope.app.MyApplication;

public class ActivityCounterCallbacks implements Application.ActivityLifecycleCallbacks {
    public final MyApplication application;

    public ActivityCounterCallbacks(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count returns to zero only when no started activity remains.
        application.startedActivities++;
        // inForeground makes true be delivered once per transition, not for each activity
        // started.
        if (application.startedActivities > 0 && !application.inForeground) {
            // App came to foreground
            application.inForeground = true;
            // foregroundListener may be unset. The transition is then recorded without
            // notification.
            if (application.foregroundListener != null) {
                application.foregroundListener.handle(true);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        application.startedActivities--;
        // False is delivered only when the last started activity stops while marked foreground.
        if (application.startedActivities == 0 && application.inForeground) {
            // App went to background
            application.inForeground = false;
            if (application.foregroundListener != null) {
                application.foregroundListener.handle(false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
