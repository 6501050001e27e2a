/*
 * Holds a result code, a message and a list of rows, each row carrying one ParmTValue string,
 * through plain getters and setters with no checks.
 */
package com.mibemex.model;

import java.util.List;

public class MenuResponsibilityConfig {
    private String ResultCode;
    private String ResultMsg;
    /**
     * ResultDt names both this field and the nested class below, and the field's element type is
     * that nested class. The field stays null until setResultDt is called.
     */
    private List<ResultDt> ResultDt;

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultMsg(String ResultMsg) {
        this.ResultMsg = ResultMsg;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultDt(List<ResultDt> ResultDt) {
        this.ResultDt = ResultDt;
    }

    public List<ResultDt> getResultDt() {
        return ResultDt;
    }

    public static class ResultDt {
        private String ParmTValue;

        public String getParmTValue() {
            return ParmTValue;
        }

        public void setParmTValue(String parmTValue) {
            ParmTValue = parmTValue;
        }
    }
}
