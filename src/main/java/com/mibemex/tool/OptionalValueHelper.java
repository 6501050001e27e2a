/*
 * Runs a query against a remote data service on a background thread, turns the OptionalValue
 * column of the returned rows into a list of QC_OptionalValue objects, and hands that list to the
 * caller's Handler. Each public call first shows a spinner that the user cannot cancel, and a
 * finally block closes it when the worker ends. A result arrives as a Message whose what is
 * GETRECORDLIST_DONE or GETCHECKLIST_DONE, with the list under the ItemList key. A failure arrives
 * as EXCEPTION, with its text under the Exception key.
 */
package com.mibemex.tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mibemex.model.QC_OptionalValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 可选项辅助记录录 QC_CheckProjectItemValues
 *
 * 返回结果集合:List<QC_OptionalValue>
 *
 */

public class OptionalValueHelper {
    /**
     * Holds the dialog most recently shown; CloseProgressDialog dismisses only this one.
     */
    private ProgressDialog m_Dialog;
    private Context m_Context;
    /**
     * Receives every result and error Message that the worker threads post.
     */
    private Handler m_Handler;

    /**
     * Message.what codes that tell the Handler which request finished; EXCEPTION marks a failure
     * of either request.
     */
    public final static int GETCHECKLIST_DONE = 362599577;
    public final static int GETRECORDLIST_DONE = 362588566;
    public final static int GETDEF_DONE = 9546825;

    public final static int EXCEPTION = 54941684;

    public OptionalValueHelper(Context objContext, Handler objHandler){
        m_Context = objContext;
        m_Handler = objHandler;
    }

    /**
     * Builds and shows a new spinner each call; setCancelable(false) stops Back from dismissing it
     * while the query runs.
     */
    private void ShowProgressDialog(String strTitle,String strMessage){
        m_Dialog = new ProgressDialog(m_Context);
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_Dialog.setTitle(strTitle);
        m_Dialog.setMessage(strMessage);
        m_Dialog.setCancelable(false);
        m_Dialog.setMax(100);
        m_Dialog.show();
    }

    /**
     * The null check covers a call made before any dialog was shown.
     */
    private void CloseProgressDialog(){
        if (m_Dialog!=null){
            m_Dialog.dismiss();
        }
    }

    /**
     * Reads OptionalValue from QC_CheckProjectItemValues. strCondition is joined after AND as a
     * raw SQL fragment, so it must be a complete predicate, and an empty string selects all rows.
     * A null strCondition throws inside the worker and is reported as EXCEPTION.
     */
    public void GetRecordList(final String strCondition){
        ShowProgressDialog("获取检验方案明细号中", "请稍候...");

        new Thread(){
            public void run(){
                Message msg = new Message();
                try {
                    // WHERE 1=1 lets an optional condition always be joined with AND; for example,
                    // the condition X=1 gives ... WHERE 1=1 AND X=1.
                    String strSQL = "SELECT QC_CheckProjectItemValues.OptionalValue" +
                            " FROM QC_CheckProjectItemValues" +
                            " WHERE 1=1";
                    if (strCondition.length()>0){
                        strSQL+=" AND " + strCondition;
                    }

                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strSQL", strSQL);
                    // The full SQL text goes to the service's GetData operation as the strSQL
                    // parameter, and the answer is expected to be a JSON array string.
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetData");

                    JSONArray jaResult = new JSONArray(strResult);

                    // An empty array returns without posting, so the Handler hears nothing, but
                    // the finally block still closes the dialog.
                    if (jaResult.length()<=0)
                        return ;//无数据 不执行任何返回结果

                    // Only the first element is read. It must carry Result and Info, where Info
                    // holds the error text on failure and the row array on success.
                    JSONObject joResult = jaResult.getJSONObject(0);
                    if (!joResult.has("Info")) {
                        throw new Exception("不存在 Info 节点，请检查WebService完整性。");
                    }

                    if (!joResult.has("Result")) {
                        throw new Exception("不存在 Result 节点，请检查WebService完整性。");
                    }

                    // Result must equal the string True exactly. Any other value, including a JSON
                    // boolean, makes Info the exception message.
                    if (!joResult.get("Result").equals("True")) {
                        throw new Exception((String) joResult.get("Info"));
                    }

                    JSONArray jaDT = joResult.getJSONArray("Info");

                    ArrayList<QC_OptionalValue> objItemList = new ArrayList<QC_OptionalValue>();
                    for (int i = 0; i < jaDT.length(); i++) {
                        JSONObject objJson = jaDT.getJSONObject(i);
                        QC_OptionalValue objItem = new QC_OptionalValue();
                        // A row that lacks the column still adds an item with no name set, so the
                        // list length always equals the row count.
                        if (objJson.has("OptionalValue")) {
                            objItem.setName(objJson.getString("OptionalValue").toString());
                        }

                        objItemList.add(objItem);
                    }

                    Bundle b = new Bundle();

                    // The typed list becomes the only element of a raw list so it fits the
                    // putParcelableArrayList signature; receivers must unwrap element 0.
                    ArrayList myList = new ArrayList();
                    myList.add(objItemList);

                    msg.getData().putParcelableArrayList("ItemList", myList);

                    msg.what = GETRECORDLIST_DONE;
                    m_Handler.sendMessage(msg);

                } catch (Exception ex) {
                    ex.printStackTrace();

                    // getLocalizedMessage can return null, for example for a NullPointerException,
                    // so a receiver may find no text under Exception.
                    msg.getData().putString("Exception", ex.getLocalizedMessage());
                    msg.what = EXCEPTION;
                    m_Handler.sendMessage(msg);
                } finally {
                    // Runs on success, on failure and on the empty-result return alike.
                    CloseProgressDialog();
                }
            }
        }.start();
    }

    /**
     * Same flow as GetRecordList, but it reads QC_KPIOptionalValues and posts GETCHECKLIST_DONE;
     * the condition rules are the same.
     */
    public void GetCheckList(final String strCondition){
        ShowProgressDialog("获取检验指标编号中", "请稍候...");

        new Thread(){
            public void run(){
                Message msg = new Message();
                try {
                    String strSQL = "SELECT OptionalValue FROM QC_KPIOptionalValues WHERE 1=1";

                    if (strCondition.length()>0){
                        strSQL+=" AND " + strCondition;
                    }

                    Map<String, Object> objParamsMap = new HashMap<String, Object>();
                    objParamsMap.put("strSQL", strSQL);
                    String strResult = WebServiceUtil.get_Service_ReturnStr(objParamsMap, "GetData");

                    JSONArray jaResult = new JSONArray(strResult);

                    if (jaResult.length()<=0)
                        return ;//无数据 不执行任何返回结果

                    JSONObject joResult = jaResult.getJSONObject(0);
                    if (!joResult.has("Info")) {
                        throw new Exception("不存在 Info 节点，请检查WebService完整性。");
                    }

                    if (!joResult.has("Result")) {
                        throw new Exception("不存在 Result 节点，请检查WebService完整性。");
                    }

                    if (!joResult.get("Result").equals("True")) {
                        throw new Exception((String) joResult.get("Info"));
                    }

                    JSONArray jaDT = joResult.getJSONArray("Info");

                    ArrayList<QC_OptionalValue> objItemList = new ArrayList<QC_OptionalValue>();
                    for (int i = 0; i < jaDT.length(); i++) {
                        JSONObject objJson = jaDT.getJSONObject(i);
                        QC_OptionalValue objItem = new QC_OptionalValue();
                        if (objJson.has("OptionalValue")) {
                            objItem.setName(objJson.getString("OptionalValue").toString());
                        }

                        objItemList.add(objItem);
                    }

                    Bundle b = new Bundle();

                    ArrayList myList = new ArrayList();
                    myList.add(objItemList);

                    msg.getData().putParcelableArrayList("ItemList", myList);

                    msg.what = GETCHECKLIST_DONE;
                    m_Handler.sendMessage(msg);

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
}
