/*
 * Cursor and horizontal time-base state for the screen. Four cursor coordinates use -99 to mean
 * unset. The horizontal offset and its percentage are stored here. The time base is kept both as
 * an index into UnitFormatter.timeScales and as its text in freq. The main-channel setters update
 * both together, while the R1 and R2 reference indexes are stored on their own without any text.
 * loadIndexFromFreqStr rebuilds the index from saved text.
 */
package com.soldavia.oscilloscope.data.ui;

import app.device.link.UnitFormatter;

/**
 * 界面相关的数据
 */
public class Cursor {

    /**
     * A sentinel for a cursor that has not been placed.
     */
    public static final int CURSOR_DEF=-99;


    public int x1 = CURSOR_DEF;
    public int x2 = CURSOR_DEF;
    public int y1 = CURSOR_DEF;
    public int y2 = CURSOR_DEF;
    /**
     * 同CH的offsety
     */
    public int offsetX = -1;
    /**
     * 水平偏置的百分比（存取用）
     */
    public float offsetXper = 50f;

    /**
     * 波形前面的游标显示
     */
    public boolean xEnable = false;
    public boolean yEnable = false;


    //cursor can get freq value from array
    public String freq;
    public int freqIndex;
    public int freqR1Index;
    public int freqR2Index;
    public int offsetXR1;
    public int offsetXR2;

    /**
     * 通道水平时间变化值
     */
    public int freqIndexOrl;

    /**
     * -1 marks that no original time base is stored.
     */
    public void resetFreqIndexOrl() {
        freqIndexOrl = -1;
    }

    public void setFreqIndexOrl() {
        this.freqIndexOrl = freqIndex;
    }

    /**
     * Every time-base index starts at the last entry of timeScales, and FreqIndex fills freq to
     * match it.
     */
    public Cursor() {
        this.freqIndex = UnitFormatter.timeScales.length - 1;
        this.freqR1Index = UnitFormatter.timeScales.length - 1;
        this.freqR2Index = UnitFormatter.timeScales.length - 1;
        this.offsetXR1 = -1;
        this.offsetXR2 = -1;
        this.freqIndexOrl = -1;
        FreqIndex(this.freqIndex);
        x1 = CURSOR_DEF;
        x2 = CURSOR_DEF;
        y1 = CURSOR_DEF;
        y2 = CURSOR_DEF;
    }


    /**
     * Only the names "R1" and "R2" are accepted; other names are ignored, and a null name throws.
     */
    public void FreqIndexRef(String name, int freqIndexR) {
        if (name.equals("R1")) {
            this.freqR1Index = freqIndexR;
        } else if (name.equals("R2")) {
            this.freqR2Index = freqIndexR;
        }
    }

    /**
     * These steps do not check the range of timeScales.
     */
    public void FreqIndexAddRef(String name) {
        if (name.equals("R1")) {
            this.freqR1Index++;
        } else if (name.equals("R2")) {
            this.freqR2Index++;
        }
    }

    public void FreqIndexSubtractRef(String name) {
        if (name.equals("R1")) {
            this.freqR1Index--;
        } else if (name.equals("R2")) {
            this.freqR2Index--;
        }
    }


    /**
     * Returns -1 for any name other than "R1" or "R2".
     */
    public int getFreqIndexRef(String name) {
        if (name.equals("R1")) {
            return this.freqR1Index;
        } else if (name.equals("R2")) {
            return this.freqR2Index;
        } else {
            return -1;
        }
    }

    /**
     * freqIndex must lie within timeScales, or the array lookup throws.
     */
    public void FreqIndex(int freqIndex) {
        this.freqIndex  = freqIndex;
        this.freq = UnitFormatter.timeScales[freqIndex];
    }

    /**
     * The index and its text stay in step; stepping past either end of timeScales throws.
     */
    public void FreqIndexAdd() {
        this.freqIndex++;
        this.freq = UnitFormatter.timeScales[this.freqIndex];
    }

    public void FreqIndexSubtract() {
        this.freqIndex--;
        this.freq = UnitFormatter.timeScales[this.freqIndex];
    }

    public int getFreqIndex() {
        return this.freqIndex;
    }

    /**
     * Finds the first entry equal to freq. If nothing matches, freqIndex is left unchanged.
     */
    public void loadIndexFromFreqStr() {
        int freqCount=UnitFormatter.timeScales.length;
        for (int x = 0; x < freqCount; ++x) {
            if (UnitFormatter.timeScales[x].equals(this.freq)) {
                this.freqIndex = x;
                break;
            }
        }
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Cursor{");
        sb.append("x1=").append(x1);
        sb.append(", x2=").append(x2);
        sb.append(", y1=").append(y1);
        sb.append(", y2=").append(y2);
        sb.append(", offsetX=").append(offsetX);
        sb.append(", xEnable=").append(xEnable);
        sb.append(", yEnable=").append(yEnable);
        sb.append(", freq=").append(freq);
        sb.append(", freqIndex=").append(freqIndex);
        sb.append('}');
        return sb.toString();
    }


}
