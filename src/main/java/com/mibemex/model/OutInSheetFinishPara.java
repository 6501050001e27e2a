/*
 * Collects sheet, operator and computer parameters for a sheet-closing request and turns them into
 * JSON text through toString. Values are stored through plain setters with no checks. toString
 * writes all eight fields under keys spelled exactly like the field names, with the two int fields
 * converted to decimal text.
 */
package com.mibemex.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * [盘存关单参数]
 */
public class OutInSheetFinishPara
{
    private String ComputerID;
    private String OperatorID;
    /**
     * IsBefore and SheetAccMode are ints, so when unset they are sent as "0".
     */
    private int IsBefore;
    private String PrintSetID;//关单不需要填写 默认为空

    private String SheetID;
    private String SheetType; //参照单据类型

    private int SheetAccMode;
    private String SheetCode; //参照单据号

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

    /**
     * Returns the JSON payload instead of a description, and because the values pass through a
     * HashMap the key order is not fixed.
     */
    @Override
    public String toString() {
        Map<String, String> invMap = new HashMap();
        invMap.put("ComputerID", getComputerID());
        invMap.put("OperatorID", getOperatorID());
        // Appending "" turns the int into text, e.g. IsBefore 1 becomes "1", which keeps every map
        // value a String.
        invMap.put("IsBefore", getIsBefore()+"");
        invMap.put("PrintSetID", getPrintSetID());
        invMap.put("SheetID", getSheetID());
        invMap.put("SheetType", getSheetType());
        invMap.put("SheetAccMode", getSheetAccMode()+"");
        invMap.put("SheetCode", getSheetCode());
        // All values are Java Strings, so the two int fields also appear as JSON strings, e.g.
        // "SheetAccMode":"0".
        JSONObject jsonData = new JSONObject(invMap);
        return jsonData.toString();
    }
}
