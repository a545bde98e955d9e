/*
 * A serializable middle-level entry in a three-level tree. A MainItem lists ChildItems, and each
 * ChildItem lists GrandItem options. The entry carries a description, a settings file name, an
 * optional UserSettings object and per-channel flags. The constructors telescope: each longer one
 * sets more fields, and fields it does not take keep their defaults. Both show flags default to
 * true and both IsV flags default to false.
 */
package com.soldavia.oscilloscope.data.car;

import com.soldavia.oscilloscope.data.ui.UserSettings;

import java.io.Serializable;
import java.util.List;

public class ChildItem implements Serializable {

    public String name;
    public String des;
    public String settingFile;

    /**
     * Stays null when the two-argument constructor is used.
     */
    public List<GrandItem> options;
    public boolean ch1IsV=false;
    public boolean ch2IsV=false;

    public boolean ch1Show=true;
    public boolean ch2Show=true;
    /**
     * This is set only by the nine-argument constructor; otherwise it stays null.
     */
    public UserSettings userSetting;

    /**
     * A position in options that starts at 0; nothing here checks it against the list size.
     */
    public int grandIndex=0;

    public ChildItem(String name, String des) {
        this.name = name;
        this.des = des;
    }

    public ChildItem(String name, String des, List<GrandItem> options) {
        this.name = name;
        this.des = des;
        this.options = options;
    }

    public ChildItem(String name, String des, List<GrandItem> options, String settingFile) {
        this.name = name;
        this.des = des;
        this.options = options;
        this.settingFile = settingFile;
    }

    public ChildItem(String name, String des, List<GrandItem> options, String settingFile, boolean ch1IsV, boolean ch2IsV, boolean ch1Show, boolean ch2Show) {
        this.name = name;
        this.des = des;
        this.options = options;
        this.settingFile = settingFile;
        this.ch1IsV = ch1IsV;
        this.ch2IsV = ch2IsV;
        this.ch1Show = ch1Show;
        this.ch2Show = ch2Show;
    }

    public ChildItem(String name, String des, List<GrandItem> options, String settingFile, boolean ch1IsV, boolean ch2IsV, boolean ch1Show, boolean ch2Show, UserSettings userSetting) {
        this.name = name;
        this.des = des;
        this.options = options;
        this.settingFile = settingFile;
        this.ch1IsV = ch1IsV;
        this.ch2IsV = ch2IsV;
        this.ch1Show = ch1Show;
        this.ch2Show = ch2Show;
        this.userSetting = userSetting;
    }
}
