/*
 * Loads cause records (code and content) from the WorkProCauses table through the web service's
 * GetData call on a background thread. The result goes back to the caller's Handler as a Message.
 * GetRecordList shows a spinner on the calling thread, builds the SELECT and parses the JSON
 * reply. On success it sends GETRECORDLIST_DONE with the list under "ItemList". On any failure it
 * sends EXCEPTION with the message under "Exception". The dialog is dismissed in a finally block
 * once the worker ends.
 */
package com.mibemex.DAL;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mibemex.model.WorkProCauses;
import com.mibemex.tool.WebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkProCausesHelper {
    public static final int GETRECORDLIST_DONE = 362588566;   //  获取废次品原因列表完成
    public static final int GETDEF_DONE = 9546825;
    public static final int EXCEPTION = 54941684;             //  异常

    private Context m_Context;
    private Handler m_Handler;
    /**
     * Holds the dialog from the latest ShowProgressDialog call, and that is the one
     * CloseProgressDialog dismisses.
     */
    private ProgressDialog m_Dialog;

    /**
     * The Handler receives every result and error Message, and the Context is used only to build
     * the progress dialog.
     */
    public WorkProCausesHelper(Context objContext, Handler objHandler){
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
     * strCondition is appended verbatim after AND, so it must be a valid SQL predicate. An empty
     * string keeps only the type filter. A null throws inside the worker and is reported as
     * EXCEPTION.
     */
    public void GetRecordList(final String strCondition){
        ShowProgressDialog("获取废次品原因档案中", "请稍候...");
        new Thread() {
            @Override
            public void run() {
                // One Message is created up front so the success path and the catch block fill and
                // send the same object.
                Message msg = new Message();

                try {
                    String strSQL = "SELECT WorkProCauses.CauseCode AS ID, WorkProCauses.Content AS Name " +
                                    "FROM WorkProCauses " +
                                    "WHERE ISNULL(WorkProCauses.[Type], 0) = 0";
                    // For example, "CauseCode = 'A1'" yields "... WHERE
                    // ISNULL(WorkProCauses.[Type], 0) = 0 AND CauseCode = 'A1'". The ISNULL keeps
                    // rows whose Type is 0 or NULL.
                    if (strCondition.length() > 0) {
                        strSQL += " AND " + strCondition;
                    }

                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strSQL", strSQL);

                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetData");
                    JSONArray jaResult = new JSONArray(strResult);

                    // An empty top-level array throws nothing and sends no Message, so the Handler
                    // hears nothing and only the dialog closes.
                    if (jaResult.length() > 0) {
                        JSONObject joResult = jaResult.getJSONObject(0);

                        if (joResult.has("Info")) {
                            if (joResult.has("Result")) {
                                // Result must equal the string "True". Any other value makes the
                                // content of Info the text of the thrown exception.
                                if (joResult.get("Result").equals("True")) {
                                    JSONArray jaDT = joResult.getJSONArray("Info");
                                    ArrayList<WorkProCauses> objItemList = new ArrayList<WorkProCauses>();

                                    for (int i = 0; i < jaDT.length(); i++) {
                                        JSONObject objJson = jaDT.getJSONObject(i);
                                        WorkProCauses objItem = new WorkProCauses();

                                        if (objJson.has("ID")) {
                                            objItem.setID(objJson.getString("ID").toString());
                                        }
                                        if (objJson.has("Name")) {
                                            objItem.setName(objJson.getString("Name").toString());
                                        }
                                        // Every loaded cause starts unselected. Fields missing
                                        // from a row stay at the model's defaults.
                                        objItem.setSelected(false);
                                        objItemList.add(objItem);
                                    }
                                    Bundle bd = new Bundle();
                                    // The typed list is wrapped as the single element of an outer
                                    // raw list so it fits putParcelableArrayList. The handler
                                    // finds the items as element 0 of "ItemList".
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
                    // Runs after either Message has been sent, so the dialog closes on success,
                    // failure and the silent empty-reply case alike.
                    CloseProgressDialog();
                }
            }
        }.start();
    }
}
