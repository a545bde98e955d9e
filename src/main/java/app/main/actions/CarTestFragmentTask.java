/*
 * Shows the car test menu fragment and records btn_car_test in checkId. On the first run it builds
 * the fragment with the activity's tests list stored in its arguments under "I_K_1".
 */
package app.main.actions;

import android.os.Bundle;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.data.car.MainItem;

import app.ui.settings.CarTestFragment;

import java.io.Serializable;
import java.util.List;

public final class CarTestFragmentTask implements Runnable {
  public final ActivityMain activity;

  public CarTestFragmentTask(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ActivityMain self = activity;
    // The fragment is built only while settingsFragment is null, so changes to tests after that
    // are not passed in through new arguments.
    if (self.settingsFragment == null) {
      List<MainItem> items = self.tests;
      CarTestFragment fragment = new CarTestFragment();
      Bundle args = new Bundle();
      // The cast needs the runtime list type to be Serializable, or it throws; a null list passes
      // the cast.
      args.putSerializable("I_K_1", (Serializable) items);
      fragment.setArguments(args);
      self.settingsFragment = fragment;
    }
    self.showMenuFragment(self.settingsFragment);
    self.checkId = R.id.btn_car_test;
  }
}
