/*
 * Holds one goods line (goods, unit, quantities, batch data, SheetID and SNID) as a LitePal row,
 * and exposes it through the NubmerIm and I_DisplayContent contracts. Quantities such as Qua and
 * SumQua stay strings and are parsed only in compareTo and isEqules through StringUtils. Sorting
 * uses compareTo on SNID. Display uses getDName, which returns SheetID, and filtering uses isMatch
 * on SheetID.
 */
package com.mibemex.model;

import com.mibemex.activity.mes.eoout.NubmerIm;
import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.StringUtils;

import org.litepal.crud.DataSupport;

public class IoSheetERP extends DataSupport implements Comparable, NubmerIm, I_DisplayContent {
    private String SheetID;
    private String SNID;
    private String GoodsID;
    private String GdsName;
    private String Unit;
    private String Qua;
    private String SumQua;
    private String BaseID;
    private String UserCode;
    private String GdsBarCode;
    private String BatchNoID;
    private String BatchNoName;
    private String BatchNoQua;
    private String Remark1;
    private String remark;
    /**
     * PUnit, sumPQua and Extended are public and also have getters and setters, so callers can
     * write them directly.
     */
    public String PUnit;
    public String sumPQua;
    /**
     * isCheck is reached only through isCheck() and setCheck(). The I_DisplayContent methods
     * isChecked, setChecked and toggle at the end never touch it, and isChecked returns false
     * whatever this field holds.
     */
    private boolean isCheck;
    private int id;
    private String UUID;
    private String State;
    public String Extended;

    public String getRemark1() {
        return Remark1;
    }

    public void setRemark1(String remark1) {
        Remark1 = remark1;
    }

    public String getBatchNoQua() {
        return BatchNoQua;
    }

    public void setBatchNoQua(String batchNoQua) {
        BatchNoQua = batchNoQua;
    }

    public String getBatchNoID() {
        return BatchNoID;
    }

    public void setBatchNoID(String batchNoID) {
        BatchNoID = batchNoID;
    }

    public String getBatchNoName() {
        return BatchNoName;
    }

    public void setBatchNoName(String batchNoName) {
        BatchNoName = batchNoName;
    }

    public String getExtended() {
        return Extended;
    }

    public void setExtended(String extended) {
        Extended = extended;
    }

    public String getSumPQua() {
        return sumPQua;
    }

    public void setSumPQua(String sumPQua) {
        this.sumPQua = sumPQua;
    }

    public String getPUnit() {
        return PUnit;
    }

    public void setPUnit(String PUnit) {
        this.PUnit = PUnit;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getSNID() {
        return SNID;
    }

    public void setSNID(String SNID) {
        this.SNID = SNID;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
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

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }

    @Override
    public int compareTo(Object another) {
        // The cast runs before the try block, so passing anything other than an IoSheetERP throws
        // ClassCastException out of compareTo rather than returning 0.
        IoSheetERP exItem = (IoSheetERP) another;
        try {
            int snid = StringUtils.stringToInt(exItem.getSNID());
            int this_snid = StringUtils.stringToInt(this.getSNID());

            // Sorts ascending by numeric SNID. For example, this SNID "5" against another SNID "3"
            // gives 5 - 3 = 2, so this line sorts after the other.
            return this_snid - snid;
        } catch (Exception e) {
            // Any exception raised while parsing is printed and the pair is reported as equal (0).
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void setQuaIm(String qua) {
        // setQuaIm and setSumQuaIm only forward to the plain setters, so both paths write the same
        // fields.
        setQua(qua);
    }

    @Override
    public void setSumQuaIm(String sumQua) {
        setSumQua(sumQua);
    }

    @Override
    public void setStateIm(String state) {
    }

    @Override
    public boolean isEqules() {
        // True only when SumQua is strictly greater than Qua after float parsing. SumQua "10" with
        // Qua "8" gives true, while "8" with "8" gives false.
        return StringUtils.stringToFloat(getSumQua()) > StringUtils.stringToFloat(getQua());
    }

    @Override
    public boolean isMatch(String condiction,String flag) {
        // The flag is ignored. equals is called on SheetID, so SheetID must be non-null here, and
        // a null condiction yields false.
        return getSheetID().equals(condiction) ? true : false;
    }

    @Override
    public String getDID(String flag) {
        // Returns null for every flag. The text shown for the row comes from getDName, which
        // returns SheetID.
        return null;
    }

    @Override
    public String getDName(String flag) {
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
