/*
 * Compound view for one input channel, showing its name, probe multiple, amplitude, coupling icon
 * and, for a reference trace, its frequency. It inflates view_channel and reads its name, images,
 * background and a hide-text flag from styled attributes. It then binds by that name to CH1 or CH2
 * in the app's UserSettings. Tapping the channel area advances the channel's enable state, updates
 * the chosen-channel flag in UserSettings and refreshes visibility before forwarding the click.
 * Tapping either wave image goes to a ChannelAmpListener.
 */
package com.soldavia.oscilloscope.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.actions.IconResourceIds;
import app.wave.ChannelAmpListener;
import app.device.link.AppUtils;
import app.device.link.UnitFormatter;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.data.ui.UserSettings;

public class ChannelsButton extends LinearLayout {

  public RelativeLayout channelsLayout;
  public RelativeLayout menuLayout;
  public TextView nameText;
  public TextView ampText;
  public ImageView typeImage;
  public ImageView waveBigImage;
  public ImageView waveSmallImage;
  public TextView waveRateText;
  public TextView freqText;
  /**
   * Frequency text from the last setFreq call; while it is empty, a REF channel keeps the
   * frequency hidden.
   */
  public String freq;
  public String chName;
  /**
   * The UserSettings channel this button edits, set only for the names CH1 and CH2;
   * updateVisibility, setMultiple and the click handler require it to be non-null.
   */
  public CH channel;

  public ChannelsButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.view_channel, this);

    // The indices read below are positions in the CHANNELS_BUTTON array: 0 big image, 1
    // background, 2 small image, 3 name, 4 hide-text flag.
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        IconResourceIds.CHANNELS_BUTTON);

    channelsLayout = (RelativeLayout) findViewById(R.id.rl_channels_1);
    nameText = (TextView) findViewById(R.id.txt_channels_1_name);
    typeImage = (ImageView) findViewById(R.id.img_channels_1_type);
    ampText = (TextView) findViewById(R.id.txt_channels_1_amp);
    menuLayout = (RelativeLayout) findViewById(R.id.rl_channels_menu);
    waveBigImage = (ImageView) findViewById(R.id.img_channels_1_wave_big);
    waveRateText = (TextView) findViewById(R.id.img_channels_1_wave_rate);
    freqText = (TextView) findViewById(R.id.txt_channels_freq);
    waveSmallImage = (ImageView) findViewById(R.id.img_channels_1_wave_small);

    chName = typedArray.getString(3);

    int bigDrawableId = typedArray.getResourceId(0, 0);
    int smallDrawableId = typedArray.getResourceId(2, 0);
    int backDrawableId = typedArray.getResourceId(1, 0);
    boolean notShowText = typedArray.getBoolean(4, false);
    // Recycled once every value is read; the array must not be used after this.
    typedArray.recycle();

    if (notShowText){
      waveRateText.setVisibility(GONE);
      typeImage.setVisibility(GONE);
    }

    // A resource id of 0 means the attribute was not set, so the layout's own image or background
    // stays.
    if (bigDrawableId!=0)
      waveBigImage.setImageResource(bigDrawableId);
    if (smallDrawableId!=0)
      waveSmallImage.setImageResource(smallDrawableId);
    if (backDrawableId!=0)
      channelsLayout.setBackgroundResource(backDrawableId);

    // The app's UserSettings must already exist when this view is inflated.
    loadChannel();

    ChannelAmpListener channelAmpListener = new ChannelAmpListener(this);

    waveBigImage.setOnClickListener(channelAmpListener);
    waveSmallImage.setOnClickListener(channelAmpListener);
  }

  public ChannelsButton(Context context) {
    super(context);
  }

  /**
   * Binds channel from chName, then shows the name, the multiple with an X suffix, the coupling
   * icon and finally visibility. Example: chName CH2 with multiple 10 and isDC true shows 10X and
   * the dc icon.
   */
  public void loadChannel() {
    UserSettings userSettings = AppUtils.getApp(getContext()).userSettings;
    if (!TextUtils.isEmpty(chName)) {
      if ("CH1".equals(chName)) {
        channel = userSettings.ch1;
      } else if ("CH2".equals(chName)) {
        channel = userSettings.ch2;
      }
    }
    setChName(chName);
    if (channel!=null){
      setMultiple(channel.multiple + "X");
      setCouplingMode(channel.isDC);
    }
    updateVisibility();
  }

  /**
   * Requires a bound channel; call it after the multiple changes to refresh the rate text and the
   * amplitude.
   */
  public void updateMultiple(){
    setMultiple(channel.multiple + "X");
  }

  /**
   * A disabled channel hides its text and icons, with the menu area INVISIBLE so it keeps its
   * space. For an enabled REF channel the type icon is GONE without a frequency and INVISIBLE with
   * one, keeping its space while the frequency shows.
   */
  public final void updateVisibility(){
    menuLayout.setVisibility(channel.isEnable() ? VISIBLE : INVISIBLE);
    ampText.setVisibility(channel.isEnable() ? VISIBLE : GONE);
    freqText.setVisibility(channel.isEnable() && "REF".equals(channel.name)&&!TextUtils.isEmpty(freq) ? VISIBLE : GONE);
    if (channel.isEnable()) {
      if (!"REF".equals(channel.name)) {
        typeImage.setVisibility(channel.isEnable() ? VISIBLE : GONE);
      } else {
        if (TextUtils.isEmpty(freq)){
          typeImage.setVisibility(GONE);
        }else {
          typeImage.setVisibility(INVISIBLE);
        }
      }
    }else {
      typeImage.setVisibility(GONE);
    }
  }

  /**
   * An empty name updates the field but leaves the displayed text as it was.
   */
  public void setChName(String name) {
    chName = name;
    if (!TextUtils.isEmpty(chName)){
      nameText.setText(name);
    }
  }

  public void setCouplingMode(boolean flag) {
    typeImage.setImageResource(flag ? R.mipmap.dc : R.mipmap.ac);
  }


  /**
   * Shows the frequency in place of the coupling icon immediately; a later updateVisibility hides
   * it again unless the channel is an enabled REF.
   */
  public void setFreq(String value){
    freq = value;
    typeImage.setVisibility(INVISIBLE);
    freqText.setVisibility(VISIBLE);
    freqText.setText(value);
  }

  /**
   * The amplitude is recomputed from channel.getAmp on every call, even when content is empty;
   * only the rate text depends on content.
   */
  public void setMultiple(String content) {
    if (!TextUtils.isEmpty(content)){
      waveRateText.setText(content);
    }
    String amp = UnitFormatter.formatVoltageMultilineInt(channel.getAmp(), false);
    setNum(amp);
  }

  public void setNum(String content) {
    if (!TextUtils.isEmpty(content)){
      // Line breaks from the multiline formatter are removed so the amplitude fits on one line.
      ampText.setText(content.replace("\r\n","").trim());
      ampText.setVisibility(VISIBLE);
    }
  }

  /**
   * The listener is attached to channelsLayout rather than to this view, and l is called after the
   * state change with this button as the clicked view.
   */
  @Override public void setOnClickListener(final OnClickListener l) {
    channelsLayout.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // enable cycles 0, 1, 2 and back to 0: from 2, the increment gives 3 and 3 % 3 is 0. Which
        // values count as enabled is decided by isEnable.
        channel.enable = ++channel.enable % 3;
        if (channel.isEnable()) {
          // When enabling, setAmpOrl is called if ampOrl differs from getAmpNoMult, and this
          // channel is then marked as chosen. When disabling, UserSettings switches the chosen
          // channel.
          if (channel.ampOrl!=channel.getAmpNoMult()) channel.setAmpOrl();
          UserSettings userSettings = AppUtils.getApp(getContext()).userSettings;

          userSettings.setChooseCHFlag(channel.name,getContext());
        } else {
          UserSettings userSettings = AppUtils.getApp(getContext()).userSettings;
          userSettings.switchChooseCHFlag(getContext());
        }
        updateVisibility();
        channelsLayout.setClickable(true);
        l.onClick(ChannelsButton.this);
      }
    });
  }

}
