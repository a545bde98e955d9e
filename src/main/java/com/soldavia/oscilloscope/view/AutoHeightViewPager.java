/*
 * ViewPager whose height follows the current page: it measures the current fragment's view with
 * unbounded height, then measures itself again at exactly that height.
 */
package com.soldavia.oscilloscope.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class AutoHeightViewPager extends ViewPager {

  public AutoHeightViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int height = 0;
    int currentIndex = getCurrentItem();
    // The cast requires a fragment-based adapter whose instantiateItem returns a Fragment.
    Fragment showFragment = (Fragment) getAdapter().instantiateItem(this, currentIndex);
    View view = showFragment.getView();
    if (view != null) {
      view.measure(widthMeasureSpec,
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      height = view.getMeasuredHeight();
    }
    // If the fragment has no view yet, height stays 0 and the pager is measured at zero height on
    // this pass.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
