/*
 * Persists one line of a sheet as a LitePal DataSupport row, with every quantity kept as a string,
 * and serves three contracts. Comparable orders lines by SNID read as an integer. NubmerIm lets
 * shared code write Qua, SumQua and State through the *Im setters. I_DisplayContent lets a list
 * label and filter lines by SheetID. A caller sets the required Qua and the running SumQua, then
 * asks isEqules whether SumQua has passed Qua, so the numbers are parsed by StringUtils only at
 * comparison time.
 */
package com.mibemex.model;

import com.mibemex.activity.mes.eoout.NubmerIm;
import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Comparable is raw, so compareTo receives Object and casts it, which throws ClassCastException
 * for any other class.
 */
public class MovLibraryChkSheet extends DataSupport implements Comparable,NubmerIm, I_DisplayContent {

    private String SNID;       //序号
    private String GoodsID   ;         //物料ID
    private String GdsName   ;           //产品名称
    private String Unit     ;             //单位
    private String Qua       ;            //本单数量
    private String BaseID     ;           //拨出库位ID
    private String BaseName ;             //拨出库位名称
    private String GoodsID2 ;             //物料ID2
    private String IMEI     ;              //IMEI码
    private String GdsBarCode ;          //产品条码
    private String SheetID   ;           //拨库单号
    private String PUnit     ;            //计量单位
    private String sumPQua   ;            //PUnit换算成Unit的本单数量（基本单位的本单数量）
    private String State;                 //状态

    private String UserCode ;             //拨库单操作人
    private String remark;                //拨库单备注

    /**
     * id is the int field LitePal fills as the row key when the record is saved.
     */
    private int id;
    /**
     * Starts as an empty ArrayList, so getManList returns null only after setManList is passed
     * null.
     */
    private List<ExItem> manList = new ArrayList<ExItem>();

    public  String getGoodsID2() {
        return GoodsID2;
    }

    public   void setGoodsID2(String goodsID2) {
        GoodsID2 = goodsID2;
    }


    public String getBaseName() {
        return BaseName;
    }

    public void setBaseName(String baseName) {
        BaseName = baseName;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getPUnit() {
        return PUnit;
    }

    public   String getSumPQua() {
        return sumPQua;
    }

    public   void setSumPQua(String sumPQua) {
        this.sumPQua = sumPQua;
    }

    public void setPUnit(String PUnit) {
        this.PUnit = PUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ExItem> getManList() {
        return manList;
    }

    public void setManList(List<ExItem> manList) {
        this.manList = manList;
    }

    public String getSNID() {
        return SNID;
    }

    public void setSNID(String SNID) {
        this.SNID = SNID;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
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

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public String getSumQua() {
        return SumQua;
    }

    public void setSumQua(String sumQua) {
        SumQua = sumQua;
    }

    /**
     * Written by setSumQua and setSumQuaIm, and read by isEqules against Qua; Java allows it to be
     * declared after its accessors.
     */
    private String SumQua  ;             //累计数量

    public String getSheetID() {return SheetID;}

    public void setSheetID(String sheetID) {SheetID = sheetID;}

    @Override
    public int compareTo(Object another) {
        // The cast sits outside the try, so a foreign argument throws ClassCastException instead
        // of giving 0.
        MovLibraryChkSheet exItem = (MovLibraryChkSheet) another;
        try {
            // The result is the difference of the parsed SNIDs. If StringUtils.stringToInt turns
            // "3" and "10" into 3 and 10, the result is -7, so 3 sorts first, and 10 follows 9
            // where a string compare would put it first.
            return StringUtils.stringToInt(this.getSNID()) - StringUtils.stringToInt(exItem.getSNID());
        }catch (Exception e){
            // Any exception while parsing is printed and the pair counts as equal, rather than
            // escaping to the sorting caller.
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void setQuaIm(String des) {
        // Each *Im setter delegates to its plain setter, so both paths write the same field.
        setQua(des);
    }

    @Override
    public void setSumQuaIm(String des) {
          setSumQua(des);
    }

    @Override
    public void setStateIm(String des) {
        setState(des);
    }

    @Override
    public boolean isEqules() {
        // True only when SumQua parses to a strictly larger float than Qua. For example 12 against
        // 10 gives true, while 10 against 10 gives false.
        return StringUtils.stringToFloat(getSumQua()) > StringUtils.stringToFloat(getQua());//实扫大于需求

    }

    @Override
    public boolean isMatch(String filterString,String ID) {
        // Matches only on SheetID. String.contains is case-sensitive, and an empty filter matches
        // every line.
        String filterString1 = getSheetID();
        if(filterString1.contains(filterString)){
            return true;
        }
        return false;
    }

    @Override
    public String getDID(String isAutoPrint) {
        return null;
    }

    @Override
    public String getDName(String isAutoPrint) {
        // The label is the sheet number, the same field isMatch searches.
        return getSheetID();
    }

    @Override
    public void setChecked(boolean checked) {
          
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void toggle() {
  
    }
}
