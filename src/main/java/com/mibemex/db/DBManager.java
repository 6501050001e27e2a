/*
 * Keeps one writable SQLite database with a shipment shelving table and the market scan tables
 * exSheet and exItem, and offers generic insert, delete, update and query helpers along with
 * counts and sums per sheet. Callers get the process-wide instance and must call open() or
 * getSQLiteDatabase() before any other method, because the rest use mSQLiteDatabase directly. Each
 * query stores its cursor in one shared field, and close() closes only that last cursor. Most
 * methods are synchronized on the instance. getExSheetandExItem writes the summed exItem quantity
 * for a sheet and goods pair back into exSheet.
 */
package com.mibemex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @ Description        		 ：数据库操作类
 * */

public class DBManager {
	/**
	 * These table names are public so other classes can query the same tables, and onCreate and
	 * onUpgrade build their SQL from them.
	 */
	public static final String TableName_Market_ExItem = "exItem";
	public static final String TableName_Market_ExSheet = "exSheet";
	public static final String TableName_Shipment_Grounding = "shipmentGrounding";
	private static final String DB_NAME = "Mibemex.db";
	/**
	 * Raising this value makes the helper run onUpgrade on the next open, which empties exItem and
	 * exSheet but leaves shipmentGrounding as it is.
	 */
	private static final int DB_VERSION = 1;
	private SQLiteDatabase mSQLiteDatabase = null;
	private DatabaseHelper mDatabaseHelper = null;
	private Context mContext = null;
	private static DBManager dbConn = null;
	/**
	 * Each query method assigns its cursor here, replacing the previous one, so close() can only
	 * reach the most recent cursor.
	 */
	private Cursor cursor;

	private DBManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Only the context from the first call is kept, and the context passed on later calls is
	 * ignored.
	 */
	public synchronized static DBManager getInstance(Context context) {
		if (dbConn == null) {
			dbConn = new DBManager(context);
		}

		return dbConn;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		/**
		 * Runs only when the database file does not exist yet, and the IF NOT EXISTS clauses let
		 * onUpgrade call it again on a file that already has tables.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			/**
			 * 发货上架记录
			 */
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TableName_Shipment_Grounding
					+ " (_id integer primary key autoincrement, "
					+ "GoodsID TEXT, GdsName TEXT,Unit TEXT, BatNo TEXT, Qua TEXT,UserName TEXT,"
					+ "Datetime TEXT,RegionID TEXT,RegionName TEXT,BarCode TEXT,UserCode TEXT,BaseName TEXT,BaseID TEXT)");
			/**
			 * 市场扫描商品批号
			 */
			db.execSQL("CREATE TABLE IF NOT EXISTS  " + TableName_Market_ExItem
					+ "(_id integer primary key autoincrement,BarCode TEXT,"
					+ "SerialNo TEXT,GoodsID TEXT,GdsName TEXT,Unit TEXT,"
					+ "Qua Integer  default 0,Base TEXT,DateTime TEXT,SheetID  TEXT)");
			/**
			 * 市场扫描商品主表
			 */
			db.execSQL("CREATE TABLE IF NOT EXISTS  " + TableName_Market_ExSheet
					+ "(_id integer primary key autoincrement,SNID  TEXT,GoodsID TEXT," +
					"GdsName TEXT,Unit TEXT,Qua Integer,Base TEXT,SumQua Integer,State Integer default 0,SheetID TEXT)");
		}

		/**
		 * Only the two market tables are dropped and recreated, so their rows are lost, while
		 * shipment rows survive because onCreate skips that existing table.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			db.execSQL("DROP TABLE IF EXISTS " + TableName_Market_ExItem);
			db.execSQL("DROP TABLE IF EXISTS " + TableName_Market_ExSheet);
			onCreate(db);
		}
	}

	/**
	 * Each call builds a new helper, and getWritableDatabase creates or upgrades the file as
	 * DB_VERSION requires.
	 */
	public synchronized void open() {
		mDatabaseHelper = new DatabaseHelper(mContext);
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
	}

	public synchronized SQLiteDatabase getSQLiteDatabase() {

		// Opens lazily, so the first caller gets a ready database and later callers reuse the same
		// handle.
		if (mSQLiteDatabase == null) {
			open();
			return mSQLiteDatabase;
		} else {
			return mSQLiteDatabase;
		}
	}

	/**
	 * Calls Shipment_GroundingDbClose first and then closes the helper. The handle is set to null
	 * so the next getSQLiteDatabase reopens the database.
	 */
	public synchronized void close() {
		new Shipment_GroundingDB().Shipment_GroundingDbClose();
		if (mDatabaseHelper != null) {
			mDatabaseHelper.close();
		}
		mSQLiteDatabase = null;
		if (cursor != null) {
			cursor.close();
		}
	}

	public synchronized long insert(String tableName, String nullColumnHack, ContentValues values) {
		try {
			// Returns the new row ID, or -1 when SQLite reports that the insert failed.
			return mSQLiteDatabase.insert(tableName, nullColumnHack, values);
		} catch (Exception e) {
			throw e;
		}
	}


	/**
	 * key is a WHERE clause whose ? placeholders are filled from valuse, in order. The method
	 * returns true when at least one row was deleted, and false when the delete threw.
	 */
	public synchronized boolean delByID(String TableName, String key,
									String[] valuse) {

		int line = 0;
		try {
			line = mSQLiteDatabase.delete(TableName,key, valuse);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return line > 0;
	}


	public synchronized Cursor findById(String tableName, String column, int id, String[] column1)
			throws Exception {
		try {
			// The id goes into the clause as text, so column "_id" with id 5 gives "_id = 5". When
			// column1 is null, all columns are selected.
			cursor = mSQLiteDatabase.query(tableName, column1, "" + column + " = " + id, null, null, null, null);
			return cursor;
		} catch (Exception e) {
			throw e;
		}
	}

	public synchronized Cursor findByCode(String tableName, String column, String code, String[] column1)
			throws Exception {
		try {
			// Unlike findById, the value is bound as an argument rather than written into the SQL.
			cursor = mSQLiteDatabase.query(tableName, column1, "" + column + " = ?", new String[]{String.valueOf(code)}, null, null, null);
			return cursor;
		} catch (Exception e) {
			throw e;
		}
	}


	public synchronized Cursor find(String tableName, String[] columns,
									String[] columnValues, String[] column1, String orderBy, String limit) throws Exception {
		try {
			// Joins parallel arrays into an AND clause, so {"SheetID","GoodsID"} with {"S1","G2"}
			// becomes "SheetID = ? and GoodsID = ?". Both arrays need the same length. With an
			// empty array the clause is empty and every row matches.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < columns.length; i++) {
				sb.append(columns[i]);
				sb.append(" = ?");
				if (i != (columns.length - 1))
					sb.append(" and ");
			}
			cursor = mSQLiteDatabase.query(true, tableName, column1, sb.toString(), columnValues, null, null, orderBy, limit);
			// The cursor is returned already positioned on its first row, if there is one.
			cursor.moveToFirst();
			return cursor;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Builds the same AND clause as find and returns true when at least one row changed.
	 */
	public synchronized boolean udpate(String tableName, String[] column, String[] columnValue,
										  ContentValues values) throws Exception {
		try {
			boolean flag = false;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < column.length; i++) {
				sb.append(column[i]);
				sb.append(" = ?");
				if (i != (column.length - 1))
					sb.append(" and ");
			}
			int row = mSQLiteDatabase.update(tableName, values, sb.toString(), columnValue);
			if (row > 0)
				flag = true;
			return flag;
		} catch (Exception e) {
			throw e;
		}
	}

	public synchronized Cursor findAll_desc(String table, String[] column)
			throws Exception {
		try {
			// Ignores column and returns every column, newest _id first.
			cursor = mSQLiteDatabase.rawQuery("select * from " + table + " order by _id desc", null);
			return cursor;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Not synchronized, and it runs any SQL text exactly as given.
	 */
	public void executeSql(String sql) {
		mSQLiteDatabase.execSQL(sql);
	}


	

	public synchronized String[] getWorkTime(String key,String valuse,String table) {
		try {
			// With no ORDER BY, "first" and "last" follow whatever row order SQLite returns. When
			// no row matches, getString throws and the method returns null.
			cursor = mSQLiteDatabase
					.rawQuery("select Datetime from " + table+ " where "+ key+ "=?",
							new String[]{String.valueOf(valuse)});
			cursor.moveToFirst();
			String fristtime = cursor.getString(0);

			cursor.moveToLast();
			String lasttime = cursor.getString(0);
			return new String[]{fristtime, lasttime};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized Cursor findAllByRegionID(String table, String RegionID) throws Exception {
		try {
			// RegionID exists only in shipmentGrounding, so this query fits that table.
			cursor = mSQLiteDatabase
					.rawQuery("select * from " + table + " where RegionID=?", new String[]{String.valueOf(RegionID)});
			return cursor;
		} catch (Exception e) {
			throw e;
		}
	}
	

	public synchronized Cursor findAll(String table, String[] column, String SheetID) throws Exception {
		try {
			// Ignores column and returns every column of the rows for the sheet.
			cursor = mSQLiteDatabase
					.rawQuery("select * from " + table + " where SheetID=?", new String[]{String.valueOf(SheetID)});
			return cursor;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/*****
	 * 
	 * 统计符合条件的记录数
	 */

	public synchronized long get_Count(String table, String findID,String findIDs,String GoodsID) {
		// findIDs is the column name and findID its value, and the cursor is closed before the
		// count is returned.
		String sql = "select count(*) from " + table + " where "+findIDs+"=? and GoodsID=?";
		cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(findID), String.valueOf(GoodsID)});
		cursor.moveToFirst();
		long count0 = cursor.getLong(0);
		cursor.close();
		return count0;

	}


	public synchronized int getCodeCount(String table, String arg1) {
		String argCount = null;
		try {
			// count(arg1) counts the rows in the whole table where arg1 is not NULL.
			cursor = mSQLiteDatabase
					.rawQuery("select count(" + arg1
							+ ") as argCount from " + table, null);
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		argCount = cursor.getString(cursor.getColumnIndex("argCount"));
		int count = Integer.parseInt(argCount);
		return count;
	}
	
	public synchronized int selexSheetState(String table,String SheetID,String GoodsID) throws Exception {
		cursor = mSQLiteDatabase
				.rawQuery("select State from " + table + " where SheetID=? and  GoodsID=?",
						new String[]{String.valueOf(SheetID), String.valueOf(GoodsID)});
		cursor.moveToFirst();
		// Reads State from the first matching row, and throws when there is none.
		int state = cursor.getInt(cursor.getColumnIndex("State"));
		return state;
	}

	public synchronized int selexSheetStateExceptionCount(String table,String SheetID) throws Exception {
		// Counts the unconfirmed lines (State 0) whose scanned total SumQua is more than the
		// expected Qua.
		String sql = "select COUNT(*) as exce from "+table+" where SumQua>Qua and State=0 and SheetID=?";
		cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(SheetID)});
		cursor.moveToFirst();
		int exce = cursor.getInt(cursor.getColumnIndex("exce"));
		return exce;
	}

	public synchronized String slectcompleteandun(String table,String SheetID) {
		// A line counts as finished when it is fully scanned and unconfirmed, or short but
		// confirmed with State 1.
		String sql = "select COUNT(*) as exce from "+table+" where ((SumQua=Qua and State=0) or (SumQua<Qua and State=1)) and SheetID=?";
		cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(SheetID)});
		cursor.moveToFirst();
		int exce = cursor.getInt(cursor.getColumnIndex("exce"));
		cursor.close();

		String sql2 = "select COUNT(*) as comp from "+table+" where  SheetID=?";
		cursor = mSQLiteDatabase.rawQuery(sql2, new String[]{String.valueOf(SheetID)});
		cursor.moveToFirst();
		int comp = cursor.getInt(cursor.getColumnIndex("comp"));
		// The result is finished over total lines, so 3 of 10 rows gives "3/10".
		String biafen = exce+"/"+comp;

		return biafen;
	}
	/* 取首尾两条记录的指定字段 */
	public synchronized String[] getWorkTimebyexItem(String tablename,String fieldName,
			String keyname,String valuename) {
		// Same first-and-last read as getWorkTime, but the table, column and key are all chosen by
		// the caller.
		try {
			cursor = mSQLiteDatabase
					.rawQuery("select "+fieldName+" from " + tablename
							+ " where " + keyname + "=?",
							new String[]{String.valueOf(valuename)});
			cursor.moveToFirst();
			String fristtime = cursor.getString(0);

			cursor.moveToLast();
			String lasttime = cursor.getString(0);
			return new String[] { fristtime, lasttime };
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/* 统计件数和数量 */
	public synchronized String[] getBarcode(String tablename) {
		// An empty table gives count 0 and a NULL sum, so SumQua comes back null. The array holds
		// the sum first and the count second.
		cursor = mSQLiteDatabase
				.rawQuery("select count(*) as CodebarQua ,sum("+tablename+".Qua) as SumQua from "+tablename,
						null);
		cursor.moveToFirst();
		String SumQua = cursor.getString(cursor.getColumnIndex("SumQua"));
		String CodebarQua = cursor.getString(cursor.getColumnIndex("CodebarQua"));
		return new String[]{SumQua,CodebarQua};
	}
	
	public synchronized boolean updateStateDB(String tableName, String[] column, String[] columnValue,
			  ContentValues values) throws Exception {
try {

// Delegates to udpate, so the result and the exceptions are the same.
return udpate(tableName, column, columnValue, values);
} catch (Exception e) {
throw e;
}
}
	/*****
	 * 
	 * 统计符合条件的记录数
	 */

	public synchronized long get_CountExitem(String table, String SheetID,String SheetIDValue,
										 String barCode,String barCodeValue) {
		// SheetID and barCode are column names, and the two Value arguments are bound to them.
		String sql = "select count(*) from " + table + " where "+SheetID+"=? and "+barCode+"=?";
		cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(SheetIDValue), String.valueOf(barCodeValue)});
		cursor.moveToFirst();
		long count0 = cursor.getLong(0);
		return count0;

	}

	/* 取该单据的最后一条记录 */
	public synchronized Cursor findAll_back(String table, String SheetID,
										String[] column) throws Exception {
		try {
			// Returns at most one row, the one with the highest _id for the sheet.
			cursor = mSQLiteDatabase
					.rawQuery("select * from " + table + " where SheetID =? order by _id desc limit 1",
							new String[]{String.valueOf(SheetID)});
			return cursor;
		} catch (Exception e) {
			throw e;
		}
	}

	public synchronized Cursor findexAll_desc(String table, String[] SheetID)
			throws Exception {
		try {
			cursor = mSQLiteDatabase
					.rawQuery("select * from " +table + " where SheetID=?" + " order by _id desc", SheetID);
					return cursor;
		} catch (Exception e) {
			throw e;
		}
	}


	public int getEXCodeCount(String table,String SheetID) {
		String argCount = null;
		try {
			cursor = mSQLiteDatabase
					.rawQuery("select count(_id) as argCount from " + table +" where SheetID=?", new String[]{String.valueOf(SheetID)});
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		argCount = cursor.getString(cursor.getColumnIndex("argCount"));
		int count = Integer.parseInt(argCount);
		return count;
	}
	public int getEXCodeCountQua(String table,String SheetID) {
		String argCount = null;
		try {
			cursor = mSQLiteDatabase
					.rawQuery("select SUM(Qua) as QuaSum from " + table +" where SheetID=?", new String[]{String.valueOf(SheetID)});
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// SUM gives NULL when no rows match, and that case maps to 0.
		argCount = cursor.getString(cursor.getColumnIndex("QuaSum"));
		int count = argCount == null ? 0 : Integer.parseInt(argCount);
		return count;
	}
	public void getExSheetandExItem(String SheetID, String GoodsID){
		int  exCount;
		try {
		// The join sums exItem.Qua for a single sheet and goods pair, so items with Qua 2 and 3
		// give 5.
		String sql = "select SUM(i.Qua) as exCount from "+TableName_Market_ExSheet+" e,"+
				TableName_Market_ExItem+" i where e.SheetID=i.SheetID and e.GoodsID=i.GoodsID and i.SheetID=? " +
				"and i.GoodsID=? GROUP BY i.GoodsID";
		 cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(SheetID), String.valueOf(GoodsID)});
			cursor.moveToFirst();
			if(cursor!=null) {
				if (cursor.getColumnIndex("exCount") > -1) {
					exCount = cursor.getInt(cursor.getColumnIndex("exCount"));
					// Stores the sum in exSheet.sumQua, which SQLite matches to the SumQua column
					// because column names ignore case.
					mSQLiteDatabase.execSQL("update exSheet " + "SET sumQua=" + exCount + " where GoodsID=? and SheetID=?",
							new Object[]{String.valueOf(GoodsID), String.valueOf(SheetID)});
				}
			}
		}catch (Exception e){
			// With no matching items, getInt on the empty cursor throws, and this path sets sumQua
			// to 0.
			mSQLiteDatabase.execSQL("update exSheet " + "SET sumQua=0" + " where GoodsID=? and SheetID=?",
					new Object[]{String.valueOf(GoodsID), String.valueOf(SheetID)});
			e.printStackTrace();
		}

	}

}
