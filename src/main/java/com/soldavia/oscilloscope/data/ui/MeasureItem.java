/*
 * One measurement slot: a code, the channel it measures (empty for none), a lazily built display
 * name and a value v. getName fills in a missing name from the code through BrasaraUtils. It
 * re-localizes a stored name when its script does not match the current language, and it derives a
 * missing code from the name. Equality and hashing use only codeS and chName, so two slots for the
 * same measure on the same channel count as one, whatever their name or value.
 */
package com.soldavia.oscilloscope.data.ui;

import android.content.Context;
import android.text.TextUtils;

import app.brasara.util.BrasaraUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class MeasureItem implements Cloneable {

    /**
     * 展示的名字
     */
    private String name;

    /**
     * 程序标识
     */
    public String codeS;

    /**
     * 测量通道,空为无
     */
    public String chName = "";

    /**
     * Holds the measured value.
     */
    public float v;


    public MeasureItem() {

    }

    public MeasureItem(String codeS, String chName) {
        this.codeS = codeS;
        this.chName = chName;
    }

    public MeasureItem(String name, String codeS, String chName) {
        this.codeS = codeS;
        this.chName = chName;
        this.name = name;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (MeasureItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * 比较与指定的对象是否相等：同一实例，或者codeS与chName都相同时返回true
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MeasureItem that = (MeasureItem) o;

        if (this.chName == null) {
            return false;
        }
        return !this.codeS.equals(that.codeS) || !this.chName.equals(that.chName) ? false : true;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(codeS, chName);
    }


    public String getText(Context ctx, String value) {
        return getName(ctx) + ":" + value;
    }

    /**
     * The pattern must match the whole name, so a mixed name such as "Vpp峰值" counts as not
     * Chinese. Under a Chinese locale it is then localized again from the code.
     */
    public String getName(Context ctx) {

        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(codeS)) {
            name = BrasaraUtils.localizeMeasureName(ctx, codeS);
        } else if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(codeS)) {
            // re-localize when the stored name's script does not match the current language
            Pattern ChinesePattern = Pattern.compile("[\\u4E00-\\u9FBF]+");
            boolean isChinese = ChinesePattern.matcher(name).matches();
            if ((!isChinese && Locale.getDefault().getLanguage().toUpperCase().equals("ZH")) ||
                    (isChinese && !Locale.getDefault().getLanguage().toUpperCase().equals("ZH"))) {
                name = BrasaraUtils.localizeMeasureName(ctx, codeS);
            }
        }
        if (TextUtils.isEmpty(codeS) && !TextUtils.isEmpty(name)) {
            codeS = BrasaraUtils.normalizeMeasureName(name);
        }

        return name;

    }

    /**
     * Does the same name-to-code step as getName, but without needing a Context.
     */
    public void setCodes() {
        if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(codeS)) {
            codeS = BrasaraUtils.normalizeMeasureName(name);
        }
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MeasureItem{");
        sb.append("name='").append(name).append('\'');
        sb.append(", codeS=").append(codeS);
        sb.append(", v=").append(v);
        sb.append(", chName='").append(chName).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
