/*
 * Shows the clear-settings confirmation screen from layout fragment_menu_setting_clear and gives
 * the confirm button a ResetClickListener built around this fragment.
 */
package com.soldavia.oscilloscope.ui.frag.menu.setting;

import android.view.View;

import app.ui.binding.DialogConfirmBinding;
import app.ui.settings.BaseBindingFragment;
import app.ui.menu.setting.reset.ResetClickListener;
import app.device.link.PrefStore;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.UserReset;

import java.util.List;

public class FragmentMenuSettingReset extends BaseBindingFragment<DialogConfirmBinding> {
  /**
   * Neither field is assigned in this class, so both start null.
   */
  public List<UserReset> userResets;
  public PrefStore resetHelper;

  @Override public void initViews(View view) {
    binding.confirmButton.setOnClickListener(new ResetClickListener(this));
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_menu_setting_clear;
  }

  @Override public void initData() {

  }
}
