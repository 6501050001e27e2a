/*
 * Manages the shipmentGrounding table. Rows are inserted once per BarCode and RegionID, and their
 * Qua is updated or the rows deleted by that pair. Per-UserCode data is read back as Cursors or
 * counts. The context and DBManager are static and shared by all instances, and most methods
 * refresh the manager with DBManager.getInstance(ct). The three Cursor-returning queries also keep
 * their Cursor in the cursor field, which Shipment_GroundingDbClose closes.
 */
package com.mibemex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class Shipment_GroundingDB {

    private static Context ct;
    private static DBManager dbManager;
    private Cursor cursor;

    /**
     * Sets nothing, so the instance works with the context and manager that an earlier constructor
     * stored.
     */
    public Shipment_GroundingDB() {

    }


    public Shipment_GroundingDB(Context ctx, DBManager manager) {
        ct = ctx;
        dbManager = manager;
    }

    public  long getShipmentOne_Count(String BarCode,String RegionID){
        // count(*) always yields exactly one row, so moveToFirst lands on it. String.valueOf turns
        // a null argument into the text "null", which is then matched literally.
        Cursor cursor = dbManager.getSQLiteDatabase().rawQuery("select count(*) from shipmentGrounding where " +
                "BarCode=? and  RegionID=?",new String[]{String.valueOf(BarCode), String.valueOf(RegionID)});
         cursor.moveToFirst();
        long count =  cursor.getLong(0);
        if(cursor !=null && !cursor.isClosed()){
            cursor.close();
        }
        return count;
    }
    public String insertShipment_GroundingDB(ContentValues valuse,String RegionID) {

        String Msg = "";
        try {
            String BarCode = valuse.get("BarCode")+"";
            // The duplicate check uses the RegionID argument, not any RegionID inside valuse.
            if(getShipmentOne_Count(BarCode,RegionID) >0){
                Msg = "已有记录";
            }else {  Long backloag = dbManager.insert("shipmentGrounding", null, valuse);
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

    public boolean delbyID(String BarCode,String RegionID) {
        dbManager = DBManager.getInstance(ct);
        boolean delreult = dbManager.delByID("shipmentGrounding", "BarCode=? and RegionID=? ", new String[]{BarCode,RegionID});
        return delreult;
    }
    //移除数据
    public void delShipment_GroupDB(String RegionID) {
        try {
            dbManager = DBManager.getInstance(ct);
            dbManager.delByID("shipmentGrounding", "RegionID=?", new String[]{String.valueOf(RegionID)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateByid(String Qua, String BarCode, String RegionID) {
        try {
            dbManager = DBManager.getInstance(ct);
            ContentValues valuse = new ContentValues();
            valuse.put("Qua", Qua);
            dbManager.udpate("shipmentGrounding", new String[]{"BarCode", "RegionID"}, new String[]{BarCode, RegionID}, valuse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //数量汇总显示
    public Cursor selectShipmentGooidsID(String UserCode) {
        try{
         // Groups the user's rows by GoodsID and BaseID and sums Qua, so two rows of one goods and
         // base with Qua 2 and 3 give one row with Qua 5. BaseName, Unit and GdsName come from a
         // single row of each group.
         cursor  =   dbManager.getSQLiteDatabase().rawQuery("select SUM(shipmentGrounding.Qua) AS Qua,shipmentGrounding.GoodsID,shipmentGrounding.BaseName,shipmentGrounding.Unit,shipmentGrounding.GdsName from shipmentGrounding where  UserCode=?  Group by shipmentGrounding.GoodsID,shipmentGrounding.BaseID",new String[]{String.valueOf(UserCode)});
            return cursor;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    //获取该用户的全部记录
    public Cursor selShipmentCount(String UserCode){
        dbManager = DBManager.getInstance(ct);
        try {
            cursor = dbManager.getSQLiteDatabase().rawQuery("select * from shipmentGrounding where  UserCode=?", new String[]{String.valueOf(UserCode)});
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算条码数量和总的本次数量
     * @param UserCode 判断条件
     * @return 含CodebarQua和SumQua的Cursor, 出错时为null
     */
    public Cursor getSleShipment_four(String UserCode) {
        dbManager = DBManager.getInstance(ct);
        try {
            // Always returns one row, where CodebarQua counts the user's rows and SumQua totals
            // their Qua. With no rows, SumQua is SQL NULL.
            cursor = dbManager.getSQLiteDatabase().rawQuery("select count(*) as CodebarQua ," +
                    "sum(shipmentGrounding.Qua) as SumQua from shipmentGrounding where  UserCode=?", new String[]{String.valueOf(UserCode)});
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    //计算同个页面的总条码数
    public int getShipCount(String UserCode){
        Cursor cursor = null;
        try {
           dbManager = DBManager.getInstance(ct);
         // count(BarCode) skips rows whose BarCode is NULL. The count is read as text and parsed,
         // only NumberFormatException is caught, and the finally block closes the cursor on every
         // path.
         cursor = dbManager.getSQLiteDatabase().rawQuery("select count(BarCode) as barCount from shipmentGrounding where  UserCode=?",new String[]{String.valueOf(UserCode)});
         cursor.moveToFirst();
            String barCount = cursor.getString(cursor.getColumnIndex("barCount"));
            return  Integer.parseInt(barCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }finally {
            if(cursor !=null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return 0;
    }
    //按UserCode获取记录的时间
    public String[] getWorkTime(String  BaseID) {
        dbManager = DBManager.getInstance(ct);
        // Passes the column name UserCode with the BaseID argument as its value.
        String[] workTime = dbManager.getWorkTime("UserCode", BaseID,"shipmentGrounding");
        return workTime;
    }
    public void Shipment_GroundingDbClose(){
        // Closes only the Cursor stored most recently by one of the query methods, and earlier
        // ones are left to their callers.
        if (cursor!=null && !cursor.isClosed()){
            cursor.close();
        }
    }

    //按UserCode移除数据
    public void delShipment_GroundingDB(String UserCode) {
        try {
            dbManager = DBManager.getInstance(ct);
            dbManager.delByID("shipmentGrounding", "UserCode=?", new String[]{String.valueOf(UserCode)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
