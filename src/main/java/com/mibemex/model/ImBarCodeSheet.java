/*
 * Serializable header for a barcode submission, holding six text fields. The fields default to
 * empty strings and are filled through setters after the no-argument constructor; toString turns
 * them into JSON object text.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ImBarCodeSheet implements Serializable{

    //        物流员代码
    private String UserCode = "";
    //        物流员姓名
    private String UserName = "";
    //        公司代码
    private String CompID = "";
    //        计算机名
    private String Computer = "";
    //        出库单号
    private String ImSheetID = "";
    //        序列号
    private String BaseID = "";
    public ImBarCodeSheet() {
    }
    public String getUserCode() {
        return UserCode;
    }
    public void setUserCode(String userCode) {
        UserCode = userCode;
    }
    public String getUserName() {
        return UserName;
    }
    public void setUserName(String userName) {
        UserName = userName;
    }
    public String getCompID() {
        return CompID;
    }
    public void setCompID(String compID) {
        CompID = compID;
    }
    public String getComputer() {
        return Computer;
    }
    public void setComputer(String computer) {
        Computer = computer;
    }
    public String getImSheetID() {
        return ImSheetID;
    }
    public void setImSheetID(String imSheetID) {
        ImSheetID = imSheetID;
    }
    public String getBaseID() {
        return BaseID;
    }
    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    @Override
    public String toString() {
        // Each of the six keys is added from its getter. Since fields start as empty strings, a
        // sheet with nothing set still yields all six keys with empty values, e.g. "CompID":"". A
        // HashMap feeds JSONObject, so key order in the text is not fixed.
        Map<String, String> invMap = new HashMap<>();
        invMap.put("UserCode", this.getUserCode());
        invMap.put("UserName", this.getUserName());
        invMap.put("CompID", this.getCompID());
        invMap.put("Computer", this.getComputer());
        invMap.put("ImSheetID", this.getImSheetID());
        invMap.put("BaseID", this.getBaseID());
        return new JSONObject(invMap).toString();
    }

}
