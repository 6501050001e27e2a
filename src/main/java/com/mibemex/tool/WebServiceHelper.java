/*
 * Runs each request to a remote web service on its own background thread and reports the outcome
 * to the caller's Handler as one Message, whose what field names the operation. Every public
 * request method first shows a spinner through ShowProgressDialog, then the thread sends either a
 * parameter map through WebServiceUtil or a JSON envelope through Get_JesonArry. It parses the
 * reply as a JSON array and checks its first element for Info and Result. A Result other than the
 * text True becomes an exception reported as EXCEPTION, or EXCEPTIONMSG for the SQL list queries.
 * Each thread's finally block dismisses the dialog.
 */
package com.mibemex.tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mibemex.adapter.Get_JesonArry;
import com.mibemex.db.SQLiteHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.model.CW_Entity;
import com.mibemex.model.Checkpage;
import com.mibemex.model.Historical_Operation;
import com.mibemex.model.ImBarCodeItem;
import com.mibemex.model.ImBarCodeSheet;
import com.mibemex.model.InspectionModification;
import com.mibemex.model.Papersheet;
import com.mibemex.model.QCCache_Items;
import com.mibemex.model.QCCache_Sheet;
import com.mibemex.model.QC_CheckItem;
import com.mibemex.model.QC_CheckSheet;
import com.mibemex.model.WorkingInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/* WebService操作类 */
public class WebServiceHelper {
    /**
     * Used to build every progress dialog and, in Im_UploadSheetBatNo, to open the local
     * SQLiteHelper database. The constructor sets it once, so a helper stays bound to the screen
     * that created it for as long as it is used.
     */
    private Context m_Context;
    /**
     * Receives every result Message. Each background thread sends at most one message to it. It
     * sends none when the service replies with an empty JSON array, and GetScanInfoMsg sends none
     * when it returns early on its lock, so a screen cannot rely on a reply for every call.
     */
    private Handler m_Handler;
    /**
     * Assigned only in Im_UploadSheetBatNo, from the SQLiteHelper opened on that worker thread.
     * The helper is closed in that method's inner finally block once the barcode rows have been
     * updated, and no other method reads this field.
     */
    private SQLiteDatabase db;

    /**
     * The what code most request threads send on failure. The exception's localized message
     * travels in the data bundle under the key Exception, so a handler shows that text. For a
     * service-side refusal it is the Info text returned by the service.
     */
    public static final int EXCEPTION = -109;

    /**
     * The failure code used by the five SQL list queries: GetTestList, GetItemList, CheckpageList,
     * CW_ScanInputList and Historical_Operation_List. They send it instead of EXCEPTION, so a
     * screen can treat list-loading failures apart from other failures. The message text is still
     * under the Exception key.
     */
    public static final int EXCEPTIONMSG = -110;

    public static final int QC_EXCEPTION = -108;

    /**
     * Sent by the JSON form of QC_Upload with the returned Info under QcSheetID and arg1 set to
     * 20. The failure path of that method sets arg1 to 10, so arg1 also tells the outcomes apart.
     */
    public static final int QC_UPLOAD_SUCCESS = 9003;

    /**
     * Holds 9005, the same number as QC_AFTERINPUTQUA_DONE. A handler that switches on what
     * therefore receives an identical code from QC_Delete, which puts Info under QcSheetID, and
     * from the QC_CheckSheet form of QC_AfterInputQua, which puts Info under ErrorTips.
     */
    public static final int QC_Delete_SUCCESS = 9005;

    /**
     * Holds 9006, the same number as IM_AFTERINPUTQUA_DONE. QC_Check sends it with the Info text
     * of the reply under QcSheetID.
     */
    public static final int QC_Checke_SUCCESS = 9006;

    public static final int QC_AFTERINPUTQUA_DONE = 9005;

    /**
     * Holds 9004, the same number as CW_AFTERINPUTQUA_DONE. Im_UploadSheetBatNo sends it with its
     * upload summary under BatNoParamts, while CW_AfterInputQua sends the same number with
     * ErrorTips. A handler serving both must look at the bundle keys to tell them apart.
     */
    public static final int IM_UPLOAD_SUCCESS = 9004;

    public static final int IM_AFTERINPUTQUA_DONE = 9006;


    /**
     * Sent by CW_Upload after a successful upload, with the Info text of the reply under
     * CpSheetID.
     */
    public static final int CW_UPLOAD_SUCCESS = 9002;

    public static final int CW_AFTERINPUTQUA_DONE = 9004;

    public static final int state1 = 12306;
    public static final int state2 = 12307;
    public static final int state3 = 12308;
    public static final int state4 = 12309;
    public static final int state5 = 12310;
    public static final int state6 = 12311;

    /**
     * Sent by GetTestList. The bundle's ItemList entry holds a one-element list whose single
     * element is the list of WorkingInformation rows built from the query result.
     */
    public static final int GETRECORDLIST_DONE = 362588566;

    /**
     * Holds 362588599, the same number as PapersheetLIST_DONE. Results of
     * Historical_Operation_List and CW_ScanInputList therefore arrive with one what code, and
     * differ only in whether the list inside ItemList holds Historical_Operation or Papersheet
     * objects.
     */
    public static final int Historical_Operation_LIST_DONE = 362588599;

    /**
     * Sent by GetItemList. The list wrapped inside ItemList holds InspectionModification rows.
     */
    public static final int GEItemListLIST_DONE = 362588577;

    /**
     * Sent by CheckpageList. The list wrapped inside ItemList holds Checkpage rows.
     */
    public static final int CheckpageLIST_DONE = 362588588;

    public static final int PapersheetLIST_DONE = 362588599;

    /**
     * Sent by IsPermission on success, with the Info text under ErrorTips.
     */
    public static final int QC_AFTERPermission_DONE = 95485004;

    /**
     * Sent by QC_AfterScanSheetIDVD on success, with the Info text under ErrorTips.
     */
    public static final int QC_AFTERSCANSHEETIDVD_DONE = 95485005;

    /**
     * Sent by QC_AfterScanSheetIDV on success, with the Info text under ErrorTips.
     */
    public static final int QC_AFTERSCANSHEETIDV_DONE = 95485007;

    /**
     * Sent by the six-argument QC_AfterScanSheetID. The seven-argument overload uses a what value
     * chosen by its caller instead.
     */
    public static final int QC_AFTERSCANSHEETID_DONE = 95485003;

    public static final int QC_GETSCANINFOMSG_DONE = 1000000103;

    /**
     * Sent both by GetScanInfoMsg and by Im_GetSheetInfo, each with the Info text under
     * ScanInfoMsg. A screen that calls both cannot tell the replies apart by what alone.
     */
    public static final int GETSCANINFOMSG_DONE = 1000000101;

    /**
     * Sent by CW_GetRptMkBatNoQua with the Info text under ScanInfoMsg.
     */
    public static final int CW_GETSCANMARGIN_DONE = 1000000202;

    /**
     * Sent by CW_AfterScanSheetID and by ProSave_BeforeAddBarCode, each with the Info text under
     * ErrorTips.
     */
    public static final int CW_AFTERSCANSHEETID_DONE = 1000080101;

    public static final int IM_AFTERSCANSHEETID_DONE = 1000090202;

    public static final int IM_GETSCANINFOMSG_DONE = 1946843384;

    /**
     * Sent by QC_GetQcProjectDT, whose arg1 repeats the caller's routing value.
     */
    public static final int GETQCPROJECTDT_DONE = 1001;
    /**
     * Sent by QC_GetQcProjectItemsDT with the wrapped QCCache_Items list under ItemList.
     */
    public static final int GETQCPROJECTITEMSDT_DONE = 1002;
    public static final int IM_GETQCPROJECTITEMSDT_DONE = 1003;
    /**
     * Sent by QC_GetQcProjectTT. That method fills all three DefProject keys, using empty strings
     * where the reply row lacks them.
     */
    public static final int GETQTYPROJECTDT_DONE = 1004;

    /**
     * Sent by QC_GetQcCheckProjectDT. That method only puts the DefProject keys that the reply row
     * actually has.
     */
    public static final int GETCHECKPROJECTDT_DONE = 1008;

    /**
     * Replaced by each ShowProgressDialog call. CloseProgressDialog therefore dismisses only the
     * dialog of the most recently started request, whichever thread calls it. The worker threads
     * reach it through the enclosing instance.
     */
    public ProgressDialog m_Dialog;

    // 全局系列操作锁定
    private static boolean isSuccess = true;



    /*
     * 构造方法
     * 初始化使用WebService操作窗口，已经WebService返回结果后的状态交换句柄
     */
    public WebServiceHelper(Context objContext, Handler objHandler) {
        // Both references are kept for the object's whole life. Every request started through one
        // helper reports to this same Handler, and its dialogs use this same Context.
        this.m_Context = objContext;
        this.m_Handler = objHandler;
    }


    /**
     * 打开进度条窗口
     *
     * @param strTitle 进度条上方标题
     * @param strMessage 进度条下方提示内容
     */
    private void ShowProgressDialog(String strTitle, String strMessage) {
        /*创建ProgressDialog对象*/
        m_Dialog = new ProgressDialog(m_Context);
        /* 设置进度条风格，风格为圆形 */
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        /* 设置ProgressDialog 标题 */
        m_Dialog.setTitle(strTitle);
        /* 设置ProgressDialog 提示信息，内容 */
        m_Dialog.setMessage(strMessage);
        /* 设置 ProgressDialog 是否拥有取消功能 */
        m_Dialog.setCancelable(false);
        /* 设置ProgressDialog 进度条进度 */
        m_Dialog.setMax(100);
        /* 让ProgressDialog显示 */
        m_Dialog.show();
    }

    /**
     * 关闭进度条窗口
     */
    public void CloseProgressDialog() {
        // The null check covers a close before any dialog has been shown. Several threads call
        // this method both inside the try block and again in finally, so it can run more than once
        // for the same dialog.
        if (m_Dialog != null) {
            m_Dialog.dismiss();
        }
    }

    /**
     * 上传已检验的单据
     * @param objSheet 当前质检缓存单据
     * @param iGoodsType 产品类型
     * @param dWeight 重量
     */
    public void QC_Upload(QCCache_Sheet objSheet, int iGoodsType, double dWeight, String strReasonID, String strReasonName) {
        // All eight counts start at zero, and the switch sets only the chosen ones to 1. Each call
        // through this overload therefore records a single piece.
        double dCpQua = 0;
        double dInfQua = 0;
        double dReworkQua = 0;
        double dRepairQua = 0;
        double dNextWorkReturnQua = 0;
        double dBadQua = 0;
        double dWBadQua = 0;
        double dMBadQua = 0;

        // Maps the goods-type code to counts as the parameter docs name them. 0 is good, and 1 is
        // inferior. 2 and 5 are scrap plus waste, and 6 is scrap plus secondary scrap. 3 is
        // inferior plus repair, 4 inferior plus rework, and 7 inferior plus next-process rework.
        // Any other code counts as good. For example, type 3 yields dInfQua 1 and dRepairQua 1,
        // with the other six counts at 0.
        switch (iGoodsType) {
            case 0:
                dCpQua = 1;
                break;
            case 1:
                dInfQua = 1;
                break;
            case 2:
                dBadQua = 1;
                dWBadQua = 1;
                break;
            case 3:
                dInfQua = 1;
                dRepairQua = 1;
                break;
            case 4:
                dInfQua = 1;
                dReworkQua = 1;
                break;
            case 5:
                dBadQua = 1;
                dWBadQua = 1;
                break;
            case 6:
                dBadQua = 1;
                dMBadQua = 1;
                break;
            case 7:
                dInfQua = 1;
                dNextWorkReturnQua = 1;
                break;
            default:
                dCpQua = 1;
                break;
        }

        // Delegates with the original iGoodsType, so the uploaded sheet carries both the type code
        // and the counts derived from it.
        this.QC_Upload(objSheet, iGoodsType, dCpQua, dInfQua, dReworkQua, dRepairQua, dNextWorkReturnQua, dBadQua, dWBadQua, dMBadQua, dWeight, strReasonID, strReasonName);
    }

    /**
     * 上传已检验的单据
     * @param objSheet 当前质检缓存单据
     * @param iGoodsType 产品类型
     * @param dCpQua 合格数
     * @param dInfQua 次品数
     * @param dReworkQua 返工数
     * @param dRepairQua 修复数
     * @param dNextWorkReturnQua 下工序返工数
     * @param dBadQua  报废数
     * @param dWBadQua  废品数
     * @param dMBadQua  次废数
     * @param dWeight 重量
     */
    public void QC_Upload(QCCache_Sheet objSheet, int iGoodsType,
                              double dCpQua, double dInfQua, double dReworkQua,
                              double dRepairQua, double dNextWorkReturnQua,
                              double dBadQua, double dWBadQua, double dMBadQua,
                              double dWeight, String strReasonID, String strReasonName) {
        // 建立质检单对象
        QC_CheckSheet objQcSheet = new QC_CheckSheet();
        // Operator, computer and station fields come from the global SystemFields state. A current
        // user and a computer must be set there before this is called, because these reads happen
        // on the caller's thread, outside any try block.
        objQcSheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode()); // 操作员帐号
        objQcSheet.setUserName(SystemFields.sysCurrentUsers.get_UserName()); // 操作员名称
        objQcSheet.setCompID(SystemFields.mComputer.getComputerID()); // 计算机编号
        objQcSheet.setComputer(SystemFields.mComputer.getComputerName()); // 计算机名称
        objQcSheet.setWorkID(SystemFields.mWorkID); // 工号
        objQcSheet.setQcProjectSheetID(objSheet.getQCCheckProjectID()); // 质检方案单号
        // Numeric scan and check types, and every count below, become strings by concatenation
        // with an empty string. Java prints a double with a decimal point, so a count of 1 is sent
        // as the text 1.0 and 0 as 0.0.
        objQcSheet.setSheetType("" + objSheet.getiScanType()); // 单据类型
        objQcSheet.setCheckType("" + objSheet.getiCheckType()); // 检验类型
        objQcSheet.setScanSheetID(objSheet.getSrcSheetID()); // 扫描单号
        objQcSheet.setQcSheetID(objSheet.getQCSheetID()); // 质检检验单号
        objQcSheet.setCpQua("" + dCpQua); // 合格数
        objQcSheet.setInfQua("" + dInfQua); // 次品数
        objQcSheet.setRepairQua("" + dRepairQua); // 修复数
        objQcSheet.setReworkQua("" + dReworkQua); // 返工数
        objQcSheet.setNextWorkReturnQua("" + dNextWorkReturnQua); // 下工序返工数
        // A zero scrap total is rebuilt from its two parts. For instance, dWBadQua 2 and dMBadQua
        // 1 with dBadQua 0 give dBadQua 3. A nonzero dBadQua is kept as passed. Through the
        // goods-type overload, every scrap type arrives with dBadQua 1 and every other type with
        // all three at 0, so the sum only matters for direct callers.
        if (dBadQua == 0) {
            dBadQua = dWBadQua + dMBadQua;
        }
        objQcSheet.setBadQua("" + dBadQua); // 报废数
        objQcSheet.setWBadQua("" + dWBadQua); // 废品数
        objQcSheet.setMBadQua("" + dMBadQua); // 次废数
        objQcSheet.setWeight("" + dWeight); // 重量
        objQcSheet.setReasonID(strReasonID); // 原因代码
        objQcSheet.setReasonName(strReasonName); // 原因名称
        // The deviation-acceptance fields are set to zero and empty strings on this path. Only the
        // long QC_AfterInputQua overload fills the accepted quantity and reasons from its
        // arguments.
        objQcSheet.setDVTAcceptQua("0"); // 可接受数
        objQcSheet.setDvtLevelID(""); // 可接受等级
        objQcSheet.setDVTReasonID(""); // 可接受原因编号
        objQcSheet.setDVTReasonName(""); // 可接受原因名称
        objQcSheet.setGoodsType("" + iGoodsType); // 产品类型，0 合格，1 次品，2 报废，3 需修复，4 需返工
        objQcSheet.setChkApplyItemID(""); // 转交检验申请项目单号

        // One QC_CheckItem is built for each cached scan item and added in the same order. The
        // uploaded list therefore lines up with getScanItems() entry for entry.
        List<QC_CheckItem> listQcItem = new ArrayList<QC_CheckItem>();
        for (QCCache_Items i : objSheet.getScanItems()) {
            QC_CheckItem objQcItem = new QC_CheckItem();
            if (!i.getProjectItemID().equals(null)) {
                objQcItem.setIsOk("" + i.isIsOK());
                objQcItem.setProjectItemID(i.getProjectItemID());
                objQcItem.setCheckValue(i.getChkValue());
                // This upload path copies the item bitmap into each check item. The QCCache_Sheet
                // overload of QC_AfterInputQua builds its items without it.
                objQcItem.setBitmap(i.getBitmap());
            }
            listQcItem.add(objQcItem);
        }
        // Hands the assembled sheet and items to the threaded JSON upload and returns at once. The
        // result arrives later on m_Handler as QC_UPLOAD_SUCCESS or EXCEPTION.
        this.QC_Upload(objQcSheet, listQcItem);
    }

    /**
     * 采购单上传
     *
     * @param objSheet 采购条码入库单据
     * @param objItemsList 采购条码入库单明细
     */
    public void Im_UploadSheetBatNo(final ImBarCodeSheet objSheet, final List<ImBarCodeItem> objItemsList) {
        // 打开数据传输对话框
        ShowProgressDialog("上传采购单中", "请稍候...");
        // The network call and the local database writes both run on this worker thread. Only the
        // final Message reaches the handler's thread, so the UI is not blocked while the service
        // and SQLite work.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                // Counters for the three validate codes the reply can report per barcode. A row
                // with any other code is still written to the table but is counted in none of the
                // three.
                int SuccessNumber = 0;
                int OtherNumber = 0;
                int DefeatNumber = 0;
                try {
                    // 建立JSON包对象，将采购单主表、明细传入JSON包中
                    JSONObject objJson = new JSONObject();
                    // The sheet goes under ObjContent and the item list under SubObjContent. This
                    // is the same envelope that QC_Upload and QC_AfterInputQua build; the CW
                    // methods send only ObjContent.
                    objJson.put("ObjContent", objSheet);
                    objJson.put("SubObjContent", objItemsList);
                    String strJsObject = objJson.toString();
                    // The full request text is logged at debug level before sending.
                    Log.d("WebServiceHelper", strJsObject);
                    // 执行 WebService 调用，返回 Information 信息
                    String strResult = Get_JesonArry.get_json_arry(strJsObject, "Im_UploadSheetBatNo");
                    JSONArray jaResult = new JSONArray(strResult);
                    // An empty reply array skips all handling. No Message is sent and no rows are
                    // updated; the caller only sees the dialog close in finally.
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // 按返回结果更新本地条码的上传标识
                        String strInfo = (String) joResult.get("Info");
                        String strMsg = "";
                        // An empty Info splits into a single empty string, and its parts[1] lookup
                        // throws, so the caller gets EXCEPTION rather than a zero summary. Rows
                        // are updated one at a time without a transaction. An entry without a
                        // comma part-way through therefore leaves the earlier rows already updated
                        // when EXCEPTION is sent.
                        String[] arr = strInfo.split(";");
                        if (arr.length > 0) {
                            // Opens the local database named company1, at version 1, through
                            // SQLiteHelper on the worker thread. The inner finally closes the
                            // helper even when an entry fails to parse.
                            SQLiteHelper myDBase = new SQLiteHelper(m_Context, "company1", null, 1);
                            db = myDBase.getWritableDatabase();
                            try {
                            for (String strRow : arr) {
                                String[] parts = strRow.split(",");
                                String strID = parts[0];
                                String strValidate = parts[1];
                                // Bound arguments carry the validate value and the row id into
                                // tb_stuff. An id that matches no row updates nothing and raises
                                // no error, but it is still counted by its validate code.
                                db.execSQL("update tb_stuff set validate = ? where _id = ?", new Object[]{strValidate, strID});
                                if (strValidate.equals("2")) // 其他人已上传
                                {
                                    OtherNumber += 1; //++数量
                                }
                                if (strValidate.equals("1")) // 上传成功
                                {
                                    SuccessNumber += 1; //++数量
                                }
                                if (strValidate.equals("0")) // 上传失败
                                {
                                    DefeatNumber += 1; //++数量
                                }
                            }
                            } finally {
                                myDBase.close();
                            }
                            // The summary always lists the three counts in the same order: others,
                            // success, failure. With the example above it reads 他人上传1,上传成功1,上传失败1.
                            strMsg += "他人上传" + OtherNumber + ",";
                            strMsg += "上传成功" + SuccessNumber + ",";
                            strMsg += "上传失败" + DefeatNumber;
                        }
                        // The handler reads the summary from BatNoParamts under what
                        // IM_UPLOAD_SUCCESS.
                        msg.getData().putString("BatNoParamts", strMsg);
                        msg.what = IM_UPLOAD_SUCCESS;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                    // The finally block still runs after this return, so the dialog also closes on
                    // the failure path.
                    return;
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * 质量检验单上传
     *
     * @param objSheet 质量检验单
     * @param objItemsList 质量检验单明细
     */
    public void QC_Upload(final QC_CheckSheet objSheet, final List<QC_CheckItem> objItemsList) {
        // 打开数据传输对话框
        ShowProgressDialog("上传质检单中", "请稍候...");
        // Uploads the finished quality-check sheet and its items on a worker thread, using the
        // same ObjContent and SubObjContent envelope and reply checks as Im_UploadSheetBatNo.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立JSON包对象，将质检单主表、明细传入JSON包中
                    JSONObject objJson = new JSONObject();
                    objJson.put("ObjContent", objSheet);
                    objJson.put("SubObjContent", objItemsList);
                    String strJsObject = objJson.toString();

                    // 执行 WebService 调用，返回 Information 信息
                    String strResult = Get_JesonArry.get_json_arry(strJsObject, "QC_Upload");
                    // The reply is parsed as a JSON array. A non-array reply throws here and ends
                    // up as EXCEPTION with arg1 10.
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }

                        // On success, Info is taken as the quality-check sheet id and returned
                        // under QcSheetID. arg1 is 20 on success and 10 on failure, which gives
                        // the receiver a second way to tell the outcomes apart.
                        String strQcSheetID = (String) joResult.get("Info");
                        msg.getData().putString("QcSheetID",strQcSheetID);
                        msg.what = QC_UPLOAD_SUCCESS;
                        msg.arg1 = 20;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    msg.arg1 = 10;
                    m_Handler.sendMessage(msg);
                    // The dialog is closed here and again in finally, so CloseProgressDialog runs
                    // twice on this failure path.
                    CloseProgressDialog();
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }



    /**
     * 质量检验单审核
     * @param QCSheetID 质量检验单号
     * @param isCheck true 自动审核 ；false 需要审核
     */
    public void QC_Check(final String QCSheetID,final boolean isCheck) {
        // 打开数据传输对话框
        ShowProgressDialog("审核检验单中", "请稍候...");
        // Asks the QC_Check service to process one sheet. isCheck goes into the parameter map as a
        // Boolean next to the sheet id, and WebServiceUtil is given that map with the method name.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表，执行调用
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("QCSheetID", QCSheetID);
                    objParamsMap.put("isCheck", isCheck);
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "QC_Check");

                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }

                        // Info is handed back under QcSheetID with what QC_Checke_SUCCESS.
                        // Failures, including a Result that is not True, come back as EXCEPTION.
                        String strQcSheetID = (String) joResult.get("Info");
                        msg.getData().putString("QcSheetID",strQcSheetID);
                        msg.what = QC_Checke_SUCCESS;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * 删除已检验列表中的数据
     * @param QCSheetID 质量检验单号
     */
    public void QC_Delete(final String QCSheetID) {
        // 打开数据传输对话框
        ShowProgressDialog("删除已检验列表中", "请稍候...");
        // Asks the QC_Delete service to remove one checked sheet, identified by QCSheetID. The
        // reply is checked the same way as in QC_Check.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表，执行调用
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("QCSheetID", QCSheetID);
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "QC_Delete");

                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }

                        // Info is returned under QcSheetID with what QC_Delete_SUCCESS. That
                        // number is shared with QC_AFTERINPUTQUA_DONE.
                        String strQcSheetID = (String) joResult.get("Info");
                        msg.getData().putString("QcSheetID",strQcSheetID);
                        msg.what = QC_Delete_SUCCESS;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * 获取默认质量检验抽样方案
     *
     * @param strMyWorkID 生产工作站
     * @param strScanSheetID 扫描单号
     * @param iSheetType 单据类型
     */
    public void QC_GetQcProjectTT(final String strMyWorkID, final String strScanSheetID, final int iSheetType) {
        // 打开数据传输对话框
        ShowProgressDialog("获取默认检验方案中", "请稍候...");
        // Calls the same GetQcProjectDT service as QC_GetQcProjectDT and QC_GetQcCheckProjectDT,
        // with the same three parameters. It differs in its what code and in putting empty strings
        // for absent keys.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("iSheetType", iSheetType);
                    objParamsMap.put("strScanSheetID", strScanSheetID);
                    objParamsMap.put("strMyWorkID", strMyWorkID);
                    // 执行 WebService 调用，返回 Information 信息
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetQcProjectDT");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        JSONArray jaDT;
                        // Info must be a JSON array here. getJSONArray throws if it is a plain
                        // string, and that reaches the handler as EXCEPTION.
                        jaDT = joResult.getJSONArray("Info");
                        // Only the first row is read. An empty Info array still sends
                        // GETQTYPROJECTDT_DONE, but with no DefProject keys at all. A non-empty
                        // row lacking a key yields an empty string for that key.
                        if (jaDT.length() > 0) {
                            JSONObject objJson = jaDT.getJSONObject(0);
                            if (objJson.has("DefProjectSheetID")) {
                                msg.getData().putString("DefProjectSheetID", objJson.getString("DefProjectSheetID").toString());
                            } else {
                                msg.getData().putString("DefProjectSheetID", "");
                            }

                            if (objJson.has("DefProjectCode")) {
                                msg.getData().putString("DefProjectCode", objJson.getString("DefProjectCode").toString());
                            } else {
                                msg.getData().putString("DefProjectCode", "");
                            }

                            if (objJson.has("DefProjectName")) {
                                msg.getData().putString("DefProjectName", objJson.getString("DefProjectName").toString());
                            } else {
                                msg.getData().putString("DefProjectName", "");
                            }
                        }
                        // Sent whenever Result is True, whether or not a row was found. Receivers
                        // must allow for a bundle without the three keys.
                        msg.what = GETQTYPROJECTDT_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * Sends the same request as QC_GetQcProjectTT but reports with GETCHECKPROJECTDT_DONE. It
     * leaves out any key that the first row lacks instead of putting an empty string there, so
     * Bundle.getString returns null for it and the receiver must check before use.
     */
    public void QC_GetQcCheckProjectDT(final String strMyWorkID, final String strScanSheetID, final int iSheetType) {
        // 打开数据传输对话框
        ShowProgressDialog("获取默认检验方案中", "请稍候...");
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("iSheetType", iSheetType);
                    objParamsMap.put("strScanSheetID", strScanSheetID);
                    objParamsMap.put("strMyWorkID", strMyWorkID);
                    // 执行 WebService 调用，返回 Information 信息
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetQcProjectDT");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        JSONArray jaDT;
                        jaDT = joResult.getJSONArray("Info");
                        // With an empty Info array, the message still goes out with no DefProject
                        // keys.
                        if (jaDT.length() > 0) {
                            JSONObject objJson = jaDT.getJSONObject(0);
                            if (objJson.has("DefProjectSheetID")) {
                                msg.getData().putString("DefProjectSheetID", objJson.getString("DefProjectSheetID").toString());
                            }

                            if (objJson.has("DefProjectCode")) {
                                msg.getData().putString("DefProjectCode", objJson.getString("DefProjectCode").toString());
                            }

                            if (objJson.has("DefProjectName")) {
                                msg.getData().putString("DefProjectName", objJson.getString("DefProjectName").toString());
                            }
                        }
                        msg.what = GETCHECKPROJECTDT_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * 获取默认质量检验抽样方案
     *
     * @param strMyWorkID 生产工作站
     * @param strScanSheetID 扫描单号
     * @param iSheetType 单据类型
     * @param strClassName 返回消息的 arg1 值
     */
    public void QC_GetQcProjectDT(final String strMyWorkID, final String strScanSheetID, final int iSheetType, final int strClassName) {
        // 打开数据传输对话框
        ShowProgressDialog("获取默认检验方案中", "请稍候...");
        // Same request and reply parsing as QC_GetQcCheckProjectDT. The last argument is only
        // copied into the success message's arg1.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("iSheetType", iSheetType);
                    objParamsMap.put("strScanSheetID", strScanSheetID);
                    objParamsMap.put("strMyWorkID", strMyWorkID);
                    // 执行 WebService 调用，返回 Information 信息
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetQcProjectDT");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        JSONArray jaDT;
                        jaDT = joResult.getJSONArray("Info");
                        // Only the first row of Info is read. Keys the row lacks are left out of
                        // the bundle.
                        if (jaDT.length() > 0) {
                            JSONObject objJson = jaDT.getJSONObject(0);
                            if (objJson.has("DefProjectSheetID")) {
                                msg.getData().putString("DefProjectSheetID", objJson.getString("DefProjectSheetID").toString());
                            }

                            if (objJson.has("DefProjectCode")) {
                                msg.getData().putString("DefProjectCode", objJson.getString("DefProjectCode").toString());
                            }

                            if (objJson.has("DefProjectName")) {
                                msg.getData().putString("DefProjectName", objJson.getString("DefProjectName").toString());
                            }
                        }
                        msg.what = GETQCPROJECTDT_DONE;
                        // arg1 carries the caller's strClassName value unchanged, so one handler
                        // can route the reply to the part of the screen that asked. Only the
                        // success message sets it; the EXCEPTION message keeps arg1 at 0.
                        msg.arg1 = strClassName;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * 获取默认质量检验抽样方案明细
     *
     * @param strQcProjectSheetID 质量检验抽样方案
     * @param strQcProjectItemID 质量检验抽样方案明细
     */
    public void QC_GetQcProjectItemsDT(final String strQcProjectSheetID, final String strQcProjectItemID) {
        // 打开数据传输对话框
        ShowProgressDialog("获取检验明细中", "请稍候...");
        // Loads the check items of one inspection project from GetQcProjectItemsDT, passing both
        // the project sheet id and the project item id.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strQcProjectSheetID", strQcProjectSheetID);
                    objParamsMap.put("strQcProjectItemID", strQcProjectItemID);
                    // 执行 WebService 调用，返回 Information 信息
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetQcProjectItemsDT");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // 读信息
                        JSONArray jaDT;
                        jaDT = joResult.getJSONArray("Info");
                        // Each row with a non-empty ItemsID becomes one QCCache_Items, in reply
                        // order. Rows without ItemsID, or with an empty one, are dropped, so the
                        // list can be shorter than Info.
                        ArrayList<QCCache_Items> listItems = new ArrayList<QCCache_Items>();
                        for (int i = 0; i < jaDT.length(); i++) {
                            JSONObject objJson = jaDT.getJSONObject(i);
                            String strProjectItemID = "";

                            if (objJson.has("ItemsID")) {
                                strProjectItemID = objJson.getString("ItemsID").toString();
                            }
                            if (strProjectItemID.length() > 0) {
                                QCCache_Items qItems = new QCCache_Items();

                                qItems.setProjectItemID(strProjectItemID);

                                // Each descriptive field is copied only when the row has it.
                                // Fields the row lacks stay at whatever QCCache_Items holds by
                                // default.
                                if (objJson.has("ChkItemCode")) {
                                    qItems.setChkitemCode(objJson.getString("ChkItemCode").toString());
                                }

                                if (objJson.has("ChkItemName")) {
                                    qItems.setChkItemName(objJson.getString("ChkItemName").toString());
                                }

                                if (objJson.has("QC_KPI_Code")) {
                                    qItems.setChkKpiCode(objJson.getString("QC_KPI_Code").toString());
                                }

                                if (objJson.has("QC_KPI_Name")) {
                                    qItems.setChkKpiName(objJson.getString("QC_KPI_Name").toString());
                                }

                                if (objJson.has("cStandard")) {
                                    qItems.setcStandard(objJson.getString("cStandard").toString());
                                }

                                if (objJson.has("LowerLimit")) {
                                    qItems.setLowerLimit(objJson.getString("LowerLimit").toString());
                                }

                                if (objJson.has("UpperLimit")) {
                                    qItems.setUpperLimit(objJson.getString("UpperLimit").toString());
                                }

                                listItems.add(qItems);
                            }
                        }
                        Bundle mBundle = new Bundle();
                        // The item list becomes the single element of another list stored under
                        // ItemList. The receiver takes element 0 of that list to get the items.
                        ArrayList myList = new ArrayList();
                        myList.add(listItems);
                        msg.getData().putParcelableArrayList("ItemList", myList);
                        // With an empty Info array, the wrapped list is empty but the message is
                        // still sent as GETQCPROJECTITEMSDT_DONE.
                        msg.what = GETQCPROJECTITEMSDT_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * 扫描单号后，检查是否合法
     *
     * @param strUserCode     用户帐号
     * @param iSheetType 单号类型
     */
    public void QC_AfterScanSheetID(final String strUserCode, final String strCompID, final String strMyCenterID, final String strMyWorkID, final String strScanSheetID, final int iSheetType) {
        // 打开数据传输对话框
        ShowProgressDialog("检查扫描信息中", "请稍候...");
        // Checks a scanned sheet id with the QC_AfterScanSheetID service. It sends the user,
        // computer, center, station, sheet id and sheet type as named parameters.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("iSheetType", iSheetType);
                    objParamsMap.put("strUserCode", strUserCode);
                    objParamsMap.put("strCompID", strCompID);
                    objParamsMap.put("strMyCenterID", strMyCenterID);
                    objParamsMap.put("strMyWorkID", strMyWorkID);
                    objParamsMap.put("strScanSheetID", strScanSheetID);
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "QC_AfterScanSheetID");

                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // On success, Info is passed on as ErrorTips. The dialog is closed before
                        // the message is sent and closed again in finally.
                        String strErrorTips = (String) joResult.get("Info");
                        //关闭对话框
                        CloseProgressDialog();
                        // 前提条件已经满足，告知下面的对象
                        msg.getData().putString("ErrorTips", strErrorTips);
                        // The three scan-check variants call the same service with the same
                        // parameters. They differ only in their what code: this one,
                        // QC_AFTERSCANSHEETIDV_DONE, QC_AFTERSCANSHEETIDVD_DONE, or a
                        // caller-chosen value.
                        msg.what = QC_AFTERSCANSHEETID_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * 扫描单号后，检查是否合法
     *
     * @param strUserCode     用户帐号
     * @param iSheetType 单号类型
     * @param strClassName 返回消息的 what 值
     */
    public void QC_AfterScanSheetID(final String strUserCode, final String strCompID, final String strMyCenterID, final String strMyWorkID, final String strScanSheetID, final int iSheetType, final int strClassName) {
        // 打开数据传输对话框
        ShowProgressDialog("检查扫描信息中", "请稍候...");
        // Same request as the six-argument QC_AfterScanSheetID, with one extra argument that sets
        // the success message's what code.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("iSheetType", iSheetType);
                    objParamsMap.put("strUserCode", strUserCode);
                    objParamsMap.put("strCompID", strCompID);
                    objParamsMap.put("strMyCenterID", strMyCenterID);
                    objParamsMap.put("strMyWorkID", strMyWorkID);
                    objParamsMap.put("strScanSheetID", strScanSheetID);
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "QC_AfterScanSheetID");

                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        String strErrorTips = (String) joResult.get("Info");
                        //关闭对话框
                        CloseProgressDialog();
                        // 前提条件已经满足，告知下面的对象
                        msg.getData().putString("ErrorTips", strErrorTips);
                        // what is taken from strClassName, so the caller picks the success code. A
                        // failure still arrives as EXCEPTION, whatever value was passed.
                        msg.what = strClassName;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }



    /**
     * 扫描单号后，检查是否合法
     *
     * @param strUserCode     用户帐号
     * @param iSheetType 单号类型
     */
    public void QC_AfterScanSheetIDV(final String strUserCode, final String strCompID, final String strMyCenterID, final String strMyWorkID, final String strScanSheetID, final int iSheetType) {
        // 打开数据传输对话框
        ShowProgressDialog("检查扫描信息中", "请稍候...");
        // Same service call as QC_AfterScanSheetID. A successful reply is reported as
        // QC_AFTERSCANSHEETIDV_DONE, so a screen can run this check alongside the others and tell
        // the replies apart.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("iSheetType", iSheetType);
                    objParamsMap.put("strUserCode", strUserCode);
                    objParamsMap.put("strCompID", strCompID);
                    objParamsMap.put("strMyCenterID", strMyCenterID);
                    objParamsMap.put("strMyWorkID", strMyWorkID);
                    objParamsMap.put("strScanSheetID", strScanSheetID);
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "QC_AfterScanSheetID");

                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        String strErrorTips = (String) joResult.get("Info");
                        //关闭对话框
                        CloseProgressDialog();
                        // 前提条件已经满足，告知下面的对象
                        msg.getData().putString("ErrorTips", strErrorTips);
                        // Info travels under ErrorTips, as in the other scan checks.
                        msg.what = QC_AFTERSCANSHEETIDV_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }


    /**
     * 扫描单号后，检查是否合法
     *
     * @param strUserCode     用户帐号
     * @param iSheetType 单号类型
     */
    public void QC_AfterScanSheetIDVD(final String strUserCode, final String strCompID, final String strMyCenterID, final String strMyWorkID, final String strScanSheetID, final int iSheetType) {
        // 打开数据传输对话框
        ShowProgressDialog("检查扫描信息中", "请稍候...");
        // Same service call again, reported on success as QC_AFTERSCANSHEETIDVD_DONE.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("iSheetType", iSheetType);
                    objParamsMap.put("strUserCode", strUserCode);
                    objParamsMap.put("strCompID", strCompID);
                    objParamsMap.put("strMyCenterID", strMyCenterID);
                    objParamsMap.put("strMyWorkID", strMyWorkID);
                    objParamsMap.put("strScanSheetID", strScanSheetID);
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "QC_AfterScanSheetID");

                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        String strErrorTips = (String) joResult.get("Info");
                        //关闭对话框
                        CloseProgressDialog();
                        // 前提条件已经满足，告知下面的对象
                        msg.getData().putString("ErrorTips", strErrorTips);
                        // Info travels under ErrorTips.
                        msg.what = QC_AFTERSCANSHEETIDVD_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }



    /**
     * 权限检查
     *
     * @param strUserCode     用户帐号
     * @param strLimitString     用户权限
     */
    public void IsPermission(final String strUserCode, final String strLimitString) {
        // 打开数据传输对话框
        ShowProgressDialog("检查权限信息中", "请稍候...");
        // Asks the IsPermission service whether the user holds the given permission string. The
        // raw reply is logged before it is parsed.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strUserCode", strUserCode);
                    objParamsMap.put("strLimitString", strLimitString);
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "IsPermission");
                    Log.d("WebServiceHelper", strResult);
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // A Result other than True is reported as EXCEPTION with the Info text. On
                        // success, Info is passed on as ErrorTips with what
                        // QC_AFTERPermission_DONE.
                        String strErrorTips = (String) joResult.get("Info");
                        //关闭对话框
                        CloseProgressDialog();
                        // 前提条件已经满足，告知下面的对象
                        msg.getData().putString("ErrorTips", strErrorTips);
                        msg.what = QC_AFTERPermission_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }



    /**
     * 录入合格次品信息，在下位机端录入完合格、次品等信息后，传给 WebService 验证
     *
     * @param objSheet 质检缓存单据
     */
    public void QC_AfterInputQua(final QCCache_Sheet objSheet, int iGoodsType, double dWeight) {
        // Counts for the short QC_AfterInputQua start at zero, as in the short QC_Upload.
        double dCpQua = 0;
        double dInfQua = 0;
        double dReworkQua = 0;
        double dRepairQua = 0;
        double dNextWorkReturnQua = 0;
        double dBadQua = 0;
        double dWBadQua = 0;
        double dMBadQua = 0;

        // 按产品类型设置各数量
        switch (iGoodsType) {
            case 0:
                dCpQua = 1;
                break;
            case 1:
                dInfQua = 1;
                break;
            case 2:
                dBadQua = 1;
                break;
            case 3:
                dInfQua = 1;
                dRepairQua = 1;
                break;
            case 4:
                dInfQua = 1;
                dReworkQua = 1;
                break;
            case 5:
                dBadQua = 1;
                dWBadQua = 1;
                break;
            case 6:
                dBadQua = 1;
                dMBadQua = 1;
                break;
            case 7:
                dInfQua = 1;
                dNextWorkReturnQua = 1;
                break;
            default:
                dCpQua = 1;
                break;
        }
        // Passes a zero accepted-deviation quantity and empty strings for every reason and level
        // argument, so this path sends no reason text.
        this.QC_AfterInputQua(objSheet, iGoodsType, dCpQua, dInfQua, dReworkQua, dRepairQua, dNextWorkReturnQua, dBadQua, dWBadQua, dMBadQua, 0, dWeight, "", "", "", "", "", "", "");
    }

    /**
     * 录入合格次品信息，在下位机端录入完合格、次品等信息后，传给 WebService 验证
     *
     * @param objSheet 质检缓存单据
     */
    public void QC_AfterInputQua(final QCCache_Sheet objSheet,int iGoodsType,
                         double dCpQua,double dInfQua,double dReworkQua,
                         double dRepairQua,double dNextWorkReturnQua,
                         double dBadQua,double dWBadQua,double dMBadQua,double dDVTAcceptQua,
                         double dWeight,String strReasonID,String strReasonName,
                         String strDVTReasonID,String strDVTReasonName,
                         String strDvtLevelID,String strDvtLevelCode,String strDvtLevelContent) {
        // 建立质检单对象
        QC_CheckSheet objQcSheet = new QC_CheckSheet();
        objQcSheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode()); // 操作员帐号
        objQcSheet.setUserName(SystemFields.sysCurrentUsers.get_UserName()); // 操作员名称
        objQcSheet.setCompID(SystemFields.mComputer.getComputerID()); // 计算机编号
        objQcSheet.setComputer(SystemFields.mComputer.getComputerName()); // 计算机名称
        objQcSheet.setWorkID(SystemFields.mWorkID); // 工号
        objQcSheet.setQcProjectSheetID(objSheet.getQCCheckProjectID()); // 质检方案单号
        objQcSheet.setSheetType("" + objSheet.getiScanType()); // 单据类型
        objQcSheet.setScanSheetID(objSheet.getSrcSheetID()); // 扫描单号
        // The check sheet id is sent empty here, whereas QC_Upload sends the cached QCSheetID. No
        // check type is set on this sheet.
        objQcSheet.setQcSheetID(""); // 质检检验单号
        objQcSheet.setCpQua("" + dCpQua); // 合格数
        objQcSheet.setInfQua("" + dInfQua); // 次品数
        objQcSheet.setRepairQua("" + dRepairQua); // 修复数
        objQcSheet.setReworkQua("" + dReworkQua); // 返工数
        objQcSheet.setNextWorkReturnQua("" + dNextWorkReturnQua); // 下工序返工数
        // dBadQua is sent as passed. Unlike QC_Upload, it is not rebuilt from dWBadQua and
        // dMBadQua when it is zero.
        objQcSheet.setBadQua("" + dBadQua); // 报废数
        objQcSheet.setWBadQua("" + dWBadQua); // 废品数
        objQcSheet.setMBadQua("" + dMBadQua); // 次废数
        // Accepted-deviation quantity, level and reasons come from the arguments on this path.
        objQcSheet.setDVTAcceptQua("" + dDVTAcceptQua); // 可接受数
        objQcSheet.setWeight("" + dWeight); // 重量
        objQcSheet.setReasonID(strReasonID); // 原因代码
        objQcSheet.setReasonName(strReasonName); // 原因名称
        objQcSheet.setDvtLevelID(strDvtLevelID); // 可接受等级
        objQcSheet.setDVTReasonID(strDVTReasonID); // 异常原因编号
        objQcSheet.setDVTReasonName(strDVTReasonName); // 异常原因名称
        objQcSheet.setGoodsType("" + iGoodsType); // 产品类型，0 合格，1 次品，2 报废，3 需修复，4 需返工

        // Items are built as in QC_Upload, one per cached scan item in the same order, but without
        // the bitmap.
        List<QC_CheckItem> listQcItem = new ArrayList<QC_CheckItem>();
        for (QCCache_Items i : objSheet.getScanItems()) {
            QC_CheckItem objQcItem = new QC_CheckItem();
            if (!i.getProjectItemID().equals(null)) {
                objQcItem.setIsOk("" + i.isIsOK());
                objQcItem.setProjectItemID(i.getProjectItemID());
                objQcItem.setCheckValue(i.getChkValue());
            }
            listQcItem.add(objQcItem);
        }
        // Hands off to the threaded QC_CheckSheet overload. The reply comes back as
        // QC_AFTERINPUTQUA_DONE or EXCEPTION.
        this.QC_AfterInputQua(objQcSheet, listQcItem);
    }



    /**
     * 扫描单号后，检查是否合法
     *
     * @param strUserCode     用户帐号
     * @param strCompID 公司编号
     * @param strMyCenterID 中心编号
     * @param strMyWorkID 生产工作站
     * @param strScanSheetID 扫描单号
     * @param iSheetType 单号类型
     */
    public void CW_AfterScanSheetID(final String strUserCode, final String strCompID, final String strMyCenterID, final String strMyWorkID, final String strScanSheetID, final int iSheetType) {
        // 打开数据传输对话框
        ShowProgressDialog("检查扫描信息中", "请稍候...");
        // Checks a scanned sheet id against the CW_AfterScanSheetID service. It takes the same six
        // values as the QC scan check.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strUserCode", strUserCode);
                    objParamsMap.put("strCompID", strCompID);
                    objParamsMap.put("strMyCenterID", strMyCenterID);
                    objParamsMap.put("strMyWorkID", strMyWorkID);
                    objParamsMap.put("strScanSheetID", strScanSheetID);
                    objParamsMap.put("iSheetType", iSheetType);
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "CW_AfterScanSheetID");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // On success, Info is passed on under ErrorTips. The dialog is closed
                        // before sending and again in finally.
                        String strErrorTips = (String) joResult.get("Info");
                        //关闭对话框
                        CloseProgressDialog();
                        // 前提条件已经满足，告知下面的对象
                        msg.getData().putString("ErrorTips", strErrorTips);
                        msg.what = CW_AFTERSCANSHEETID_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * 添加条码前，检查扫描信息
     */
    public void ProSave_BeforeAddBarCode(final String CompID,final String CompName,final String UserCode,final String UserName ,final String strRegionID, final int strBarCode) {
        // 打开数据传输对话框
        ShowProgressDialog("检查扫描信息中", "请稍候...");
        // Checks a barcode before it is added, through the ProSave_BeforeAddBarCode service. It
        // sends the computer and user identity together with the region and barcode.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("UserName", UserName);
                    objParamsMap.put("CompID", CompID);
                    objParamsMap.put("CompName", CompName);
                    objParamsMap.put("UserCode", UserCode);
                    objParamsMap.put("strRegionID", strRegionID);
                    // strBarCode is an int here, so it goes into the map as an Integer rather than
                    // text.
                    objParamsMap.put("strBarCode", strBarCode);
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "ProSave_BeforeAddBarCode");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        String strErrorTips = (String) joResult.get("Info");
                        //关闭对话框
                        CloseProgressDialog();
                        // 前提条件已经满足，告知下面的对象
                        msg.getData().putString("ErrorTips", strErrorTips);
                        // Replies use CW_AFTERSCANSHEETID_DONE, the same code as
                        // CW_AfterScanSheetID. A screen using both cannot tell them apart by what.
                        msg.what = CW_AFTERSCANSHEETID_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }


    /**
     * 录入合格次品信息，在下位机端录入完合格、次品等信息后，传给 WebService 验证
     *
     * @param objSheet 质检单主表
     * @param objItemsList 质检单明细表
     */
    public void QC_AfterInputQua(final QC_CheckSheet objSheet, final List<QC_CheckItem> objItemsList) {
        // 打开数据传输对话框
        ShowProgressDialog("验证质检信息中", "请稍候...");
        // Sends the quality figures entered on the device to the QC_AfterInputQua service, using
        // the ObjContent and SubObjContent envelope.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立JSON包对象，将质检单主表、明细传入JSON包中
                    JSONObject objJson = new JSONObject();
                    objJson.put("ObjContent", objSheet);
                    objJson.put("SubObjContent", objItemsList);
                    String strJsObject = objJson.toString();

                    // 执行 WebService 调用，返回 Information 信息
                    String strResult = Get_JesonArry.get_json_arry(strJsObject, "QC_AfterInputQua");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }

                        // Info is passed on as ErrorTips with what QC_AFTERINPUTQUA_DONE, the same
                        // number as QC_Delete_SUCCESS.
                        String strErrorTips = (String) joResult.get("Info");
                        msg.getData().putString("ErrorTips",strErrorTips);
                        msg.what = QC_AFTERINPUTQUA_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * 验证报工信息，传给 WebService 检查
     *
     * @param objSheet 验证报工单据
     */
    public void CW_AfterInputQua(final CW_Entity objSheet) {
        // 打开数据传输对话框
        ShowProgressDialog("验证报工作信息", "请稍候...");
        // Sends one work-report entity to the CW_AfterInputQua service. The entity goes under
        // ObjContent, and no item list is sent.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立JSON包对象，将报工单据传入JSON包中
                    JSONObject objJson = new JSONObject();
                    objJson.put("ObjContent", objSheet);
                    // Putting null with org.json's put removes the key. The request therefore
                    // carries only ObjContent, not an explicit null SubObjContent.
                    objJson.put("SubObjContent", null);
                    String strJsObject = objJson.toString();

                    // 执行 WebService 调用，返回 Information 信息
                    String strResult = Get_JesonArry.get_json_arry(strJsObject, "CW_AfterInputQua");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }

                        String strErrorTips = (String) joResult.get("Info");
                        msg.getData().putString("ErrorTips",strErrorTips);
                        // Info is passed on as ErrorTips. CW_AFTERINPUTQUA_DONE holds the same
                        // number as IM_UPLOAD_SUCCESS.
                        msg.what = CW_AFTERINPUTQUA_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * 上传报工单据，返回报工单号
     *
     * @param objSheet 上传报工单据信息
     */
    public void CW_Upload(final CW_Entity objSheet) {
        // 打开数据传输对话框
        ShowProgressDialog("上传报工信息", "请稍候...");
        // Uploads one work-report entity to the CW_Upload service in the same one-key envelope as
        // CW_AfterInputQua.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立JSON包对象，将报工单据传入JSON包中
                    JSONObject objJson = new JSONObject();
                    objJson.put("ObjContent", objSheet);
                    objJson.put("SubObjContent", null);
                    String strJsObject = objJson.toString();

                    // 执行 WebService 调用，返回 Information 信息
                    String strResult = Get_JesonArry.get_json_arry(strJsObject, "CW_Upload");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }

                        // On success, Info is taken as the report sheet id and returned under
                        // CpSheetID with what CW_UPLOAD_SUCCESS.
                        String strCpSheetID = (String) joResult.get("Info");
                        msg.getData().putString("CpSheetID",strCpSheetID);
                        msg.what = CW_UPLOAD_SUCCESS;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }




    /**
     * 获取报工界面中当前过站信息
     *
     * @param strScanSheetID     工序单号，或条码编号
     * @param strWork     工号，为空时使用当前工号
     */
    public void CW_GetRptMkBatNoQua(final String strScanSheetID, final String strWork) {
        // 打开数据传输对话框
        ShowProgressDialog("获取扫描信息", "请稍候...");
        // Fetches the scan information shown on the work-report screen from CW_GetRptMkBatNoQua,
        // for a process sheet id or barcode.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strScanSheetID", strScanSheetID);

                    // An empty strWork falls back to the station id in SystemFields.mWorkID. A
                    // null strWork throws inside the thread's try block and is reported as
                    // EXCEPTION.
                    if (strWork.length() > 0) {
                        objParamsMap.put("strWorkID", strWork);
                    } else {
                        objParamsMap.put("strWorkID", SystemFields.mWorkID);
                    }
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "CW_GetRptMkBatNoQua");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        String strScanInfoMsg = (String) joResult.get("Info");
                        // The Info text is logged at debug level before it is passed on.
                        Log.d("WebServiceHelper", strScanInfoMsg);
                        //关闭对话框
                        CloseProgressDialog();
                        // 前提条件已经满足，告知下面的对象
                        msg.getData().putString("ScanInfoMsg", strScanInfoMsg);
                        // Info goes under ScanInfoMsg with what CW_GETSCANMARGIN_DONE.
                        msg.what = CW_GETSCANMARGIN_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();

                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }


    /**
     * 获取扫描信息
     *
     * @param strScanSheetID     工序单号，或条码编号
     * @param iSheetType     操作类型
     */
    public void GetScanInfoMsg(final String strScanSheetID, final int iSheetType, final String strWork) {

        // 全局系列操作锁定
        // 防止重复暴力点击或快速大片载入。
        if (!isSuccess) return;

        // 打开数据传输对话框
        ShowProgressDialog("获取扫描信息", "请稍候...");

        // 锁定锁
        isSuccess = false;
        // isSuccess is static, so this lock spans every WebServiceHelper instance. While one
        // GetScanInfoMsg request runs, any further call from any screen returns at once with no
        // dialog and no Message. The flag is cleared only in this thread's finally block, so each
        // started request releases it whether it succeeds or fails.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("iSheetType", iSheetType);
                    objParamsMap.put("strScanSheetID", strScanSheetID);
                    // An empty strWork falls back to SystemFields.mWorkID, as in
                    // CW_GetRptMkBatNoQua.
                    if (strWork.length() > 0) {
                        objParamsMap.put("strWorkID", strWork);
                    } else {
                        objParamsMap.put("strWorkID", SystemFields.mWorkID);
                    }
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetScanInfoMsg");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // On success, Info goes under ScanInfoMsg with what GETSCANINFOMSG_DONE.
                        // An empty reply array sends nothing, but the lock is still released in
                        // finally.
                        String strScanInfoMsg = (String) joResult.get("Info");
                        //关闭对话框
                        CloseProgressDialog();
                        // 前提条件已经满足，告知下面的对象
                        msg.getData().putString("ScanInfoMsg", strScanInfoMsg);
                        msg.what = GETSCANINFOMSG_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);

                } finally {
                    // Logs the worker's thread name, then closes the dialog and releases the lock.
                    String threadName = Thread.currentThread().getName();
                    Log.i("Thread", threadName);
                    // 关闭进度对话框
                    CloseProgressDialog();

                    //解锁
                    isSuccess = true;
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }


    /**
     * 获取扫描信息
     *
     * @param strImSheetID     工序单号，或条码编号
     */
    public void Im_GetSheetInfo(final String strImSheetID) {
        // 打开数据传输对话框
        ShowProgressDialog("获取扫描信息", "请稍候...");
        // Fetches purchase-sheet information from Im_GetSheetInfo. Unlike GetScanInfoMsg it takes
        // no lock, so repeated calls each start a thread. Its reply still uses GETSCANINFOMSG_DONE
        // and the ScanInfoMsg key.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 建立 WebService 参数表
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strImSheetID", strImSheetID);
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "Im_GetSheetInfo");
                    JSONArray jaResult = new JSONArray(strResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // On success, Info is passed on under ScanInfoMsg. The dialog is closed
                        // before sending and again in finally.
                        String strScanInfoMsg = (String) joResult.get("Info");
                        //关闭对话框
                        CloseProgressDialog();
                        // 前提条件已经满足，告知下面的对象
                        msg.getData().putString("ScanInfoMsg", strScanInfoMsg);
                        msg.what = GETSCANINFOMSG_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTION
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }

    /**
     * 执行SQL声明，获取数据集
     *
     * @param strCondition WHERE条件语句
     */
    public void GetTestList(final String strCondition) {
        // 打开数据传输对话框
        ShowProgressDialog("获取工单方案中", "请稍候...");
        // Builds a SELECT over the quality-check sheets and their items, runs it through the
        // GetData service and turns each returned row into a WorkingInformation object.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 拼接查询语句
                    String strSQL = "SELECT Shop_OutProcessQCSheet.SheetID AS 单号, Shop_OutProcessQCSheet.Optime AS 时间,\n" +
                            "       Shop_OutProcessQCSheet.Operator AS 检验人,\n" +
                            "       Shop_OutProcessQCItems.Qua AS 检验数, Shop_OutProcessQCItems.CpQua AS 良品, Shop_OutProcessQCItems.InfQua AS 次品, Shop_OutProcessQCItems.BadQua AS 废品, \n" +
                            "       Shop_OutProcessQCSheet.IsChecked AS 是否审核, Shop_OutProcessQCItems.QCCheckProjectID\n" +
                            "FROM Shop_OutProcessQCItems\n" +
                            "     INNER JOIN\n" +
                            "     Shop_OutProcessQCSheet ON Shop_OutProcessQCSheet.SheetID = Shop_OutProcessQCItems.SheetID\n" +
                            "     LEFT JOIN\n" +
                            "     SheetGoodsSNMapping ON SheetGoodsSNMapping.SheetID = Shop_OutProcessQCSheet.SheetID \n" +
                            "WHERE 1=1 ";
                    // WHERE 1=1 lets the optional condition be appended with a plain AND. The
                    // condition text is inserted as given, so it must be valid SQL for the server
                    // and may name the joined tables. For condition X, the query ends in WHERE 1=1
                    // AND X; an empty condition returns every joined row.
                    if (strCondition.length() > 0) {
                        strSQL += " AND " + strCondition;
                    }
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strSQL", strSQL);

                    // The whole statement goes to the GetData service as strSQL. The reply's Info
                    // must be an array of row objects keyed by the Chinese column aliases above,
                    // which the loop below reads back.
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetData");

                    JSONArray jaResult = new JSONArray(strResult);
                    Log.d("WebServiceHelper", "jaResult:" + jaResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // 读信息
                        JSONArray jaDT;
                        jaDT = joResult.getJSONArray("Info");
                        ArrayList<WorkingInformation> objItemList = new ArrayList<WorkingInformation>();
                        // Each row becomes one WorkingInformation, in reply order. Each alias is
                        // copied only when the row has it, so an absent column leaves that
                        // property at the model's default.
                        for (int i = 0; i < jaDT.length(); i++) {
                            JSONObject objJson = jaDT.getJSONObject(i);
                            WorkingInformation objItem = new WorkingInformation();
                            if (objJson.has("废品")) {
                               objItem.setBadQua(objJson.getString("废品").toString());
                            }

                            if (objJson.has("良品")) {
                                objItem.setCpQua(objJson.getString("良品").toString());
                            }

                            if (objJson.has("检验人")) {
                                objItem.setOperator(objJson.getString("检验人").toString());
                            }


                            if (objJson.has("是否审核")) {
                                objItem.setIsChecked(objJson.getString("是否审核").toString());
                            }


                            if (objJson.has("时间")) {
                                objItem.setOptime(objJson.getString("时间").toString());
                            }


                            if (objJson.has("单号")) {
                                objItem.setSheetID(objJson.getString("单号").toString());
                            }

                            if (objJson.has("检验数")) {
                                objItem.setQua(objJson.getString("检验数").toString());
                            }


                            if (objJson.has("次品")) {
                                objItem.setInfQua(objJson.getString("次品").toString());
                            }
                            if (objJson.has("QCCheckProjectID")) {
                                objItem.setQCCheckProjectID(objJson.getString("QCCheckProjectID").toString());
                            }
                            objItemList.add(objItem);
                        }
                        Bundle mBundle = new Bundle();
                        ArrayList myList = new ArrayList();
                        // The row list is wrapped as the single element of another list under
                        // ItemList. The receiver reads element 0 to get the rows.
                        myList.add(objItemList);

                        msg.getData().putParcelableArrayList("ItemList", myList);
                        msg.what = GETRECORDLIST_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTIONMSG
                    msg.what = EXCEPTIONMSG;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }




    /**
     * 执行SQL声明，获取数据集
     *
     * @param strCondition WHERE条件语句
     */
    public void GetItemList(final String strCondition) {
        // 打开数据传输对话框
        ShowProgressDialog("获取检验方案中", "请稍候...");
        // Runs a SELECT over the recorded check values of quality-check items, joined to the
        // check-item and KPI tables, through GetData. Each row becomes an InspectionModification.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 拼接查询语句
                    String strSQL = "SELECT Shop_OutProcessQCItems.CheckQua AS 质检数, Shop_OutProcessQCItems.CpQua AS 良品数, Shop_OutProcessQCItems.InfQua AS 次品数, Shop_OutProcessQCItems.BadQua AS 废品数, Shop_OutProcessQCItems.GoodsType AS 产品类型, Shop_OutProcessQCItems.ReasonID AS 废次品原因编号, Shop_OutProcessQCItems.Reason AS 废次品原因名称,\n" +
                            "       QC_CheckItem.ChkItemCode AS 检验项目编号, QC_CheckItem.ChkItemName AS 检验项目, \n" +
                            "       QC_KPI.QC_KPI_Code AS 检验指标编号, QC_KPI.QC_KPI_Name AS 检验指标, \n" +
                            "       Shop_OutProcessQCItems.GoodsType AS 产品类型,  Shop_OutProcessQCItems.ReasonID AS 废次品原因编号, Shop_OutProcessQCItems.Reason AS 废次品原因, \n" +
                            "       Shop_OutProcessQCItems_List.ChkValue AS 检验值, Shop_OutProcessQCItems_List.IsOK AS 是否合格\n" +
                            "FROM Shop_OutProcessQCItems_List\n" +
                            "     INNER JOIN\n" +
                            "     Shop_OutProcessQCItems ON Shop_OutProcessQCItems.ItemID = Shop_OutProcessQCItems_List.ItemID\n" +
                            "     LEFT JOIN\n" +
                            "     QC_CheckItem ON QC_CheckItem.ChkItemCode = Shop_OutProcessQCItems_List.ChkitemCode\n" +
                            "     LEFT JOIN\n" +
                            "     QC_KPI ON QC_KPI.QC_KPI_Code = Shop_OutProcessQCItems_List.QC_KPI_Code\n" +
                            "WHERE 1=1 ";
                    // The condition is appended after WHERE 1=1 exactly as in GetTestList. This
                    // query adds no date filter or ordering.
                    if (strCondition.length() > 0) {
                        strSQL += " AND " + strCondition;
                    }
                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strSQL", strSQL);

                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetData");

                    JSONArray jaResult = new JSONArray(strResult);
                    Log.d("WebServiceHelper", "jaResult:" + jaResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // 读信息
                        JSONArray jaDT;
                        jaDT = joResult.getJSONArray("Info");
                        ArrayList<InspectionModification> objItemList = new ArrayList<InspectionModification>();
                        // Each alias present in the row is copied into the matching setter. Both
                        // the item-level counts and the per-check value and pass flag land on the
                        // same object.
                        for (int i = 0; i < jaDT.length(); i++) {
                            JSONObject objJson = jaDT.getJSONObject(i);
                            InspectionModification objItem = new InspectionModification();
                            if (objJson.has("产品类型")) {
                                objItem.setGoodsType(objJson.getString("产品类型").toString());
                            }

                            if (objJson.has("检验项目")) {
                                objItem.setChkItemName(objJson.getString("检验项目").toString());
                            }
                            if (objJson.has("检验指标")) {
                                objItem.setQC_KPI_Name(objJson.getString("检验指标").toString());
                            }

                            if (objJson.has("是否合格")) {
                                objItem.setIsOK(objJson.getString("是否合格").toString());
                            }

                            if (objJson.has("检验值")) {
                                objItem.setChkValue(objJson.getString("检验值").toString());
                            }


                            if (objJson.has("检验指标编号")) {
                                objItem.setQC_KPI_Code(objJson.getString("检验指标编号").toString());
                            }


                            if (objJson.has("废品数")) {
                                objItem.setBadQua(objJson.getString("废品数").toString());
                            }

                            if (objJson.has("检验项目编号")) {
                                objItem.setChkItemCode(objJson.getString("检验项目编号").toString());
                            }


                            if (objJson.has("质检数")) {
                                objItem.setCheckQua(objJson.getString("质检数").toString());
                            }


                            if (objJson.has("废次品原因名称")) {
                                objItem.setReason(objJson.getString("废次品原因名称").toString());
                            }
                            if (objJson.has("废次品原因编号")) {
                                objItem.setReasonID(objJson.getString("废次品原因编号").toString());
                            }

                            if (objJson.has("次品数")) {
                                objItem.setInfQua(objJson.getString("次品数").toString());
                            }
                            if (objJson.has("良品数")) {
                                objItem.setCpQua(objJson.getString("良品数").toString());
                            }
                            objItemList.add(objItem);
                        }
                        Bundle mBundle = new Bundle();
                        ArrayList myList = new ArrayList();
                        myList.add(objItemList);
                        msg.getData().putParcelableArrayList("ItemList", myList);

                        // Sent as GEItemListLIST_DONE with the wrapped list under ItemList.
                        msg.what = GEItemListLIST_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTIONMSG
                    msg.what = EXCEPTIONMSG;
                    m_Handler.sendMessage(msg);
                } finally {
                    Thread.currentThread().getName();
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }


    /**
     * 执行SQL声明，获取数据集
     *
     * @param strCondition WHERE条件语句
     */
    public void CheckpageList(final String strCondition) {
        // 打开数据传输对话框
        ShowProgressDialog("获取默认检验页签中", "请稍候...");
        // Loads today's checked sheets for the check tab. It uses the same SQL shape as
        // Historical_Operation_List, with a per-item progress column added.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 检验项目 is built on the server from two counts joined by a slash. The first is
                    // the number of recorded check entries for the item, and the second is the
                    // number of items in its inspection project. Each defaults to 0 when no row
                    // joins.
                    String strSQL = "SELECT Shop_OutProcessQCSheet.SheetID AS 单号, Shop_OutProcessQCSheet.Optime AS 时间,\n" +
                            "       Shop_OutProcessQCSheet.Operator AS 检验人,\n" +
                            "       Shop_OutProcessQCItems.Qua AS 检验数, Shop_OutProcessQCItems.CpQua AS 良品, Shop_OutProcessQCItems.InfQua AS 次品, Shop_OutProcessQCItems.BadQua AS 废品, \n" +
                            "       dbo.fun_TrimEndZero(ISNULL(ChkCount.ChkCount, 0)) + '/' + dbo.fun_TrimEndZero(ISNULL(ChkProjectCount.ChkCount, 0)) AS 检验项目, \n" +
                            "       Shop_OutProcessQCSheet.IsChecked AS 是否审核\n" +
                            "FROM Shop_OutProcessQCItems\n" +
                            "     INNER JOIN\n" +
                            "     Shop_OutProcessQCSheet ON Shop_OutProcessQCSheet.SheetID = Shop_OutProcessQCItems.SheetID\n" +
                            "     LEFT JOIN\n" +
                            "     SheetGoodsSNMapping ON SheetGoodsSNMapping.SheetID = Shop_OutProcessQCSheet.SheetID \n" +
                            "     LEFT JOIN\n" +
                            "     (\n" +
                            "      SELECT Shop_OutProcessQCItems_List.ItemID, COUNT(*) AS ChkCount\n" +
                            "      FROM Shop_OutProcessQCItems_List\n" +
                            "      GROUP BY Shop_OutProcessQCItems_List.ItemID\n" +
                            "     ) AS ChkCount ON ChkCount.ItemID = Shop_OutProcessQCItems.ItemID\n" +
                            "     LEFT JOIN\n" +
                            "     (\n" +
                            "      SELECT QC_CheckProjectItems.SheetID, COUNT(*) AS ChkCount\n" +
                            "      FROM QC_CheckProjectItems\n" +
                            "      GROUP BY QC_CheckProjectItems.SheetID\n" +
                            "     ) AS ChkProjectCount ON ChkProjectCount.SheetID = Shop_OutProcessQCItems.QCCheckProjectID\n" +
                            "WHERE 1=1 ";
                    // The date filter and the newest-first ordering are only added together with a
                    // non-empty condition. With an empty condition, the query has neither, and
                    // rows from every date come back in no stated order.
                    if (strCondition.length() > 0) {
                        // The window runs from 00:00:00 to 23:59:59 of the server's current day
                        // from GETDATE. It compares Optime as text in style 120, yyyy-mm-dd
                        // hh:mi:ss, against style 23 dates, yyyy-mm-dd, with the times appended.
                        strSQL += " AND " + strCondition + " AND CONVERT(NVARCHAR(50), Shop_OutProcessQCSheet.Optime, 120) BETWEEN CONVERT(varchar(100), GETDATE(), 23)+' 00:00:00' AND  CONVERT(varchar(100), GETDATE(), 23)+' 23:59:59' " +
                                " ORDER BY Shop_OutProcessQCSheet.Optime DESC     ";
                    }

                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strSQL", strSQL);

                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetData");

                    JSONArray jaResult = new JSONArray(strResult);
                    Log.d("WebServiceHelper", "jaResult:" + jaResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // 读信息
                        JSONArray jaDT;
                        jaDT = joResult.getJSONArray("Info");
                        ArrayList<Checkpage> objItemList = new ArrayList<Checkpage>();
                        // Each row becomes one Checkpage, in reply order. 检验项目 is stored through
                        // setChkCount as the slash-joined text.
                        for (int i = 0; i < jaDT.length(); i++) {
                            JSONObject objJson = jaDT.getJSONObject(i);
                            Checkpage objItem = new Checkpage();
                            if (objJson.has("废品")) {
                                objItem.setBadQua(objJson.getString("废品").toString());
                            }

                            if (objJson.has("良品")) {
                                objItem.setCpQua(objJson.getString("良品").toString());
                            }

                            if (objJson.has("检验人")) {
                                objItem.setOperator(objJson.getString("检验人").toString());
                            }


                            if (objJson.has("是否审核")) {
                                objItem.setIsChecked(objJson.getString("是否审核").toString());
                            }

                            if (objJson.has("检验项目")) {
                                objItem.setChkCount(objJson.getString("检验项目").toString());
                            }
                            if (objJson.has("时间")) {
                                objItem.setOptime(objJson.getString("时间").toString());
                            }


                            if (objJson.has("单号")) {
                                objItem.setSheetID(objJson.getString("单号").toString());
                            }

                            if (objJson.has("检验数")) {
                                objItem.setQua(objJson.getString("检验数").toString());
                            }
                            if (objJson.has("次品")) {
                                objItem.setInfQua(objJson.getString("次品").toString());
                            }
                            objItemList.add(objItem);
                        }
                        Bundle mBundle = new Bundle();
                        ArrayList myList = new ArrayList();
                        myList.add(objItemList);

                        msg.getData().putParcelableArrayList("ItemList", myList);
                        // Sent as CheckpageLIST_DONE with the wrapped list under ItemList.
                        msg.what = CheckpageLIST_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTIONMSG
                    msg.what = EXCEPTIONMSG;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }


    /**
     * 执行SQL声明，获取数据集
     *
     * @param strCondition WHERE条件语句
     */
    public void CW_ScanInputList(final String strCondition) {
        // 打开数据传输对话框
        ShowProgressDialog("获取报工页签中", "请稍候...");
        // Loads today's work-report rows from the completion sheets and items through GetData.
        // Each row becomes one Papersheet.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    // 时间 uses CpTime and falls back to Optime when CpTime is NULL. The same
                    // expression drives the date filter and the ordering appended below.
                    String strSQL = "SELECT ShopCompleteSheet.SheetID AS 单号, ISNULL(ShopCompleteSheet.CpTime, ShopCompleteSheet.Optime) AS 时间,\n" +
                            "       ShopCompleteSheet.Operator AS 报工人,\n" +
                            "       ShopCompleteItems.CpQua AS 良品, ShopCompleteItems.InfQua AS 次品, ShopCompleteItems.BadQua AS 废品\n" +
                            "FROM ShopCompleteItems\n" +
                            "     INNER JOIN\n" +
                            "     ShopCompleteSheet ON ShopCompleteSheet.SheetID = ShopCompleteItems.SheetID\n" +
                            "WHERE 1=1 ";
                    // As in CheckpageList, the today-only window and the descending order are
                    // added only when the condition is non-empty.
                    if (strCondition.length() > 0) {
                        strSQL += " AND " + strCondition + " AND CONVERT(NVARCHAR(50), ISNULL(ShopCompleteSheet.CpTime, ShopCompleteSheet.Optime), 120) BETWEEN CONVERT(varchar(100), GETDATE(), 23)+' 00:00:00' AND  CONVERT(varchar(100), GETDATE(), 23)+'" +
                                " 23:59:59'\n" +
                                "ORDER BY ISNULL(ShopCompleteSheet.CpTime, ShopCompleteSheet.Optime) DESC";
                    }

                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strSQL", strSQL);

                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetData");

                    JSONArray jaResult = new JSONArray(strResult);
                    Log.d("WebServiceHelper", "jaResult:" + jaResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // 读信息
                        JSONArray jaDT;
                        jaDT = joResult.getJSONArray("Info");
                        ArrayList<Papersheet> objItemList = new ArrayList<Papersheet>();
                        // Each row becomes one Papersheet, and only the six aliased columns are
                        // read.
                        for (int i = 0; i < jaDT.length(); i++) {
                            JSONObject objJson = jaDT.getJSONObject(i);
                            Papersheet objItem = new Papersheet();
                            if (objJson.has("废品")) {
                                objItem.setBadQua(objJson.getString("废品").toString());
                            }

                            if (objJson.has("良品")) {
                                objItem.setCpQua(objJson.getString("良品").toString());
                            }

                            if (objJson.has("报工人")) {
                                objItem.setOperator(objJson.getString("报工人").toString());
                            }

                            if (objJson.has("时间")) {
                                objItem.setOptime(objJson.getString("时间").toString());
                            }

                            if (objJson.has("单号")) {
                                objItem.setSheetID(objJson.getString("单号").toString());
                            }


                            if (objJson.has("次品")) {
                                objItem.setInfQua(objJson.getString("次品").toString());
                            }
                            objItemList.add(objItem);
                        }
                        Bundle mBundle = new Bundle();
                        ArrayList myList = new ArrayList();
                        myList.add(objItemList);

                        msg.getData().putParcelableArrayList("ItemList", myList);
                        // PapersheetLIST_DONE holds the same number as
                        // Historical_Operation_LIST_DONE. The receiver tells the two lists apart
                        // by the element type inside ItemList.
                        msg.what = PapersheetLIST_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTIONMSG
                    msg.what = EXCEPTIONMSG;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }


    /**
     * 执行SQL声明，获取数据集
     *
     * @param strCondition WHERE条件语句
     */
    public void Historical_Operation_List(final String strCondition) {
        // 打开数据传输对话框
        ShowProgressDialog("获取默认检验页签中", "请稍候...");
        // Loads past checked sheets with the same columns and joins as CheckpageList, but returns
        // them as Historical_Operation rows.
        Thread objThread = new Thread() {
            /* 当线程执行后，执行 run 方法 */
            public void run() {
                /*创建一个Message类，获取要传输给UI线程的数据。*/
                Message msg = new Message();
                try {
                    String strSQL = "SELECT Shop_OutProcessQCSheet.SheetID AS 单号, Shop_OutProcessQCSheet.Optime AS 时间,\n" +
                            "       Shop_OutProcessQCSheet.Operator AS 检验人,\n" +
                            "       Shop_OutProcessQCItems.Qua AS 检验数, Shop_OutProcessQCItems.CpQua AS 良品, Shop_OutProcessQCItems.InfQua AS 次品, Shop_OutProcessQCItems.BadQua AS 废品, \n" +
                            "       dbo.fun_TrimEndZero(ISNULL(ChkCount.ChkCount, 0)) + '/' + dbo.fun_TrimEndZero(ISNULL(ChkProjectCount.ChkCount, 0)) AS 检验项目, \n" +
                            "       Shop_OutProcessQCSheet.IsChecked AS 是否审核\n" +
                            "FROM Shop_OutProcessQCItems\n" +
                            "     INNER JOIN\n" +
                            "     Shop_OutProcessQCSheet ON Shop_OutProcessQCSheet.SheetID = Shop_OutProcessQCItems.SheetID\n" +
                            "     LEFT JOIN\n" +
                            "     SheetGoodsSNMapping ON SheetGoodsSNMapping.SheetID = Shop_OutProcessQCSheet.SheetID \n" +
                            "     LEFT JOIN\n" +
                            "     (\n" +
                            "      SELECT Shop_OutProcessQCItems_List.ItemID, COUNT(*) AS ChkCount\n" +
                            "      FROM Shop_OutProcessQCItems_List\n" +
                            "      GROUP BY Shop_OutProcessQCItems_List.ItemID\n" +
                            "     ) AS ChkCount ON ChkCount.ItemID = Shop_OutProcessQCItems.ItemID\n" +
                            "     LEFT JOIN\n" +
                            "     (\n" +
                            "      SELECT QC_CheckProjectItems.SheetID, COUNT(*) AS ChkCount\n" +
                            "      FROM QC_CheckProjectItems\n" +
                            "      GROUP BY QC_CheckProjectItems.SheetID\n" +
                            "     ) AS ChkProjectCount ON ChkProjectCount.SheetID = Shop_OutProcessQCItems.QCCheckProjectID\n" +
                            "WHERE 1=1 ";
                    if (strCondition.length() > 0) {
                        // With a non-empty condition, rows are limited to a fixed Optime range
                        // written into the SQL text, then ordered newest first. That range does
                        // not move with the current date, unlike the today window in
                        // CheckpageList.
                        strSQL += " AND " + strCondition + " AND CONVERT(NVARCHAR(50), Shop_OutProcessQCSheet.Optime, 120) BETWEEN '2016-10-1 00:00:00' AND '2016-12-1 23:59:59'" +
                                "ORDER BY Shop_OutProcessQCSheet.Optime DESC  ";
                    }

                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strSQL", strSQL);

                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetData");

                    JSONArray jaResult = new JSONArray(strResult);
                    Log.d("WebServiceHelper", "jaResult:" + jaResult);
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);
                        // 判断数据包内容合法性
                        if (!joResult.has("Info")) {
                            throw (new Exception("不存在 Info 节点，请检查WebService完整性。"));
                        }
                        if (!joResult.has("Result")) {
                            throw (new Exception("不存在 Result 节点，请检查WebService完整性。"));
                        }
                        // 判断 WebService 调用返回的数据是否有异常
                        if (!joResult.get("Result").equals("True")) {
                            throw (new Exception((String) joResult.get("Info")));
                        }
                        // 读信息
                        JSONArray jaDT;
                        jaDT = joResult.getJSONArray("Info");
                        ArrayList<Historical_Operation> objItemList = new ArrayList<Historical_Operation>();
                        // Each row becomes one Historical_Operation, in reply order. The
                        // slash-joined 检验项目 text is stored through setChkCount.
                        for (int i = 0; i < jaDT.length(); i++) {
                            JSONObject objJson = jaDT.getJSONObject(i);
                            Historical_Operation objItem = new Historical_Operation();
                            if (objJson.has("废品")) {
                                objItem.setBadQua(objJson.getString("废品").toString());
                            }

                            if (objJson.has("良品")) {
                                objItem.setCpQua(objJson.getString("良品").toString());
                            }

                            if (objJson.has("检验人")) {
                                objItem.setOperator(objJson.getString("检验人").toString());
                            }


                            if (objJson.has("是否审核")) {
                                objItem.setIsChecked(objJson.getString("是否审核").toString());
                            }

                            if (objJson.has("检验项目")) {
                                objItem.setChkCount(objJson.getString("检验项目").toString());
                            }

                            if (objJson.has("时间")) {
                                objItem.setOptime(objJson.getString("时间").toString());
                            }


                            if (objJson.has("单号")) {
                                objItem.setSheetID(objJson.getString("单号").toString());
                            }

                            if (objJson.has("检验数")) {
                                objItem.setQua(objJson.getString("检验数").toString());
                            }


                            if (objJson.has("次品")) {
                                objItem.setInfQua(objJson.getString("次品").toString());
                            }
                            objItemList.add(objItem);
                        }
                        Bundle mBundle = new Bundle();
                        ArrayList myList = new ArrayList();
                        myList.add(objItemList);

                        msg.getData().putParcelableArrayList("ItemList", myList);
                        // Sent as Historical_Operation_LIST_DONE with the wrapped list under
                        // ItemList. Failures arrive as EXCEPTIONMSG.
                        msg.what = Historical_Operation_LIST_DONE;
                        m_Handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 发送异常信息，显示异常信息
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    // 将msg的标志定义为 EXCEPTIONMSG
                    msg.what = EXCEPTIONMSG;
                    m_Handler.sendMessage(msg);
                } finally {
                    // 关闭进度对话框
                    CloseProgressDialog();
                }
            }
        };
        // 启动数据传输线程
        objThread.start();
    }
}
