/*
 * Holds a print-template response: a String ResultCode and ResultMsg plus two lists. ResultDt
 * entries each wrap one PrintContent string. Each ResultDs entry carries a list of PrintContent
 * holders and a list of T_Result status pairs. Every type is plain accessors with no validation,
 * and the lists are stored and returned by reference, reading null until set.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 打印模板
 */
public class PrintBT implements Serializable {


    private List<ResultDt> ResultDt;
    private List<ResultDs> ResultDs;
    private String ResultCode;
    private String ResultMsg;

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

    public void setResultDs(List<ResultDs> ResultDs) {
        this.ResultDs = ResultDs;
    }

    public List<ResultDs> getResultDs() {
        return ResultDs;
    }

    /**
     * The nested types are non-static inner classes, so each instance needs an enclosing PrintBT,
     * as in new PrintBT().new ResultDt().
     */
    public class ResultDt {

        private String PrintContent;

        public void setPrintContent(String PrintContent) {
            this.PrintContent = PrintContent;
        }

        public String getPrintContent() {
            return PrintContent;
        }

    }

    /**
     * Its two lists are set independently, and nothing keeps their lengths or order in step.
     */
    public class ResultDs {

        private List<PrintContent> PrintContent;

        public void setPrintContent(List<PrintContent> PrintContent) {
            this.PrintContent = PrintContent;
        }

        public List<PrintContent> getPrintContent() {
            return PrintContent;
        }

        private List<T_Result> T_Result;

        public void setT_Result(List<T_Result> T_Result) {
            this.T_Result = T_Result;
        }

        public List<T_Result> getT_Result() {
            return T_Result;
        }

    }

    /**
     * Holds one string, the same shape as ResultDt, but it is a separate type used only inside
     * ResultDs.
     */
    public class PrintContent {

        private String PrintContent;

        public void setPrintContent(String PrintContent) {
            this.PrintContent = PrintContent;
        }

        public String getPrintContent() {
            return PrintContent;
        }

    }

    public class T_Result {

        /**
         * An int here, unlike the outer String ResultCode, so an unset T_Result reads 0 instead of
         * null.
         */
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
