/*
 * Root of the item tree: a version number and the list of main items.
 */
package com.soldavia.oscilloscope.data.car;

import java.util.List;

public class IndexItem {
    public int version;
    public List<MainItem> items;
}
