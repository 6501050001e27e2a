/*
 * Holds one row of stock query results, all as Strings: goods identity, the inbound sheet code and
 * date, batch, base and current quantity. It takes part in list filtering through BaseFilter. Both
 * of its overridden methods hand the work to PinYinOrder, so matching follows whatever rules that
 * class defines.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseFilter;

/**
 * 描述：9区库存查询实体
 */

public class StockQuery_R9List extends PinYinOrder implements BaseFilter {

    private String GdsBarCode;  //码
    private String GdsCode; //料号
    private String Unit; // 单位
    private String GdsName; //混料名称
    /**
     * SheetDate is text, so sorting rows by it is lexical. That follows time order only if every
     * date shares one format.
     */
    private String SheetDate; // 入库时间
    private String SheetCode; // 入库单号
    private String Qua; // 现有库存
    private String BaseID; // 基地ID
    private String GoodsID;
    private String BatchNoName; // 批号内码

    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }

    public String getGdsCode() {
        return GdsCode;
    }

    public void setGdsCode(String gdsCode) {
        GdsCode = gdsCode;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    public String getSheetDate() {
        return SheetDate;
    }

    public void setSheetDate(String sheetDate) {
        SheetDate = sheetDate;
    }

    public String getSheetCode() {
        return SheetCode;
    }

    public void setSheetCode(String sheetCode) {
        SheetCode = sheetCode;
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

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getBatchNoName() {
        return BatchNoName;
    }

    public void setBatchNoName(String batchNoName) {
        BatchNoName = batchNoName;
    }


    /**
     * Returns exactly what PinYinOrder.isCheckString returns for the same input, so changing how a
     * string is checked means editing PinYinOrder.
     */
    @Override
    public String isCheckString(String checkString) {
        return super.isCheckString(checkString);
    }

    /**
     * condition and flag go straight to isMatchPinYin, and its answer is returned unchanged.
     */
    @Override
    public boolean isMatch(String condition, String flag) {
        return isMatchPinYin(condition, flag);
    }
}
