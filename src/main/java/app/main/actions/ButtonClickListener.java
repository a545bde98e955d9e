/*
 * Dispatches header button clicks by view id. The car test button first requests the two storage
 * permissions and continues through an ActivityHideListener. The zoom, menu and help buttons each
 * create their fragment on first use, cache it on the activity, show it and record the button id
 * in checkId, but only while their toggle reads checked. The trigger button opens the trigger
 * menu, and ids matched by no branch are ignored.
 */
package app.main.actions;

import android.Manifest;
import android.view.View;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

import app.ui.settings.HelperFragment;
import app.ui.settings.MenuFragment;
import app.ui.settings.ZoomFragment;

public final class ButtonClickListener implements View.OnClickListener {
  public final ActivityMain activity;

  public ButtonClickListener(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    ActivityMain self = activity;
    int id = view.getId();
    if (id == R.id.btn_car_test) {
      String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
      self.requestPermissionsThen(perms, 0x25, new ActivityHideListener(self));
    } else if (id == R.id.btn_zoom) {
      boolean allowed = self.binding.headerBinding.zoomButton.isChecked();
      // If the toggle reads unchecked after the click, nothing is shown and checkId is left
      // unchanged.
      if (allowed) {
        // The fragment is created only once, and later clicks show the same instance.
        if (self.waveFragment == null) {
          self.waveFragment = new ZoomFragment();
        }
        self.showMenuFragment(self.waveFragment);
        self.checkId = R.id.btn_zoom;
      }
    } else if (id == R.id.btn_menuH) {
      boolean allowed = self.binding.headerBinding.menuButton.isChecked();
      if (allowed) {
        if (self.helpFragment == null) {
          self.helpFragment = new MenuFragment();
        }
        self.showMenuFragment(self.helpFragment);
        self.checkId = R.id.btn_menuH;
      }
    } else if (id == R.id.btn_trigger) {
      self.showTriggerMenu(false);
    } else if (id == R.id.btn_help) {
      boolean allowed = self.binding.headerBinding.helpButton.isChecked();
      if (allowed) {
        if (self.measureFragment == null) {
          self.measureFragment = new HelperFragment();
        }
        self.showMenuFragment(self.measureFragment);
        self.checkId = R.id.btn_help;
      }
    }
  }
}
