/*
 * Shows the last page of the flow and uploads the scans. initData runs when the page is created
 * and again each time it is shown. It counts this user's local lines and items for the current
 * sheet and fills the summary, including the elapsed minutes stored in timecha. On commit, any
 * line whose summed qua exceeds its ordered qua blocks the upload. Otherwise, after confirmation,
 * Ex_Uploads fills list2_tag, and getParams sends it as JSON through loadPostUpdate. On success
 * the local rows are deleted and the activity's shared sheet state is reset. On error the local
 * rows are kept.
 */
package com.mibemex.activity.mes.eoout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.EoexItems;
import com.mibemex.model.EoexSheet;
import com.mibemex.model.ExeoUpdata;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

//---------------上传
public class Eoex_Four_fragment extends BaseNetFragment implements View.OnClickListener {

    /**
     * The same string serves as both the request target and the flag that getParams and the result
     * callbacks compare against.
     */
    private static String Eo_Upload = APIConst.Eo_Upload ;
    private Eoex_Activity activity;
    private TextView tvList;
    private TextView tvShippingQua;
    private TextView tvStockout;
    private TextView tvUsername;
    private TextView tv_sheetid;
    private TextView tv_err;
    private EditText edt_remark;
    private Button btnCommit;

    /**
     * Upload rows. The list is cleared before each rebuild, after success, and after an error, so
     * a retry never sends stale rows.
     */
    public ArrayList<ExeoUpdata> list2_tag = new ArrayList<>();

    /**
     * Elapsed minutes from initData. They are shown in the user label and sent as WorkTime, so
     * initData must have run before an upload.
     */
    private String timecha = "" ;
    private float  qua = 0 ;
    private float  sumqua = 0 ;
    private String  sumCount = "0";
    private String  firsttime = "";
    private String  lasttime = "";
    private int listCount = 0 ;
    private Cursor cursorfirst = null;
    private Cursor cursorlast = null;
    private Cursor cursor = null;
    private String  sheetID = "" ;



    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.market_send_four_frag, null);
        initViewfind(view);

        return view;
    }

    private void initViewfind(View view) {
        tvList = (TextView) view.findViewById(R.id.tv_list);
        tvShippingQua = (TextView) view.findViewById(R.id.tv_shippingQua);
        tvStockout = (TextView) view.findViewById(R.id.tv_stockout);
        edt_remark = (EditText) view.findViewById(R.id.edt_remark);
        tvUsername = (TextView) view.findViewById(R.id.tv_username);
        tv_sheetid = (TextView) view.findViewById(R.id.tv_sheetid);
        btnCommit = (Button) view.findViewById(R.id.btn_commit);
        tv_err = (TextView) view.findViewById(R.id.tv_err);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The cast means this page works only when hosted by Eoex_Activity.
        activity = (Eoex_Activity) getActivity();
        list2_tag.clear();

        String usercode = SystemFields.sysCurrentUsers.get_UserCode();

        sheetID = activity.getSheetID();

        // No lines for this sheet and user sends control to the else branch, which hides commit
        // and zeroes every summary field.
        int count = DataSupport.where("sheetid=? and usercode=?", sheetID,usercode).count(EoexSheet.class);

        if (count > 0) {

            btnCommit.setVisibility(View.VISIBLE);

            // Any line with state '2' (set by notifyDataToSheet) shows the error label.
            int counterr = DataSupport.where("sheetid=? and usercode=? and state='2'", sheetID,usercode).count(EoexSheet.class);
            if(counterr != 0){
                tv_err.setVisibility(View.VISIBLE);
            }else{
                tv_err.setVisibility(View.GONE);
            }

            try {

                // listCount counts scanned item rows, not sheet lines, and is shown as the barcode
                // count.
                listCount = DataSupport.where("sheetid=? and usercode=?", sheetID, usercode).count(EoexItems.class);
                qua = DataSupport.where("sheetid=? and usercode=?", sheetID, usercode).sum(EoexSheet.class, "qua", float.class);
                sumqua = DataSupport.where("sheetid=? and usercode=?", sheetID, usercode).sum(EoexSheet.class, "sumqua", float.class);
                // Counts lines still short of their ordered quantity. Lines at 5/5 and 3/5 give a
                // sumCount of 1.
                String sql = "select Count(*) as sumCount from EoexSheet e where    usercode=? and sheetid=? and  sumqua<qua  ";
                cursor = DataSupport.findBySQL(sql, usercode, sheetID);
                sumCount = "0";
                while (cursor.moveToNext()) {
                    sumCount = cursor.getString(cursor.getColumnIndex("sumCount"));
                }
                // This query has no ORDER BY, so firsttime is whichever matching row SQLite
                // returns first.
                cursorfirst = DataSupport.findBySQL("SELECT datetime FROM EoexItems where sheetid=? and usercode=? limit 1", sheetID, usercode);
                if (cursorfirst != null) {
                    while (cursorfirst.moveToNext()) {
                        firsttime = cursorfirst.getString(cursorfirst.getColumnIndex("datetime"));
                    }
                }
                cursorlast = DataSupport.findBySQL("SELECT datetime FROM EoexItems where sheetid=? and usercode=? order by id desc limit 1", sheetID, usercode);
                if (cursorlast != null) {
                    while (cursorlast.moveToNext()) {
                        lasttime = cursorlast.getString(cursorlast.getColumnIndex("datetime"));
                    }
                }

                // Elapsed time is measured from the first scan's timestamp to the current date,
                // because lasttime is replaced by DateUtils.getDate() here.
                lasttime = DateUtils.getDate();
                if (firsttime.isEmpty() && lasttime.isEmpty()) {
                    timecha = "0";
                } else {

                    timecha = DateUtils.getDateCha(firsttime, lasttime);

                }

            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(),e);
            } finally {
                if(cursor != null && !cursor.isClosed()){
                    cursor.close();
                }
                if(cursorfirst != null && cursorlast != null){
                    if(!cursorfirst.isClosed()){
                        cursorfirst.close();
                    }
                    if(!cursorlast.isClosed()){
                        cursorlast.close();
                    }
                }
            }
        }else{
            btnCommit.setVisibility(View.INVISIBLE);
            MsgUtil.alert("无上传数据,请扫描！");
            timecha = "0";
            qua = 0;
            sumqua = 0;
            sumCount = "0";
            firsttime = "";
            lasttime = "";
            listCount = 0 ;
        }

        tv_sheetid.setText(activity.getSheetID());

        // The label combines the device id, the user name and the elapsed minutes.
        tvUsername.setText("[" +SystemFields.mComputer.getComputerID()+"号机器]" +  SystemFields.sysCurrentUsers.get_UserName() + " 用时" + timecha + "分钟");
        tvShippingQua.setText(StringUtils.subNumberText(""+sumqua) + "/" + StringUtils.subNumberText(""+qua));

        // Red means over-scanned (12/10), green means exactly complete, and dim grey means still
        // short.
        if(sumqua>qua){
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.red));
        }else if(sumqua == qua){
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.green));
        }else{
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        }


        tvStockout.setText(sumCount);
        tvList.setText(""+listCount);  //扫描条码个数

        btnCommit.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Builds one ExeoUpdata per scanned item row, and stringisEmpty normalises each copied field.
     * Failures are shown in a dialog, and list2_tag may then be left partly filled.
     */
    public void Ex_Uploads() {//上传

        try {
            list2_tag.clear();
            String usercode = SystemFields.sysCurrentUsers.get_UserCode();
            List<EoexItems> exSheetList = DataSupport.where("sheetid=? and usercode=?", activity.getSheetID(), usercode).find(EoexItems.class);

            for (EoexItems eoexItems : exSheetList) {
                ExeoUpdata eotag = new ExeoUpdata();
                eotag.setBarCode(StringUtils.stringisEmpty(eoexItems.getGdsBarCode()));
                eotag.setQua(StringUtils.stringisEmpty(eoexItems.getQua()));
                eotag.setGoodsID(StringUtils.stringisEmpty(eoexItems.getGoodsID()));
                eotag.setOrderSheetID(StringUtils.stringisEmpty(eoexItems.getSheetID()));
                eotag.setOrderSNID(StringUtils.stringisEmpty(eoexItems.getSNID()));
                // The activity's Base id takes precedence. An item's own BaseID is used only when
                // that id is blank after trimming.
                String baseid = StringUtils.stringisEmpty(activity.getBase().get_BaseID()).trim();
                if(baseid.length() == 0){
                    baseid = StringUtils.stringisEmpty(eoexItems.getBaseID());
                }
                eotag.setRegionOrBaseID(baseid);
                eotag.setRemark("");
                eotag.setBatNo(StringUtils.stringisEmpty(eoexItems.getBatNo()));
                eotag.setCustomerID("");
                list2_tag.add(eotag);
            }

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(),e);
        }

    }

    @Override
    protected Map<String, String> getParams(String flag) {

        // The cast assumes the parent's params map is a HashMap.
        HashMap<String, String> params = (HashMap<String, String>) super.getParams(flag);
        // Only the upload request gets these fields. Its objList is list2_tag as JSON, so
        // Ex_Uploads must have run first.
        if (flag == Eo_Upload) {
            String datecha = timecha;
            params.put("CompID", SystemFields.mComputer.getComputerID());
            params.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            params.put("WorkTime", datecha);
            params.put("EoSheetID", activity.getSheetID());
            params.put("remark",  StringUtils.stringisEmpty(edt_remark.getText().toString()));
            params.put("objList", JSONUtil.toJson(list2_tag));
        }

        return params;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {

        // ProcState(true) is posted for every completed request, before the flag is checked.
        EventBus.getDefault().post(new ProcState(true));
        //这里是网络请求完成后的处理
        if (flag.equals(Eo_Upload)) {

            // initData runs while the rows still exist. It refreshes the sheetID field that the
            // deletes below use, before setSheetID("") clears the shared id.
            initData();
            String usercode = SystemFields.sysCurrentUsers.get_UserCode();
            DataSupport.deleteAll(EoexSheet.class, "sheetid=? and usercode=?",sheetID,usercode);
            DataSupport.deleteAll(EoexItems.class, "sheetid=? and usercode=?",sheetID,usercode);

            // Clearing the title, Base and id after the deletes makes the next pass through the
            // flow start with no sheet.
            activity.setSheetTitle("");
            activity.setBase(null);
            activity.setSheetID("");

            list2_tag.clear();

            edt_remark.setText("");

            // The positive button returns to the first page for a new sheet. The negative button
            // closes the activity.
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示").setMessage("上传成功！是否继续！").setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ((XFragmentManActivity) getActivity()).updatePosition(0);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }).show();

        }
    }
    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // On failure the local rows stay, and list2_tag is cleared so the next attempt rebuilds
        // it.
        if (flag.equals(Eo_Upload)) {
            MsgUtil.alert(resultMsg);
            DialogUtil.ShowAlertDialog(getActivity(),new String[]{"提示",resultMsg,"确定"});
            list2_tag.clear();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_commit:

                // The commit goes ahead only when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) {

                    //判断超标
                    String usercode = SystemFields.sysCurrentUsers.get_UserCode();
                    // The lines are re-read from the database rather than taken from the summary.
                    // Any line with sumqua above qua blocks the upload, while equal totals are
                    // allowed.
                    List<EoexSheet> eoExSheetList = DataSupport.where("sheetid=? and usercode=?", sheetID,usercode).find(EoexSheet.class);

                    boolean isError = false;
                    for (EoexSheet eoExSheet : eoExSheetList) {

                        float sumqua =StringUtils.stringToFloat(eoExSheet.getSumQua());
                        float qua =StringUtils.stringToFloat(eoExSheet.getQua());

                        if(sumqua>qua){
                            isError = true;
                            break;
                        }
                    }
                    if(!isError) {
                        new AlertDialog.Builder(getActivity()).setCancelable(false)
                        .setTitle("系统提示").setMessage("本次上传完成将清除本地记录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Ex_Uploads must fill list2_tag before loadPostUpdate, because
                                // getParams serialises that list into the request.
                                Ex_Uploads();

                                loadPostUpdate(Eo_Upload, Eo_Upload, "PDA_Sales_ExByOrder");

                            }
                        }).setNegativeButton("取消", null).show();
                    }else{
                        MsgUtil.alert("数量异常条目请处理后上传！");
                        return;
                    }
                }

                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshing when the page is shown keeps the summary in step with scans made on the
        // earlier pages.
        if(!hidden) {
            initData();
        }
    }
}
