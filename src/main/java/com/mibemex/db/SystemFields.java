/*
 * Holds app-wide static state for a client of a remote web service: the logged-in user, employee
 * and computer objects, the current work task ID and the service endpoint. The endpoint URL is
 * built from a host string plus the service and class names. The host comes either from the
 * hard-coded SERVICE_IP or from the IP column of the local SQLite SysSet table, read through
 * Query. The class also keeps the SQLite CREATE and DROP statements for the SysSet, Customer and
 * Employee tables, and a small time-formatting helper.
 */
package com.mibemex.db;

import android.content.Context;
import android.database.Cursor;

import com.mibemex.model.Computer;
import com.mibemex.model.Employee;
import com.mibemex.model.Users;
import com.mibemex.netutils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SystemFields {
    /**
     * Null until getSERVICE_URL(Context) or a setSERVICE_URL overload has run; getSERVICE_URL()
     * returns whatever was last stored here.
     */
    public static String SERVICE_URL;
    public static String SERVICE_IP = "203.0.113.4:8011";
    public static Users sysCurrentUsers = new Users();
    /*************************************系统配置***************************************/
    public static Employee EMPLOYEE = new Employee();
    public static String CONFIR_DIALOG_TITLE = "TITLE";
    public static String CONFIR_DIALOG_CONTENT = "CONTENT";
    public static Computer mComputer = new Computer();
    public static boolean mIsSysLogin = false;//System是否已登陆
    public static final String DEFAULTSERVICENAME = "MesRemote";//System系统服务名称====（物理部署名称）
    /**
     * Mutable, unlike DEFAULTSERVICENAME; the URL builders read it at call time, so a change takes
     * effect only on the next setSERVICE_URL call.
     */
    public static String SYSWEBSERVICENAME = "MesRemote";//System系统服务名称====（物理部署名称）
    public static String SYSWEBSERVICECLASSNAME = "JmaService.asmx";
    //工作任务ID
    public static String mWorkID = "";

    /**************************************SQLITE建表命令*****************************************/
    public static final String Create_SysSet = " CREATE TABLE IF NOT EXISTS SysSet " +
            "(" +
            "[IP] [varchar] (50)," +
            "[ComputerID] [varchar] (50)," +
            "[ComputerName] [varchar] (50)," +
            "[ServiceName] [varchar] (50)," +
            "[PrinterAddress] [varchar] (50)," +
            "[PrinterName] [varchar] (50)) ";
    public static final String DROP_SysSet = "DROP TABLE IF EXISTS SysSet";

    public static final String Create_Customer_Sql = "CREATE TABLE IF NOT EXISTS " +
            " Customer " +
            "( " +
            "\t[CustomerID] [varchar] (50) " +
            " , " +
            "\t[CustomerCode] [varchar] (50)" +
            " , " +
            "\t[CustomerName] [varchar] (256) " +
            " , " +
            "\t[CustomerPY] [varchar] (256) " +
            " ," +
            "\t\t[ClassID] [varchar] (50) " +
            " ," +
            "\t[ClassName] [varchar] (50) " +
            " ," +
            "\t[RegionID] [varchar] (50) " +
            " , [RegionName] [varchar] (50)" +
            " ," +
            "\t[OwnAmo] [varchar] (50)" +
            " , " +
            "\t[PriceID] [varchar] (50) " +
            " ," +
            "\t " +
            "\t[PriceField] [varchar] (50) " +
            " )";
    public static final String DROP_Customer = "DROP TABLE IF EXISTS Customer";

    public static final String Create_Employee_Sql = "CREATE TABLE IF NOT EXISTS " +
            " Employee( " +
            "   [EmployeeID] [varchar] (50)," +
            "    [EmployeeCode] [varchar] (50)," +
            "    [EmployeeName] [varchar] (50)," +
            "    [EmployeePY] [varchar] (50)," +
            "    [DepartID] [varchar] (50)," +
            "    [DepartName] [varchar] (50)" +
            " )";
    public static final String DROP_Employee = "DROP TABLE IF EXISTS Employee";


    /**************************************成员方法*****************************************/
    public static String Get_ForMat_Time(Calendar mcalender, String strFormat) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // callers; strFormat uses SimpleDateFormat pattern letters, e.g. "yyyy-MM-dd" gives a
        // four-digit year, two-digit month and two-digit day joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat(strFormat);
        return format.format(mcalender.getTime());

    }

    /**
     * Returns the cached URL without rereading SysSet, so it can still be null.
     */
    public static String getSERVICE_URL() {
        LogUtil.i("SERVICE_URL", SERVICE_URL);
        return SERVICE_URL;
    }

    public static String getSERVICE_URL(Context ct) {
        // Refreshes SERVICE_URL from the IP column of SysSet before logging and returning it.
        getSERVICE_URL(ct, "IP");
        LogUtil.i("SERVICE_URL", SERVICE_URL);
        return SERVICE_URL;
    }

    public static String getSERVICE_URL(Context ct, String wherearg) {
        // wherearg is a SysSet column name, not a condition; the value in that column becomes the
        // host part of the URL.
        String ip = Querywherearg(ct, wherearg);
        setSERVICE_URL(ip);
        return SERVICE_URL;
    }

    public static String Querywherearg(Context ct, String wherearg) {
        String restul = "";
        Query query1 = new Query(ct.getApplicationContext());
        Query query = new Query(ct.getApplicationContext());
        // The column name is concatenated straight into the SQL, so wherearg must be a plain
        // SysSet column such as IP.
        Cursor cursorSysSetREST = query.getCursor("select " + wherearg + " from SysSet", null);
        try {
            // Only the first row is read; SysSet is treated as a single settings row.
            cursorSysSetREST.moveToFirst();
            restul = cursorSysSetREST.getString(0);
        } finally {
            // Closed in finally, so the cursor is released even if reading the column throws.
            cursorSysSetREST.close();
        }


        return restul;
    }

    public static void setSERVICE_URL(String serIP) {
        SERVICE_URL = "http://" + serIP.trim() + "/" + SYSWEBSERVICENAME + "/" + SYSWEBSERVICECLASSNAME;
    }

    public static void setSERVICE_URL() {
        // Uses SERVICE_IP as it is, without the trim done by the overload that takes a host.
        SERVICE_URL = "http://" + SERVICE_IP + "/" + SYSWEBSERVICENAME + "/" + SYSWEBSERVICECLASSNAME;
    }

    public static String getSERVICE_URi(Context ct) {
        // Ignores the context and returns only the host string, not the full URL.
        return SERVICE_IP;
    }

    public enum SoundEnum {
        SOUNDENUM_ERROR,// 错误类型
        SOUNDENUM_TIP,//提示
    }

}
