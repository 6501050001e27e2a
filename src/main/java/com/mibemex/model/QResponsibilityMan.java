/*
 * Holds a result envelope made of a result code, a message and a list of ResultDt rows. Each row
 * is an ID, a name and an int type, and can be filtered by text through BaseFilter.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.StringUtils;

import java.util.List;

public class QResponsibilityMan {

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

        private String ResID;
        private String ResName;
        /**
         * ResType is an int and reads 0 until set.
         */
        private int ResType;
        public void setResID(String ResID) {
             this.ResID = ResID;
         }
         public String getResID() {
             return ResID;
         }

        public void setResName(String ResName) {
             this.ResName = ResName;
         }
         public String getResName() {
             return ResName;
         }

        public void setResType(int ResType) {
             this.ResType = ResType;
         }
         public int getResType() {
             return ResType;
         }

        @Override
        public boolean isMatch(String condition, String flag) {

            // Ignores flag and searches the name followed by the ID, each first passed through
            // StringUtils.stringisEmpty and joined with no separator. ResName "Team" with ResID
            // "007" gives "Team007", so "m0" matches across the join. An empty condition matches
            // every row.
            if ((StringUtils.stringisEmpty(getResName())+StringUtils.stringisEmpty(getResID())).contains(condition)){
                return true;
            }
            return false;
        }
    }
}
