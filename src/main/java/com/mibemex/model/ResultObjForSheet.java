/*
 * Groups three org.json arrays with a separate int count. Nothing ties sheetCount to any array's
 * length, so whoever fills the object must keep them consistent. An unset count reads as 0, while
 * unset arrays read as null.
 */
package com.mibemex.model;

import org.json.JSONArray;

public class ResultObjForSheet {
    private JSONArray sheetJsonArray;
    private JSONArray itemsJsonArray;
    private JSONArray itemssizeJsonArray;
    private int sheetCount;
    public int getSheetCount() {
        return sheetCount;
    }
    public void setSheetCount(int sheetCount) {
        this.sheetCount = sheetCount;
    }
    public JSONArray getSheetJsonArray() {
        return sheetJsonArray;
    }
    public void setSheetJsonArray(JSONArray sheetJsonArray) {
        this.sheetJsonArray = sheetJsonArray;
    }
    public JSONArray getItemsJsonArray() {
        return itemsJsonArray;
    }
    public void setItemsJsonArray(JSONArray itemsJsonArray) {
        this.itemsJsonArray = itemsJsonArray;
    }
    public JSONArray getItemssizeJsonArray() {
        return itemssizeJsonArray;
    }
    public void setItemssizeJsonArray(JSONArray itemssizeJsonArray) {
        this.itemssizeJsonArray = itemssizeJsonArray;
    }
}
