/*
 * Holds string identifiers, nearly all equal to their own field names, along with static helpers
 * that build service and update URLs, package request arguments and compare app packages. The URL
 * helpers take the base address from SystemFields. The update helpers use a custom host from
 * Get_ID_util instead whenever that value is non-empty. getParamsArgsJson wraps one argument map
 * in a JSON list under a table key and pairs it with an action flag. The package helpers read
 * version and signature data for the installed app and for an APK file, and DiffAppInfo combines
 * them to judge whether the file matches and is not older.
 */
package com.mibemex.netutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.utils.JSONUtil;

import android.content.pm.Signature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API常量
 */
public class APIConst {
    /**
     * The only int constant here; every other identifier in the class is a String.
     */
    public static final int IMEIFLAGScan = 18327;
    public static final String Maintain_InputMaterials = "Maintain_InputMaterials";
    //委外发出
    public static final String PDA_OSP_SendOut_DoScan = "PDA_OSP_SendOut_DoScan";
    public static final String PDA_OSP_SendOut_GetSupplierList = "PDA_OSP_SendOut_GetSupplierList";
    public static final String PDA_OSP_SendOut_GetWorkList = "PDA_OSP_SendOut_GetWorkList";
    public static final String PDA_OSP_SendOut_Upload = "PDA_OSP_SendOut_Upload";
    public static final String QC_DoScan_ForLogisticsSave = "QC_DoScan_ForLogisticsSave";
    public static final String QC_Upload_ForLogisticsSave = "QC_Upload_ForLogisticsSave";
    /**
     * Map keys used by getParamsArgsJson: the action name is stored under strActionFlag and the
     * serialized arguments under strArgs. Being protected, they are also visible to subclasses.
     */
    protected static final String strActionFlag = "strActionFlag";
    protected static final String strArgs = "strArgs";
    // 打印
    public static final String PrintByPDF = "PrintByPDF";
    //人员查询
    public final static String SearchEmplyee = "Search_Emplyee";
    //登陆
    public static String DoLogin = "DoLogin";
    //获取主菜单
    public static String GetNavigationConfig = "GetNavigationConfig";
    //项目设置
    public static String getWebConfig = "getWebConfig";
    //条形码分裂
    public static String PDA_LabelMng_Split_Scan = "PDA_LabelMng_Split_Scan";
    /**
     * Like every identifier from DoLogin onward, this field is not final, so an assignment
     * anywhere changes the value every later reader sees.
     */
    public static String PDA_LabelMng_Split_Upload = "PDA_LabelMng_Split_Upload";
    //入库扫描
    public static String QC_ScanBarCode = "QC_ScanBarCode";
    public static String QC_AfterScan = "QC_AfterScan";
    public static String QC_GetBatPlInfo = "QC_GetBatPlInfo"; //获取批次详细计划信息
    public static String QC_UploadByEnt = "QC_UploadByEnt";
    public static String GetMachineRes = "GetMachineRes"; //获取机台资源列表
    public static String Machine_Upload = "Machine_Upload";  //机台信息上传
    //条形码制作和绑定
    public static String GetMachinePlanListItems = "GetMachinePlanListItems";
    // 获取计划列表（新）
    public static String GetMachinePlanList = "GetMachinePlanList";
    //工艺跳单
    public static String doActionBySpConfig = "doActionBySpConfig";
    /**
     * The value differs from the field name in case, starting with an upper-case D, so comparisons
     * against the field name as text would not match.
     */
    public static String doAction = "DoAction";  //执行一些视图
    //首检
    public static String PDA_Quality_Check_first_GetWorkList = "PDA_Quality_Check_first_GetWorkList";
    //巡检
    public static String PDA_Quality_Check_andom_GetWorkList = "PDA_Quality_Check_andom_GetWorkList";
    //末检
    public static String PDA_Quality_Check_end_GetWorkList = "PDA_Quality_Check_end_GetWorkList";
    //条形码制作绑定
    public static String PDA_LabelMng_MakingOrBinding_Scan = "PDA_LabelMng_MakingOrBinding_Scan";
    public static String PDA_LabelMng_MakingOrBinding_GetNewBatNo = "PDA_LabelMng_MakingOrBinding_GetNewBatNo";
    public static String PDA_LabelMng_MakingOrBinding_Upload = "PDA_LabelMng_MakingOrBinding_Upload";

    //条形码打印
    public static String Query = "Query";
    public static String GetSpecificIDentifying = "GetSpecificIDentifying";
    //资源状态监控-加工
    public static String PDA_BasicData_ProResStatus_GetResTypeList = "PDA_BasicData_ProResStatus_GetResTypeList";
    public static String PDA_BasicData_ProResStatus_InputRes = "PDA_BasicData_ProResStatus_InputRes";
    public static String PDA_BasicData_ProResStatus_GetStatusList = "PDA_BasicData_ProResStatus_GetStatusList";
    public static String PDA_BasicData_ProResStatus_SetStatus = "PDA_BasicData_ProResStatus_SetStatus";
    public static String QC_ScanRingBarCode = "QC_ScanRingBarCode";  //工位盘点信息扫描


    //环境巡检相关
    public static String PDA_Quality_Check_Environment_DoScan = "PDA_Quality_Check_Environment_DoScan";

    //出入库相关
    public static String Io_SendSheetID = "Io_SendSheetID";
    public static String Io_SendBarCode = "Io_SendBarCode";
    public  static String Inv_SendBarCode = "Inv_SendBarCode";


    public static String ProSave_SendRegionID = "ProSave_SendRegionID";

    public static String Inv_SendBarCodeList = "Inv_SendBarCodeList";
    public static String Im_Upload = "Im_Upload";
    public static String Inv_Upload = "Inv_Upload";

    public static String Ex_SendSheetID = "Ex_SendSheetID";
    public static String Ex_SendBarCode = "Ex_SendBarCode";
    public static String Ex_Upload = "Ex_Upload";

    public static String Eo_SendSheetID = "Eo_SendSheetID";
    public static String Eo_SendBarCode = "Eo_SendBarCode";
    public static String Eo_Upload = "Eo_Upload";

    public static String ProSave_BeforeAddBarCode = "ProSave_BeforeAddBarCode";
    public static String Pa_ScanBarCode = "Pa_ScanBarCode";

    //获取客户等信息
    public static String GetCusomer = "GetCusomer";
    public static String GetUnitID = "GetUnitID";

    //工序移动相关
    public static String MultistepRW_ScanBarCode = "MultistepRW_ScanBarCode";
    public static String ModifyBarCodeUQua_ModifyUQua = "ModifyBarCodeUQua_ModifyUQua";
    public static String MultistepRW_Upload = "MultistepRW_Upload";
    public static String GetResouceListByClass = "GetResouceListByClass";

        //转库单相关
        public static String MoveMaterial_ScanBarCode = "MoveMaterial_ScanBarCode";
        public static String MoveMaterial_UploadByEnt = "MoveMaterial_UploadByEnt";

    //相关仓库商品的查询


    public static String GoodsStockQuery = "GoodsStockQuery";
    public static String GoodsStockQueryList = "GoodsStockQueryList";
    public static String GoodsStockQueryListBook = "GoodsStockQueryListBook";
    public static String QueryGoodsInfoBase ="QueryGoodsInfoBase";

    public static String Im_SendSheetID = "Im_SendSheetID";
    public static String Im_SendBarCode = "Im_SendBarCode";
    public static String ImSheetCheck_Upload = "ImSheetCheck_Upload";

    public static String ModifyBarCodeUQua_ScanBarCode = "ModifyBarCodeUQua_ScanBarCode";

    //装车相关
    public static String Load_SendSheetID = "Load_SendSheetID";
    public static String Load_SendBarCode = "Load_SendBarCode";
    public static String Load_Upload = "Load_Upload";
    public static String GetQcResouceID= "GetQcResouceID";


    //加工装车相关

    public static String ProLoad_ScanBarCode = "ProLoad_ScanBarCode"; // 扫描产品标签
    public static String ProLoad_ScanMk = "ProLoad_ScanMk"; // 扫描车牌
    public static String ProLoad_Upload = "ProLoad_Upload"; // 装车完毕
    /**
     * The value differs from the field name in case ("Upload" versus "upload"), so only the field
     * should be used, not its spelling.
     */
    public static String ProLoad_upload_JsonArg ="ProLoad_Upload_JsonArg";

    //库存移动相关
    public static String MovSheet_GetBaseList = "MovSheet_GetBaseList"; // 获取移动单
    public static String MovSheet_GetTBaseList = "MovSheet_GetTBaseList"; // 获取移动单资源
    public static String MovSheet_InputGdsBarCode = "MovSheet_InputGdsBarCode"; // 输入条形码
    public static String MovSheet_Upload = "MovSheet_Upload"; // 上传
    // 现货更改明细
    public static String Gds_UpdataDetail = "Gds_UpdataDetail"; // 更改现货详细信息
    public static String Gds_GetDetail = "Gds_GetDetail"; // 获取现货详细信息



    //库存移动相关
    public static String Mov_ChkSheetID = "Mov_ChkSheetID"; // 获取移动单
    public static String Mov_ChkSheetBarCode = "Mov_ChkSheetBarCode";
    public static String Mov_ChkSheetUpload = "Mov_ChkSheetUpload"; // 上传

    public static String getBatNoData = "getBatNoData";
    public static String getMovGoodsInfo = "getMovGoodsInfo";
    public static String uploadMovGoods = "uploadMovGoods"; // 上传


    //获取工序信息
    public static String GetWorkingProcedure = "GetWorkingProcedure";


    //加工装车

    public static String ProLoad_ScanInBase ="ProLoad_ScanInBase";


    //环境巡检

    public static String PDA_Quality_Check_Environment_GetDutyEmpList = "PDA_Quality_Check_Environment_GetDutyEmpList";


	/*------------------------HTTP初始请求参数设置------------------------*/
    /**
     * getIP
     */
    public static String PostIP(Context ct) {
        // Appends a slash to the stored service URL so a method name can be concatenated directly;
        // a stored value X becomes X followed by "/".
        return SystemFields.getSERVICE_URL(ct) + "/";
    }

    /**
     * Same result as PostIP(Context), but it uses the application-wide context from
     * MainApplication, so it can be called where no Context is at hand.
     */
    public static String PostIP() {
        return SystemFields.getSERVICE_URL(MainApplication.getContextObject()) + "/";
    }

    /**
     * getIP
     */
    public static String GetIP(Context ct) {
        // Identical to PostIP(Context); both return the service URL with a trailing slash.
        return SystemFields.getSERVICE_URL(ct) + "/";
    }

    /*
     *  获取更新服务器
     */
    public static String GetIPS(Context ct) {
        return "http://" + SystemFields.getSERVICE_URi(ct) + "/MibemexUpdate/MibemexUpdateService.asmx/";
    }

    /*
     * 获取自定义更新服务器地址
     */
    public static String getIPUpdata(Context context){
        // An empty custom update host falls back to GetIPS. Otherwise the same update-service path
        // is built on the custom host. The host is fetched twice, once for the test and once to
        // build the URL.
        if (Get_ID_util.setgetUpdataIP(null,false).isEmpty()){
            return  GetIPS(context);
        }else {
            return "http://" + Get_ID_util.setgetUpdataIP(null, false) + "/MibemexUpdate/MibemexUpdateService.asmx/";

        }
    }
    /*
     * 从更新服务器下载最新app地址
     */
    public static String getDownAppUrl(Context context){
        // Makes the same choice as getIPUpdata, but the URL points at the APK file under the
        // update folder instead of the service endpoint.
        if (Get_ID_util.setgetUpdataIP(null,false).isEmpty()){
            return   "http://" + SystemFields.getSERVICE_URi(context) + "/MibemexUpdate/MibemexMobileUpdate/MibemexMobileApp.apk";
        }else {
            return  "http://" + Get_ID_util.setgetUpdataIP(null, false) + "/MibemexUpdate/MibemexMobileUpdate/MibemexMobileApp.apk";

        }
    }


    /**
     * 发送Jsong格式字符窜请求参数(post)
     * @param tableKey
     * @param jsonMap
     * @param ActionFlag
     * @return
     */
    public static Map<String, String> getParamsArgsJson(String tableKey,
                                                        HashMap<String, String> jsonMap, String ActionFlag) {
        // Produces a map with at most two entries. Example: tableKey null, jsonMap {BarCode=A1}
        // and ActionFlag "Query" give strActionFlag=Query and strArgs set to the JSONUtil
        // serialization of {T_Args=[{BarCode=A1}]}.
        List<Map> listMap = new ArrayList<Map>(2);
        listMap.add(jsonMap);
        HashMap<String, List<Map>> T_Args = new HashMap<String, List<Map>>(2);
        // A null table key falls back to "T_Args", so the argument list is always nested under
        // some key.
        if (tableKey == null) {
            T_Args.put("T_Args", listMap);
        } else {
            T_Args.put(tableKey, listMap);
        }
        HashMap<String, String> params = new HashMap<String, String>(3);
        // When no action flag is given, the key is left out of the map altogether rather than
        // being mapped to null.
        if (null!=ActionFlag) {
            params.put(strActionFlag, ActionFlag);
        }
        // Only the wrapper map is serialized, so the single jsonMap appears as the one element of
        // a list.
        params.put(strArgs, JSONUtil.toJson(T_Args));
        return params;
    }

	/*------------------------可抽出放进Utils中------------------------*/

    /**
     * 取版本号名
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Any failure, such as a package lookup exception, is logged and leaves versionName at "",
        // so the method returns "" rather than throwing.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            int versionCode = pi.versionCode;
            // A missing or empty version name returns "" before the trim below, which would
            // otherwise fail on null.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        // Surrounding whitespace is stripped, so " 1.2 " comes back as "1.2".
        return versionName.trim();
    }

    /**
     * 取版本号
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {
        // Starts at 0, so a failed lookup or a negative code both yield 0; a caller cannot tell
        // these apart from a real code of 0.
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            if (versionCode < 0) {
                return 0;
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode;
    }

    /**
     * 取得指定文件(xxx.apk)的程序信息。
     * @param archiveFilePath 绝对路径
     * @return
     */
    public static PackageInfo getAPPPackageInfo(String archiveFilePath) {
        // getPackageArchiveInfo parses the APK file without installing it and returns null if the
        // file cannot be parsed. The signatures flag fills in the signer data that sameSigner
        // needs.
        PackageManager pm = MainApplication.getContextObject()
                .getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            String appName = pm.getApplicationLabel(appInfo).toString();
            String appPackageName = appInfo.packageName; // 得到安装包名称
            String appVersionName = info.versionName;
            int appVersionCode = info.versionCode;
        }
        return info;
    }

    /**
     * Requests signatures so the installed package can be compared with an APK. A lookup failure
     * propagates as an exception, which DiffAppInfo catches.
     */
    public static PackageInfo getAppLocalInfo() throws Exception{
        PackageManager pm = MainApplication.getContextObject().getPackageManager();
        PackageInfo pi = pm.getPackageInfo(MainApplication.getContextObject().getPackageName(), PackageManager.GET_SIGNATURES);
        return pi;
    }

    /**
     * Missing or empty signature arrays count as a mismatch, so unsigned data never matches.
     * Otherwise the arrays are compared element by element with Signature.equals, so both need the
     * same length and order.
     */
    private static boolean sameSigner(PackageInfo a, PackageInfo b) {
        Signature[] sa = a.signatures;
        Signature[] sb = b.signatures;
        if (sa == null || sb == null || sa.length == 0 || sb.length == 0) {
            return false;
        }
        return Arrays.equals(sa, sb);
    }

    /**
     * 比较指定App与当前包名
     * 是否一致 及 版本
     * @param archiveFilePath
     * @return
     */
    public static boolean DiffAppInfo(String archiveFilePath){
        // Returns true only if the APK parses, has the installed package name and the same
        // signers, and carries a version code at least as high. Any exception gives false.
        boolean flag = false;
        try {
            PackageInfo packageInfo = getAPPPackageInfo(archiveFilePath);
            PackageInfo packageInfoLocal = getAppLocalInfo();
            if(packageInfo==null||packageInfoLocal==null){
                return false;
            }
            if(packageInfo.packageName.equals(packageInfoLocal.packageName)
                    && sameSigner(packageInfo, packageInfoLocal)){
                // Equal codes also pass. Example: installed 12 and APK 12 gives true, installed 12
                // and APK 11 gives false.
                if(packageInfo.versionCode >= packageInfoLocal.versionCode){
                    flag = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }




}
