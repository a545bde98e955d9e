/*
 * Fills the about screen from the host activity: device model, serial number, app version read
 * from the package manager, and firmware version, each after its label string. The firmware update
 * button is shown only when the host's isSameDevice() is true (0 is View.VISIBLE, 8 is View.GONE).
 * Tapping it passes null and the code 271 to the activity through its ItemSource setItemAt.
 */
package app.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.host.ItemSource;
import app.ui.binding.DeviceInfoBindingBase;
import app.ui.settings.BaseBindingFragment;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

public class FragmentMenuAbout extends BaseBindingFragment<DeviceInfoBindingBase> {
    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu_about;
    }

    @Override
    public void initViews(View view) {
        // All setup shares one try. getPackageInfo throws the checked NameNotFoundException, and
        // that exception, a failed ActivityMain cast or any other is printed, leaving every field
        // after the failing step unset.
        try {
            ActivityMain activityMain = (ActivityMain) getActivity();
            ((DeviceInfoBindingBase) this.binding).deviceNameText.setText(getString(R.string.about_model) + activityMain.deviceName);
            ((DeviceInfoBindingBase) this.binding).deviceSnText.setText(getString(R.string.about_sn) + activityMain.deviceSerial);
            TextView textView = ((DeviceInfoBindingBase) this.binding).appVersionText;
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.about_app));
            Context context = getContext();
            sb.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            textView.setText(sb.toString());
            ((DeviceInfoBindingBase) this.binding).firmwareVersionText.setText(getString(R.string.about_firmWave) + activityMain.deviceVer);
            ((DeviceInfoBindingBase) this.binding).firmwareUpdateButton.setVisibility(activityMain.isSameDevice() ? 0 : 8);
            ((DeviceInfoBindingBase) this.binding).firmwareUpdateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ItemSource) FragmentMenuAbout.this.getActivity()).setItemAt(null, 271);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
