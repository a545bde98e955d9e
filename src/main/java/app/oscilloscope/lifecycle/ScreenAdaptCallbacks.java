package app.oscilloscope.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.brasara.util.BrasaraUtils;

/**
 * Rewrites each newly created activity's display metrics so layouts scale to a fixed design size
 * instead of the device's native density. Mode 0 replaces density, densityDpi and scaledDensity
 * using the cached pixel sizes in BrasaraUtils.appSettings. Mode 1 replaces only xdpi. Orientation
 * picks which cached dimension is the reference side.
 */
public class ScreenAdaptCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * 0 selects density rewriting and 1 selects xdpi rewriting. Any other value leaves the metrics
     * untouched.
     */
    public final int adaptMode;

    /**
     * Reference side length of the design. A zero value makes every activity creation throw.
     */
    public final float designSize;

    /**
     * 1 uses the cached height as the reference side. 0 and any other value use the cached width.
     */
    public final int orientation;


    public ScreenAdaptCallbacks(float designSize, int orientation, int adaptMode) {
        this.designSize = designSize;
        this.orientation = orientation;
        this.adaptMode = adaptMode;

    }

    /*
     * Called globally when any Activity is created.
     * Adjusts display metrics for consistent scaling.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null) {
            float designSize = this.designSize;
            int orientation = this.orientation;
            int adaptMode = this.adaptMode;

            // Checked before the mode test, so zero throws even when adaptMode would change
            // nothing.
            if (designSize == 0.0F) {
                throw new UnsupportedOperationException("The designSize cannot be equal to 0");
            }

            if (adaptMode == 0) {
                int displayWidthPx;
                if (orientation == 0) {
                    displayWidthPx = BrasaraUtils.appSettings.widthPx;
                } else if (orientation == 1) {
                    displayWidthPx = BrasaraUtils.appSettings.heightPx;
                } else {
                    displayWidthPx = BrasaraUtils.appSettings.widthPx;
                }

                float density = (float) displayWidthPx;
                // Example: a 1080 px width with designSize 360 gives density 3.0, and densityDpi
                // becomes 480.
                density = density * 1.0F / designSize;
                int densityDpi = (int) (160.0F * density);
                DisplayMetricsHolder appSettings = BrasaraUtils.appSettings;
                // Keeps the font-to-layout ratio. A cached scaledDensity of 3.3 over a density of
                // 3.0 is a ratio of 1.1, so a new density of 2.0 yields 2.2.
                float scaledDensity = appSettings.scaledDensity / appSettings.density * density;
                // The metrics object belongs to this activity's Resources and is changed in place.
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                displayMetrics.density = density;
                displayMetrics.densityDpi = densityDpi;
                displayMetrics.scaledDensity = scaledDensity;

            } else if (adaptMode == 1) {

                float dpi;
                if (orientation == 0) {
                    // Example: a 1080 px width with designSize 360 gives 1080 * 72 / 360 = 216.
                    dpi = (float) BrasaraUtils.appSettings.widthPx * 72.0F / designSize;
                } else if (orientation == 1) {
                    dpi = (float) BrasaraUtils.appSettings.heightPx * 72.0F / designSize;
                } else {
                    dpi = (float) BrasaraUtils.appSettings.widthPx * 72.0F / designSize;
                }

                activity.getResources().getDisplayMetrics().xdpi = dpi;

            }

        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
