/*
 * A blank view whose height is the system status bar height, looked up from the platform dimension
 * "status_bar_height" and kept in a static field shared by all instances.
 */
package com.soldavia.oscilloscope.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

public class StatusBarView extends View {

    public static int statusBarHeight;

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 0 means not yet read; if the resource is missing the value stays 0, so each new view
        // looks it up again.
        if (statusBarHeight == 0) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        Log.e("mStatusBarHeight:", statusBarHeight + "");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec as given, whatever the measure mode.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The division by scaledDensity only affects the logged value.
        Log.e("mStatusBarHeight:", (int) (statusBarHeight / displayMetrics.scaledDensity) + " " + "displayMetrics.scaledDensity:" + displayMetrics.scaledDensity);
        // The status bar height is already in pixels.
        setMeasuredDimension(widthSize, statusBarHeight);
    }

}
