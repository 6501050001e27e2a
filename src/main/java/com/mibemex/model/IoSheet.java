/*
 * Stores one scanned line of a sheet as a LitePal row, since it extends DataSupport. The row holds
 * sheet and line numbers, warehouse, employee, barcode, a check-box flag, goods ID, name, unit,
 * the quantity on this barcode and the total for the goods. Unlike IoItems, it holds the goods
 * data itself instead of inheriting it from Packing. Its NubmerIm methods write Qua and SumQua,
 * and isEqules compares the two. compareTo sorts by line number read as an integer.
 */
package com.mibemex.model;

import com.mibemex.activity.mes.eoout.NubmerIm;
import com.mibemex.netutils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * Comparable is used without a type argument, so compareTo receives an Object and must cast it.
 */
public class IoSheet  extends DataSupport implements Comparable , NubmerIm {
    private int id;

    private String SheetID; //单号
    private String BaseID; //仓库编号
    private String SNID; //行号
    private String UserCode; //员工编号
    private String GdsBarCode; //商品条码
    /**
     * The accessors follow the boolean pattern, isCheck and setCheck.
     */
    private boolean isCheck;  //box钩

    private String GoodsID;  //物料ID
    private String GdsName; //物料说明
    private String Qua; //当前条码的数量

    private String SumQua;  //按物料的总数
    private String Unit;  //计量单位

    private String remark;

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

    /**
     * Sorts ascending by integer SNID, computed as this item's number minus the other's. A parse
     * exception prints its stack trace and returns 0. The argument must be an IoSheet, or the cast
     * throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        IoSheet exItem = (IoSheet) another;
        int snid, snid2;
        try {
            snid = StringUtils.stringToInt(exItem.getSNID());
            snid2 = StringUtils.stringToInt(getSNID());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return snid2 - snid;
    }

    /**
     * Writes the same field as setQua, so either call can be used to update the barcode's
     * quantity.
     */
    @Override
    public void setQuaIm(String qua) {
        setQua(qua);
    }

    @Override
    public void setSumQuaIm(String sumQua) {
        setSumQua(sumQua);
    }

    /**
     * IoSheet has no state field, so the state passed in is not stored.
     */
    @Override
    public void setStateIm(String state) {

    }

    /**
     * Returns true only when SumQua is numerically greater than Qua, as read by
     * StringUtils.stringToFloat. Totals of 10 against 4 give true, while 5 against 5 give false,
     * so equal quantities do not count.
     */
    @Override
    public boolean isEqules() {
        return StringUtils.stringToFloat(getSumQua())>StringUtils.stringToFloat(getQua());
    }

}
