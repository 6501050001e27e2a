/*
 * Holds a result envelope made of a result code, a message and a list of ResultDt rows that are
 * shown and searched through BaseDialog's I_DisplayContent interface. Each row answers only for
 * the flag "fangan". With that flag it searches and labels by QcProjectName and identifies itself
 * by QcProjectSheetID. With any other flag it matches nothing and returns empty strings.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.StringUtils;

import java.util.List;

public class QQcProjectList {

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



    public static class ResultDt implements I_DisplayContent{

        private String QcProjectSheetID;
        private String DefineSheetID;
        private String cChkNormalCode;
        private String QcProjectCode;
        private String SheetType;
        private String QcProjectName;
        private String SheetClass;
        /**
         * IsChecked is a text field with its own accessors. The isChecked() method further down
         * does not read it, so setting this field does not change what isChecked() returns.
         */
        private String IsChecked;
        private String DataSource;
        private String Remark;
        private String Date;

        public void setDate(String Date) {
            this.Date = Date;
        }
        public String getDate() {
            return Date;
        }

        public void setQcProjectSheetID(String QcProjectSheetID) {
            this.QcProjectSheetID = QcProjectSheetID;
        }
        public String getQcProjectSheetID() {
            return QcProjectSheetID;
        }

        public void setDefineSheetID(String DefineSheetID) {
            this.DefineSheetID = DefineSheetID;
        }
        public String getDefineSheetID() {
            return DefineSheetID;
        }

        public void setCChkNormalCode(String cChkNormalCode) {
            this.cChkNormalCode = cChkNormalCode;
        }
        public String getCChkNormalCode() {
            return cChkNormalCode;
        }

        public void setQcProjectCode(String QcProjectCode) {
            this.QcProjectCode = QcProjectCode;
        }
        public String getQcProjectCode() {
            return QcProjectCode;
        }

        public void setSheetType(String SheetType) {
            this.SheetType = SheetType;
        }
        public String getSheetType() {
            return SheetType;
        }

        public void setQcProjectName(String QcProjectName) {
            this.QcProjectName = QcProjectName;
        }
        public String getQcProjectName() {
            return QcProjectName;
        }

        public void setSheetClass(String SheetClass) {
            this.SheetClass = SheetClass;
        }
        public String getSheetClass() {
            return SheetClass;
        }

        public void setIsChecked(String IsChecked) {
            this.IsChecked = IsChecked;
        }
        public String getIsChecked() {
            return IsChecked;
        }

        public void setDataSource(String DataSource) {
            this.DataSource = DataSource;
        }
        public String getDataSource() {
            return DataSource;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
        public String getRemark() {
            return Remark;
        }

        @Override
        public boolean isMatch(String condition, String flag) {

            // Writing the constant first keeps a null flag from throwing; a null flag simply falls
            // through to false. With flag "fangan" and QcProjectName "Final inspection", the
            // condition "insp" matches, and an empty condition matches every row.
            if("fangan".equals(flag)){
                if (StringUtils.stringisEmpty(getQcProjectName()).contains(condition))
                    return true;
                return false;
            }
            return false;
        }

        @Override
        public String getDID(String flag) {

            // Returns the empty string, not null, for other flags, so callers can use the result
            // without a null check.
            if("fangan".equals(flag)){
                return getQcProjectSheetID();
            }
            return "";
        }

        @Override
        public String getDName(String flag) {

            // With flag "fangan" this returns QcProjectName as stored, which is null if it was
            // never set. Other flags give the empty string.
            if("fangan".equals(flag)){
                return getQcProjectName();
            }
            return "";
        }

        @Override
        public void setChecked(boolean isChecked) {

        }

        @Override
        public boolean isChecked() {
            return false;
        }

        @Override
        public void toggle() {

        }
    }
}
