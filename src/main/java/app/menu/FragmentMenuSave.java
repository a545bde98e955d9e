/*
 * Collects a name, a channel and a file type for saving a waveform, then hands them to the host
 * activity's saveWave. initViews wires radio groups to the fragment's channel, channelIndex and
 * the shared UserSettings.saveType, shows only the enabled channel radios and pre-selects one.
 * Three buttons all end in save(), which checks the name and channel first. The name field gets a
 * fresh timestamp when the views are built and after each successful save.
 */
package app.menu;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import app.device.link.ToastUtil;
import app.brasara.util.BrasaraUtils;
import app.device.link.AppUtils;
import app.ui.binding.FragmentSaveBinding;
import app.ui.settings.BaseBindingFragment;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.data.ui.UserSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentMenuSave extends BaseBindingFragment<FragmentSaveBinding> {
    /**
     * Null until the channel radio listener stores "CH1" or "CH2"; save() refuses to run while it
     * is empty.
     */
    public String channel;
    /**
     * 0 for CH1, 1 for CH2. The channel radios set it, and so do the two per-channel save buttons,
     * which change only this index.
     */
    public int channelIndex = 0;
    public UserSettings settings;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu_save;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open once the save menu leaves the screen.
        BrasaraUtils.hideKeyboard(getActivity());
    }

    // Default save name is the current timestamp
    public final void refreshSaveName() {
        ((FragmentSaveBinding) this.binding).nameInput.setText(new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date()));
    }

    @Override
    public void initViews(View view) {
        ((FragmentSaveBinding) this.binding).channelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_ch1:
                        FragmentMenuSave.this.channel = "CH1";
                        FragmentMenuSave.this.channelIndex = 0;
                        return;
                    case R.id.rb_ch2:
                        FragmentMenuSave.this.channel = "CH2";
                        FragmentMenuSave.this.channelIndex = 1;
                        return;
                    default:
                        return;
                }
            }
        });
        // Runs on every view creation, so a reopened menu starts with a new timestamp name.
        refreshSaveName();
        ((FragmentSaveBinding) this.binding).saveButton.setOnClickListener(new SaveClickListener(this));
        this.settings = AppUtils.getApp(getActivity()).userSettings;
        // Only ".wave" and ".csv" pre-check a type radio; any other stored value leaves both
        // unchecked until the user picks one.
        if (this.settings.saveType.equals(".wave")) {
            ((FragmentSaveBinding) this.binding).waveRadio.setChecked(true);
        } else if (this.settings.saveType.equals(".csv")) {
            ((FragmentSaveBinding) this.binding).csvRadio.setChecked(true);
        }
        boolean ch1Enabled = this.settings.ch1.isEnable();
        boolean ch2Enabled = this.settings.ch2.isEnable();
        ((FragmentSaveBinding) this.binding).ch1Radio.setVisibility(ch1Enabled ? View.VISIBLE : View.GONE);
        ((FragmentSaveBinding) this.binding).ch2Radio.setVisibility(ch2Enabled ? View.VISIBLE : View.GONE);
        // Both channels on with none chosen yet selects CH1; exactly one on selects that one; both
        // on with a channel already chosen keeps it. With both off nothing is checked, so channel
        // stays null and save() shows the no-channel message.
        if (this.channel == null && ch2Enabled && ch1Enabled) {
            ((FragmentSaveBinding) this.binding).ch1Radio.setChecked(true);
            this.channelIndex = 0;
        } else if (ch2Enabled != ch1Enabled) {
            if (ch1Enabled) {
                ((FragmentSaveBinding) this.binding).ch1Radio.setChecked(true);
            } else {
                ((FragmentSaveBinding) this.binding).ch2Radio.setChecked(true);
            }
        }
        ((FragmentSaveBinding) this.binding).rButton.setOnClickListener(new SaveCh1Listener(this));
        ((FragmentSaveBinding) this.binding).rButton1.setOnClickListener(new SaveCh2Listener(this));
        ((FragmentSaveBinding) this.binding).saveModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Writes the shared settings object directly, and only for the radio that is now
                // checked, so the next initViews reads the chosen type back.
                if (i != R.id.rb_csv) {
                    if (i == R.id.rb_wave && ((FragmentSaveBinding) FragmentMenuSave.this.binding).waveRadio.isChecked()) {
                        FragmentMenuSave.this.settings.saveType = ".wave";
                    }
                } else if (((FragmentSaveBinding) FragmentMenuSave.this.binding).csvRadio.isChecked()) {
                    FragmentMenuSave.this.settings.saveType = ".csv";
                }
            }
        });
    }

    /**
     * An empty or null name shows the input-name toast, but a name of only spaces passes. Next, a
     * missing channel shows the no-channel toast. Only with both set does it call saveWave, with
     * true as the last argument, and then refresh the name and hide the keyboard.
     */
    public final void save() {
        String name = ((FragmentSaveBinding) this.binding).nameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getContext(), getString(R.string.msg_input_save_name));
        } else if (TextUtils.isEmpty(this.channel)) {
            ToastUtil.showToast(getContext(), getString(R.string.msg_current_no_ch));
        } else {
            ((ActivityMain) getActivity()).saveWave(name, this.channel, this.channelIndex, true);
            refreshSaveName();
            BrasaraUtils.hideKeyboard(getActivity());
        }
    }
}
