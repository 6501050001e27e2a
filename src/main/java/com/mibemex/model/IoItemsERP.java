/*
 * Plays the same role as IoItems, one scanned line of a sheet with goods data inherited from
 * Packing. It adds fields for the raw scanned barcode, the batch quantity, ID and name, and an
 * extended value. The IDialogListChose methods and compareTo work as in IoItems: Packing values
 * and SNID are passed through, and items sort by SNID read as an integer.
 */
package com.mibemex.model;

import com.mibemex.iprot.IDialogListChose;
import com.mibemex.netutils.StringUtils;

public class IoItemsERP extends Packing implements IDialogListChose {
    /**
     * This is a plain int, so it reads as 0 until set.
     */
    private int id;   //数据库


    /**
     * ScanBarCode and GdsBarCode are separate fields, and nothing here copies one into the other.
     */
    private String ScanBarCode; //扫描的条码

    /**
     * The batch quantity is text like the other values. No parsing or range check happens in this
     * class.
     */
    private String BatchNoQua;   //批次数量
    private String BatchNoID;   //批次ID
    private String BatchNoName;   //批次说明

    private String Extended; //扩展字段

    private String SerialNo; //箱号

    private String BaseID; //仓库编号

    private String DateTime; //获取服务器时间

    private String SheetID; //单号

    private String UserCode; //员工编号

    private String SNID; //行号

    private String GdsBarCode; //扫码

    private String UUID; //UUID,用于拍照唯一ID

    public String getScanBarCode() {
        return ScanBarCode;
    }

    public void setScanBarCode(String scanBarCode) {
        ScanBarCode = scanBarCode;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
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

    public String getSNID() {
        return SNID;
    }

    public void setSNID(String SNID) {
        this.SNID = SNID;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * Sorts ascending by numeric SNID. When this item's SNID parses to 7 and the other's to 2, the
     * result is 5 and this item sorts after. A parse exception is printed and yields 0, the same
     * as equal SNIDs. The cast happens before the try, so an argument that is not an IoItemsERP
     * throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        IoItemsERP exItem = (IoItemsERP) another;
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

    @Override
    public String getIUnit() {
        return getUnit();
    }

    @Override
    public String getIGdsName() {
        return getGdsName();
    }

    @Override
    public String getIGoodsID() {
        return getGoodsID();
    }

    /**
     * Passes this item's SNID through as the line number that IDialogListChose exposes.
     */
    @Override
    public String getISNID() {
        return getSNID();
    }

    @Override
    public String ResultFlag() {
        return getResultFlag();
    }
}
