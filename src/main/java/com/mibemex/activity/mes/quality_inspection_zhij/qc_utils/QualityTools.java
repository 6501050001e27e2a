/*
 * Fetches the list of quality-inspection tools from the server and hands it to a caller-supplied
 * listener, keeping the last result for reuse. A caller gets an instance from width, then calls
 * play with request parameters and a listener. play either replays the kept list or calls
 * refreshData, which sends a GET request and, on success, stores the server list and passes it to
 * the listener. The context must be an Activity, because refreshData casts it to open its dialog.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

import android.app.Activity;
import android.content.Context;

import com.mibemex.model.QQualityTools;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.CallBack.DIYHttpCallBack;
import com.mibemex.netutils.EHttpUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.tool.DialogUtil;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QualityTools {
    /**
     * Static, so every instance shares the context passed to the most recent construction.
     */
    private static Context mContext;
    private ONQualityTools toolsDataListener;
    private Map<String, String> mParams;
    /**
     * Last list returned by the server. A successful response replaces it wholesale, so the
     * listener receives the server's list object itself.
     */
    private List<QQualityTools.ResultDt> listData = new ArrayList<QQualityTools.ResultDt>();


    //初始化数据
    private QualityTools(Context mContext) {
        this.mContext = mContext;
    }

    public static QualityTools width(Context mContext) {
        QualityTools adapter = new QualityTools(mContext);
        return adapter;
    }


    public QualityTools refreshData() {
        // Cleared before the request, so a failed or error-coded response leaves it empty and the
        // next play call requests again.
        listData.clear();
        // The dialog is keyed by the class name, and onClose closes it with the same key, so both
        // strings must match.
        DialogContal.dialg58((Activity) mContext, "获取质检工具", QualityTools.class.getName());
        EHttpUtils.with(mContext)
                .url(APIConst.PostIP(mContext) + "GetGoodsClass")
                .get()
                .cache(false)
                .params(mParams)
                .request(new DIYHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            QQualityTools Qwase = JSONUtil.parse(result, QQualityTools.class);
                            // A result code of "1" is treated as an error: only its message is
                            // shown, and the listener is not called.
                            if ("1".equals(Qwase.getResultCode())) {
                                MsgUtil.alert(Qwase.getResultMsg());
                            } else {
                                listData = Qwase.getResultDt();
                                if (toolsDataListener != null) {
                                    toolsDataListener.OnToolsListData(listData);
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // Parse errors are caught here and shown in an error dialog, so they
                            // do not propagate out of the HTTP callback.
                            DialogUtil.ShowAlertDialogErr(mContext, e1);
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        if (e != null)
                            MsgUtil.alert(e.getLocalizedMessage());
                    }

                    @Override
                    public void onClose() {
                        super.onClose();
                        DialogContal.close58(QualityTools.class.getName());
                    }
                });

        return this;
    }

    public QualityTools play(Map<String, String> mParams, ONQualityTools toolsDataListener) {
        this.mParams = mParams;
        this.toolsDataListener = toolsDataListener;
        // Reuse path: with a listener and a non-empty kept list, the listener is called at once
        // and no request is made. A null listener or an empty list falls through to refreshData.
        if (this.toolsDataListener != null && listData.size() > 0) {
            this.toolsDataListener.OnToolsListData(listData);
        } else {
            refreshData();
        }
        return this;
    }


    public interface ONQualityTools {
        void OnToolsListData(List<QQualityTools.ResultDt> listData);
    }
}
