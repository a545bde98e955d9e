/*
 * Shows the align confirmation screen from layout fragment_menu_setting_align; tapping its confirm
 * button hands control to an AlignClickListener built around this fragment.
 */
package com.soldavia.oscilloscope.ui.frag.menu.setting;

import android.view.View;

import app.ui.binding.DialogHitBinding;
import app.ui.settings.BaseBindingFragment;
import app.ui.menu.setting.reset.AlignClickListener;

import com.cnlaunch.xxoscilloscope.R;

public class FragmentMenuSettingAlign extends BaseBindingFragment<DialogHitBinding> {

  @Override public void initViews(View view) {
    binding.confirmButton.setOnClickListener(new AlignClickListener(this));
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_menu_setting_align;
  }

  @Override public void initData() {

  }

}
