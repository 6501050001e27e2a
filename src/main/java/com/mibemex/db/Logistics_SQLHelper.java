package com.mibemex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the logistics packing-quantity screen: tb_stakk holds each scanned label with
 * its packing code and scan time.
 */
public class Logistics_SQLHelper extends SQLiteOpenHelper {

    public Logistics_SQLHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_stakk (_id integer primary key autoincrement, time TEXT, lable TEXT, packing TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
