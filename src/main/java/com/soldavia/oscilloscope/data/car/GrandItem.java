/*
 * A serializable leaf option in the item tree, listed in a ChildItem's options. It carries a name,
 * a description, a settings file name, an optional UserSettings object and per-channel flags.
 * Unlike ChildItem, ch2Show defaults to false here, so only the first channel is shown unless a
 * constructor says otherwise. Each longer constructor sets more fields, and fields it does not
 * take keep these defaults.
 */
package com.soldavia.oscilloscope.data.car;

import com.soldavia.oscilloscope.data.ui.UserSettings;

import java.io.Serializable;

public class GrandItem implements Serializable {


    public String name;
    public String des;
    public String settingFile;
    /**
     * This is set only by the eight-argument constructor.
     */
    public UserSettings userSetting;
    public boolean ch1IsV=false;
    public boolean ch2IsV=false;

    public boolean ch1Show=true;
    public boolean ch2Show=false;

    public GrandItem(String name) {
        this.name = name;
    }

    public GrandItem(String name, String des) {
        this.name = name;
        this.des = des;
    }

    public GrandItem(String name, String des, String settingFile) {
        this.name = name;
        this.des = des;
        this.settingFile = settingFile;
    }

    public GrandItem(String name, String des, String settingFile, boolean ch1IsV, boolean ch2IsV, boolean ch1Show, boolean ch2Show) {
        this.name = name;
        this.des = des;
        this.settingFile = settingFile;
        this.ch1IsV = ch1IsV;
        this.ch2IsV = ch2IsV;
        this.ch1Show = ch1Show;
        this.ch2Show = ch2Show;
    }

    public GrandItem(String name, String des, String settingFile, boolean ch1IsV, boolean ch2IsV, boolean ch1Show, boolean ch2Show, UserSettings userSetting) {
        this.name = name;
        this.des = des;
        this.settingFile = settingFile;
        this.ch1IsV = ch1IsV;
        this.ch2IsV = ch2IsV;
        this.ch1Show = ch1Show;
        this.ch2Show = ch2Show;
        this.userSetting = userSetting;
    }
}
