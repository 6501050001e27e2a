/*
 * Keeps small pieces of cross-screen state (sheet ids and titles, chosen base or unit maps, flags,
 * timeouts and the backend mode) in ShareUtil-backed storage, so one screen or receiver can write
 * a value and a later one can read it back. Many accessors come as a put/get pair, or as one
 * getset method whose boolean picks between writing (returning an empty value) and reading
 * (turning a missing value into the empty string or a fixed default). Data is keyed either by an
 * RType key string or by store and key names fixed inside each method. A writer and its reader see
 * each other's value only because they use the same store and key. clearGetID resets the sheet
 * state between jobs, and values in stores it does not touch survive it.
 */
package com.mibemex.netutils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.mibemex.logic.MainApplication;
import com.mibemex.model.Base;
import com.mibemex.model.UnitID;
import com.mibemex.model.WorkingProcedure;

import java.util.List;
import java.util.Map;

/*
 *  如果有需要获取Activity/Activity过程传递的数据
 *  或者需要获取广播接收器发送过来的数据请通过此工具类
 */

public class Get_ID_util {
    /**
     * Captured once when the class loads. Only messageTimeStr uses it; the other accessors call
     * getContextObject each time or take the caller's context.
     */
    public static Context mContext= MainApplication.getContextObject();

    //直接传递Map对象,请注意KEY的唯一性
    public enum RType {
        //特殊管理:Base的选择数据
        RFIDBASE("RFIDBASE"),
        NmarketLoadActvitiy_Base("NmarketLoadActvitiy_Base"),
        Qc_FinalSelWorkData("Qc_FinalSelWorkData", WorkingProcedure.class),
        NmarketLoadActvitiy_BackBase("NmarketLoadActvitiy_BackBase"),
        NmarketLoadActvitiy_People("NmarketLoadActvitiy_People"),
        NmarketLoadActvitiy_BAckPeople("NmarketLoadActvitiy_BAckPeople"),
        ProcPickingActivity_People("ProcPickingActivity_People"),
        ProcPickingActivity_BASE("ProcPickingActivity_BASE"),
        ProcPickingActivity_LoadBASE("ProcPickingActivity_LoadBASE"),
        ProcBackActivity_People("ProcBackActivity_People"),
        ProcPickingActivity("ProcPickingActivity"),
        ProcBackActivity("ProcBackActivity"),
        Shipment_Activity("Shipment_Activity"),
        /**
         * Stores under the key InvActivity, not under its own name, because the key string decides
         * where data lands.
         */
        InvActivity_Base("InvActivity"),
        RInvActivityBase("RInvActivityBase"),
        RInvActivitySheetID("RInvActivitySheetID"),
        Shipment_ActivityBase("Shipment_ActivityBase"),
        Shipment_ActivityBaseBack("Shipment_ActivityBase"),
        StockQuery_fragmentBase("StockQuery_fragmentBase"),
        StockQuery_R9fragmentBase("StockQuery_R9fragmentBase"),
        IncomeList_Activity_SheetID("IncomeList_Activity_SheetID"),

        //用于判断PDA的状态
        PDA_Message("PDA_Message"),
        PDA_ScanKEYCode("PDA_ScanKEYCode"),
        PDA_ScanPlan("PDA_ScanPlan"),

        EoEx_Activity_Sheet("EoEx_Activity_Sheet"),
        EoEx_Activity_SheetBaseID("EoEx_Activity_SheetBaseID"),
        EoEx_Activity_SheetTitle("EoEx_Activity_SheetTitle"),

        WebConfig("WebConfig"),
        //移库单
        BaseR9MovLib("BaseR9MovLib"),
        BaseR9MovInLib("BaseR9MovInLib"),
        BaseR9MovOutLib("BaseR9MovOutLib"),
        Flag_ChangeEmployee("Flag_ChangeEmployee"),
        Flag_ChangeDev("Flag_ChangeDev"),
        Print_TYPE("Print_TYPE"),
        Print_TYPENumber("Print_TYPENumber"),
        Print_TYPECountNumber("Print_TYPECountNumber"),
        Print_TYPENumberSize("Print_TYPENumberSize"),
        PrintAdress("PrintAdress"),

        //货位验盘
        GoodsChk("GoodsChk"),

        //货位移库
        MovLibDialog_BaseIn("MovLibDialog_BaseIn"),

        ChargingActivityPlace("ChargingActivityPlace"),

        ChargingActivityGoods("ChargingActivityGoods");
        /**
         * Every RType-based accessor uses this string as its store name or key, so in storage the
         * constants are told apart only by it.
         */
        private String defType;
        /**
         * Set only by the two-argument constructor. Of the constants, only Qc_FinalSelWorkData
         * passes one; the others leave it null.
         */
        private Class clazz;

        RType(String defType, Class clazz) {
            this.defType = defType;
            this.clazz = clazz;
        }

        RType(String defType) {
            this.defType = defType;
        }

        public String getType() {
            return defType;
        }

        public Class getClazz() {
            return clazz;
        }
    }

    /**
     * Uses the constant's key as a whole store name and writes the map into it. getDataMap reads
     * that same store back as a map.
     */
    public static void setDataMap(Map map, RType rType) {
        ShareUtil.commitAll(MainApplication.getContextObject(), rType.getType(), map);
    }
    public static Map getDataMap(RType rType) {
      return   ShareUtil.getValue(MainApplication.getContextObject(), rType.getType());

    }

    /**
     * Writes into the shared MibemexShare store under the constant's key. clearGetID wipes this
     * store, so the value lasts only until the next clear.
     */
    public static void setDataString(String data, RType rType) {
        ShareUtil.putValue(MainApplication.getContextObject(), ShareUtil.MibemexShare, rType.getType(), data);
    }
    /**
     * A value that was never saved reads back as the empty string, so the result is never null.
     */
    public static String getDataString(RType rType) {
       String result= ShareUtil.getValue(MainApplication.getContextObject(), ShareUtil.MibemexShare,rType.getType());
       return result!=null?result:"";
    }

    /**
     * Saved as the text true or false in the same MibemexShare store, so clearGetID also wipes it.
     */
    public static void setDataBoolean(boolean data, RType rType) {
        ShareUtil.putValue(MainApplication.getContextObject(), ShareUtil.MibemexShare, rType.getType(), data+"");
    }
    public static boolean getDataBoolean(RType rType) {
        String result=ShareUtil.getValue(MainApplication.getContextObject(), ShareUtil.MibemexShare,rType.getType());
        // Only stored text exactly equal to true gives true.
        return StringUtils.stringisEmpty(result).equals("true")?true:false;

    }

    /**
     * These values go to the MibemexShare2 store, which clearGetID does not wipe.
     */
    public static void setDataString2(String data, RType rType) {
        ShareUtil.putValue(MainApplication.getContextObject(), ShareUtil.MibemexShare2, rType.getType(), data);
    }
    /**
     * Reads from the MibemexShare2 store and turns a missing value into the empty string.
     */
    public static String getDataString2(RType rType) {
        String result= ShareUtil.getValue(MainApplication.getContextObject(), ShareUtil.MibemexShare2,rType.getType());
        return result!=null?result:"";
    }

    /**
     * Stores the object under the constant's key. Reading it back needs the matching class, passed
     * in by getDataClass or taken from the constant by getDataValueClass.
     */
    public static <T> void setDataClass(RType rType, T clazz) {
        ShareUtil.setDataModel(rType.getType(), clazz);
    }

    public static <T> T getDataClass(RType rType, Class<T> clazz) {
        return ShareUtil.getDataModel(rType.getType(), clazz);
    }

    public static <T> T getDataValueClass(RType rType) {
        // Takes the class carried by the constant, so the caller passes none; see clazz for which
        // constants carry one.
        Class<T> T = rType.getClazz();
        return ShareUtil.getDataModel(rType.getType(), T);
    }

    /**
     * Both modes use the store getimSheBase. With issave true the map is written, and a newly
     * built Base comes back instead of the stored data. With issave false the BaseID and BaseName
     * entries are read into a new Base.
     */
    public static Base getsetImSheBase(Context ct, Map mapregion, boolean issave) {
        String TAG = "getimSheBase";
        if (issave) {
            ShareUtil.commitAll(ct, TAG, mapregion);
            Base base = new Base();
            base.set_BaseID("");
            base.set_BaseName("");
            return new Base();
        }
        Map submitMapsetImSheBase = ShareUtil.getValue(ct, TAG);
        Base base = new Base();
        // A missing key becomes the empty string. A present value is turned into text with "" +,
        // so a stored number 12 becomes "12".
        base.set_BaseID(StringUtils.stringisEmpty(submitMapsetImSheBase.get("BaseID")==null?"":"" + submitMapsetImSheBase.get("BaseID")));
        base.set_BaseName(StringUtils.stringisEmpty(submitMapsetImSheBase.get("BaseName")==null?"":"" + submitMapsetImSheBase.get("BaseName")));
        return base;
    }



    public static void putRegionIDandN_Grounding(Context ct, Map mapregion) {
        ShareUtil.commitAll(ct, RegionIDFlag_Grounding, mapregion);
    }

    public static Map getRegionIDandN_Grounding(Context ct) {
        Map mapregion = ShareUtil.getValue(ct, RegionIDFlag_Grounding);
        // An empty store gives null rather than an empty map, so callers must check for null.
        if (mapregion != null && mapregion.size() > 0) {
            return mapregion;
        }
        return null;
    }
    /**
     * Returns the RegionID entry as text, or the empty string when that key is absent.
     */
    public static String getRegionID_Grounding(Context ct) {
        Map mapregion = ShareUtil.getValue(ct, RegionIDFlag_Grounding);
        if (mapregion.containsKey("RegionID")) {
            return "" + mapregion.get("RegionID");
        }
        return "";
    }


    public static final String RegionIDFlag_Grounding = "RegionIDFlag_Grounding";
    public static final String SheetIDFlag = "SheetID";

    /**
     * Store and key are both "SheetID", the same pair that putSheetID writes.
     */
    public static String getSheetID(Context ct) {
        String SheetID = ShareUtil.getValue(ct, SheetIDFlag, SheetIDFlag);
        return SheetID != null ? SheetID : "";
    }

    public static void putSheetID(Context ct, String SheetID) {
        ShareUtil.putValue(ct, SheetIDFlag, SheetIDFlag, SheetID);
    }

    public static final String SheetIDFlagtitle = "SheetIDFlagtitle";

    /**
     * The title lives in store SheetIDFlagtitle under key SheetIDtitle. The load variants reuse
     * that key name in another store, so the two titles stay apart.
     */
    public static String getMarket_scantitle(Context ct) {
        String Sheettitile = ShareUtil.getValue(ct, SheetIDFlagtitle, "SheetIDtitle");
        return Sheettitile != null ? Sheettitile : "";
    }

    public static void setMarket_scantitle(Context ct, String Sheettitile) {
        ShareUtil.putValue(ct, SheetIDFlagtitle, "SheetIDtitle", Sheettitile);
    }

    /**
     * With issave true, sheetid is written and the empty string returned. With issave false,
     * sheetid is ignored and the saved id comes back, or "" if none. The other getset string
     * helpers follow the same contract.
     */
    public static String getsetEoSheetID(Context ct, boolean issave, String sheetid) {
        String eoSheetFlag = "eoSheetID";
        if (issave) {
            ShareUtil.putValue(ct, eoSheetFlag, "eoSheetID", sheetid);
            return "";
        }
        String sheetID = ShareUtil.getValue(ct, eoSheetFlag, "eoSheetID");
        return sheetID != null ? sheetID : "";
    }
    /**
     * Store and key are both eotitle. clearGetID blanks this title by calling the method with
     * issave true.
     */
    public static String getsetEoSheetTitle(Context ct, boolean issave, String Sheettitile) {
        String sheetflagtitle= "eotitle";
        if(issave){
            ShareUtil.putValue(ct, sheetflagtitle, "eotitle", Sheettitile);
            return "";
        }
        String title = ShareUtil.getValue(ct, sheetflagtitle, "eotitle");
        return title!=null?title:"";
    }

    public static final String SheetIDLoadFlag = "SheetIDLoadFlag";

    /**
     * Reuses the key SheetID, but inside store SheetIDLoadFlag, so it never overwrites the id from
     * putSheetID.
     */
    public static String getLoadSheetID(Context ct) {
        String SheetID = ShareUtil.getValue(ct, SheetIDLoadFlag, SheetIDFlag);
        return SheetID != null ? SheetID : "";
    }

    public static void putLoadSheetID(Context ct, String SheetID) {
        ShareUtil.putValue(ct, SheetIDLoadFlag, SheetIDFlag, SheetID);
    }

    public static final String SheetIDLoadFlagtitle = "SheetIDLoadFlagtitle";

    /**
     * Same key name as getMarket_scantitle, but in store SheetIDLoadFlagtitle.
     */
    public static String getLoadMarket_scantitle(Context ct) {
        String Sheettitile = ShareUtil.getValue(ct, SheetIDLoadFlagtitle, "SheetIDtitle");
        return Sheettitile != null ? Sheettitile : "";
    }

    public static void setLoadMarket_scantitle(Context ct, String Sheettitile) {
        ShareUtil.putValue(ct, SheetIDLoadFlagtitle, "SheetIDtitle", Sheettitile);
    }

    /**
     * Each sheet id and title lives in its own store, so each is blanked one by one before the
     * whole MibemexShare store is wiped. Values in other stores stay, such as the pick-back title,
     * move-library sheet, making sheet and everything in MibemexShare2.
     */
    public static void clearGetID(Context ct) {
        setLoadMarket_scantitle(ct, "");
        putLoadSheetID(ct, "");
        setMarket_scantitle(ct, "");
        putSheetID(ct, "");
        getsetEoSheetTitle(ct,true, "");
        getsetEoSheetID(ct,true, "");
        getsetImCheckSheetTitle(ct, true, "");
        getsetImCheckSheetID(ct, true, "");
        getsetIoCheckSheetTitle(ct, true, "");
        getsetIoCheckSheetID(ct, true, "");
        getsetPickSheetTitle(ct, true, "");
        getsetEoSheetErpTitle(ct,true, "");
        getsetEoSheetErpID(ct,true, "");
        // Uses the application context rather than ct. The values written by setDataString and
        // setDataBoolean live in this store, so they are lost here too.
        SharedPreferences pre = MainApplication.getContextObject()
                .getSharedPreferences(ShareUtil.MibemexShare, Context.MODE_PRIVATE);
        SharedPreferences.Editor send = pre.edit();
        send.clear();
        // commit writes synchronously, so the store is empty before this method returns.
        send.commit();
    }

    public static final String Flag_ChkApplyItemID = "ChkApplyItemID";

    public static void putChkApplyItemID(Context ct, String strmap) {
        ShareUtil.putValue(ct, Flag_ChkApplyItemID, Flag_ChkApplyItemID, strmap);
    }

    public static String getChkApplyItemID(Context ct) {
        String cheApplyItemID = ShareUtil.getValue(ct, Flag_ChkApplyItemID, Flag_ChkApplyItemID);
        // TextUtils.isEmpty treats both null and "" as empty, so the result is never null.
        return TextUtils.isEmpty(cheApplyItemID) ? "" : cheApplyItemID;
    }

    public static final String Flag_QcItemID = "Flag_QcItemID";
    public static final String Flag_window = "Flag_window";


    /**
     * Saves the list under Flag_window. getWindow needs the element class to rebuild the items.
     */
    public static void putWindow(Context ct, List wk_plans) {
        ShareUtil.setDataList(ct, Flag_window, wk_plans);
    }

    public static <T> List getWindow(Context ct, Class<T> clazz) {
        return ShareUtil.getDataList(ct, Flag_window, clazz);
    }

    public static final String Flag_net = "Flag_net";

    /**
     * The map is written into the store Flag_net, and getFlag reads that store back as a map.
     */
    public static void putFlag(Context ct, Map<String, String> map) {
        ShareUtil.commitAll(ct, Flag_net, map);
    }

    public static Map getFlag(Context ct) {
        return ShareUtil.getValue(ct, Flag_net);
    }

    public static final String UserID = "UserID";
    public static final String Flag_work = "Flag_work";

    /**
     * Saved as the text true or false in store isRfid under key rfid.
     */
    public static void putRFIDFlag(Context ct, boolean isRfid) {
        ShareUtil.putValue(ct, "isRfid", "rfid", isRfid + "");
    }

    public static boolean getRFIDFlag(Context ct) {
        String rfid = ShareUtil.getValue(ct, "isRfid", "rfid");
        // Nothing ever saved counts as not RFID.
        if (rfid == null) return false;
        if (rfid.equals("true")) return true;
        else return false;
    }

    public static final String WorkNameFlag = "WorkNameFlag";
    public static final String MESSAGE_TIME = "MESSAGE_TIME";
    public static final String MESSAGE_NUMBER = "MESSAGE_NUMBER";


    /**
     * Store and key are both IMEI.
     */
    public static void PUTIMEI(String IMEIvalue) {
        ShareUtil.putValue(MainApplication.getContextObject(), "IMEI", "IMEI", IMEIvalue);
    }


    public static String GETIMEI() {
        // Reads the whole IMEI store as a map and takes its IMEI entry, not the store-and-key form
        // that PUTIMEI writes with.
        String IMEI = "" + ShareUtil.getValue(MainApplication.getContextObject(), "IMEI").get("IMEI");
        return StringUtils.stringisEmpty(IMEI);
    }

    public static final String MESSAGE_TIMEStr = "MESSAGE_TIMEStr";

    /**
     * 系统消息提示时间
     */
    public static synchronized void putMessageTime(Context ct, String time) {
        // Being static synchronized, this method shares the class lock with getMessageTime. The
        // time is saved before the broadcast, so a receiver that reads it on delivery finds the
        // new value.
        ShareUtil.putValue(ct, MESSAGE_TIME, MESSAGE_TIME, time + "");
        Intent it = new Intent();
        it.setAction("com.example.corn_");
        ct.sendBroadcast(it);
    }

    public static synchronized String getMessageTime(Context ct) {
        String time = ShareUtil.getValue(ct, MESSAGE_TIME, MESSAGE_TIME);
        // Empty or never set gives "30".
        return time == null || time.equals("") ? "30" : time;
    }

    /**
     * Shortcut for reading: passing null selects the read branch of messageTimeStr.
     */
    public static String messageTimeStr() {
        return messageTimeStr(null);
    }

    /**
     * 传入非空值时保存,传入null时读取
     */
    public static String messageTimeStr(String timeStr) {
        // Any non-null text is saved, including "". A saved "" later reads back as the default
        // "30秒".
        if (timeStr != null) {
            ShareUtil.putValue(mContext, MESSAGE_TIMEStr, MESSAGE_TIMEStr, timeStr + "");
            return "";
        }
        String time = ShareUtil.getValue(mContext, MESSAGE_TIMEStr, MESSAGE_TIMEStr);
        return time == null || time.equals("") ? "30秒" : time;
    }


    /**
     * 延时的接口在60000ms == 60s
     */
    public static long getsetNetTimeOut(boolean issave, String time) {
        // Stored as text in store and key TimeOut. A save falls through to the final return and
        // gives 60000.
        String NetTimeOut = "TimeOut";
        if (issave) {
            ShareUtil.putValue(MainApplication.getContextObject(), NetTimeOut, NetTimeOut, time);
        } else try {
            String timeOut = StringUtils.stringisEmpty(ShareUtil.getValue(MainApplication.getContextObject(), NetTimeOut, NetTimeOut));
            if (!timeOut.isEmpty()) {
                Log.i("timeout", timeOut);
                // Sets a floor of 60000 ms: "30000" returns 60000, and "90000" returns 90000.
                if (Integer.parseInt(timeOut) < 60000) return 60000l;
                else return Integer.parseInt(timeOut);
            }
        } catch (NumberFormatException e) {
            // Non-numeric text, or a number too large for int, lands here and also gives 60000.
            e.printStackTrace();
            return 60000;
        }
        // Reached after a save, or when the stored text is empty.
        Log.i("timeout", 60000 + "");
        return 60000;
    }

    /**
     * 延时的接口在60000ms == 60s
     */
    public static String getsetNetTimeOutText(boolean issave, String time) {
        // Kept in its own store, apart from the numeric TimeOut value, so the label and the number
        // must be saved separately. A save or an empty read returns "1分钟".
        String NetTimeOut = "getsetNetTimeOutText";
        if (issave) {
            ShareUtil.putValue(MainApplication.getContextObject(), NetTimeOut, NetTimeOut, time);
        } else {
            String timeOut = StringUtils.stringisEmpty(ShareUtil.getValue(MainApplication.getContextObject(), NetTimeOut, NetTimeOut));
            if (!timeOut.isEmpty()) {
                return timeOut;
            }
        }
        return "1分钟";
    }

    /**
     * Same save/read contract as getsetImSheBase, but with keys UnitID and UnitName in store
     * GetUnitID. A save returns a UnitID with both fields empty.
     */
    public static UnitID GetAndSetUnitID(Context ct, boolean issave, Map map) {
        String Flag_name = "GetUnitID";
        if (issave) {
            ShareUtil.commitAll(ct, Flag_name, map);
            UnitID base = new UnitID();
            base.setUnitID("");
            base.setUnitName("");
            return base;
        }
        Map mapdata = ShareUtil.getValue(ct, Flag_name);
        UnitID base = new UnitID();
        // A missing key becomes "", and a present value is turned into text before being set.
        base.setUnitID(StringUtils.stringisEmpty(mapdata.get("UnitID") == null ? "" : "" + mapdata.get("UnitID")));
        base.setUnitName(StringUtils.stringisEmpty(mapdata.get("UnitName") == null ? "" : "" + mapdata.get("UnitName")));
        return base;
    }

    /**
     * The arguments run id first, then issave, unlike the getset helpers. Store and key are both
     * MakingSheet.
     */
    public static String putSetMakingID(Context ct, String SheetID, boolean issave) {
        String MakingSheet = "MakingSheet";
        if (issave) {
            ShareUtil.putValue(ct, MakingSheet, MakingSheet, SheetID);
            return "";
        }
        String Makingsheet = ShareUtil.getValue(ct, MakingSheet, MakingSheet);
        return Makingsheet != null ? Makingsheet : "";
    }

    /**
     * Store and key are both ImCheckSheet.
     */
    public static String getsetImCheckSheetTitle(Context ct, boolean issave, String Sheettitile) {
        String sheetflagtitle = "ImCheckSheet";
        if (issave) {
            ShareUtil.putValue(ct, sheetflagtitle, sheetflagtitle, Sheettitile);
            return "";
        }
        String title = ShareUtil.getValue(ct, sheetflagtitle, sheetflagtitle);
        return title != null ? title : "";
    }

    /**
     * The store and key carry the method's own name.
     */
    public static String getsetImCheckSheetID(Context ct, boolean issave, String sheetid) {
        String ImCheckFlag = "getsetImCheckSheetID";
        if (issave) {
            ShareUtil.putValue(ct, ImCheckFlag, ImCheckFlag, sheetid);
            return "";
        }
        String sheetID = ShareUtil.getValue(ct, ImCheckFlag, ImCheckFlag);
        return sheetID != null ? sheetID : "";

    }

    /**
     * Always uses the application context, so it can be called without one. Store and key are both
     * setgetUpdataIP.
     */
    public static String setgetUpdataIP(String IP, boolean issave) {
        String setgetUpdataIP = "setgetUpdataIP";
        if (issave) {
            ShareUtil.putValue(MainApplication.getContextObject(), setgetUpdataIP, setgetUpdataIP, IP);
            return "";
        }
        String sheetID = ShareUtil.getValue(MainApplication.getContextObject(), setgetUpdataIP, setgetUpdataIP);
        return sheetID != null ? sheetID : "";

    }

    /**
     * Same contract as getsetImCheckSheetID, with its own store named after this method.
     */
    public static String getsetIoCheckSheetID(Context ct, boolean issave, String sheetid) {
        String ImCheckFlag = "getsetIoCheckSheetID";
        if (issave) {
            ShareUtil.putValue(ct, ImCheckFlag, ImCheckFlag, sheetid);
            return "";
        }
        String sheetID = ShareUtil.getValue(ct, ImCheckFlag, ImCheckFlag);
        return sheetID != null ? sheetID : "";
    }

    /**
     * Store and key are both IoCheckSheet.
     */
    public static String getsetIoCheckSheetTitle(Context ct, boolean issave, String Sheettitile) {
        String sheetflagtitle = "IoCheckSheet";
        if (issave) {
            ShareUtil.putValue(ct, sheetflagtitle, sheetflagtitle, Sheettitile);
            return "";
        }
        String title = ShareUtil.getValue(ct, sheetflagtitle, sheetflagtitle);
        return title != null ? title : "";
    }

    /**
     * Store and key are both PickSheet1. clearGetID blanks this title.
     */
    public static String getsetPickSheetTitle(Context ct, boolean issave, String Sheettitile) {
        String sheetflagtitle = "PickSheet1";
        if (issave) {
            ShareUtil.putValue(ct, sheetflagtitle, sheetflagtitle, Sheettitile);
            return "";
        }
        String title = ShareUtil.getValue(ct, sheetflagtitle, sheetflagtitle);
        return title != null ? title : "";
    }

    /**
     * Store and key are both PickSheetback, apart from PickSheet1.
     */
    public static String getsetPickSheetBackTitle(Context ct, boolean issave, String Sheettitile) {
        String sheetflagtitle = "PickSheetback";
        if (issave) {
            ShareUtil.putValue(ct, sheetflagtitle, sheetflagtitle, Sheettitile);
            return "";
        }
        String title = ShareUtil.getValue(ct, sheetflagtitle, sheetflagtitle);
        return title != null ? title : "";
    }

    /**
     * Same contract as getsetImSheBase, but kept in store ONorderEoEx, so the two selections don't
     * overwrite each other.
     */
    public static Base getsetONOorderEoExBase(Context ct, Map mapregion, boolean issave) {
        String TAG = "ONorderEoEx";
        if (issave) {
            ShareUtil.commitAll(ct, TAG, mapregion);
            Base base = new Base();
            base.set_BaseID("");
            base.set_BaseName("");
            return new Base();
        }
        Map submitMapsetImSheBase = ShareUtil.getValue(ct, TAG);
        Base base = new Base();
        base.set_BaseID(StringUtils.stringisEmpty(submitMapsetImSheBase.get("BaseID")==null?"":""+ submitMapsetImSheBase.get("BaseID")));
        base.set_BaseName(StringUtils.stringisEmpty(submitMapsetImSheBase.get("BaseName")==null?"":""+ submitMapsetImSheBase.get("BaseName")));
        return base;
    }

    /**
     * Same UnitID and UnitName keys as GetAndSetUnitID, but in store getCusomer, so the customer
     * and the unit are kept apart.
     */
    public static UnitID getCusomer(Context ct, boolean issave, Map maptemp) {
        String Cusomer = "getCusomer";
        if (issave) {
            ShareUtil.commitAll(ct, Cusomer, maptemp);
            UnitID base = new UnitID();
            base.setUnitID("");
            base.setUnitName("");
            return base;
        }
        Map mapdata = ShareUtil.getValue(ct, Cusomer);
        UnitID base = new UnitID();
        base.setUnitID(StringUtils.stringisEmpty(mapdata.get("UnitID")==null?"":""+ mapdata.get("UnitID")));
        base.setUnitName(StringUtils.stringisEmpty(mapdata.get("UnitName")==null?"":""+ mapdata.get("UnitName")));
        return base;
    }
    /**
     * Store and key carry this method's name. The read returns the saved id, or "" when none is
     * saved.
     */
    public static String getsetEoSheetErpID(Context ct, boolean issave, String sheetid) {
        String eoSheetFlag = "getsetEoSheetErpID";
        if (issave) {
            ShareUtil.putValue(ct, eoSheetFlag, eoSheetFlag, sheetid);
            return "";
        }
        String sheetID = ShareUtil.getValue(ct, eoSheetFlag, eoSheetFlag);
        return sheetID != null && !sheetID.equals("") ? sheetID :"";
    }
    /**
     * Store and key are both eotitleErp, apart from the plain eotitle.
     */
    public static String getsetEoSheetErpTitle(Context ct, boolean issave, String Sheettitile) {
        String sheetflagtitle= "eotitleErp";
        if(issave){
            ShareUtil.putValue(ct, sheetflagtitle, sheetflagtitle, Sheettitile);
            return "";
        }
        String title = ShareUtil.getValue(ct, sheetflagtitle, sheetflagtitle);
        return title!=null?title:"";
    }
    public  enum ConfigENUN {ERP,MES,R9};
    private static String Config="Config";
    /**
     * A non-null valueText is saved and null is returned; passing null reads instead. Matching is
     * exact and case-sensitive: "ERP" gives ERP and "R9" gives R9. Anything else, such as "erp",
     * "" or nothing saved, gives MES.
     */
    public static ConfigENUN getConfig(Context context,String valueText){
        if(valueText!=null){
            ShareUtil.putValue(context,Config,Config,valueText);
            return null;
        }
        String value=ShareUtil.getValue(context,Config,Config);
        if("ERP".equals(value)){
            return ConfigENUN.ERP;
        }
        if("R9".equals(value)){
            return ConfigENUN.R9;
        }
        return ConfigENUN.MES;
    }

    /**
     * Store and key are both movtitle.
     */
    public static String getsetMoveLibraryChkTitle(Context ct, boolean issave, String Sheettitile) {
        String sheetflagtitle= "movtitle";
        if(issave){
            ShareUtil.putValue(ct, sheetflagtitle, sheetflagtitle, Sheettitile);
            return "";
        }
        String title = ShareUtil.getValue(ct, sheetflagtitle, sheetflagtitle);
        return title!=null?title:"";
    }

    /**
     * The store and key carry this method's name.
     */
    public static String getsetMoveLibraryChkSheetID(Context ct, boolean issave, String sheetid) {
        String moveSheetFlag = "getsetMoveLibraryChkSheetID";
        if (issave) {
            ShareUtil.putValue(ct, moveSheetFlag, moveSheetFlag, sheetid);
            return "";
        }
        String sheetID = ShareUtil.getValue(ct, moveSheetFlag, moveSheetFlag);
        return sheetID != null ? sheetID : "";
    }
}
