/*
 * Runs raw SQL on the database from DataBasehelper.getInstance for the stored context, fetching
 * the helper again on each call.
 */
package com.mibemex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Query {
    private DataBasehelper dbHelper;
    Context ownContext;
    public Query(Context context) {
        ownContext=context;
    }
    /**
     * The caller owns the returned Cursor and must close it.
     */
    public Cursor getCursor(String sql,String[] selectection ) {
        dbHelper = DataBasehelper.getInstance(ownContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectection);
        return  cursor;
    }

    public void executeSQL(String Sql) {
        dbHelper = DataBasehelper.getInstance(ownContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.execSQL(Sql);
    }
}
