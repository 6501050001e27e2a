/*
 * Holds a result envelope made of a result code, a message and a list of ResultDt rows, each a set
 * of work, sheet, centre, group and craft fields. Rows take part in text filtering through
 * BaseFilter, which matches on WorkName alone. SNID and CrafID are ints and read 0 when never set;
 * all the other fields are Strings that stay null.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.StringUtils;

import java.util.List;

public class QResponsibility {

    private String ResultCode;
    /**
     * Null until setResultDt is called.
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

    private String ResultMsg;

    public void setResultDt(List<ResultDt> ResultDt) {
         this.ResultDt = ResultDt;
     }
     public List<ResultDt> getResultDt() {
         return ResultDt;
     }



    public static class ResultDt implements BaseFilter {

        /**
         * DisplayWorkName, WorkName and WorkName1 are three independent fields; only WorkName is
         * searched by isMatch below.
         */
        private String DisplayWorkName;
        private String WorkName;
        private String WorkName1;
        private int SNID;
        private String MKSheetID;
        private String WorkID;
        private String MakingID;
        private String CenterName;
        private String GroupID;
        private String GroupName;
        /**
         * An int here, while QC_Sheet keeps CrafID as a String. Moving the value across needs a
         * conversion such as String.valueOf or Integer.parseInt.
         */
        private int CrafID;
        public void setDisplayWorkName(String DisplayWorkName) {
             this.DisplayWorkName = DisplayWorkName;
         }
         public String getDisplayWorkName() {
             return DisplayWorkName;
         }

        public void setWorkName(String WorkName) {
             this.WorkName = WorkName;
         }
         public String getWorkName() {
             return WorkName;
         }

        public void setWorkName1(String WorkName1) {
             this.WorkName1 = WorkName1;
         }
         public String getWorkName1() {
             return WorkName1;
         }

        public void setSNID(int SNID) {
             this.SNID = SNID;
         }
         public int getSNID() {
             return SNID;
         }

        public void setMKSheetID(String MKSheetID) {
             this.MKSheetID = MKSheetID;
         }
         public String getMKSheetID() {
             return MKSheetID;
         }

        public void setWorkID(String WorkID) {
             this.WorkID = WorkID;
         }
         public String getWorkID() {
             return WorkID;
         }

        public void setMakingID(String MakingID) {
             this.MakingID = MakingID;
         }
         public String getMakingID() {
             return MakingID;
         }

        public void setCenterName(String CenterName) {
             this.CenterName = CenterName;
         }
         public String getCenterName() {
             return CenterName;
         }

        public void setGroupID(String GroupID) {
             this.GroupID = GroupID;
         }
         public String getGroupID() {
             return GroupID;
         }

        public void setGroupName(String GroupName) {
             this.GroupName = GroupName;
         }
         public String getGroupName() {
             return GroupName;
         }

        public void setCrafID(int CrafID) {
             this.CrafID = CrafID;
         }
         public int getCrafID() {
             return CrafID;
         }

        @Override
        public boolean isMatch(String condition, String flag) {

            // Ignores flag. For WorkName "Assembly", the conditions "Assem" and "bly" match, while
            // text found only in DisplayWorkName or WorkName1 does not. An empty condition matches
            // every row, and a null one makes String.contains throw NullPointerException.
            if (StringUtils.stringisEmpty(getWorkName()).contains(condition))
                return true;
            return false;
        }
    }
}
