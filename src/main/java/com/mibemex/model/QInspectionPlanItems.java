/*
 * Holds a result envelope made of a result code, a message and a list of ResultDt rows, with no
 * filtering or display logic. Each row is a flat set of String properties: check item and KPI
 * codes and names, a standard and limits, several remarks, goods, tools, a check value and an OK
 * flag. Every getter returns what its setter last stored, or null if it was never set. Nothing
 * checks that the values agree with each other.
 */
package com.mibemex.model;

import java.util.List;

public class QInspectionPlanItems {

    private String ResultCode;
    /**
     * Null until setResultDt runs, so callers iterating the rows must handle that case.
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



    /**
     * Unlike the filterable rows elsewhere in this package, this row type implements no filter or
     * display interface, so it has no isMatch to search it with.
     */
    public static class ResultDt {

        private String SheetID;
        private String ItemsID;
        private String ChkItemCode;
        private String ChkItemName;
        private String QC_KPI_Code;
        private String QC_KPI_Name;
        /**
         * cStandard has two accessor pairs, getcStandard/setcStandard and
         * getCStandard/setCStandard. Both read and write this same field, so a value set through
         * either spelling is seen by the other.
         */
        private String cStandard;
        /**
         * The limits are text, not numbers. A caller comparing a CheckValue of "9.8" against a
         * LowerLimit of "10" must parse both first, because comparing the strings directly puts
         * "9.8" after "10".
         */
        private String LowerLimit;
        private String UpperLimit;
        /**
         * ProjectItemRemark, CheckItemRemark and KpiRemark are separate fields, and Remark further
         * down is a fourth. Setting one never changes the others.
         */
        private String ProjectItemRemark;
        private String CheckItemRemark;
        private String KpiRemark;
        private String SupportSymbol;
        private String GoodsID;
        private String GdsName;

        public String getiCheckType() {
            return iCheckType;
        }

        public void setiCheckType(String iCheckType) {
            this.iCheckType = iCheckType;
        }

        public String getcStandard() {
            return cStandard;
        }

        public void setcStandard(String cStandard) {
            this.cStandard = cStandard;
        }

        private String iCheckType;

        public String getIsOK() {
            return IsOK;
        }

        public void setIsOK(String isOK) {
            IsOK = isOK;
        }

        /**
         * IsOK is a String, not a boolean, so it holds whatever text the producer puts in. Nothing
         * here maps it to true or false.
         */
        private String IsOK;

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String imageURL) {
            ImageURL = imageURL;
        }

        /**
         * Stored as plain text; nothing here checks that it is a well-formed URL or loads it.
         */
        private String ImageURL;

        public String getToolsID() {
            return ToolsID;
        }

        public void setToolsID(String toolsID) {
            ToolsID = toolsID;
        }

        public String getToolsName() {
            return ToolsName;
        }

        public void setToolsName(String toolsName) {
            ToolsName = toolsName;
        }

        public String getCheckValue() {
            return CheckValue;
        }

        public void setCheckValue(String checkValue) {
            CheckValue = checkValue;
        }
        private String ToolsID;
        private String ToolsName;
        /**
         * CheckValue is text like the limits above, so the same parsing rule applies before any
         * numeric comparison.
         */
        private String CheckValue;
        private String Remark;

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getProjectItemID() {
            return ProjectItemID;
        }

        public void setProjectItemID(String projectItemID) {
            ProjectItemID = projectItemID;
        }

        /**
         * Distinct from ItemsID and SheetID; the row keeps all three identifiers side by side
         * without linking them.
         */
        private String ProjectItemID;

        public void setSheetID(String SheetID) {
             this.SheetID = SheetID;
         }
         public String getSheetID() {
             return SheetID;
         }

        public void setItemsID(String ItemsID) {
             this.ItemsID = ItemsID;
         }
         public String getItemsID() {
             return ItemsID;
         }

        public void setChkItemCode(String ChkItemCode) {
             this.ChkItemCode = ChkItemCode;
         }
         public String getChkItemCode() {
             return ChkItemCode;
         }

        public void setChkItemName(String ChkItemName) {
             this.ChkItemName = ChkItemName;
         }
         public String getChkItemName() {
             return ChkItemName;
         }

        public void setQC_KPI_Code(String QC_KPI_Code) {
             this.QC_KPI_Code = QC_KPI_Code;
         }
         public String getQC_KPI_Code() {
             return QC_KPI_Code;
         }

        public void setQC_KPI_Name(String QC_KPI_Name) {
             this.QC_KPI_Name = QC_KPI_Name;
         }
         public String getQC_KPI_Name() {
             return QC_KPI_Name;
         }

        /**
         * Second spelling of the cStandard accessors; see the comment on the field.
         */
        public void setCStandard(String cStandard) {
             this.cStandard = cStandard;
         }
         public String getCStandard() {
             return cStandard;
         }

        public void setLowerLimit(String LowerLimit) {
             this.LowerLimit = LowerLimit;
         }
         public String getLowerLimit() {
             return LowerLimit;
         }

        public void setUpperLimit(String UpperLimit) {
             this.UpperLimit = UpperLimit;
         }
         public String getUpperLimit() {
             return UpperLimit;
         }

        public void setProjectItemRemark(String ProjectItemRemark) {
             this.ProjectItemRemark = ProjectItemRemark;
         }
         public String getProjectItemRemark() {
             return ProjectItemRemark;
         }

        public void setCheckItemRemark(String CheckItemRemark) {
             this.CheckItemRemark = CheckItemRemark;
         }
         public String getCheckItemRemark() {
             return CheckItemRemark;
         }

        public void setKpiRemark(String KpiRemark) {
             this.KpiRemark = KpiRemark;
         }
         public String getKpiRemark() {
             return KpiRemark;
         }

        public void setSupportSymbol(String SupportSymbol) {
             this.SupportSymbol = SupportSymbol;
         }
         public String getSupportSymbol() {
             return SupportSymbol;
         }

        public void setGoodsID(String GoodsID) {
             this.GoodsID = GoodsID;
         }
         public String getGoodsID() {
             return GoodsID;
         }

        public void setGdsName(String GdsName) {
             this.GdsName = GdsName;
         }
         public String getGdsName() {
             return GdsName;
         }
    }
}
