/*
 * Holds a result envelope made of a result code, a message and a list of ResultDt rows. Each row
 * is an ID, a code and a content text, and can be filtered by text through BaseFilter. The row
 * list stays null until setResultDt is called.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.StringUtils;

import java.util.List;

public class QConcessions_Level {

    private String ResultCode;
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

    private String ResultMsg;

    public void setResultDt(List<ResultDt> ResultDt) {
         this.ResultDt = ResultDt;
     }
     public List<ResultDt> getResultDt() {
         return ResultDt;
     }



    public static class ResultDt implements BaseFilter {

        private int ID;
        private String Code;
        private String Content;
        public void setID(int ID) {
             this.ID = ID;
         }
         public int getID() {
             return ID;
         }

        public void setCode(String Code) {
             this.Code = Code;
         }
         public String getCode() {
             return Code;
         }

        public void setContent(String Content) {
             this.Content = Content;
         }
         public String getContent() {
             return Content;
         }

        /**
         * Ignores flag and matches when condition occurs anywhere in the text
         * StringUtils.stringisEmpty returns for Content. Content "Level A" matches "A" and "Lev",
         * and an empty condition matches every row. A null condition makes String.contains throw
         * NullPointerException.
         */
        @Override
        public boolean isMatch(String condition, String flag) {

            if (StringUtils.stringisEmpty(getContent()).contains(condition))
                return true;
            return false;
        }
    }
}
