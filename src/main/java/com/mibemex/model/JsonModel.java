/*
 * Plain holder for a response message, a result code and a list of strings. ResultDt stays null
 * until setResultDt is called, so check it before iterating.
 */
package com.mibemex.model;

import java.util.ArrayList;

public class JsonModel {

    private String ResultMsg;
    private ArrayList<String> ResultDt;
    private String ResultCode;

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String resultMsg) {
        ResultMsg = resultMsg;
    }

    public ArrayList<String> getResultDt() {
        return ResultDt;
    }

    public void setResultDt(ArrayList<String> resultDt) {
        ResultDt = resultDt;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }
}
