/*
 * Final step of a material-return flow: it summarizes the scan records stored locally for the
 * current sheet and user, then uploads them. initData reads counts, quantity totals and the first
 * item's time from the LitePal tables PickSheetBack and PickItemsBack and shows them. It runs when
 * the fragment starts, each time it becomes visible again, and after a successful upload. The
 * commit button asks for confirmation, then Ex_Uploads builds list2_tag from the item rows and the
 * post is sent, with getParams wrapping the list in the request body. On success the sheet's local
 * rows are deleted and the activity's sheet ID is cleared; on failure the rows stay, so the upload
 * can be tried again.
 */
package com.mibemex.activity.mes.yesorder_exloadback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.PickItemsBack;
import com.mibemex.model.PickSheetBack;
import com.mibemex.model.ProLoadUploadEnt;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ProcBack_Four_fragment extends BaseNetFragment implements View.OnClickListener {

    private ProcBackActivity activity;
    private LinearLayout layoutcard;
    private TextView tvList;//上传件数
    private Button btnCommit;
    private TextView tvShippingQua;//发货数量
    private EditText edt_remark;
    private TextView tvStockout;
    private TextView tvUsername;//用户名用时
    private TextView tv_sheetid;

    /**
     * Serves both as the request flag passed to loadPostUpdate and as the key the callbacks
     * compare against.
     */
    private static final String ProLoad_Upload = APIConst.ProLoad_upload_JsonArg;
    /**
     * Sent as ItemList; rebuilt from the database before each upload and emptied after either
     * response.
     */
    public ArrayList<ProLoadUploadEnt> list2_tag = new ArrayList<>();
    /**
     * Elapsed-time text, shown in the user line and sent as DateTime.
     */
    private String timecha = "";
    /**
     * Totals over PickSheetBack rows; their comparison picks the colour of the quantity text.
     */
    private float qua = 0, sumqua = 0;
    private String firsttime = "", lasttime = "";
    private int listCount = 0;
    private String sheetID;

    /**
     * Held as fields so the finally block in initData can close them.
     */
    private Cursor cursorfirst = null, cursorlast = null, cursor = null;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.procurementpickfour, null);
        initViewfind(view);
        return view;
    }

    private void initViewfind(final View view) {
        layoutcard = (LinearLayout) view.findViewById(R.id.layoutcard);
        tvList = (TextView) view.findViewById(R.id.tv_list);
        tvShippingQua = (TextView) view.findViewById(R.id.tv_shippingQua);
        tvStockout = (TextView) view.findViewById(R.id.tv_stockout);
        edt_remark = (EditText) view.findViewById(R.id.edt_remark);
        tvUsername = (TextView) view.findViewById(R.id.tv_username);
        tv_sheetid = (TextView) view.findViewById(R.id.tv_sheetid);
        TextView tv_left3 = (TextView) view.findViewById(R.id.tv_left3);
        tv_left3.setText("退料数量");
        btnCommit = (Button) view.findViewById(R.id.btn_commit);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The host must be a ProcBackActivity, which supplies the sheet ID and the operator; any
        // other host fails this cast.
        activity = (ProcBackActivity) getActivity();

        list2_tag.clear();

        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        sheetID = activity.getSheetID();

        // The header row count gates everything: zero means there is nothing to upload, so the
        // else branch hides the button and zeroes the figures.
        int count = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(PickSheetBack.class);
        if (count > 0) {
            btnCommit.setVisibility(View.VISIBLE);
            try {
                // Counts item rows, not header rows; this is the upload piece count shown in
                // tvList.
                listCount = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(PickItemsBack.class);
                qua = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).sum(PickSheetBack.class, "qua", float.class).floatValue();
                sumqua = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).sum(PickSheetBack.class, "sumqua", float.class).floatValue();

                firsttime = "";
                // Whichever row the query returns first is taken as the start of the scanning
                // session; with limit 1 the loop reads at most one row.
                cursorfirst = DataSupport.findBySQL("SELECT datetime FROM PickItemsBack where sheetid=? and usercode=? limit 1", sheetID, userCode);
                if (cursorfirst != null) {
                    while (cursorfirst.moveToNext()) {
                        firsttime = cursorfirst.getString(cursorfirst.getColumnIndex("datetime"));
                    }
                }

                cursorlast = DataSupport.findBySQL("SELECT datetime FROM PickItemsBack where sheetid=? and usercode=? order by id desc limit 1", sheetID, userCode);
                if (cursorlast != null) {
                    while (cursorlast.moveToNext()) {
                        lasttime = cursorlast.getString(cursorlast.getColumnIndex("datetime"));
                    }
                }
                // Elapsed time is measured from the first item up to the current moment.
                lasttime = DateUtils.getDate();
                // With no item rows the time is "0" and getDateCha is not called with an empty
                // start.
                if (firsttime.isEmpty()) {
                    timecha = "0";
                } else {
                    timecha = com.mibemex.netutils.DateUtils.getDateCha(firsttime, lasttime);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // After an error, the values read so far stay and are still shown below.
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            } finally {
                if (cursorfirst != null && cursorlast != null) {
                    if (!cursorfirst.isClosed()) {
                        cursorfirst.close();
                    }
                    if (!cursorlast.isClosed()) {
                        cursorlast.close();
                    }
                }
            }
        } else {
            btnCommit.setVisibility(View.INVISIBLE);
            MsgUtil.alert("无上传数据,请扫描！");

            // Reset so the figures of a sheet that was just uploaded or cleared do not remain on
            // screen.
            timecha = "0";
            qua = 0;
            sumqua = 0;
            firsttime = "";
            lasttime = "";
            listCount = 0;
        }

        tv_sheetid.setText(sheetID);
        // Shows machine number, user name and elapsed time in minutes.
        tvUsername.setText("[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + timecha + "分钟");
        // Shown as done/expected, for example sumqua 8 and qua 10 gives black text, 10 and 10
        // green, 12 and 10 red.
        tvShippingQua.setText(StringUtils.subNumberText(sumqua + "") + "/" + StringUtils.subNumberText(qua + ""));
        if (sumqua > qua)
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.red));
        else if (sumqua == qua)
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.green));
        else
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));

        tvList.setText(listCount + "");
        btnCommit.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Maps each PickItemsBack row of the sheet to one ProLoadUploadEnt. LoadQua comes from
     * barCodeUnLoad and each item's remark is empty, because the user's remark is sent once at the
     * top level. If an exception occurs the list may be only partly filled, and onClick still
     * sends the post.
     */
    public void Ex_Uploads() {
        try {
            list2_tag.clear();
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            List<PickItemsBack> exSheetList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).find(PickItemsBack.class);
            for (PickItemsBack exSheet : exSheetList) {
                ProLoadUploadEnt item = new ProLoadUploadEnt();
                item.setBaseID(exSheet.getBaseID());
                item.setBatNo(exSheet.getBatNo());
                item.setCenterID(exSheet.getCenterID());
                item.setGoodsID(exSheet.getGoodsID());
                item.setLoadQua(exSheet.getBarCodeUnLoad());
                item.setMkSheetID(exSheet.getSheetID());
                item.setBarCode(exSheet.getGdsBarCode());
                item.setRemark("");
                list2_tag.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Builds the body only for the upload flag; other flags fall back to the base class.
        if (flag == ProLoad_Upload) {
            Map<String, String> jsonMap = new HashMap<>();
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // ItemList is serialized to a JSON string first, so it is nested as a string inside
            // the outer JSON.
            jsonMap.put("ItemList", JSONUtil.toJson(list2_tag));
            jsonMap.put("DateTime", timecha);
            jsonMap.put("Remark", StringUtils.stringisEmpty(edt_remark.getText().toString()));
            jsonMap.put("OperatorID", activity.getPeople().getCode());
            jsonMap.put("RedBlue", "1");
            jsonMap.put("OperatorID", activity.getPeople().getCode());
            List<Map> list = new ArrayList<>();
            list.add(jsonMap);

            // The final body has the shape {"T_Args":[{...}]}, a list holding this single argument
            // map.
            Map<String, List<Map>> Map = new HashMap<>();
            Map.put("T_Args", list);
            return getParamsJson(JSONUtil.toJson(Map));
        }
        return super.getParams(flag);
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        if (flag.equals(ProLoad_Upload)) {
            // Deleting both tables for this sheet and user makes the initData call below find a
            // count of 0.
            DataSupport.deleteAll(PickSheetBack.class, "sheetid=? and usercode=?", sheetID, SystemFields.sysCurrentUsers.get_UserCode());
            DataSupport.deleteAll(PickItemsBack.class, "sheetid=? and usercode=?", sheetID, SystemFields.sysCurrentUsers.get_UserCode());

            Get_ID_util.getsetPickSheetBackTitle(getActivity(), true, "");

            // With the sheet ID cleared, initData takes its empty branch: the button is hidden,
            // the figures are zeroed and the no-data alert is shown.
            activity.setSheetID("");
            list2_tag.clear();
            initData();
            // Cleared so the next sheet does not inherit this remark.
            edt_remark.setText("");
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("上传成功！是否继续！" + resultMsg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        // "Continue" sends the host back to its first page to start another sheet.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((XFragmentManActivity) getActivity()).updatePosition(0);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // "Cancel" closes the whole activity.
                    getActivity().finish();
                }
            }).
                    show();
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // The local rows are not touched here, so the same data can be uploaded again.
        if (flag.equals(ProLoad_Upload)) {
            MsgUtil.alert(resultMsg);
            list2_tag.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                String userCode = SystemFields.sysCurrentUsers.get_UserCode();
                // The item count is checked again at click time instead of trusting listCount from
                // the last refresh.
                int isCount = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(PickItemsBack.class);

                if (isCount == 0) {
                    MsgUtil.playErr(getActivity());
                    MsgUtil.alert("没有明细数据，无法上传");
                } else {
                    new AlertDialog.Builder(getActivity()).setTitle("系统提示")//设置对话框标题
                            .setMessage("本次上传完成将清除本地记录")//设置显示的内容
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                    // The list must be built before the post, because getParams
                                    // reads list2_tag when the request is assembled.
                                    Ex_Uploads();
                                    loadPostUpdate(ProLoad_Upload, ProLoad_Upload, "PDA_Base_Load");
                                }

                            }).setNegativeButton("取消", null).show();
                }

                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the summary whenever the page is shown, since earlier steps may have added or
        // removed scans.
        if (!hidden) {
            initData();
        }
    }
}
