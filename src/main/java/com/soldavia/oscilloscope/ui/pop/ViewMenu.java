/*
 * Concrete menu view that inflates viewmenu_car_test through the ViewMenuBase constructor and does
 * no further setup on the inflated view.
 */
package com.soldavia.oscilloscope.ui.pop;

import android.content.Context;
import android.view.View;

import com.cnlaunch.xxoscilloscope.R;

public class ViewMenu<T> extends ViewMenuBase {

  public ViewMenu(Context context) {
    super(context);
  }

  @Override public void setupViews(View view) {

  }

  @Override public int getLayoutResId() {
    return R.layout.viewmenu_car_test;
  }
}
