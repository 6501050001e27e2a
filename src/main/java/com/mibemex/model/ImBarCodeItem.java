/*
 * Serializable value object for one scanned barcode line. The constructor fills all seven fields
 * at once, setters can change them later, and toString emits them as JSON object text.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ImBarCodeItem implements Serializable{

    /**
     * Stored as an int but written to JSON as a string; for example, key 3 becomes "3".
     */
    private int key;
    //    扫描条码方式把条码分解后传。
    private String ImSheetID;//    出库 单号
    private String GoodsID;//    物品号
    private String SerialNo;//   网上序列号
    private String Qty;//    数量
    private String Location;//    库区
    private String BarCode;//    扫描后条码字串
    /**
     * This is the only constructor, so every instance must be built with all seven values; the
     * String arguments are stored as given, including null.
     */
    public ImBarCodeItem(int key, String imSheetID, String goodsID, String serialNo, String qty, String location, String barCode) {
        this.key = key;
        this.ImSheetID = imSheetID;
        GoodsID = goodsID;
        SerialNo = serialNo;
        Qty = qty;
        Location = location;
        BarCode = barCode;
    }
    public int getKey() {
        return key;
    }
    public void setKey(int key) {
        this.key = key;
    }
    public String getImSheetID() {
        return ImSheetID;
    }
    public void setImSheetID(String imSheetID) {
        ImSheetID = imSheetID;
    }
    public String getGoodsID() {
        return GoodsID;
    }
    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }
    public String getSerialNo() {
        return SerialNo;
    }
    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }
    public String getQty() {
        return Qty;
    }
    public void setQty(String qty) {
        Qty = qty;
    }
    public String getLocation() {
        return Location;
    }
    public void setLocation(String location) {
        Location = location;
    }
    public String getBarCode() {
        return BarCode;
    }
    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    @Override
    public String toString() {
        // Goes through a HashMap and org.json's JSONObject, whose key order is not fixed, so
        // readers should look fields up by name rather than by position.
        Map<String, String> invMap = new HashMap<>();
        invMap.put("key", String.valueOf(this.getKey()));
        invMap.put("ImSheetID", this.getImSheetID());
        invMap.put("GoodsID", this.getGoodsID());
        invMap.put("SerialNo", this.getSerialNo());
        invMap.put("Qty", this.getQty());
        invMap.put("Location", this.getLocation());
        invMap.put("BarCode", this.getBarCode());
        return new JSONObject(invMap).toString();
    }
}
