/*
 * A named user settings slot that tracks whether it has been saved, a time text and an id. The
 * four USERSET constants are fixed string keys, and the constructor sets only the name, so hasSave
 * starts false.
 */
package com.soldavia.oscilloscope.data;

public class UserReset {
    public boolean hasSave = false;
    public String name;
    public String time;
    public int id;

    public static final String USERSET_1="USERSET_1";
    public static final String USERSET_2="USERSET_2";
    public static final String USERSET_3="USERSET_3";
    public static final String USERSET_4="USERSET_4";


    public UserReset(String name) {
        this.name = name;
    }
}
