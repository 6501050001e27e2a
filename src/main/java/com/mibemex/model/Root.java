/*
 * Assembles one sheet submission: identifying strings plus lists of GoodsInfo and ChkInfo entries,
 * each set and read through plain accessors with no checks. Lists are stored by reference and
 * start null, so callers build them before calling the setters.
 */
package com.mibemex.model;

import java.util.List;

public class Root {
    private String MkSheetID;
    private String SheetType;
    private String PlanSheetID;

    public String getSheetType() {
        return SheetType;
    }

    public void setSheetType(String sheetType) {
        SheetType = sheetType;
    }

    /**
     * Field declarations continue after the SheetType accessors above. Java lets methods use
     * fields declared later, so this split has no effect on behaviour.
     */
    private String Remark;
    /**
     * The field takes the same name as its element type, which Java allows because type and
     * variable names live apart. Inside this class, GoodsInfo in a type position still means the
     * class.
     */
    private List<GoodsInfo> GoodsInfo;
    private String Operator;
    private String ResourceType;
    private String ResourceID;
    private String ApplySheetID;
    private String EmployeeID;
    private List<ChkInfo> ChkInfo;
    private String ItemIndex;
    private String MakingID;

    /**
     * Setters here name their parameter exactly as the field, so this. is needed. Without it the
     * assignment would write the parameter to itself.
     */
    public void setItemIndex(String ItemIndex){
        this.ItemIndex = ItemIndex;
    }
    public String getItemIndex(){
        return this.ItemIndex;
    }
    public void setEmployeeID(String EmployeeID){
        this.EmployeeID = EmployeeID;
    }
    public String getEmployeeID(){
        return this.EmployeeID;
    }
    public void setOperator(String Operator){
        this.Operator = Operator;
    }
    public String getOperator(){
        return this.Operator;
    }
    public void setPlanSheetID(String PlanSheetID){
        this.PlanSheetID = PlanSheetID;
    }
    public String getPlanSheetID(){
        return this.PlanSheetID;
    }
    public void setApplySheetID(String ApplySheetID){
        this.ApplySheetID = ApplySheetID;
    }
    public String getApplySheetID(){
        return this.ApplySheetID;
    }
    public void setMkSheetID(String MkSheetID){
        this.MkSheetID = MkSheetID;
    }
    public String getMkSheetID(){
        return this.MkSheetID;
    }
    public void setMakingID(String MakingID){
        this.MakingID = MakingID;
    }
    public String getMakingID(){
        return this.MakingID;
    }
    public void setResourceID(String ResourceID){
        this.ResourceID = ResourceID;
    }
    public String getResourceID(){
        return this.ResourceID;
    }
    public void setResourceType(String ResourceType){
        this.ResourceType = ResourceType;
    }
    public String getResourceType(){
        return this.ResourceType;
    }
    public void setRemark(String Remark){
        this.Remark = Remark;
    }
    public String getRemark(){
        return this.Remark;
    }
    public void setChkInfo(List<ChkInfo> ChkInfo){
        this.ChkInfo = ChkInfo;
    }
    public List<ChkInfo> getChkInfo(){
        return this.ChkInfo;
    }
    public void setGoodsInfo(List<GoodsInfo> GoodsInfo){
        this.GoodsInfo = GoodsInfo;
    }
    public List<GoodsInfo> getGoodsInfo(){
        return this.GoodsInfo;
    }
}
