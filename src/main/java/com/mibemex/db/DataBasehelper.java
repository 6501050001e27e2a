/*
 * A singleton open helper for a separate database file that holds system settings, employees and
 * customers. onCreate drops and recreates all three tables inside one transaction. onUpgrade
 * simply calls onCreate again, so an upgrade discards every row. deleteDataBase removes the file
 * through the Context.
 */
package com.mibemex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBasehelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME="Mibemex_WMSNew.db";
	private static DataBasehelper mInstance = null;
	/**
	 * A dedicated lock that keeps two threads from both creating a helper.
	 */
	private static Object INSTANCE_LOCK = new Object();
	DataBasehelper(Context context,String name, int version) {
		super(context, name, null, version);
	}
	public static DataBasehelper getInstance(Context context) {
		synchronized (INSTANCE_LOCK) {
				if (mInstance == null) {
					// The version is fixed at 1 here, so onUpgrade only runs if this number
					// changes.
					mInstance = new DataBasehelper(context, DATABASE_NAME, 1);
					 
				}
				return mInstance;
			}
			
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The drops and creates are committed together only once setTransactionSuccessful has been
		// reached.
		db.beginTransaction();
		
		// Dropping first means the later creates always build fresh tables, even when onUpgrade
		// reuses this method.
		db.execSQL("DROP TABLE IF EXISTS Employee");
		db.execSQL("DROP TABLE IF EXISTS Customer");
		db.execSQL("DROP TABLE IF EXISTS SysSet");
		//系统设置
		db.execSQL(" CREATE TABLE IF NOT EXISTS SysSet ([IP] [varchar] (50),"+
				"[ComputerID] [varchar] (50),"+
				"[ComputerName] [varchar] (50),"+
				"[ServiceName] [varchar] (50),"+
				"[PrinterAddress] [varchar] (50),"+
				"[PrinterName] [varchar] (50)"+
				") ");
		db.execSQL("CREATE TABLE IF NOT EXISTS  Employee"+
				"("+
				"    [EmployeeID] [varchar] (50),"+
				"    [EmployeeCode] [varchar] (50),"+
				"    [EmployeeName] [varchar] (50),"+
				"    [EmployeePY] [varchar] (50),"+
				"    [DepartID] [varchar] (50),"+
				"    [DepartName] [varchar] (50) "+
				")");
		//客户
		db.execSQL("CREATE TABLE IF NOT EXISTS  Customer ( "+
				"\t[CustomerID] [varchar] (50)  , "+
				"\t[CustomerCode] [varchar] (50) , "+
				"\t[CustomerName] [varchar] (256)  , "+
				"\t[CustomerPY] [varchar] (256)  ,"+
				"\t"+
				"\t[ClassID] [varchar] (50)  ,"+
				"\t[ClassName] [varchar] (50)  ,"+
				"\t[RegionID] [varchar] (50)  ,"+
				" [RegionName] [varchar] (50) ,"+
				"\t[OwnAmo] [varchar] (50) , "+
				"\t[PriceID] [varchar] (50)  ,"+
				"\t "+
				"\t[PriceField] [varchar] (50)  "+
				")");
		
		
		db.setTransactionSuccessful();
		db.endTransaction();
		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		onCreate(db);
		
	}
	 /**
	  * Deletes the file by its name, returns whether the deletion succeeded, and leaves the
	  * singleton in place.
	  */
	 public boolean deleteDataBase(Context contxt) {
        return contxt.deleteDatabase(DATABASE_NAME);
        	
    }
}
