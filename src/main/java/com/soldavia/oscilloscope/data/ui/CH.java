/*
 * Settings for one input channel as the UI edits them. The vertical scale is stored as an index
 * into the shared datasAmpV table, with a default index of 6, which is 1000. The probe multiplier
 * scales that value, so index 6 with X10 gives 10000. Enable is three-state: 0 off, 1 on, 2 on
 * with its options shown. The trigger and offset fields use DEF_OFF_PER, 9999, as a not-yet-set
 * marker. setAmpIndexFromValue rebuilds the scale index from the AmpCH text for settings that
 * carry only that text.
 */
package com.soldavia.oscilloscope.data.ui;

import java.io.Serializable;

public class CH implements Serializable {

    public static final int CH_UNENABLE=0;
    public static final int CH_ENABLE=1;
    public static final int CH_SHOW_OPTIONS=2;

    public static final String COU_MODE_DC="DC";
    public static final String COU_MODE_AC="AC";

    public static final byte TRIGGER_TYPE_LEVEL = 1;
    public static final byte TRIGGER_TYPE_UP = 2;
    public static final byte TRIGGER_TYPE_DOWN= 3;
    public static final byte TRIGGER_TYPE_CLOSE= 4;
    public static final byte TRIGGER_TYPE_LEVEL_AUTO = 5;

    public static final int DEF_OFF_PER=9999;
    public static final int X1=1;
    public static final int X10=10;

    /**
     * The probe multipliers a channel can choose from: X1 and X10.
     */
    public static int[] datas_multiple_voltage = { X1, X10};

    /**x1~x10倍的调整*/
    public int multiple=X1;

    /**
     * AC  DC开关
     */
    public boolean isDC=true;


    /**
     * 轴调整
     */
    public static int[] datasAmpV = {10,20,50,100,200,500,1000,2000,5000,10000};

    /**
     * Returns the shared static array itself, so any change a caller makes reaches every channel.
     */
    public static int[] getDatasAmpV() {
        return datasAmpV;
    }

    /**
     * A level line is drawn only when this channel is the chosen trigger source and its trigger
     * type is not CLOSE.
     */
    public boolean drawLevel(){
        return triggerIsChoose&&triggerType!=TRIGGER_TYPE_CLOSE;
    }

    /**
     * Callers must keep this between 0 and 9, because getAmp and getAmpNoMult index datasAmpV with
     * it and throw outside that range.
     */
    private byte AmpCHIndex = 6;
    public String AmpCH;
    /**
     * 幅值
     */

    public int ampOrl;
    /**
     * This is the scale without the probe factor; for example, index 3 gives 100 whatever multiple
     * is.
     */
    public int getAmpNoMult(){
        return datasAmpV[AmpCHIndex];
    }

    /**
     * For example, index 4 with multiple X10 gives 200 × 10 = 2000.
     */
    public int getAmp(){
        return datasAmpV[AmpCHIndex]*multiple;
    }

    public String name;

    public int enable = CH_UNENABLE;

    /**
     * Both 1 and 2 count as enabled; only 0 is off.
     */
    public boolean isEnable(){return enable!=CH_UNENABLE;}
    public boolean isShowOptions(){return enable==CH_SHOW_OPTIONS;}
    public boolean isReversed;

    public boolean triggerIsChoose =false;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CH{");
        sb.append("enable=").append(enable);
        sb.append(", name='").append(name).append('\'');
        sb.append(", isReversed=").append(isReversed);
        sb.append(", isDC=").append(isDC);
        sb.append(", multiple=").append(multiple);
        sb.append(", AmpCHIndex=").append(AmpCHIndex);
        sb.append(", AmpCH='").append(AmpCH).append('\'');
        sb.append(", ampOrl=").append(ampOrl);
        sb.append(", triggerIsChoose=").append(triggerIsChoose);
        sb.append(", triggerType=").append(triggerType);
        sb.append(", triggerLevel=").append(triggerLevel);
        sb.append(", triggerLevelV=").append(triggerLevelV);
        sb.append(", triggerLevelP=").append(triggerLevelP);
        sb.append(", offsetY=").append(offsetY);
        sb.append(", offsetYper=").append(offsetYper);
        sb.append(", levelOffSetSpan=").append(levelOffSetSpan);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The trigger type starts as falling edge, value 3.
     */
    public byte triggerType = TRIGGER_TYPE_DOWN;
    /**
     * 触发电平的误差位
     */
    public int triggerLevel = DEF_OFF_PER;
    /**
     * 触发电平的值
     */
    public float triggerLevelV=DEF_OFF_PER;

    /**
     * 触发的百分比
     */
    public float triggerLevelP=DEF_OFF_PER;


    /**
     * phone界面偏置位,从-1开始
     */
    public int offsetY=-1;

    /**
     * 高精度反应偏置位的百分比.从0开始，靠近middleY(定位位-1除外)
     */
    public int offsetYper= DEF_OFF_PER;

    /**
     * 通道触发电平水平偏移(View内设置)
     */
    public float levelOffSetSpan;




    /**
     * Note that this builds a non-reversed AC channel, so isDC ends up false even though the field
     * initializer is true.
     */
    public CH(String name) {
        this(name,false,false);
    }

    public CH(String name, boolean isReversed, boolean isDC) {
        this.name = name;
        this.isReversed = isReversed;
        this.isDC=isDC;
    }


    public byte getAmpCHIndex() {
        return AmpCHIndex;
    }

    public void setAmpCHIndex(byte index) {
        AmpCHIndex = index;
    }

    /**
     * Neither step checks the 0 to 9 range of the table.
     */
    public void setAmpCHIndexAdd() {
        AmpCHIndex++;
    }

    public void setAmpCHIndexSub() {
        AmpCHIndex--;
    }

    public void setTriggerLevel(int triggerLevel) {
        this.triggerLevel = triggerLevel;
    }

    public void setTriggerLevelV(float triggerLevelV) {
        this.triggerLevelV = triggerLevelV;
    }

    public void setAmpOrl() {
        ampOrl = getAmpNoMult();
    }


    public float getLevelSpan() {
        return levelOffSetSpan;
    }

    /**
     * For example, offsetY 200 and triggerLevel 150 give 50.
     */
    public void setLevelSpan() {
        this.levelOffSetSpan = offsetY-triggerLevel;
    }

    /**
     * Acts only when the index is 0 and AmpCH is not "10". Index 0 already means 10, which is why
     * "10" is skipped. For example, AmpCH "500" finds 500 at position 5, and the index becomes 5.
     * Text that does not parse, or a value that is not in the table, leaves the index at 0.
     */
    public void setAmpIndexFromValue() {
        if(!"10".equals(AmpCH)) {

            if (AmpCHIndex == 0) {
                try {
                    int idx = Integer.parseInt(AmpCH);
                    int amps = datasAmpV.length;
                    for (int a = 0; a < amps; ++a) {
                        if (datasAmpV[a] == idx) {
                            AmpCHIndex = (byte) a;
                            break;
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }
}
