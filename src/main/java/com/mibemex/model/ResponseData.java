/*
 * Generic abstract base for a reply carrying a result code, a message and a list of T rows. It
 * adds no logic, and subclasses inherit PinYinOrder's behaviour alongside these fields.
 */
package com.mibemex.model;

import java.util.List;

public abstract class ResponseData<T>  extends PinYinOrder {

    private String ResultCode;
    private String ResultMsg;
    private List<T> ResultDt;

    public void setResultCode(String ResultCode){
        this.ResultCode = ResultCode;
    }
    public String getResultCode(){
        return this.ResultCode;
    }
    public void setResultMsg(String ResultMsg){
        this.ResultMsg = ResultMsg;
    }
    public String getResultMsg(){
        return this.ResultMsg;
    }
    public void setResultDt(List<T> ResultDt){
        this.ResultDt = ResultDt;
    }
    public List<T> getResultDt(){
        return this.ResultDt;
    }
}
