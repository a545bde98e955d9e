/*
 * A compound view for the reference channel button: it inflates a channel layout, applies icons,
 * background, name and a flag from styled attributes, and shows amplitude and time-scale text for
 * whichever of the two reference slots the app-wide UserSettings selects. Its state is refMode
 * together with the enable flags of the r1 and r2 settings; isRefEnabled combines them, and
 * updateVisibility shows or hides the menu, amplitude and frequency views from that result. A
 * click on the channel area steps refMode, writes the result back to both slots, picks the chosen
 * channel flag and then calls the listener given to setOnClickListener.
 */
package com.soldavia.oscilloscope.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.actions.IconResourceIds;
import app.host.ItemSource;
import app.device.link.AppUtils;
import app.device.link.ToastUtil;
import app.device.link.UnitFormatter;
import app.wave.RefSelectListener;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.WaveFile;
import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.data.ui.REF;
import com.soldavia.oscilloscope.data.ui.UserSettings;

public class ChannelsButtonRef extends LinearLayout {

    public RelativeLayout channelLayout;

    public TextView chNameView;
    public ImageView typeIcon;
    public TextView ampView;
    public TextView freqView;

    public RelativeLayout menuLayout;
    public ImageView waveBigIcon;
    public TextView waveRateView;
    public ImageView waveSmallIcon;

    public String chName;
    public String freq;
    /**
     * Takes 0, 1 or 2; isRefEnabled treats any non-zero value as on, so 1 and 2 differ only in how
     * the next click moves.
     */
    public int refMode;
    /**
     * The click handler clears this after every click, whether or not it was set.
     */
    public boolean clickLocked = false;// when set, the next click keeps the current mode

    public ChannelsButtonRef(Context context) {
        super(context);
    }

    public ChannelsButtonRef(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_channel, this);
        // Indices used below: 0 big wave icon, 1 background, 2 small icon, 3 channel name, 4 a
        // flag that hides the rate text and type icon.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, IconResourceIds.CHANNELS_BUTTON);

        channelLayout = (RelativeLayout) this.findViewById(R.id.rl_channels_1);

        chNameView = (TextView) findViewById(R.id.txt_channels_1_name);
        typeIcon = (ImageView) this.findViewById(R.id.img_channels_1_type);
        ampView = (TextView) findViewById(R.id.txt_channels_1_amp);

        menuLayout = (RelativeLayout) this.findViewById(R.id.rl_channels_menu);
        waveBigIcon = (ImageView) this.findViewById(R.id.img_channels_1_wave_big);
        waveRateView = (TextView) findViewById(R.id.img_channels_1_wave_rate);
        freqView = (TextView) findViewById(R.id.txt_channels_freq);
        waveSmallIcon = (ImageView) this.findViewById(R.id.img_channels_1_wave_small);

        chName = typedArray.getString(3);
        int resourceWaveBig = typedArray.getResourceId(0, 0);
        int cursorType = typedArray.getResourceId(2, 0);
        int resourceBg = typedArray.getResourceId(1, 0);

        boolean isEnable = typedArray.getBoolean(4, false);
        if (isEnable) {
            waveRateView.setVisibility(View.GONE);
            typeIcon.setVisibility(View.GONE);
        }
        // A resource id of 0 means the attribute was not given, so the image from the layout is
        // kept.
        if (resourceWaveBig != 0) {
            waveBigIcon.setImageResource(resourceWaveBig);
        }
        if (cursorType != 0) {
            waveSmallIcon.setImageResource(cursorType);
        }
        if (resourceBg != 0) {
            channelLayout.setBackgroundResource(resourceBg);
        }

        // Runs after chName is read from the attributes, because only the name "REF" makes it
        // recompute refMode.
        refreshState();

        // Both wave icons share one RefSelectListener built on this view.
        RefSelectListener channelsSelectListener = new RefSelectListener(this);
        waveBigIcon.setOnClickListener(channelsSelectListener);
        waveSmallIcon.setOnClickListener(channelsSelectListener);
    }

    /**
     * The index must stay below the length of CH.getDatasAmpV(); with 10 entries, index 9 shows
     * the toast and changes nothing. The host context must implement ItemSource, or the cast
     * throws ClassCastException.
     */
    public final void increaseAmp(CH ch) {
        if (ch == null) {
            return;
        }
        if (ch.getAmpCHIndex() + 1 > CH.getDatasAmpV().length - 1) {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.no_bigger));
            return;
        }
        ch.setAmpCHIndexAdd();
        setNum(UnitFormatter.formatVoltageMultilineInt(ch.getAmp(), false));
        ((ItemSource) getContext()).setItemAt(chName, 262);
    }

    /**
     * Index 0 is the lower bound; at 0 only the toast appears.
     */
    public final void decreaseAmp(CH ch) {
        if (ch == null) {
            return;
        }
        if (ch.getAmpCHIndex() - 1 < 0) {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.no_smaller));
            return;
        }
        ch.setAmpCHIndexSub();
        setNum(UnitFormatter.formatVoltageMultilineInt(ch.getAmp(), false));
        ((ItemSource) getContext()).setItemAt(chName, 262);
    }

    /**
     * refMode is rebuilt only for the name "REF": 1 if either reference can draw, otherwise 0; for
     * other names the current mode stays. When the mode is non-zero, the amplitude and time scale
     * of the chosen slot are shown.
     */
    public void refreshState() {
        UserSettings userSettings = AppUtils.getApp(getContext()).userSettings;

        if (!TextUtils.isEmpty(chName)) {
            if ("REF".equals(chName)) {
                REF r1 = userSettings.r1;
                REF r2 = userSettings.r2;
                boolean couldDraw1 = r1.canDraw();
                boolean couldDraw2 = r2.canDraw();

                if (couldDraw1 || couldDraw2) {
                    refMode = 1;
                } else {
                    refMode = 0;
                }
            }
        }
        setChName(chName);
        updateVisibility();
        if (refMode != 0) {
            // Any chosen flag other than "R1" reads the R2 index. The index must lie inside
            // UnitFormatter.timeScales.
            int s = userSettings.getChooseCHFlag().equals("R1") ? userSettings.cursor.freqR1Index : userSettings.cursor.freqR2Index;
            String freq = UnitFormatter.timeScales[s];
            String amp =UnitFormatter.formatVoltageMultilineInt((userSettings.getChooseCHFlag().equals("R1") ? userSettings.r1 : userSettings.r2).getAmp(), false);
            setNum(amp);
            menuLayout.setVisibility(VISIBLE);
            setFreq(freq);
        }
    }

    /**
     * True only when at least one slot is enabled and refMode is non-zero.
     */
    public boolean isRefEnabled() {
        UserSettings userSettings = AppUtils.getApp(getContext()).userSettings;

        boolean refEnable1 = userSettings.r1.isEnable();
        boolean refEnable2 = userSettings.r2.isEnable();

        return (userSettings.r1.isEnable() || userSettings.r2.isEnable()) && refMode != 0 ;
    }

    /**
     * Reads the amplitude of the slot currently chosen in the settings, with the same
     * R1-or-else-R2 rule as refreshState.
     */
    public void refreshAmp() {
        UserSettings userSettings = AppUtils.getApp(getContext()).userSettings;
        String amp = UnitFormatter.formatVoltageMultilineInt((userSettings.getChooseCHFlag().equals("R1") ? userSettings.r1 : userSettings.r2).getAmp(), false);
        setNum(amp);
    }

    /**
     * The frequency view depends only on the stored freq field. The type icon is changed only
     * while enabled and is otherwise left as it was.
     */
    public final void updateVisibility() {
        boolean refEnabled = isRefEnabled();
        menuLayout.setVisibility(refEnabled ? VISIBLE : INVISIBLE);
        menuLayout.setVisibility(refEnabled ? VISIBLE : INVISIBLE);
        ampView.setVisibility(refEnabled ? VISIBLE : GONE);

        if (TextUtils.isEmpty(freq)) {
            freqView.setVisibility(GONE);
        } else {
            freqView.setVisibility(VISIBLE);
        }

        if (refEnabled) {
            if (TextUtils.isEmpty(freq)) {
                typeIcon.setVisibility(GONE);
            } else {
                typeIcon.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Forces refMode to 1 and shows the menu without calling updateVisibility. wave.freqIndex must
     * be a valid timeScales index.
     */
    public void setRefData(WaveFile wave) {
        String freq = UnitFormatter.timeScales[wave.freqIndex];
        String num = UnitFormatter.formatVoltageMultilineInt(wave.amp, false);
        refMode = 1;
        menuLayout.setVisibility(VISIBLE);
        setFreq(freq);
        setNum(num);
    }


    /**
     * An empty name is still stored, but the label keeps its old text.
     */
    public void setChName(String chName) {
        this.chName = chName;
        if (!TextUtils.isEmpty(chName)) {
            chNameView.setText(this.chName);
        }
    }

    /**
     * The wrapper goes on channelLayout, not on this view, and the caller's listener gets this
     * view as its argument.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        channelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickLocked) {
                    //process state change
                    int nextRefMode;
                    // Transitions: 1 to 2, 2 to 0, and 0 to 1 when either slot is enabled,
                    // otherwise 0 to 2. Other values stay as they are.
                    switch (refMode) {
                        default:
                            nextRefMode = refMode;
                            break;
                        case 2:
                            nextRefMode = 0;
                            break;
                        case 1:
                            nextRefMode = 2;
                            break;
                        case 0:
                            UserSettings userSettings = AppUtils.getApp(getContext()).userSettings;
                            boolean refEnable1 = userSettings.r1.isEnable();
                            boolean refEnable2 = userSettings.r2.isEnable();
                            if (!refEnable1 && !refEnable2) {
                                nextRefMode = 2;
                            } else {
                                nextRefMode = 1;
                            }
                            break;
                    }

                    refMode = nextRefMode;
                }
                clickLocked = false;
                UserSettings userSettings = AppUtils.getApp(getContext()).userSettings;
                // Both slots get the same enable value, taken from the new mode.
                userSettings.r1.setRefEnable(isRefEnabled());
                userSettings.r2.setRefEnable(isRefEnabled());
                // R2 wins over R1 when both can draw; if neither can, the chosen flag is left
                // unchanged.
                if (isRefEnabled()) {
                    if (userSettings.r2.canDraw()) {
                        AppUtils.getApp(getContext()).userSettings.setChooseCHFlag(userSettings.r2.name, getContext());
                    } else if (userSettings.r1.canDraw()) {
                        AppUtils.getApp(getContext()).userSettings.setChooseCHFlag(userSettings.r1.name, getContext());
                    }
                } else {
                    AppUtils.getApp(getContext()).userSettings.switchChooseCHFlag(getContext());
                }
                // Runs after the settings change so the visible views match the new mode.
                updateVisibility();
                channelLayout.setClickable(true);
                listener.onClick(ChannelsButtonRef.this);
            }
        });
    }

    /**
     * Removes the CRLF from multi-line formatted text, so "a\r\nb" becomes "ab". Empty input
     * leaves the old text and visibility.
     */
    public void setNum(String num) {
        if (!TextUtils.isEmpty(num)) {
            num = num.replace("\r\n", "").trim();
            ampView.setText(num);
            ampView.setVisibility(VISIBLE);
        }
    }

    /**
     * The value is stored so that a later updateVisibility keeps the frequency view shown.
     */
    public void setFreq(String freq) {
        Log.e("Ref ", "setFreq:" + freq);
        this.freq = freq;
        typeIcon.setVisibility(INVISIBLE);
        freqView.setVisibility(VISIBLE);
        freqView.setText(this.freq);
    }

    /**
     * Same as setFreqR2; the amplitude refresh uses the chosen slot, not R1 specifically.
     */
    public void setFreqR1(String freq) {
        Log.e("Ref ", "setFreq:" + "setFreqR1 " + freq);
        setFreq(freq);
        refreshAmp();
    }

    public void setFreqR2(String freq) {
        Log.e("Ref ", "setFreq:" + "setFreqR2 " + freq);
        setFreq(freq);
        refreshAmp();
    }

    /**
     * Empty input leaves the previous rate text.
     */
    public void setMultiple(String rate) {
        if (!TextUtils.isEmpty(rate)) {
            waveRateView.setText(rate);
        }
    }
}
