/*
 * Keeps two local tables in step through the shared DBManager: exSheet, with one row per SheetID
 * and GoodsID, and exItem, with one row per SheetID and BarCode. A successful item insert, the
 * item quantity updates and the item delete each call getExSheetandExItem for the sheet and goods,
 * so the matching exSheet row is refreshed after its items change. A whole sheet is removed items
 * first, then the exSheet row. Most methods re-fetch dbManager from DBManager.getInstance(ct)
 * before use, and the rest use whatever manager was stored last.
 */
package com.mibemex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * ct and dbManager are static, so every instance shares the context and manager last assigned by
 * any constructor or any getInstance refresh below.
 */
public class Market_send_DB {
    private static Context ct;
    private static DBManager dbManager;
    public Market_send_DB(Context ctx, DBManager manager) {
        ct = ctx;
        dbManager = manager;
    }
    //发货 标头标体的添加--start
    public String insertMarketSheetDB(ContentValues valuse) {
        // Returns the already-exists, added or failed message, and stays empty if any step throws.
        String Msg = "";
        String SheetID;
        try {
            // A missing key becomes the text "null", because null + "" is "null". The duplicate
            // check then looks for that text as the SheetID.
            SheetID = valuse.get("SheetID") + "";
            String GoodsID = valuse.get("GoodsID") + "";
           // Any count above zero from get_Count for this SheetID and GoodsID skips the insert.
           if( dbManager.get_Count("exSheet",SheetID,"SheetID",GoodsID)>0){
               Msg = "已有记录";
            }else {
                Long backloag = dbManager.insert("exSheet", null, valuse);
                // A positive return counts as added, and zero or negative as failed. A null Long
                // would throw on unboxing and leave Msg empty.
                if (backloag > 0) {
                    Msg = "添加成功";
                } else {
                    Msg = "添加失败";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return Msg;
    }
    //按条码删除发货标头记录
    public boolean delbyID(String BarCode){
        dbManager = DBManager.getInstance(ct);
        // The where clause matches on BarCode alone, so exSheet rows under any SheetID with that
        // barcode are targeted.
        boolean delreult =dbManager.delByID("exSheet", "BarCode=?",new String[]{BarCode});
        return  delreult;
    }
    //删除发货标头
    public void delexSheetDB(){
        dbManager = DBManager.getInstance(ct);
        // Clears every exSheet row of every sheet, and exItem is not touched.
        dbManager.executeSql("delete from exSheet");
    }
    public boolean delallexSheet( String BarCode){
        dbManager = DBManager.getInstance(ct);
         boolean result =dbManager.delByID("exSheet", "BarCode=?",new String[]{BarCode});
        return result;
    }
    /**
     * Sets Qua on exSheet rows matched by BarCode, and returns false when the update fails or
     * throws.
     */
    public Boolean updateByid(String Qua, String BarCode){
       try {
           dbManager = DBManager.getInstance(ct);
           ContentValues valuse = new ContentValues();
           valuse.put("Qua", Qua);
           boolean boolea=dbManager.udpate("exSheet", new String[]{"BarCode"}, new String[]{BarCode}, valuse);
           return boolea;
       }catch (Exception e){
           e.printStackTrace();
       }  return false;
    }
    //获取发货标头记录
    public Cursor selMarket_exCount(String SheetID) {

        // The caller owns the returned Cursor and must close it. Null means the query threw.
        dbManager = DBManager.getInstance(ct);
        try {
            Cursor cursor = dbManager.findAll("exSheet",null,SheetID);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            return  null;
        }
    }
    /**
     * The column-name and value arrays pair by position, so "GoodsID" must stay aligned with
     * GoodsID and "SheetID" with SheetID.
     */
    public boolean updateState(String SheetID,  String GoodsID,int state){
        try {
            dbManager = DBManager.getInstance(ct);
            ContentValues contentValues = new ContentValues();
            contentValues.put("State", state);
         return  dbManager.updateStateDB("exSheet",new String[]{"GoodsID","SheetID"},new String[]{GoodsID,SheetID}, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }   return  false;
    }
    /**
     * Uses the stored dbManager without refreshing it and passes any exception to the caller.
     */
    public int selState(String SheetID,  String GoodsID) throws Exception {
        return dbManager.selexSheetState("exSheet",SheetID,GoodsID);
    }
    public boolean updateexSheetQua(String SumQua,String SheetID, String GoodsID){

        ContentValues  values = new ContentValues();
        values.put("SumQua", SumQua);
        try {
            boolean bln=dbManager.udpate("exSheet",new String[]{"GoodsID", "SheetID"},
                    new String[]{GoodsID, SheetID},values);
            return bln;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新发货标头表
     * @param names  作为where条件的字段
     * @param valuse  作为where条件的字段对应的值
     * @param contentValues 更新之后的值
     * @return  true,成功；false，失败
     */
    public boolean updatebaseName(String[] names, String[] valuse, ContentValues contentValues){
        try {
            dbManager = DBManager.getInstance(ct);
            return dbManager.udpate("exSheet", names, valuse, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    //获取发货标头的条码
    public String[] get_excount() {
        dbManager = DBManager.getInstance(ct);
        try {
            String[] scount= dbManager.getBarcode("exSheet");
            return scount;
        } catch (Exception e) {
            e.printStackTrace();
        }return null;
    }

    /**
     * Failures are only printed, so the methods that call this as a follow-up step carry on and
     * return their own result.
     */
    public void getExSheetandExItem(String exSheetID, String GoodsID){
        try {
            dbManager.getExSheetandExItem(exSheetID, GoodsID);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取品上一项上传条码的时间
    public String[] getWorkTime(String SheetID) {
        dbManager = DBManager.getInstance(ct);
        String[] workTime = dbManager.getWorkTimebyexItem("exItem", "DateTime", "SheetID", SheetID);
        return workTime;
    }

    /**
     * Returns 0 both for a zero count and when the call throws, so the two cases cannot be told
     * apart.
     */
    public int exceptionlist(String SheetID) {
        try {
             return dbManager.selexSheetStateExceptionCount("exSheet",SheetID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    public String slectcompleteandun(String SheetID){
       return dbManager.slectcompleteandun("exSheet",SheetID);
    }
    //  发货 品上一项--start
    public String insertMarketItemDB(ContentValues valuse) {
        // Uses the same messages as insertMarketSheetDB, but duplicates are judged by SheetID plus
        // BarCode, and GoodsID is not part of the check.
        String Msg = "";
        String SheetID;
        try {
            SheetID = valuse.get("SheetID") + "";
            String BarCode =  valuse.get("BarCode") + "";
            String GoodsID = valuse.get("GoodsID") +"";
            if( dbManager.get_CountExitem("exItem","SheetID",SheetID,"BarCode",BarCode)>0){
                Msg = "已有记录";
            }else {
                Long backloag = dbManager.insert("exItem", null, valuse);
                if (backloag > 0) {
                    Msg = "添加成功";
                    // The exSheet row is refreshed only after a successful insert. A duplicate or
                    // failed insert leaves it unchanged.
                    getExSheetandExItem(SheetID,GoodsID);
                } else {
                    Msg = "添加失败";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Msg;
    }
    //条码倒序
    public Cursor selMarket_exCount_back(String SheetID) {

        dbManager = DBManager.getInstance(ct);
        try {
            Cursor cursor = dbManager.findAll_back("exItem", SheetID, null);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            return  null;
        }
    }
    //条码倒序
    public Cursor selMarket_exCount_all(String SheetID) {
        dbManager = DBManager.getInstance(ct);
        try {
            Cursor cursor = dbManager.findexAll_desc("exItem", new String[]{SheetID});
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            return  null;
        }
    }

    /**
     * Sets Qua on the exItem row for BarCode and SheetID, then refreshes the exSheet row for
     * GoodsID. The refresh runs even when the update returned false.
     */
    public boolean updateBarCode(String BarCode, String Qua, String SheetID, String GoodsID){
        ContentValues  values = new ContentValues();
        values.put("Qua", Qua);
        try {
            boolean bln=dbManager.udpate("exItem",new String[]{"BarCode", "SheetID"},
                    new String[]{BarCode, SheetID},values);
            getExSheetandExItem(SheetID,GoodsID);
            return bln;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Writes Base to the exItem row (by BarCode and SheetID) and to the exSheet row (by GoodsID
     * and SheetID) from one ContentValues. Only the item update decides the result, and no refresh
     * runs.
     */
    public boolean updateBase(String BarCode, String Base, String SheetID, String GoodsID){
        ContentValues  values = new ContentValues();
        values.put("Base", Base);
        try {
         boolean bln=   dbManager.udpate("exItem",new String[]{"BarCode", "SheetID"},
                 new String[]{BarCode, SheetID},values);
            updatebaseName(new String[]{"GoodsID", "SheetID"},
                    new String[]{GoodsID, SheetID},values);
            return bln;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 
    * 更新品上一项基本数量
    * @return true,成功；false，失败
    */ 
    public boolean updateBaseandQua(String BarCode, String Base,String Qua, String SheetID, String GoodsID){
        ContentValues  values = new ContentValues();
        values.put("Base", Base);
        values.put("Qua", Qua);
        try {
         boolean  btn = dbManager.udpate("exItem",new String[]{"BarCode", "SheetID"},
                    new String[]{BarCode, SheetID},values);
            // The item row is updated first, then refreshed, which sums the header's sumQua over
            // all items of the goods. The header update comes last, writes Base only, and its
            // result is discarded.
            getExSheetandExItem(SheetID,GoodsID);
            ContentValues  values2= new ContentValues();
            values2.put("Base", Base);
            updatebaseName(new String[]{"GoodsID", "SheetID"},
                    new String[]{GoodsID, SheetID},values2);
            return  btn;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getExItemCount(String SheetID){
        try {
            dbManager = DBManager.getInstance(ct);
            int count = dbManager.getEXCodeCount("exItem", SheetID);
            return  count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    //获取品上的数量
    public int getExItemQua(String SheetID){
        dbManager = DBManager.getInstance(ct);
        try {
            int count = dbManager.getEXCodeCountQua("exItem", SheetID);
            return  count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    //删除品上的一项
    public boolean  delbyexSheetID(String BarCode, String GoodsID,String SheetID){
        dbManager = DBManager.getInstance(ct);
        // BarCode and SheetID select the item, and GoodsID serves only the refresh that follows,
        // which runs whether or not the delete succeeded.
        boolean delreult =dbManager.delByID("exItem", "BarCode=? and SheetID=? ",new String[]{BarCode,SheetID});
        getExSheetandExItem(SheetID,GoodsID);
        return  delreult;
    }
    //删除该单据的品上记录和发货标头
    public void delexItemDB(String SheetID){
        dbManager = DBManager.getInstance(ct);
        try {
            // If the exItem delete throws, the exSheet delete is skipped. A null SheetID becomes
            // the text "null" through String.valueOf.
            dbManager.delByID("exItem", "SheetID=?", new String[]{String.valueOf(SheetID)});
            dbManager.delByID("exSheet", "SheetID=?", new String[]{String.valueOf(SheetID)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
