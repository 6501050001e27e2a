/*
 * Holds one stock-take detail line together with the sheet, operator and computer it belongs to,
 * and turns all of it into JSON text through toString. Setters store values as passed, except
 * setID, which turns an ID of "0" into an empty string. toString writes every one of the nineteen
 * fields under a key spelled like the field name, converting the two int fields to decimal text.
 * The batch shelf life is already a string here, so it is written unchanged.
 */
package com.mibemex.model;

import com.mibemex.common.Common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * [盘存Item明细]
 */
public class OutInSheetUpdatePara implements Serializable{
    private String ComputerID;
    private String OperatorID;
    /**
     * Kept as a string; setID decides how a zero ID is stored.
     */
    private String ID;
    private int IsBefore;
    private String PrintSetID;//关单不需要填写 默认为空

    private String SheetID;
    private String ItemsID;
    private String SheetType; //参照单据类型

    private int SheetAccMode;
    private String SheetCode; //参照单据号

    /**
     * PlaceID and PlaceName are both written by toString, whereas the scan line model writes only
     * PlaceID.
     */
    private String PlaceID; //仓位ID
    private String PlaceName; //仓位名称
    private String GoodsID; //货品ID
    private String Ref; //色号
    private String Qua; //数量

    private String BatchMFDate; //生产日期
    private String BatchEXPDate; //有效期
    /**
     * A String here, unlike the int shelf life on the scan line model, so the text is stored and
     * sent exactly as supplied.
     */
    private String BatchShelfLife; //保质天数
    private String WHSerNumber; //流水号

    public String getComputerID()
    {
        return ComputerID;
    }

    public void setComputerID(String computerID)
    {
        ComputerID = computerID;
    }

    public String getOperatorID()
    {
        return OperatorID;
    }

    public void setOperatorID(String operatorID)
    {
        OperatorID = operatorID;
    }

    public String getID()
    {
        return ID;
    }

    /**
     * Only the equality test uses Common.NulltoEmpty; the stored value is either "" for an input
     * of "0" or the raw argument, e.g. setID("0") stores "" and setID("15") stores "15".
     */
    public void setID(String ID)
    {
        this.ID = Common.NulltoEmpty(ID).equals("0") ? "" : ID;
    }

    public int getIsBefore()
    {
        return IsBefore;
    }

    public void setIsBefore(int isBefore)
    {
        IsBefore = isBefore;
    }

    public String getPrintSetID()
    {
        return PrintSetID;
    }

    public void setPrintSetID(String printSetID)
    {
        PrintSetID = printSetID;
    }

    public String getSheetID()
    {
        return SheetID;
    }

    public void setSheetID(String sheetID)
    {
        SheetID = sheetID;
    }

    public String getItemsID()
    {
        return ItemsID;
    }

    public void setItemsID(String itemsID)
    {
        ItemsID = itemsID;
    }

    public String getSheetType()
    {
        return SheetType;
    }

    public void setSheetType(String sheetType)
    {
        SheetType = sheetType;
    }

    public int getSheetAccMode()
    {
        return SheetAccMode;
    }

    public void setSheetAccMode(int sheetAccMode)
    {
        SheetAccMode = sheetAccMode;
    }

    public String getSheetCode()
    {
        return SheetCode;
    }

    public void setSheetCode(String sheetCode)
    {
        SheetCode = sheetCode;
    }

    public String getPlaceID()
    {
        return PlaceID;
    }

    public void setPlaceID(String placeID)
    {
        PlaceID = placeID;
    }

    public String getPlaceName()
    {
        return PlaceName;
    }

    public void setPlaceName(String placeName)
    {
        PlaceName = placeName;
    }

    public String getGoodsID()
    {
        return GoodsID;
    }

    public void setGoodsID(String goodsID)
    {
        GoodsID = goodsID;
    }

    public String getRef()
    {
        return Ref;
    }

    public void setRef(String ref)
    {
        Ref = ref;
    }

    public String getQua()
    {
        return Qua;
    }

    public void setQua(String qua)
    {
        Qua = qua;
    }

    public String getWHSerNumber()
    {
        return WHSerNumber;
    }

    public void setWHSerNumber(String WHSerNumber)
    {
        this.WHSerNumber = WHSerNumber;
    }

    public String getBatchMFDate()
    {
        return BatchMFDate;
    }

    public void setBatchMFDate(String batchMFDate)
    {
        BatchMFDate = batchMFDate;
    }

    public String getBatchEXPDate()
    {
        return BatchEXPDate;
    }

    public void setBatchEXPDate(String batchEXPDate)
    {
        BatchEXPDate = batchEXPDate;
    }

    public String getBatchShelfLife()
    {
        return BatchShelfLife;
    }

    public void setBatchShelfLife(String batchShelfLife)
    {
        BatchShelfLife = batchShelfLife;
    }

    /**
     * Returns the JSON payload instead of a description, and because the values pass through a
     * HashMap first the key order is not fixed.
     */
    @Override
    public String toString() {
        Map<String, String> invMap = new HashMap();
        invMap.put("ComputerID", getComputerID());
        invMap.put("OperatorID", getOperatorID());
        invMap.put("ID", getID());
        // IsBefore and SheetAccMode are the only int fields; appending "" makes them text, e.g.
        // SheetAccMode 2 becomes "2", and an unset value becomes "0".
        invMap.put("IsBefore", getIsBefore()+"");
        invMap.put("PrintSetID", getPrintSetID());
        invMap.put("SheetID", getSheetID());
        invMap.put("ItemsID", getItemsID());
        invMap.put("SheetType", getSheetType());
        invMap.put("SheetAccMode", getSheetAccMode()+"");
        invMap.put("SheetCode", getSheetCode());
        invMap.put("PlaceID", getPlaceID());
        invMap.put("PlaceName", getPlaceName());
        invMap.put("GoodsID", getGoodsID());
        invMap.put("Ref", getRef());
        invMap.put("Qua", getQua());
        invMap.put("WHSerNumber", getWHSerNumber());
        invMap.put("BatchMFDate", getBatchMFDate());
        invMap.put("BatchEXPDate", getBatchEXPDate());
        // Already a String, so unlike the int fields it needs no conversion.
        invMap.put("BatchShelfLife", getBatchShelfLife());

        // All values are Java Strings, so the JSON carries them as strings even when they hold
        // numbers, e.g. "Qua":"5".
        JSONObject jsonData = new JSONObject(invMap);
        return jsonData.toString();
    }
}
