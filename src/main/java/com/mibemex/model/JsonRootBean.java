/*
 * Generic base holding a list of T rows in Table and a list of T_Result entries, each with an int
 * code and a message. It declares no abstract members, so subclasses only fix T.
 */
package com.mibemex.model;

import java.util.List;

public abstract class JsonRootBean<T> {
    public List<T> Table;

    public List<T_Result> T_Result;

    public void setTable(List<T> Table) {
        this.Table = Table;
    }

    public List<T> getTable() {
        return Table;
    }

    public void setT_Result(List<T_Result> T_Result) {
        this.T_Result = T_Result;
    }

    public List<T_Result> getT_Result() {
        return T_Result;
    }

    /**
     * T_Result is a non-static inner class, so each instance needs an enclosing JsonRootBean
     * object.
     */
    public class T_Result {
        private int ResultCode;
        private String ResultMsg;

        public void setResultCode(int ResultCode) {
            this.ResultCode = ResultCode;
        }

        public int getResultCode() {
            return ResultCode;
        }

        public void setResultMsg(String ResultMsg) {
            this.ResultMsg = ResultMsg;
        }

        public String getResultMsg() {
            return ResultMsg;
        }
    }

}
