/*
 * Creates tb_stadd, which has an autoincrement id and a packing text column, in the database named
 * by the caller at the version the caller gives.
 */
package com.mibemex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the logistics packing screen: tb_stadd holds the scanned packing code.
 */
public class Logistics_SQLiteHelper extends SQLiteOpenHelper {

    public Logistics_SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_stadd (_id integer primary key autoincrement, packing TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only reruns the IF NOT EXISTS create, so an existing table keeps its rows and
        // its columns.
        onCreate(db);
    }
}
