/*
 * Final step of a delivery batch: it summarizes the locally stored ExSheet and ExItem rows for the
 * current sheet ID and user, checks them, uploads them, and then deletes them. initData fills the
 * summary and runs again each time the fragment is shown. onClick checks the rows and asks for
 * confirmation. It then calls Ex_Uploads to build sheetorItems before loadPostUpdate, so that
 * getParams can serialize that payload. The success callback clears the local rows and the stored
 * sheet ID, and the error callback drops the payload so the next commit rebuilds it.
 */
package com.mibemex.activity.erp.exsend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ExItem;
import com.mibemex.model.ExSendItemEnt;
import com.mibemex.model.ExSheet;
import com.mibemex.model.Sheet;
import com.mibemex.model.SheetorItems;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.ClickUtils;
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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Market_Send_Four_fragment extends BaseNetFragment implements View.OnClickListener{
    /**
     * Request flag for the upload; getParams and both response callbacks compare against it, and
     * initView re-reads it from APIConst.
     */
    private static String Ex_Upload = APIConst.Ex_Upload;
    private LinearLayout layoutcard;
    private TextView tvList;
    private TextView tvShippingQua;
    private TextView tvStockout;
    private EditText edt_remark;
    private TextView tvUsername;
    private TextView tv_sheetid;
    private Button btnCommit;
    private TextView tv_err;
    /**
     * Elapsed work time as text, shown as minutes and sent as the WorkTime parameter.
     */
    private String timecha="";
    /**
     * Expected total (sum of ExSheet.qua), compared with sumqua, the actual scanned total (sum of
     * ExSheet.sumqua).
     */
    private float qua=0;
    private float sumqua=0;
    private String sumCount="0";
    private String firsttime="";
    private String lasttime="";
    private int listCount=0;
    /**
     * Cursors are kept in fields so the finally block in initData can close them after any
     * exception.
     */
    private Cursor cursorfirst=null;
    private Cursor cursorlast=null;
    private Cursor cursor=null;
    /**
     * Upload payload built by Ex_Uploads, read by getParams, and reset to null after either
     * response.
     */
    public SheetorItems sheetorItems;
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.market_send_four_frag, null);
        Ex_Upload = APIConst.Ex_Upload;
        initViewfind(view);
        return view;
    }

    private void initViewfind(View view) {
        layoutcard=(LinearLayout)view.findViewById(R.id.layoutcard);
        tvList=(TextView)view.findViewById(R.id.tv_list);
        tvShippingQua=(TextView)view.findViewById(R.id.tv_shippingQua);
        tvStockout=(TextView)view.findViewById(R.id.tv_stockout);
        edt_remark=(EditText)view.findViewById(R.id.edt_remark);
        tvUsername=(TextView)view.findViewById(R.id.tv_username);
        tv_sheetid=(TextView)view.findViewById(R.id.tv_sheetid);
        btnCommit=(Button)view.findViewById(R.id.btn_commit);
        tv_err=(TextView)view.findViewById(R.id.tv_err);
        view.findViewById(R.id.tv_left3);


    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        String UserCode=SystemFields.sysCurrentUsers.get_UserCode();
        String sheetID = Get_ID_util.getSheetID(getActivity()) + "";
        // Every total below is computed only when at least one ExSheet row exists for this sheet
        // and user.
        int count = DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getSheetID(getActivity()),UserCode)
                .count(ExSheet.class);
        if (count>0){
            btnCommit.setVisibility(View.VISIBLE);
            // State '2' marks exception rows; while any exist the error label shows and onClick
            // refuses to upload.
            int counterr = DataSupport.where("sheetid=? and usercode=? and state='2'",sheetID,UserCode)
                    .count(ExSheet.class);
            if (counterr!=0){
                tv_err.setVisibility(View.VISIBLE);
            }else {
                tv_err.setVisibility(View.GONE);
            }
            try {
                // Number of scanned item rows, shown in tvList.
                listCount=DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getSheetID(getActivity()),UserCode)
                        .count(ExItem.class);
                Float findSum;
                findSum=DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getSheetID(getActivity()),UserCode)
                        .sum(ExSheet.class,"qua",float.class);
                qua=findSum.floatValue();
                //求总的物理数量
                findSum=DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getSheetID(getActivity()),UserCode)
                        .sum(ExSheet.class,"sumqua",float.class);
                sumqua=findSum.floatValue();
                // State '1' is the out-of-stock mark that onClick requires on short rows; sumCount
                // counts those rows, "0" when none.
                String sql="select Count(*) as sumCount from exsheet e where  e.state='1' and usercode=?" +" and " +
                        "sheetid=? ";
                // The aggregate query yields one row, so the loop leaves sumCount set to that
                // row's value.
                cursor = DataSupport.findBySQL(sql, UserCode, sheetID);
                sumCount="0";
                while (cursor.moveToNext()) {
                    sumCount=cursor.getString(cursor.getColumnIndex("sumCount"));
                }
                // No ORDER BY here, so this takes whichever matching row the query returns first.
                cursorfirst = DataSupport.findBySQL("SELECT datetime FROM exitem where sheetid=? and usercode=? limit 1", sheetID, UserCode);
                if (cursorfirst!=null){
                    while (cursorfirst.moveToNext()) {
                        firsttime=cursorfirst.getString(cursorfirst.getColumnIndex("datetime"));
                    }
                }
                // Ordering by id descending picks the most recently inserted item row.
                cursorlast = DataSupport.findBySQL("SELECT datetime FROM exitem where sheetid=? and usercode=? order by id desc limit 1", sheetID, UserCode);
                if (cursorlast!=null){
                    while (cursorlast.moveToNext()) {
                        lasttime=cursorlast.getString(cursorlast.getColumnIndex("datetime"));
                    }
                }
                // The end time is replaced by the current time from DateUtils.getDate(), so the
                // duration runs from the first item's time until now.
                lasttime= DateUtils.getDate();
                // Only when both times are empty is the duration forced to "0"; otherwise
                // DateUtils.getDateCha computes it from the two strings.
                if (firsttime.isEmpty() && lasttime.isEmpty()){
                    timecha="0";
                }else {
                    timecha=DateUtils.getDateCha(firsttime,lasttime);
                }

            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }finally {
                if (cursor!=null && !cursor.isClosed()){
                    cursor.close();
                }
                if (cursorfirst!=null && cursorlast!=null){
                    if (!cursorfirst.isClosed()){//如果Cursor没有关闭，就关闭
                        cursorfirst.close();
                    }
                    if (!cursorlast.isClosed()){//如果Cursor没有关闭，就关闭
                        cursorlast.close();
                    }
                }}
        }else {
            // With no local rows, commit is hidden and every total is reset so values from a
            // previous batch are not shown again.
            btnCommit.setVisibility(View.INVISIBLE);
            MsgUtil.alert("无上传数据,请扫描！");
            timecha="0";
            qua=0;
            sumqua=0;
            sumCount="0";
            firsttime="";
            lasttime="";
            listCount=0;
        }
        tv_sheetid.setText(Get_ID_util.getSheetID(getActivity()));
        tvUsername.setText("["+ SystemFields.mComputer.getComputerID() +"号机器]"+ SystemFields.sysCurrentUsers.get_UserName()
                + " 用时"+timecha+"分钟");

        // Shown as "scanned/expected". Red means more was scanned than expected, green means
        // equal, and faded black means short. For example, sumqua 12 and qua 10 give red, and 8
        // and 10 give faded black.
        tvShippingQua.setText(StringUtils.subNumberText(""+sumqua)+"/"+StringUtils.subNumberText(""+qua));
        if (sumqua>qua){
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.red));
        }else if (sumqua==qua){
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.green));
        }else {
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        }
        tvStockout.setText(sumCount);
        tvList.setText(listCount + "");

    }
    //组装上传数据
    public void Ex_Uploads(){
        // Reads every ExSheet and ExItem row for this sheet and user. It maps each sheet row to a
        // Sheet and each item row to an ExSendItemEnt, then wraps both lists in sheetorItems.
        try {
            String UserCode=SystemFields.sysCurrentUsers.get_UserCode();
            List<ExSheet> exSheetList = DataSupport.where("sheetid=? and usercode=?",
                    Get_ID_util.getSheetID(getActivity()),UserCode).find(ExSheet.class);
            List<ExItem> exItemsList = DataSupport.where("sheetid=? and usercode=?",
                    Get_ID_util.getSheetID(getActivity()),UserCode).find(ExItem.class);
            ArrayList<Sheet> orderList=new ArrayList<>();
            ArrayList<ExSendItemEnt> exSendItemEntList=new ArrayList<>();
            for (ExSheet exSheet : exSheetList) {
                Sheet order = new Sheet();
                Get_ID_util.getConfig(getActivity(), null);
                order.setSheetRemark(StringUtils.stringisEmpty(exSheet.getSheetRemark()));
                order.setRemark(StringUtils.stringisEmpty(exSheet.getRemark()));
                order.setSheetID(exSheet.getSheetID());
                order.setSNID(exSheet.getSNID());
                // The uploaded quantity is the scanned sumQua, not the expected qua.
                order.setQua(exSheet.getSumQua());//数量改为实际数量
                order.setIMEI(exSheet.getIMEI());
                orderList.add(order);
            }
            for (ExItem exitems : exItemsList) {
                ExSendItemEnt item = new ExSendItemEnt();
                item.setBarCode(exitems.getGdsBarCode());
                item.setQua(exitems.getQua());
                item.setGoodsID(exitems.getGoodsID());
                // The item's own sheetID is sent as MakingSheetID.
                item.setMakingSheetID(StringUtils.stringisEmpty(exitems.getSheetID()));
                item.setSNID(StringUtils.stringisEmpty(exitems.getSNID()));
                item.setPUnit(StringUtils.stringisEmpty(exitems.getPUnit()));
                item.setPQua(StringUtils.stringisEmpty(exitems.getPQua()));
                item.setMQua(StringUtils.stringisEmpty(exitems.getMQua()));
                item.setRef(StringUtils.stringisEmpty(exitems.getRef()));
                item.setGdsCode("");
                item.setBatNo(StringUtils.stringisEmpty(exitems.getBatNo()));
                exSendItemEntList.add(item);
            }
            sheetorItems=new SheetorItems(orderList,exSendItemEntList);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }
    @Override
    protected Map<String, String> getParams(String flag) {
        // Requires the base class to return a HashMap; any other Map type would throw
        // ClassCastException here.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // This compares references, so the extra parameters are added only when the caller passes
        // the same Ex_Upload string object, as onClick does.
        if (flag == Ex_Upload) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("ExSheetID", Get_ID_util.getSheetID(getActivity()));
            stateMap.put("WorkTime",timecha);
            stateMap.put("remark",StringUtils.stringisEmpty(edt_remark.getText().toString()));
            // The whole payload built by Ex_Uploads travels as a single JSON string.
            stateMap.put("objList", JSONUtil.toJson(sheetorItems));
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        if (flag.equals(Ex_Upload)) {
            // Runs before the deletions below, so the summary still reflects the rows that were
            // just uploaded.
            initData();
            //当提交成功后把之前的缓存全部清空
            String UserCode=SystemFields.sysCurrentUsers.get_UserCode();
            String sheetID = Get_ID_util.getSheetID(getActivity()) + "";

            // Uploaded rows are removed for this sheet and user only; other users' rows for the
            // same sheet remain.
            DataSupport.deleteAll(ExSheet.class, "sheetid=? and usercode=?", sheetID,UserCode);

            DataSupport.deleteAll(ExItem.class, "sheetid=? and usercode=?",sheetID,UserCode);

            // Clearing the scan title and the stored sheet ID makes the next scan start a new
            // batch.
            Get_ID_util.setMarket_scantitle(getActivity(), "");

            Get_ID_util.putSheetID(getActivity(), "");

            edt_remark.setText("");
            sheetorItems=null;
            // Notifies EventBus subscribers with a ProcState(true) event.
            EventBus.getDefault().post(new ProcState(true));
            // The dialog cannot be dismissed by tapping outside. Confirm returns to the first tab
            // to scan again, and cancel closes the activity.
            new AlertDialog.Builder(getActivity()).setTitle("提示")
                    .setCancelable(false)
                    .setMessage("上传成功！是否继续！")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ((XFragmentManActivity)getActivity()).updatePosition(0);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            }).show();
        }
    }

    @Override
    protected void endPostErr(String flag, Object object,String resultMsg) {
        // On failure the local rows are kept and only the payload is dropped, so a retry rebuilds
        // it from the database.
        if (flag.equals(Ex_Upload)) {
            MsgUtil.alert(resultMsg);
            sheetorItems=null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_commit){
            // Continues only when ClickUtils.isFastClick() returns true, which stops repeated taps
            // from starting more than one upload.
            if (ClickUtils.isFastClick()) {
                String UserCode=SystemFields.sysCurrentUsers.get_UserCode();
                String sheetID = Get_ID_util.getSheetID(getActivity()) + "";
                // Any state '2' exception row blocks the upload with an error sound and a message.
                int exception = DataSupport.where("state=? and sheetid=? and usercode=?","2",
                        Get_ID_util.getSheetID(getActivity()), UserCode).count(ExSheet.class);
                if (exception>0){
                    MsgUtil.playErr(getActivity());
                    MsgUtil.alert("请解决异常条目后再上传");
                }else {
                    List<ExSheet> exsheet = DataSupport.where("sheetid=? and usercode=?",
                            Get_ID_util.getSheetID(getActivity()), UserCode).find(ExSheet.class);
                    for (ExSheet sheetwarning : exsheet) {//校验是否全部点击了缺货,
                        // Each row whose expected qua differs from its scanned sumQua must be
                        // marked out of stock (state '1'). For example, qua "10", sumQua "8" and
                        // state "0" blocks the upload, while state "1" lets it through.
                        // Non-numeric quantities throw NumberFormatException, which is not caught
                        // here.
                        if (Double.parseDouble(sheetwarning.getQua())!=Double.parseDouble(sheetwarning.getSumQua()) && !sheetwarning.getState().equals("1")){
                            MsgUtil.playErr(getActivity());
                            MsgUtil.alert("数量不够请设置为缺货！否则无法上传！");
                            return;
                        }
                    }
                    /*********************************** 验证串号数量与扫描数量是否一致 ***********************************/
                    //如果上传需要验证串号，则为true
                    boolean iscommit=false;
                    if (iscommit){
                        List<ExSheet> exSheetList = DataSupport.where("sheetid=? and usercode=?", Get_ID_util.
                                getSheetID(getActivity()),UserCode).find(ExSheet.class);
                        Map<String, Integer> map = new HashMap<>();
                        for (ExSheet sheet : exSheetList) {
                            List<String> IMEIString = StringUtils.subList(sheet.getIMEI(),"\\|");
                            int qua1=StringUtils.stringToInt(sheet.getSumQua());
                            int qua2=IMEIString.size();
                            if (qua1==qua2){
                                //数量一致
                            }else {
                                //数量不一致
                                //记录表体不一致的ID和缺少的数量
                                map.put(sheet.getSNID(),qua1-qua2);
                                iscommit=false;
                            }

                        }
                        StringBuffer sb = new StringBuffer();
                        sb.append("以下序号标签设置串号数量有误");
                        sb.append("\n");
                        Set<Map.Entry<String, Integer>> entryseSet = map.entrySet();
                        for (Map.Entry<String, Integer> entry : entryseSet) {
                            System.out.println(entry.getKey()+","+entry.getValue());
                            sb.append("序号:     "+entry.getKey()+"\t\t\t缺少("+entry.getValue()+")条");
                            sb.append("\n");
                        }

                        if (!iscommit){
                            new AlertDialog.Builder(getActivity()).setTitle( "系统提示")
                                    .setMessage(sb.toString())
                                    .setNegativeButton("确定",null)
                                    .show();
                            return;
                        }
                    }
                    /*********************************** 验证串号数量与扫描数量是否一致 ***********************************/
                    new AlertDialog.Builder(getActivity()).setTitle( "系统提示").setMessage("本次上传完成将清除本地记录")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Ex_Uploads();
                                    loadPostUpdate(Ex_Upload, "Ex_Upload", "PDA_Sales_Check");
                                }
                            }).setNegativeButton("取消",null).show();
                }

            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Totals are recomputed each time the tab becomes visible, since the other steps may have
        // changed the local rows.
        if(!hidden){
            initData();
        }
    }
}
