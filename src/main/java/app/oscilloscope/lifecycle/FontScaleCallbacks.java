/*
 * Refreshes the cached scaledDensity in BrasaraUtils.appSettings from the application's live
 * display metrics when the configuration changes with a positive font scale. Screen adaptation,
 * which reads that cached value, then follows the user's current font size.
 */
package app.oscilloscope.lifecycle;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import app.brasara.util.BrasaraUtils;

public class FontScaleCallbacks implements ComponentCallbacks {
    public final Application application;

    public FontScaleCallbacks(Application application) {
        this.application = application;
    }

    /*
     * Handles global font scale changes
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (configuration != null) {
            if (configuration.fontScale > 0.0F) {
                BrasaraUtils.appSettings.scaledDensity = this.application.getResources().getDisplayMetrics().scaledDensity;
            }
        }
    }

    @Override
    public void onLowMemory() {
    }
}
