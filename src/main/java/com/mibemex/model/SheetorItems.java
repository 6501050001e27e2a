/*
 * Holds two untyped lists, Sheet and Items, side by side. The getters return, and the setters
 * store, the caller's own list references, so changes made through either side are shared.
 */
package com.mibemex.model;

import java.util.List;

public class SheetorItems {
    private List Sheet; private List Items;

    public List getItems() {
        return Items;
    }

    public void setItems(List items) {
        Items = items;
    }

    public List getSheet() {
        return Sheet;
    }

    public void setSheet(List sheet) {
        Sheet = sheet;
    }

    /**
     * Declaring this constructor removes Java's implicit no-arg one, so both lists must be passed
     * in. Either list may be null.
     */
    public SheetorItems(List sheet, List items) {
        Sheet = sheet;
        Items = items;
    }
}
