/*
 * One broad record that can carry check-item and KPI data, goods and tool data, resource and class
 * data, work names and QC project sheet fields; any field left unset stays null. Its
 * I_DisplayContent methods switch on a flag string: "fangan" presents the object as a QC project
 * through QcProjectSheetID and QcProjectName, and "QcUtils" presents it through ToolsID with a
 * goods label. Any other flag matches nothing and yields empty strings.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.StringUtils;

public class umodel implements I_DisplayContent {

    /**
     * Every field but lType is a String that starts as null; the getters return it unchanged, so a
     * caller must expect null from any field never set.
     */
    private String ProjectItemRemark;
    private String ChkItemCode;
    private String CheckValue;
    private String QC_KPI_Name;
    private String cStandard;
    /**
     * The limits are text and nothing in this class compares CheckValue against them; a caller
     * that does must parse all three and decide how to treat empty or null limits.
     */
    private String LowerLimit;
    private String UpperLimit;
    private String CheckItemRemark;
    private String KpiRemark;
    private String ItemsID;
    private String SupportSymbol;
    private String GoodsID;
    private String GdsName;
    private String IsOK;
    /**
     * ImageURL is stored as given; nothing here validates or fetches it.
     */
    private String ImageURL;
    /**
     * ToolsID is what getDID returns for the "QcUtils" flag, while the label from getDName is
     * built from GoodsID and GdsName, so the ID and the shown name of one item come from different
     * fields.
     */
    private String ToolsID;
    private String ToolsName;
    private String lcfName;
    private String lp;
    private String cp;
    private String gf;
    private String lf;
    private String fg;
    private String weight;
    private String rb;
    private String lQua;
    private String lName;
    /**
     * The only primitive field; it reads 0 until setlType is called.
     */
    private int lType;
    private String Code;
    private String Content;
    private String ResType;
    private String ResID;
    private String ResName;
    private String ProjectName;
    private String SheetID;
    private String ClassCode;
    private String ClassType;
    private String ClassName;
    private String ID;
    private String Name;
    private String MakingID;
    private String WorkName;
    /**
     * DisplayWorkName is a separate value beside WorkName; setting one does not change the other.
     */
    private String DisplayWorkName;
    private String Remark;
    private String ChkItemName;
    private String QC_KPI_Code;
    /**
     * QcProjectSheetID and QcProjectName serve as the ID and label for the "fangan" flag in
     * getDID, getDName and isMatch.
     */
    private String QcProjectSheetID;
    private String QcProjectName;
    private String ProjectItemID;
    public String getProjectItemRemark() {
        return ProjectItemRemark;
    }

    public void setProjectItemRemark(String projectItemRemark) {
        ProjectItemRemark = projectItemRemark;
    }
    public String getChkItemCode() {
        return ChkItemCode;
    }

    public String getCheckValue() {
        return CheckValue;
    }

    public void setCheckValue(String checkValue) {
        CheckValue = checkValue;
    }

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

    public void setChkItemCode(String chkItemCode) {
        ChkItemCode = chkItemCode;
    }

    public String getChkItemName() {
        return ChkItemName;
    }

    public void setChkItemName(String chkItemName) {
        ChkItemName = chkItemName;
    }

    public String getQC_KPI_Code() {
        return QC_KPI_Code;
    }

    public void setQC_KPI_Code(String QC_KPI_Code) {
        this.QC_KPI_Code = QC_KPI_Code;
    }

    public String getQC_KPI_Name() {
        return QC_KPI_Name;
    }

    public void setQC_KPI_Name(String QC_KPI_Name) {
        this.QC_KPI_Name = QC_KPI_Name;
    }

    public String getcStandard() {
        return cStandard;
    }

    public void setcStandard(String cStandard) {
        this.cStandard = cStandard;
    }

    public String getLowerLimit() {
        return LowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        LowerLimit = lowerLimit;
    }

    public String getUpperLimit() {
        return UpperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        UpperLimit = upperLimit;
    }

    public String getCheckItemRemark() {
        return CheckItemRemark;
    }

    public void setCheckItemRemark(String checkItemRemark) {
        CheckItemRemark = checkItemRemark;
    }

    public String getKpiRemark() {
        return KpiRemark;
    }

    public void setKpiRemark(String kpiRemark) {
        KpiRemark = kpiRemark;
    }

    public String getItemsID() {
        return ItemsID;
    }

    public void setItemsID(String itemsID) {
        ItemsID = itemsID;
    }

    public String getSupportSymbol() {
        return SupportSymbol;
    }

    public void setSupportSymbol(String supportSymbol) {
        SupportSymbol = supportSymbol;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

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

    public String getLcfName() {
        return lcfName;
    }

    public void setLcfName(String lcfName) {
        this.lcfName = lcfName;
    }

    public String getLp() {
        return lp;
    }

    public void setLp(String lp) {
        this.lp = lp;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getGf() {
        return gf;
    }

    public void setGf(String gf) {
        this.gf = gf;
    }

    public String getLf() {
        return lf;
    }

    public void setLf(String lf) {
        this.lf = lf;
    }

    public String getFg() {
        return fg;
    }

    public void setFg(String fg) {
        this.fg = fg;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getRb() {
        return rb;
    }

    public void setRb(String rb) {
        this.rb = rb;
    }

    public String getlQua() {
        return lQua;
    }

    public void setlQua(String lQua) {
        this.lQua = lQua;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public int getlType() {
        return lType;
    }

    public void setlType(int lType) {
        this.lType = lType;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getResType() {
        return ResType;
    }

    public void setResType(String resType) {
        ResType = resType;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getClassType() {
        return ClassType;
    }

    public void setClassType(String classType) {
        ClassType = classType;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMakingID() {
        return MakingID;
    }

    public void setMakingID(String makingID) {
        MakingID = makingID;
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }

    public String getDisplayWorkName() {
        return DisplayWorkName;
    }

    public void setDisplayWorkName(String displayWorkName) {
        DisplayWorkName = displayWorkName;
    }

    public String getQcProjectSheetID() {
        return QcProjectSheetID;
    }

    public void setQcProjectSheetID(String qcProjectSheetID) {
        QcProjectSheetID = qcProjectSheetID;
    }

    public String getQcProjectName() {
        return QcProjectName;
    }

    public void setQcProjectName(String qcProjectName) {
        QcProjectName = qcProjectName;
    }

    /**
     * Flags are compared with the literal on the left of equals, so a null flag reaches the final
     * false without throwing. strCondition, however, goes to String.contains, which throws
     * NullPointerException on null. The test is a plain case-sensitive substring check.
     */
    @Override
    public boolean isMatch(String strCondition, String strFlag) {
        if ("fangan".equals(strFlag)) {
            // Only the project name is searched for "fangan"; the sheet ID is not, so entering a
            // sheet ID finds nothing.
            String strTemp = StringUtils.stringisEmpty(getQcProjectName());
            if (strTemp.contains(strCondition)) {
                return true;
            } else {
                return false;
            }
        }
        if ("QcUtils".equals(strFlag)) {
            // For "QcUtils" the goods ID and name are joined before the search, so with GoodsID
            // "G01" and GdsName "Bolt" the text is "G01Bolt" and the condition "1B" matches across
            // the join.
            String strTemp = StringUtils.stringisEmpty(getGoodsID() + getGdsName());
            if (strTemp.contains(strCondition)) {
                return true;
            } else {
                return false;
            }
        }


        // Reached for any flag other than the two above, null included, so such items never match
        // a search.
        return false;
    }

    /**
     * Unknown flags give an empty string; the two known flags return the field as stored, which
     * may be null.
     */
    @Override
    public String getDID(String strFlag) {
        if ("QcUtils".equals(strFlag)) {
            return getToolsID();
        }
        if ("fangan".equals(strFlag)) {
            return getQcProjectSheetID();
        }

        return "";
    }

    @Override
    public String getDName(String strFlag) {
        if ("QcUtils".equals(strFlag)) {
            // With GoodsID "G01" and GdsName "Bolt" the label is "[G01]Bolt".
            return "[" + getGoodsID() + "]" + getGdsName();
        }
        if ("fangan".equals(strFlag)) {
            // Returns the raw QcProjectName, whereas isMatch passes the same value through
            // StringUtils.stringisEmpty before searching it.
            return getQcProjectName();
        }

        return "";
    }

    /**
     * No checked state is kept: setChecked and toggle change nothing, and isChecked reports false
     * whatever was set before, so any selection has to be tracked elsewhere.
     */
    @Override
    public void setChecked(boolean bIsCheck) {

    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void toggle() {

    }
}
