/*
 * Top-level entry of the item tree with a name, a span, its child items, and a child position that
 * starts at 0.
 */
package com.soldavia.oscilloscope.data.car;

import java.io.Serializable;
import java.util.List;

public class MainItem implements Serializable {
    public int version=0;
    public String name;

    public int span;
    public List<ChildItem> childs;
    public int childsIndex=0;


}
