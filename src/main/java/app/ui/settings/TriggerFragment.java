/*
 * Lets the user pick which channel, CH1 or CH2, drives the trigger and which trigger type that
 * channel uses. Choices are written into the shared user settings, and each change is reported to
 * the host through setItemAt. initViews restores the choice from whichever channel has
 * triggerIsChoose set, checking CH1 first, and only then attaches the two radio group listeners.
 * selectChannel sets channel and channelName; until it runs, type changes are ignored. The stored
 * types are 1 for level, 2 up, 3 down and 4 close.
 */
package app.ui.settings;

import android.view.View;
import android.widget.RadioGroup;

import app.device.link.AppUtils;
import app.host.ItemSource;
import app.ui.binding.FragmentLevelBinding;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.data.ui.UserSettings;

public class TriggerFragment extends BaseBindingFragment<FragmentLevelBinding> {

    public UserSettings settings;
    /**
     * Can be set from outside before initViews; otherwise the activity is used.
     */
    public ItemSource<String, Integer> listener;
    public CH channel;
    public String channelName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_triggers;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View v) {
        settings = AppUtils.getApp(getContext()).userSettings;
        // A listener set before initViews is kept. Otherwise the cast throws ClassCastException
        // unless getActivity() returns an ItemSource.
        if (listener == null) {
            listener = (ItemSource) getActivity();
        }

        // The buttons are checked before the group listeners exist, so restoring calls
        // selectChannel directly and fires no group callback.
        if (settings.ch1.triggerIsChoose) {
            binding.rbCh1.setChecked(true);
            binding.rbCh2.setChecked(false);
            selectChannel(settings.ch1.name);
        } else if (settings.ch2.triggerIsChoose) {
            binding.rbCh2.setChecked(true);
            binding.rbCh1.setChecked(false);
            selectChannel(settings.ch2.name);
        }

        RadioGroup group = binding.channelGroup;
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_ch1:
                        // selectChannel runs only for a button that is actually checked.
                        if (binding.rbCh1.isChecked()) selectChannel("CH1");
                        break;
                    case R.id.rb_ch2:
                        if (binding.rbCh2.isChecked()) selectChannel("CH2");
                        break;
                }
            }
        });
        RadioGroup typeGroup = binding.triggerTypeGroup;
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // channel stays null while neither saved channel was chosen and the user has not
                // picked one.
                if (channel == null) return;
                switch (checkedId) {
                    case R.id.rb_level:
                        channel.triggerType = 1;
                        channel.triggerIsChoose = true;
                        break;
                    case R.id.rb_down:
                        channel.triggerType = 3;
                        channel.triggerIsChoose = true;
                        break;
                    case R.id.rb_up:
                        channel.triggerType = 2;
                        channel.triggerIsChoose = true;
                        break;
                    case R.id.rb_close:
                        channel.triggerType = 4;
                        channel.triggerIsChoose = true;
                        break;
                }
                // Sent for any checked id once a channel is set, including ids matching no case.
                listener.setItemAt(channelName, 263);
            }
        });
    }

    /**
     * Any name other than "CH1" maps to ch2. Marking one channel chosen clears the other, so at
     * most one keeps triggerIsChoose. listener must already be set. After initViews, checking a
     * type button here may also fire the type listener and its report.
     */
    public final void selectChannel(String name) {
        channelName = name;
        channel = name.equals("CH1") ? AppUtils.getApp(getContext()).userSettings.ch1 : AppUtils.getApp(getContext()).userSettings.ch2;
        //互斥，是否选择
        if (name.equals("CH1")) {
            AppUtils.getApp(getContext()).userSettings.ch1.triggerIsChoose = true;
            AppUtils.getApp(getContext()).userSettings.ch2.triggerIsChoose = false;
        } else {
            AppUtils.getApp(getContext()).userSettings.ch2.triggerIsChoose = true;
            AppUtils.getApp(getContext()).userSettings.ch1.triggerIsChoose = false;
        }
        // An unknown triggerType leaves the type buttons as they are.
        switch (channel.triggerType) {
            case 1:
                binding.rbLevel.setChecked(true);
                break;
            case 3:
                binding.rbDown.setChecked(true);
                break;
            case 2:
                binding.rbUp.setChecked(true);
                break;
            case 4:
                binding.rbClose.setChecked(true);
                break;
        }
        listener.setItemAt(channelName, 269);
    }
}
