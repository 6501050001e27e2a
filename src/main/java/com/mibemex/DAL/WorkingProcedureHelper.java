/*
 * Reads working-procedure records from a remote database through WebServiceUtil's GetData call,
 * each query on its own background thread. Results go to the caller's Handler as Messages.
 * GetRecordList returns the full or filtered list of WorkID/WorkName pairs under
 * GETRECORDLIST_DONE. GetDef looks up the procedure linked to a computer's device entry and
 * returns it under GETDEF_DONE. Both methods show a spinner on the calling thread and report
 * failures as EXCEPTION with the text under "Exception". Both share the single m_Dialog field, and
 * each closes it in a finally block.
 */
package com.mibemex.DAL;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mibemex.model.WorkingProcedure;
import com.mibemex.tool.WebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkingProcedureHelper {
    public static final int GETRECORDLIST_DONE = 362588566;   // 获取工序列表完成
    public static final int GETRECORDLIST_DONE2 = 36258866;
    public static final int GETDEF_DONE = 9546825;            //  获取默认生产工序完成
    public static final int EXCEPTION = 54941684;             //  异常

    private Context m_Context;
    private Handler m_Handler;
    /**
     * Shared by both query methods. A second call overwrites the reference, so each
     * CloseProgressDialog dismisses whichever dialog was shown last.
     */
    private ProgressDialog m_Dialog;

    /**
     * The Handler must tell results apart by msg.what, since GETRECORDLIST_DONE, GETDEF_DONE and
     * EXCEPTION all arrive through it.
     */
    public WorkingProcedureHelper(Context objContext, Handler objHandler){
        m_Context = objContext;
        m_Handler = objHandler;
    }

    /**
     * 显示进度条
     */
    private void ShowProgressDialog(String strTitle, String strMessage) {
        m_Dialog = new ProgressDialog(m_Context);
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_Dialog.setTitle(strTitle);
        m_Dialog.setMessage(strMessage);
        m_Dialog.setCancelable(false);
        m_Dialog.setMax(100);
        m_Dialog.show();
    }

    /**
     * 关闭进度条
     */
    private void CloseProgressDialog() {
        if (m_Dialog != null) {
            m_Dialog.dismiss();
        }
    }

    /**
     * Must be called from the UI thread because it creates and shows the dialog there.
     * strCondition is inserted as raw SQL after AND. An empty string returns every row. A null
     * throws inside the worker and is reported as EXCEPTION.
     */
    public void GetRecordList(final String strCondition){
        ShowProgressDialog("获取工序档案中", "请稍候...");
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();

                try {
                    String strSQL = "SELECT WorkingProcedure.WorkID, WorkingProcedure.WorkName " +
                                    "FROM WorkingProcedure " +
                                    "WHERE 1 = 1 ";
                    if (strCondition.length() > 0) {
                        strSQL += " AND " + strCondition;
                    }

                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strSQL", strSQL);

                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetData");
                    JSONArray jaResult = new JSONArray(strResult);

                    // An empty top-level array sends no Message at all, so the caller gets no
                    // reply beyond the dialog closing.
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);

                        if (joResult.has("Info")) {
                            if (joResult.has("Result")) {
                                // Only the exact string "True" counts as success. Otherwise the
                                // content of Info is thrown as the error text.
                                if (joResult.get("Result").equals("True")) {
                                    JSONArray jaDT = joResult.getJSONArray("Info");
                                    ArrayList<WorkingProcedure> objItemList = new ArrayList<WorkingProcedure>();

                                    for (int i = 0; i < jaDT.length(); i++) {
                                        JSONObject objJson = jaDT.getJSONObject(i);
                                        WorkingProcedure objItem = new WorkingProcedure();

                                        // A key missing from a row leaves that field at the
                                        // model's default and does not skip the row.
                                        if (objJson.has("WorkID")) {
                                            objItem.setWorkID(objJson.getString("WorkID").toString());
                                        }
                                        if (objJson.has("WorkName")) {
                                            objItem.setWorkName(objJson.getString("WorkName").toString());
                                        }
                                        objItemList.add(objItem);

                                    }
                                    Bundle bd = new Bundle();
                                    // The list travels as element 0 of the outer "ItemList" list,
                                    // because putParcelableArrayList takes one ArrayList.
                                    ArrayList myList = new ArrayList();
                                    myList.add(objItemList);
                                    msg.getData().putParcelableArrayList("ItemList", myList);
                                    msg.what = GETRECORDLIST_DONE;
                                    m_Handler.sendMessage(msg);
                                } else {
                                    throw new Exception((String) joResult.get("Info"));
                                }
                            } else {
                                throw new Exception("不存在 Result 节点，请检查WebService完整性。");
                            }
                        } else {
                            throw new Exception("不存在 Info 节点，请检查WebService完整性。");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    CloseProgressDialog();
                }
            }
        }.start();
    }

    /**
     * Finds the default procedure for one computer. The id is escaped and embedded in the WHERE
     * clause. Only the first matching row is used.
     */
    public void GetDef(final String strCompID){
        ShowProgressDialog("获取默认工序中", "请稍候...");
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();

                try {
                    // 转义单引号
                    String strSafeCompID = String.valueOf(strCompID).replace("'", "''");
                    // Joins tb_Drv to its relation rows of RelationType 1 and then to
                    // WorkingProcedure. Both joins are LEFT so a device without a linked procedure
                    // still comes back. A NULL RelationID is turned into '' and then matches no
                    // WorkID.
                    String strSQL = "SELECT tb_Drv.DrvID, tb_Drv.DrvName, " +
                                    "             WorkingProcedure.WorkID, WorkingProcedure.WorkName " +
                                    "FROM tb_Drv " +
                                    "           LEFT JOIN " +
                                    "           tb_Drv_Relation AS WorkRelation WITH(NOLOCK) ON WorkRelation.DrvID = tb_Drv.DrvID " +
                                    "                                                                                             AND ISNULL(WorkRelation.RelationType, 0) = 1 " +
                                    "           LEFT JOIN " +
                                    "           WorkingProcedure WITH(NOLOCK) ON WorkingProcedure.WorkID = ISNULL(WorkRelation.RelationID, '') " +
                                    "WHERE tb_Drv.ComputerID = '" + strSafeCompID + "' ";

                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strSQL", strSQL);

                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetData");
                    JSONArray jaResult = new JSONArray(strResult);

                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);

                        if (joResult.has("Info")) {
                            if (joResult.has("Result")) {
                                if (joResult.get("Result").equals("True")) {
                                    JSONArray jaDT = joResult.getJSONArray("Info");

                                    // No matching device still counts as success: both keys are
                                    // set to "" so the handler always finds them.
                                    if (jaDT.length() > 0) {
                                        JSONObject objJson = jaDT.getJSONObject(0);

                                        // With a returned row, a missing WorkID or WorkName key
                                        // leaves that Bundle entry unset, unlike the empty-result
                                        // branch.
                                        if (objJson.has("WorkID")) {
                                            msg.getData().putString("DefWorkID", objJson.getString("WorkID").toString());
                                        }
                                        if (objJson.has("WorkName")) {
                                            msg.getData().putString("DefWorkName", objJson.getString("WorkName").toString());
                                        }
                                    } else {
                                        msg.getData().putString("DefWorkID", "");
                                        msg.getData().putString("DefWorkName", "");
                                    }
                                    msg.what = GETDEF_DONE;
                                    m_Handler.sendMessage(msg);
                                } else {
                                    throw new Exception((String) joResult.get("Info"));
                                }
                            } else {
                                throw new Exception("不存在 Result 节点，请检查WebService完整性。");
                            }
                        } else {
                            throw new Exception("不存在 Info 节点，请检查WebService完整性。");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // The dialog closes after the Message has been sent, whichever branch ran.
                    CloseProgressDialog();
                }
            }
        }.start();
    }

}
