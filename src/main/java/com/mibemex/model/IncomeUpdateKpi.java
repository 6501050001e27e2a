/*
 * Holds one KPI check result under an inspection line: the check item it belongs to, the confirmed
 * value, whether it passed, a quality-standard code, an image reference and a remark. All values
 * are Strings with plain accessors and no logic. IncomeUpdateItems keeps a list of these.
 */
package com.mibemex.model;

import java.io.Serializable;

public class IncomeUpdateKpi implements Serializable {


    private String ProjectItemID;    //子表ID
    private String ItemID;//主表ID


        private String QcItemID;  //检验行ID
        private String CheckValue;  //关键特征
        /**
         * IsOk is a free String, and this class enforces no set of pass or fail values.
         */
        private String IsOk;  //是否合格
        private String cChkappCode;  //质量规范
        private String ImagetoString;  //图片的ID
        private String ItemListRemark;  //备注

    public String getProjectItemID() {
        return ProjectItemID;
    }

    public void setProjectItemID(String projectItemID) {
        ProjectItemID = projectItemID;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getQcItemID() {
        return QcItemID;
    }

    public void setQcItemID(String qcItemID) {
        QcItemID = qcItemID;
    }

    public String getCheckValue() {
        return CheckValue;
    }

    public void setCheckValue(String checkValue) {
        CheckValue = checkValue;
    }

    public String getIsOk() {
        return IsOk;
    }

    public void setIsOk(String isOk) {
        IsOk = isOk;
    }

    /**
     * The accessor keeps the field's lowercase first letter, giving getcChkappCode and
     * setcChkappCode.
     */
    public String getcChkappCode() {
        return cChkappCode;
    }

    public void setcChkappCode(String cChkappCode) {
        this.cChkappCode = cChkappCode;
    }

    public String getImagetoString() {
        return ImagetoString;
    }

    public void setImagetoString(String imagetoString) {
        ImagetoString = imagetoString;
    }

    public String getItemListRemark() {
        return ItemListRemark;
    }

    public void setItemListRemark(String itemListRemark) {
        ItemListRemark = itemListRemark;
    }
}
