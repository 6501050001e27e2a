/*
 * Loads server connection settings into the static SystemFields from the first row of the local
 * SysSet table. With no row, it fills defaults: a fixed IP, the device ID as computer name, an
 * empty computer ID and the MesRemote service name. Any exception resets only the IP and URL to
 * the default, and the cursor is closed in every case.
 */
package com.mibemex.logic;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import com.mibemex.common.Common;
import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;

public class SysInit {

    public static void InitSystem(Context mContext) {
        Cursor mCursor = null;
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Cleared before the settings are read, even if the query then fails.
            SystemFields.mIsSysLogin = false;
            Query query = new Query(mContext);
            mCursor = query.getCursor("SELECT * FROM SysSet", null);
            //用户第一次服务器设置
            if (mCursor.getCount() == 0) {
                SystemFields.SERVICE_IP = "192.168.1.131";
                SystemFields.setSERVICE_URL();
                SystemFields.mComputer.setComputerID("");
                // getDeviceId needs the phone-state permission; without it this throws and the
                // catch below applies.
                SystemFields.mComputer.setComputerName(tm.getDeviceId());
                SystemFields.SYSWEBSERVICENAME = "MesRemote";
            } else {
                // Only the first row is read; any further rows are ignored.
                mCursor.moveToFirst();
                SystemFields.SERVICE_IP = mCursor.getString(mCursor.getColumnIndex("IP"));
                SystemFields.setSERVICE_URL();
                SystemFields.mComputer.setComputerName(mCursor.getString(mCursor.getColumnIndex("ComputerName")));
                SystemFields.mComputer.setComputerID(mCursor.getString(mCursor.getColumnIndex("ComputerID")));
                // A null or empty ServiceName column falls back to MesRemote.
                if (Common.NulltoEmpty(mCursor.getString(mCursor.getColumnIndex("ServiceName"))).equalsIgnoreCase("")) {
                    SystemFields.SYSWEBSERVICENAME = "MesRemote";
                } else {
                    SystemFields.SYSWEBSERVICENAME = mCursor.getString(mCursor.getColumnIndex("ServiceName"));
                }
            }
        } catch (Exception ex) {
            // Other SystemFields values keep whatever they held before the failure.
            SystemFields.SERVICE_IP = "192.168.1.131";
            SystemFields.setSERVICE_URL();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

    }
}
