/*
 * Generic reply envelope carrying a result code, a message and two lists of rows typed by T.
 */
package com.mibemex.model;

import java.util.List;

public class ApiRootBean<T> {

    /**
     * Kept as text, so checks against a code must use string equality.
     */
    protected String ResultCode;
    protected String ResultMsg;
    /**
     * ResultDt and ResultDs share the element type T, and both stay null until set.
     */
    protected List<T> ResultDt;
    protected List<T> ResultDs;

    /**
     * 获取
     *
     * @return ResultCode
     */
    public String getResultCode() {
        return ResultCode;
    }

    /**
     * 设置
     *
     * @param ResultCode
     */
    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    /**
     * 获取
     *
     * @return ResultMsg
     */
    public String getResultMsg() {
        return ResultMsg;
    }

    /**
     * 设置
     *
     * @param ResultMsg
     */
    public void setResultMsg(String ResultMsg) {
        this.ResultMsg = ResultMsg;
    }

    /**
     * 获取
     *
     * @return ResultDt
     */
    public List<T> getResultDt() {
        return ResultDt;
    }

    /**
     * 设置
     *
     * @param ResultDt
     */
    public void setResultDt(List<T> ResultDt) {
        this.ResultDt = ResultDt;
    }

    public List<T> getResultDs() {
        return ResultDs;
    }

    public void setResultDs(List<T> resultDs) {
        ResultDs = resultDs;
    }
}
