/*
 * A reference waveform: a CH whose settings come with stored sample bytes, the saved file's name,
 * time and id, and its own time-base index. Drawing needs three things: the separate refEnable
 * flag, the inherited channel enable, and non-empty data. pos sets how much of the buffer counts.
 * A value of -1 means all of it, and a positive value also marks cyclic reading.
 */
package com.soldavia.oscilloscope.data.ui;

public class REF extends CH {
    /**
     * 数据源指针移动
     */
    public int pos;

    public long freqTime;

    public byte[] data;
    public String wName;
    public String wTime;
    public int wId;

    public int freqIndex;


    /**
     * This flag is separate from the inherited enable, and canDraw needs both of them.
     */
    private boolean refEnable;

    public int nameFlag;

    public boolean selected;

    public REF(String name) {
        super(name);
    }

    public boolean getRefEnable() {
        return refEnable;
    }

    public void setRefEnable(boolean set) {
        refEnable = set;
    }

    public boolean canDraw() {
        return (refEnable && isEnable() && data != null && data.length > 0);
    }

    /**
     * For example, a 4000-byte buffer gives 4000 with pos -1 and 1200 with pos 1200. With pos -1,
     * data must not be null.
     */
    public int dataLength() {
        return pos == -1 ? data.length : pos;
    }

    public boolean isCycleRead() {
        return pos > 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("REF{");
        sb.append("nameFlag=").append(nameFlag);
        sb.append(", pos=").append(pos);
        sb.append(", freqTime=").append(freqTime);
        sb.append(", wId=").append(wId);
        sb.append(", wName='").append(wName).append('\'');
        sb.append(", wTime='").append(wTime).append('\'');
        sb.append(", freqIndex=").append(freqIndex);
        sb.append(", selected=").append(selected);
        sb.append(", refEnable=").append(refEnable);
        sb.append(", enable=").append(enable);
        sb.append(", name='").append(name).append('\'');
        sb.append(", isReversed=").append(isReversed);
        sb.append(", isDC=").append(isDC);
        sb.append(", multiple=").append(multiple);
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
}
