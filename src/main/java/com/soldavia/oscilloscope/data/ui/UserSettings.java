/*
 * Holds the scope's per-user display state: the two input channels, two reference waveforms, the
 * cursor, the chosen measurements and the background options. The selected trace is kept as a name
 * flag ("CH1", "CH2", "R1", "R2") together with a history list of flags that have been selected
 * and an index into that list. setChooseCHFlag appends to the list, switchChooseCHFlag walks it
 * backwards and prunes traces that can no longer be shown, and loadChooseCHFlag picks a default.
 * Group changes are reported to the host activity through ItemSource.setItemAt.
 */
package com.soldavia.oscilloscope.data.ui;

import android.content.Context;

import app.host.ItemSource;

import java.util.ArrayList;
import java.util.List;

public class UserSettings {

    public CH ch1,ch2;
    public REF r1, r2;
    public Cursor cursor;
    public List<MeasureItem> measuresItems;//测量已选中的项
    /**
     * An empty string means nothing is selected, and a leading "R" marks a reference waveform.
     */
    private String chooseCHFlag = "";//标志当前选通哪个通道或者参考波形
    //当前选中通道或者参考波形在{通道|参考波形}可用列表中的索引
    private int chooseCHFlagIndex = -1;
    /**
     * Holds flags in the order they were first selected; setChooseCHFlag creates it lazily and
     * switchChooseCHFlag shrinks it.
     */
    private List<String> chooseCHEnable;

    public String saveType = ".wave";

    /**
     * Holds one of the BG_ constants declared below.
     */
    public int bgStyle = BG_ALL;
    public static final int BG_ALL = 1;
    public static final int BG_GRID = 2;
    public static final int BG_CROSS = 3;
    public static final int BG_FRAME = 4;

    public int bgTranPer = 100;
    public int waveTranPer = 100;


    /**
     * Relies on reference names starting with "R", matching the keys in getCH.
     */
    public boolean isCurrentChooseRefCH() {
        return chooseCHFlag.startsWith("R");
    }

    public String getChooseCHFlag() {
        return chooseCHFlag;
    }

    /**
     * REF values come back typed as CH, so callers test instanceof REF before making
     * reference-specific calls; an unknown name gives null.
     */
    public CH getCH(String name) {
        switch (name) {
            case "CH1":
                return ch1;
            case "CH2":
                return ch2;
            case "R1":
                return r1;
            case "R2":
                return r2;
            default:
                return null;
        }
    }

    public void setChooseCHFlag(String chooseCHFlag, Context currentActivity) {
        // The host is notified unless the move stays inside one group. CH1 to CH2, or reselecting
        // R1, stays quiet. R1 to R2, CH to R, or any change from the empty flag notifies.
        boolean switchGroupType = true;
        if (this.chooseCHFlag.length() > 1 && chooseCHFlag.length() > 1) {//CH REF
            if (this.chooseCHFlag.substring(0, 1).equals(chooseCHFlag.substring(0, 1))) {
                if (this.chooseCHFlag.substring(0, 1).equals("R") && !this.chooseCHFlag.equals(chooseCHFlag))
                    switchGroupType = true;
                else
                    switchGroupType = false;
            }
        }

        this.chooseCHFlag = chooseCHFlag;
        if (chooseCHEnable == null)
            chooseCHEnable = new ArrayList<>();

        // A new flag goes to the end and becomes current, while a known flag keeps its place, so
        // the list stays in first-selection order.
        if (!chooseCHEnable.contains(chooseCHFlag)) {
            chooseCHEnable.add(chooseCHFlag);
            chooseCHFlagIndex = chooseCHEnable.size() - 1;
        } else
            findChooseCHFlagIndex();

        //切换了通道组时通知宿主界面
        if (switchGroupType)
            ((ItemSource) currentActivity).setItemAt(null, 6);
    }

    public void setTriggerCH1Choose() {
        ch1.triggerIsChoose = true;
        ch2.triggerIsChoose = false;
    }

    public void setTriggerCH2Choose() {
        ch1.triggerIsChoose = false;
        ch2.triggerIsChoose = true;
    }

    /**
     * Checks CH1, CH2, R1, R2 in that order; when none is usable the flag keeps its old value, and
     * the history list and index are not touched.
     */
    public void loadChooseCHFlag() {
        if (ch1 != null && ch1.isEnable()) {
            chooseCHFlag = ch1.name;
        } else if (ch2 != null && ch2.isEnable()) {
            chooseCHFlag = ch2.name;
        } else if (r1 != null && r1.canDraw()) {
            chooseCHFlag = r1.name;
        } else if (r2 != null && r2.canDraw()) {
            chooseCHFlag = r2.name;
        }
    }

    /**
     * Leaves chooseCHFlagIndex unchanged when the flag is not in the list.
     */
    private void findChooseCHFlagIndex() {
        int size = chooseCHEnable.size();
        for (int i = 0; i < size; i++) {
            String s = chooseCHEnable.get(i);
            if (chooseCHFlag.equals(s)) {
                chooseCHFlagIndex = i;
                break;
            }
        }
    }

    /**
     * Steps one place back through the history and wraps around: with [CH1, CH2, R1] and index 0,
     * the next choice is R1 at index 2. An entry whose trace is disabled or not drawable is
     * removed and the call repeats, so it ends either on a usable trace or, once the list is
     * empty, on the empty flag.
     */
    public void switchChooseCHFlag(Context currentActivity) {
        if (chooseCHEnable != null && chooseCHEnable.size() > 0) {
            if (chooseCHFlagIndex == -1)
                findChooseCHFlagIndex();

            // The current flag is not in the history, so there is no position to step from.
            if (chooseCHFlagIndex == -1) {
                return;
            }

            if (chooseCHFlagIndex <= 0)
                chooseCHFlagIndex = chooseCHEnable.size() - 1;
            else
                chooseCHFlagIndex = chooseCHFlagIndex - 1;

            String ref = chooseCHEnable.get(chooseCHFlagIndex);
            CH choose = getCH(ref);

            if ((!(choose instanceof REF) && choose.isEnable()) ||
                    (choose instanceof REF && ((REF) choose).canDraw())) {
                setChooseCHFlag(choose.name, currentActivity);
            } else {
                // Dropping the entry and resetting the index makes the recursive call relocate the
                // current flag in the shortened list.
                chooseCHEnable.remove(choose.name);
                chooseCHFlagIndex = -1;
                switchChooseCHFlag(currentActivity);
            }
        }//chooseCHEnable为空才显示默认值
        else
            chooseCHFlag = "";

    }

    /**
     * 获取当前处于选择为选中的参考波形
     */
    public REF getSelectR() {
        // r1 wins when both are drawable and selected; r1 and r2 must both be non-null here.
        if (r1.canDraw() && r1.selected)
            return r1;
        if (r2.canDraw() && r2.selected)
            return r2;
        return null;
    }

    /**
     * @param positive true 档位索引加一, false 档位索引减一
     */
    public boolean AmpSwitch(String name, boolean positive) {
        CH ch = getCH(name);
        if (ch != null) {
            if (positive) {
                // Keeps the index between 0 and the length of CH.getDatasAmpV() minus one. With 10
                // steps at index 9, stepping up returns false and leaves the index alone. An
                // unknown name also returns false.
                if (ch.getAmpCHIndex() + 1 < CH.getDatasAmpV().length) {
                    ch.setAmpCHIndexAdd();
                    return true;
                }
            } else {
                if (ch.getAmpCHIndex() - 1 >= 0) {
                    ch.setAmpCHIndexSub();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "UserSettings{" +
                "ch1=" + ch1 +
                ", ch2=" + ch2 +
                ", r1=" + r1 +
                ", r2=" + r2 +
                ", cursor=" + cursor +
                ", measuresItems=" + measuresItems +
                ", chooseCHFlag='" + chooseCHFlag + '\'' +
                ", chooseCHFlagIndex=" + chooseCHFlagIndex +
                ", chooseCHEnable=" + chooseCHEnable +
                ", saveType='" + saveType + '\'' +
                ", bgStyle=" + bgStyle +
                ", bgTranPer=" + bgTranPer +
                ", waveTranPer=" + waveTranPer +
                '}';
    }
}
