/*
 * Parses a server JSON reply and dispatches it to one of three NetDate callbacks. A ResultCode of
 * "1" goes to resultERR_CODE. Any other code extracts data from ResultDs or ResultDt. That data
 * goes to resultPrintDateList when key passes the GetPessionPrint check, and to resultDateList
 * otherwise. Parse failures show an error dialog instead of calling back.
 */
package com.mibemex.activity.home.fragment;

import android.content.Context;

import com.mibemex.netutils.GetPessionPrint;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetDataResult {
    private static final String SUCCESS_CODE = "0";
    private static final String ERR_CODE = "1";
    private static final String ResultCode = "ResultCode";
    private static final String ResultMsg = "ResultMsg";
    private static final String ResultDt = "ResultDt";
    private static final String ResultDs = "ResultDs";

    public interface NetDate {
        void resultDateList(String resultCode, List ds, JSONArray dt, String activityTag, String key, String message);

        void resultPrintDateList(String resultCode, List ds, JSONArray dt, String activityTag, String key, String notPrintMsg);

        void resultERR_CODE(String resultCode, String response, String activityTag, String key, String message);
    }

    /**
     * flag is echoed back to the callbacks as activityTag, and key selects the print path. A null
     * netDate returns at once, before any parsing.
     */
    public static void setDate(Context mContext, String response, String flag, String key, NetDate netDate) {
        if (netDate == null) {
            return;
        }
        try {
            JSONObject jsonobj = new JSONObject(response);
            // ResultCode, ResultMsg and ResultDt are required: getString throws JSONException when
            // one is missing, which lands in the catch below. ResultDs is optional.
            String resultCode = jsonobj.getString(ResultCode);
             String resultMsg = jsonobj.getString(ResultMsg);
            String dt = jsonobj.getString(ResultDt);
            String ds = null;
            if (jsonobj.has(ResultDs)) {
                ds = jsonobj.getString(ResultDs);
            }
            // Only "1" counts as an error. Every other code, including "0", takes the data path.
            if (resultCode.equals(ERR_CODE)) {
                netDate.resultERR_CODE(resultCode, response, flag, key, resultMsg);
            } else {
                JSONArray jsonArray = null;
                List list = null;
                // A non-empty ResultDs takes priority, and its whole text becomes the single
                // element of the list. The JSONArray view is built from the same field.
                if (ds != null && !"null".equals(ds) && !"[]".equals(ds)) {
                    jsonArray = jsonobj.getJSONArray(ResultDs);
                    String resultData = jsonobj.getString(ResultDs);
                    list = new ArrayList<>();
                    list.add(resultData);

                } else if (!"null".equals(dt) && !dt.equals(null) && !"[]".equals(dt)) {
                    // With no usable ResultDs, ResultDt is parsed into a list by
                    // JSONUtil.listKeyLists as well as into the JSONArray.
                    jsonArray = jsonobj.getJSONArray(ResultDt);
                    String resultData = jsonobj.getString(ResultDt);
                    list = JSONUtil.listKeyLists(resultData);
                } else {
                    // When neither field holds data, empty containers are passed, so success
                    // callbacks never receive null for list or jsonArray.
                    list = new ArrayList();
                    jsonArray = new JSONArray();
                }
                if (StringUtils.stringisEmpty(key).isEmpty()) {
                    netDate.resultDateList(resultCode, list, jsonArray, flag, key, resultMsg);

                } else if (GetPessionPrint.readPession(key)) {
                    // When the key has print permission, the flag, the message and the raw data
                    // are saved through Get_ID_util.putFlag before the print callback runs.
                    Map<String, String> mapflag = new HashMap<>();
                    mapflag.put("flag", flag);
                    mapflag.put("msg", resultMsg);
                    mapflag.put("resultData", jsonArray.toString());
                    Get_ID_util.putFlag(mContext, mapflag);
                    netDate.resultPrintDateList(resultCode, list, jsonArray, flag, key, resultMsg);
                } else {
                    netDate.resultDateList(resultCode, list, jsonArray, flag, key, resultMsg);
                }


            }
        } catch (JSONException e) {
            // Both malformed JSON and any other exception raised here, including ones from the
            // callbacks, end in an error dialog on mContext.
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(mContext, e);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(mContext, e);
        }

    }
}
