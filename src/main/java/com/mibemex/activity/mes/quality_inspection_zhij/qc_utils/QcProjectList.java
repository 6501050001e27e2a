/*
 * Loads the quality-check plans from GetQcProjectList and lets the user pick one. QcProjectPoP
 * first asks for confirmation, then creates a new loader and fetches the plans with the current
 * computer ID and user code. It shows them in a selection dialog and passes the chosen plan's
 * sheet ID and name to the caller's onItemClick. The loader hands its rows to an
 * OnQcProjectListData listener, either from its own cached list or after a request.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.dialog.AlertDialog;
import com.mibemex.db.SystemFields;
import com.mibemex.model.QQcProjectList;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseDialog.DisplayListDialog;
import com.mibemex.netutils.CallBack.DIYHttpCallBack;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.EHttpUtils;
import com.mibemex.netutils.MsgUtil;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QcProjectList {
    /**
     * Rows from the last successful load; each response replaces them rather than adding to them.
     */
    private List<QQcProjectList.ResultDt> listData = new ArrayList<>();
    private OnQcProjectListData toolsDataListener;
    private Map<String, String> mParams;
    /**
     * Static, so every instance shares the context set by the most recent width call; refreshData
     * uses it for its dialog and its request.
     */
    private static Context mContext;

    private QcProjectList(Context context) {
        QcProjectList.mContext = context;
    }

    /**
     * Each call builds a fresh loader with an empty list, so play on it always sends a request.
     */
    public static QcProjectList width(Context context) {
        return new QcProjectList(context);
    }

    /**
     * Shows a keyed loading dialog, then fetches the plans with a GET request with caching turned
     * off; onClose closes the dialog by the same key.
     */
    public QcProjectList refreshData() {
        DialogContal.dialg58((Activity) mContext, "获取方案数据", QcProjectList.class.getName());
        EHttpUtils.with(mContext)
                .url(APIConst.PostIP(mContext) + "GetQcProjectList")
                .get()
                .cache(false)
                .params(mParams)
                .request(new DIYHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        QQcProjectList Qwase = JSONUtil.parse(s, QQcProjectList.class);
                        // Result code "1" carries an error message; the listener is not called, so
                        // no selection dialog appears.
                        if ("1".equals(Qwase.getResultCode())) {
                            MsgUtil.alert(Qwase.getResultMsg());
                        } else {
                            // Any other code stores the rows and hands them to the listener, if
                            // one was given to play.
                            listData = Qwase.getResultDt();
                            if (toolsDataListener != null) {
                                toolsDataListener.OnQcProjectListener(listData);
                            }
                        }
                    }


                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        if (e != null) {
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onClose() {
                        super.onClose();
                        DialogContal.close58(QcProjectList.class.getName());
                    }
                });
        return this;
    }

    /**
     * Reuses the cached rows only when a listener is given and rows exist; otherwise it sends a
     * request, even when the listener is null.
     */
    public QcProjectList play(Map<String, String> params, OnQcProjectListData toolsDataListener) {
        this.mParams = params;
        this.toolsDataListener = toolsDataListener;
        if (toolsDataListener != null && listData.size() > 0) {
            toolsDataListener.OnQcProjectListener(listData);
        } else {
            refreshData();
        }
        return this;
    }

    /**
     * Runs the whole selection flow behind a confirmation dialog whose text warns that a chosen
     * plan overwrites the existing one.
     */
    public static void QcProjectPoP(Context mContext, ListView left_lv, final onItemClick click) {
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("如果选择的方案会覆盖以存在的方案！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> stateMap = new HashMap<>();
                        stateMap.put("CompID", SystemFields.mComputer.getComputerID());
                        stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
                        // A new loader is made for each confirmation, so the plan list is fetched
                        // every time.
                        QcProjectList.width(mContext).play(stateMap, new OnQcProjectListData() {
                            @Override
                            public void OnQcProjectListener(List<QQcProjectList.ResultDt> resultDtList) {
                                // The list dialog opens only when ClickUtils.isFastClick returns
                                // true.
                                if (ClickUtils.isFastClick()) {
                                    new DisplayListDialog(mContext, resultDtList, "fangan")
                                            .addBottom(null, "取消")
                                            .setD_title("方案选择")
                                            .setDisplayField("fangan")
                                            .setAdapterListener(new DisplayListDialog.ListDialogClickListener<QQcProjectList.ResultDt>() {
                                                @Override
                                                public void onItemClick(View view, QQcProjectList.ResultDt umodel, int position, AlertDialog dialog) {
                                                    super.onItemClick(view, umodel, position, dialog);
                                                    // Only the sheet ID and plan name are passed on;
                                                    // when click is null the pick is ignored.
                                                    String projectID = umodel.getQcProjectSheetID();
                                                    String projectName = umodel.getQcProjectName();
                                                    if (click != null) {
                                                        click.onItemClick(projectID, projectName);
                                                    }

                                                }
                                            });
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // The negative button only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Receives the loaded plan rows, either after a successful load or from the cached list.
     */
    public interface OnQcProjectListData {

        void OnQcProjectListener(List<QQcProjectList.ResultDt> resultDtList);

    }

    /**
     * Receives the chosen plan's sheet ID and name.
     */
    public interface onItemClick {

        void onItemClick(String projectID, String projectName);

    }
}
