/*
 * Copies the given computer's ID and name into the shared SystemFields.mComputer, then writes the
 * same pair to the local SysSet table. It inserts a row when the table is empty and otherwise
 * updates the rows already there.
 */
package com.mibemex.DAL;

import android.content.Context;
import android.database.Cursor;

import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Computer;

public class ComputerController {
    public void UpdateLocalComputer(Computer mComputer, Context context){
        Query query=new Query(context);

        SystemFields.mComputer=new Computer();
        SystemFields.mComputer.setComputerID(mComputer.getComputerID());
        SystemFields.mComputer.setComputerName(mComputer.getComputerName());

        // 转义单引号
        String strComputerID=String.valueOf(SystemFields.mComputer.getComputerID()).replace("'","''");
        String strComputerName=String.valueOf(SystemFields.mComputer.getComputerName()).replace("'","''");

        // The row count alone decides between INSERT and UPDATE, and the cursor is only needed for
        // that count.
        Cursor cursor=query.getCursor("select * from SysSet ",null);
        if(cursor.getCount() ==0){
            query.executeSQL("INSERT INTO SysSet (ComputerID,ComputerName) values('"+ strComputerID+"','"+strComputerName+"')");
        }else{
            // With no WHERE clause this overwrites every row in SysSet, which keeps the table as a
            // single settings record.
            query.executeSQL("UPDATE SysSet SET ComputerID='"+ strComputerID+"',ComputerName='"+strComputerName+"'");
        }
        cursor.close();

    }
}
