/*
 * Settings panel for one probe channel. It picks CH1 or CH2 from the app's UserSettings by the
 * name passed as "I_K_1", and shows that channel's reverse flag, AC/DC coupling and probe
 * multiple. It attaches ReverseCheckListener, CouplingListener and MultipleListener, which write
 * changes back into that shared CH object and notify the hosting activity. All setup happens in
 * initViews; initData is empty.
 */
package app.ui.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.device.link.AppUtils;
import app.ui.binding.CouplingBindingBase;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.app.MyApplication;
import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.data.ui.UserSettings;

public class ChannelFragment extends BaseBindingFragment<CouplingBindingBase> {
    /**
     * Shared with the three listeners, which read and change it.
     */
    public CH channel;
    public String channelName;
    public float buttonHeight = 0.0f;
    public float buttonWidth = 0.0f;

    @Override // app.ui.settings.BaseBindingFragment
    public int getLayoutId() {
        return R.layout.fragment_channel;
    }

    @Override // app.ui.settings.BaseBindingFragment
    public void initViews(View view) {
        this.channelName = getArguments().getString("I_K_1");
        MyApplication application = AppUtils.getApp(getContext());
        UserSettings userSettings = application.userSettings;
        // Any name other than ch1's falls back to ch2.
        if (userSettings.ch1.name.equals(this.channelName)) {
            this.channel = userSettings.ch1;
        } else {
            this.channel = userSettings.ch2;
        }
        ((CouplingBindingBase) this.binding).switchButton.setChecked(this.channel.isReversed);
        ((CouplingBindingBase) this.binding).switchButton.setOnCheckedChangeListener(new ReverseCheckListener(this));
        ((CouplingBindingBase) this.binding).relativeLayout.setBackgroundResource(this.channel.name.equals("CH1") ? R.drawable.bg_ch1_frag : R.drawable.bg_ch2_frag);
        // Four buttons per row: the inner width minus three gaps, split in four
        this.buttonWidth = getResources().getDimension(R.dimen.frag_channel_width) - (getResources().getDimension(R.dimen.frag_channel_padding) * 2.0f);
        this.buttonWidth -= getResources().getDimension(R.dimen.frag_channel_btn_margin_right) * 3.0f;
        // Example: width 400, padding 20 and margin 8 give (400 - 40 - 24) / 4 = 84 px per button.
        this.buttonWidth /= 4.0f;
        this.buttonHeight = getResources().getDimension(R.dimen.btn_h);
        ((CouplingBindingBase) this.binding).switchButton.setChecked(this.channel.isReversed);
        ((CouplingBindingBase) this.binding).couplingModeGroup.setOnCheckedChangeListener(new CouplingListener(this));
        // CouplingListener is attached before this check, so setting the initial button also runs
        // it once and notifies the activity.
        if (this.channel.isDC) {
            ((CouplingBindingBase) this.binding).dcRadioButton.setChecked(true);
        } else {
            ((CouplingBindingBase) this.binding).acRadioButton.setChecked(true);
        }
        // Adds one button per multiple value, with thousands abbreviated in the label: 10 gives
        // "10X", 1000 gives "1kX" and 10000 gives "10kX".
        for (int i : CH.datas_multiple_voltage) {
            RadioGroup radioGroup = ((CouplingBindingBase) this.binding).multipleVoltageGroup;
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(String.valueOf(i).replace("0000", "0k").replace("000", "k") + "X");
            // No radio circle is drawn; the selector background shows the checked state.
            radioButton.setButtonDrawable(null);
            radioButton.setWidth((int) this.buttonWidth);
            radioButton.setHeight((int) this.buttonHeight);
            radioButton.setTextColor(getResources().getColor(R.color.white));
            // Unit 0 is raw pixels, matching getDimension, which returns pixels.
            radioButton.setTextSize(0, getResources().getDimension(R.dimen.font_10));
            // 4 is View.TEXT_ALIGNMENT_CENTER.
            radioButton.setTextAlignment(4);
            radioButton.setBackgroundResource(R.drawable.selector_btn_radio);
            radioGroup.addView(radioButton);
        }
        ((CouplingBindingBase) this.binding).multipleVoltageGroup.setVisibility(View.VISIBLE);
        // Checks the button whose label, without "X", equals the channel's multiple formatted the
        // same way; if none matches, nothing is checked. This runs before MultipleListener is
        // attached, so the initial check sends no notification.
        for (int i2 = 0; i2 < ((CouplingBindingBase) this.binding).multipleVoltageGroup.getChildCount(); i2++) {
            RadioButton radioButton2 = (RadioButton) ((CouplingBindingBase) this.binding).multipleVoltageGroup.getChildAt(i2);
            if (radioButton2.getText().toString().replace("X", "").trim().equals(String.valueOf(this.channel.multiple).replace("0000", "0k").replace("000", "k"))) {
                radioButton2.setChecked(true);
            }
        }
        ((CouplingBindingBase) this.binding).multipleVoltageGroup.setOnCheckedChangeListener(new MultipleListener(this));
    }

    @Override // app.ui.settings.BaseBindingFragment
    public void initData() {
    }
}
