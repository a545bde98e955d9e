/*
 * A pair of labels showing a channel name and its measurement type, both first set from styled
 * attributes 0 and 1. The name also chooses the label's background and text colour.
 */
package com.soldavia.oscilloscope.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.actions.IconResourceIds;

import com.cnlaunch.xxoscilloscope.R;

public class ChannelsMeasureType extends LinearLayout {

    public TextView chNameView;
    public TextView chTypeView;

    public String chName;
    public String chType;

    public ChannelsMeasureType(Context context) {
        super(context);
    }

    public ChannelsMeasureType(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_channel_measure_type, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, IconResourceIds.CHANNELS_MEASURE_TYPE);

        chNameView = (TextView) findViewById(R.id.ch_name);
        chTypeView = (TextView) findViewById(R.id.ch_type);

        chName = typedArray.getString(0);
        chType = typedArray.getString(1);
        typedArray.recycle();

        setChName(chName);
        setChType(chType);
    }


    /**
     * An empty name is stored, but the view keeps its old text and colours.
     */
    public void setChName(String chName) {
        this.chName = chName;
        if (!TextUtils.isEmpty(this.chName)) {
            chNameView.setText(this.chName);
            // Any name other than "CH1" gets the CH2 background and colour.
            chNameView.setBackgroundResource(this.chName.equals("CH1")?R.drawable.bg_ch1_measure_type:R.drawable.bg_ch2_measure_type);
            chNameView.setTextColor(getResources().getColor(this.chName.equals("CH1")?R.color.bg_CH1:R.color.bg_CH2));
        }
    }

    public void setChType(String chType) {
        this.chType = chType;
        if (!TextUtils.isEmpty(this.chType)) {
            chTypeView.setText(this.chType);
        }
    }

    /**
     * Maps true to the voltage string and false to the current string.
     */
    public void setChType(boolean isVoltage) {
        setChType(getContext().getString(isVoltage?R.string.voltage:R.string.current));
    }
}
