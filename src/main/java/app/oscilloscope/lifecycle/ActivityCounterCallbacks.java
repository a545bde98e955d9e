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
        activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // retryCount rises on every start and falls on every stop, so it returns to zero only when
        // no started activity remains.
        application.retryCount++;
        // isFirstRun marks foreground, so true is delivered once per transition, not for each
        // activity started.
        if (application.retryCount > 0 && !application.isFirstRun) {
            // App came to foreground
            application.isFirstRun = true;
            // settingsLoadedState may be unset. The transition is then recorded without
            // notification.
            if (application.settingsLoadedState != null) {
                application.settingsLoadedState.handle(true);
            }
        }
        int count = application.retryCount;
        activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        application.retryCount--;
        // False is delivered only when the last started activity stops while marked foreground.
        if (application.retryCount == 0 && application.isFirstRun) {
            // App went to background
            application.isFirstRun = false;
            if (application.settingsLoadedState != null) {
                application.settingsLoadedState.handle(false);
            }
        }
        int count = application.retryCount;
        activity.getClass().getSimpleName();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.getClass().getSimpleName();
    }
}
