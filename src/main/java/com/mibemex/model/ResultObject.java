/*
 * Pairs an org.json array with two counts: ResultCount as an int that defaults to 0 and
 * ReturnCountAll as a String that defaults to null. Neither count is derived from the array.
 */
package com.mibemex.model;

import org.json.JSONArray;

public class ResultObject {
    private int ResultCount;
    private JSONArray ResultJsonArry;
    private String ReturnCountAll;
    public int getResultCount() {
        return ResultCount;
    }
    public void setResultCount(int resultCount) {
        ResultCount = resultCount;
    }
    public JSONArray getResultJsonArry() {
        return ResultJsonArry;
    }
    public void setResultJsonArry(JSONArray resultJsonArry) {
        ResultJsonArry = resultJsonArry;
    }
    public String getReturnCountAll() {
        return ReturnCountAll;
    }
    public void setReturnCountAll(String returnCountAll) {
        ReturnCountAll = returnCountAll;
    }
}
