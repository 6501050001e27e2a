/*
 * Shows a summary of the locally scanned incoming-inspection records for the current sheet and
 * user, then uploads them and deletes the local copies. initData reads item counts, quantity sums,
 * a shortfall count and the elapsed time from the LitePal tables and fills the views. It runs on
 * load and again each time the fragment is shown. The commit button checks that no goods row is
 * over quantity, asks for confirmation, and then calls Ex_Uploads to build sheetupdate from the
 * joined sheet, item, plan item and KPI rows. getParams turns sheetupdate into the JSON body, so
 * Ex_Uploads must run first; the success callback deletes the local rows and the error callback
 * drops sheetupdate.
 */
package com.mibemex.activity.mes.incomelist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.IncomeListItems;
import com.mibemex.model.IncomeListItemsKPI;
import com.mibemex.model.IncomeListPlanItems;
import com.mibemex.model.IncomeListSheet;
import com.mibemex.model.IncomeUpdateItems;
import com.mibemex.model.IncomeUpdateKpi;
import com.mibemex.model.IncomeUpdateSheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.PhotoUtils.ImageUtils;
import com.mibemex.netutils.PhotoUtils.PhotoUtils;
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

public class IncomeList_Four_fragment extends BaseNetFragment implements View.OnClickListener  {

    /**
     * Flag used both as the request name passed to loadPostUpdate and as the key that getParams
     * and both result callbacks check before acting.
     */
    private static String Eo_Upload = "QC_Upload_ForLogisticsSave";
    private TextView tvList;
    private TextView tvShippingQua;
    private TextView tvStockout;
    private EditText edt_remark;
    private TextView tvUsername;
    private TextView tv_sheetid;
    private Button btnCommit;
    /**
     * Elapsed-time text shown in the user label; it is reset to "0" when there is no data.
     */
    private String timecha = "";
    /**
     * qua is the planned total and sumqua the scanned total across all goods rows of the sheet;
     * sumCount counts rows still short.
     */
    private float qua = 0f;
    private float sumqua = 0f;
    private String sumCount = "0";
    private String firsttime = "";
    private String lasttime = "";
    private int listCount = 0;
    /**
     * The cursors are kept as fields so the finally block in initData can close them even when a
     * query throws.
     */
    private Cursor cursorfirst = null;
    private Cursor cursorlast = null;
    private Cursor cursor = null;
    private String sheetID = "";
    private TextView tv_err;
    /**
     * Upload payload built by Ex_Uploads and read by getParams; it is nulled at the start of
     * initData and after a failed upload.
     */
    private IncomeUpdateSheet sheetupdate;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.incomlistfour, null);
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
        tv_err= (TextView) view.findViewById(R.id.tv_err);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The cast assumes the host activity is IncomeList_Activity, which owns the sheet
        // currently being worked on.
        sheetID = ((IncomeList_Activity) getActivity()).getSheetID();
        sheetupdate = null;
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // Scanned item rows for this sheet and user decide whether the page has anything to show
        // or upload.
        int count = DataSupport.where(" sheetid=? and usercode=? ", sheetID, userCode).count(IncomeListItems.class);
        if (count > 0) {
            btnCommit.setVisibility(View.VISIBLE);
            // Any sheet row in state '2' makes the error banner visible.
            int counterr = DataSupport.where(" sheetid=? and usercode=? and state='2' ", sheetID, userCode).count(IncomeListSheet.class);
            if (counterr != 0) {
                tv_err.setVisibility(View.VISIBLE);
            } else {
                tv_err.setVisibility(View.GONE);
            }
            try {
                listCount = DataSupport.where(" sheetid=? and usercode=? ", sheetID, userCode).count(IncomeListItems.class);
                // Sums run over every goods row of the sheet; for example, rows with qua 10 and 5
                // give a total of 15.
                qua = DataSupport.where(" sheetid=? and usercode=?  ", sheetID, userCode).sum(IncomeListSheet.class, "qua", float.class);
                sumqua = DataSupport.where(" sheetid=? and usercode=?   ", sheetID, userCode).sum(IncomeListSheet.class, "sumqua", float.class);

                // Counts goods rows where scanned quantity is below planned. The aggregate returns
                // one row, so the loop leaves that single value in sumCount.
                String sql = "select Count(*) as sumCount from IncomeListSheet e where    usercode=? " +
                        "and sheetid=? and  sumqua<qua  ";
                cursor = DataSupport.findBySQL(sql, userCode, sheetID);
                sumCount = "0";
                while (cursor.moveToNext()) {
                    sumCount = cursor.getString(cursor.getColumnIndex("sumCount"));
                }


                // Takes the datetime of whichever matching row SQLite returns first; no ordering
                // is applied.
                cursorfirst = DataSupport.findBySQL("SELECT datetime FROM IncomeListItems where sheetid=? and usercode=? limit 1", sheetID, userCode);
                if (cursorfirst != null) {
                    while (cursorfirst.moveToNext()) {
                        firsttime = cursorfirst.getString(cursorfirst.getColumnIndex("datetime"));
                    }
                }

                // Ordering by id descending picks the most recently inserted item row.
                cursorlast = DataSupport.findBySQL("SELECT datetime FROM IncomeListItems where sheetid=? and usercode=? order by id desc limit 1", sheetID, userCode);
                if (cursorlast != null) {
                    while (cursorlast.moveToNext()) {
                        lasttime = cursorlast.getString(cursorlast.getColumnIndex("datetime"));
                    }
                }
                lasttime = DateUtils.getDate();
                if (!firsttime.isEmpty() || !lasttime.isEmpty()) {
                    // DateUtils.getDateCha turns the two timestamps into the text placed after the
                    // user name in the label.
                    timecha = DateUtils.getDateCha(firsttime, lasttime);
                } else {
                    timecha = "0";
                }
            } catch (Exception e) {
                // Any database error is shown in a dialog; the fields then keep whatever values
                // were assigned before the failure.
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            } finally {
                // The finally block runs whether or not a query threw, so the cursors opened above
                // are released on both paths.
                if (cursor != null && !cursor.isClosed()) cursor.close();
                if (cursorfirst != null && cursorlast != null) {
                    if (!cursorfirst.isClosed()) cursorfirst.close();
                    if (!cursorlast.isClosed()) cursorlast.close();
                }
            }
        } else {
            // With no scanned items, every summary field is reset so values from an earlier sheet
            // are not displayed.
            btnCommit.setVisibility(View.INVISIBLE);
            MsgUtil.alert("无上传数据,请扫描！");
            timecha = "0";
            qua = 0f;
            sumqua = 0f;
            sumCount = "0";
            firsttime = "";
            lasttime = "";
            listCount = 0;
        }

        tv_sheetid.setText(((IncomeList_Activity) getActivity()).getSheetID());
        // The label combines the machine id, the user name and the elapsed-time text.
        tvUsername.setText("[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " " + "用时" + timecha + "分钟");
        // Displayed as scanned/planned, for example "8/10" when sumqua is 8 and qua is 10.
        tvShippingQua.setText(StringUtils.subNumberText(sumqua + "") + "/" + StringUtils.subNumberText(qua + ""));
        // Red marks more scanned than planned, green an exact match, and grey a shortfall. The
        // comparison uses exact float equality.
        if (sumqua > qua) {
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.red));
        } else if (sumqua == qua) {
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.green));
        } else {
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        }
        tvStockout.setText(sumCount);
        tvList.setText(listCount + "");
        btnCommit.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Builds one IncomeUpdateSheet covering all goods rows of the current sheet and user,
     * replacing any earlier payload on each call.
     */
    public void Ex_Uploads() {
        // Goods rows are read newest first, so their items are appended to T_ItemList in that
        // order.
        List<IncomeListSheet> mDestList = DataSupport.where("usercode = ? and  sheetid=?", SystemFields.sysCurrentUsers.get_UserCode(), sheetID).order("id desc").find(IncomeListSheet.class);
        sheetupdate = new IncomeUpdateSheet();
        sheetupdate.setCompID(SystemFields.mComputer.getComputerID());
        sheetupdate.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        sheetupdate.setHandlerID("");
        sheetupdate.setDepID("");
        List<IncomeUpdateItems> T_ItemList = new ArrayList<>();
        for (IncomeListSheet t_sheet : mDestList) {
            // Column aliases match the IncomeUpdateItems properties filled by
            // HappySQL.cursor2VOList. DVTReasonID, DVTReason and Image start empty, and the DVT
            // pair is set in the loop below.
            String sqlItems = "select incomelistplanitems.id as ItemID,\n" +
                    "       incomelistitems.sheetid as RecSheetID,\n" +
                    "\t   incomelistitems.snid as RecSNID,\n" +
                    "\t   incomelistitems.goodsid as GoodsID,\n" +
                    "\t   incomelistitems.barcode as BarCode,\n" +
                    "        incomelistplanitems.cpqua as CpQua,\n" +
                    "\t\tincomelistplanitems.infqua as InfoQua,\n" +
                    "\t\tincomelistplanitems.wbadqua as WBadQua,\n" +
                    "\t\tincomelistplanitems.mbadqua as MBadQua,\n" +
                    "\t\tincomelistplanitems.weight as Weight,\n" +
                    "\t\tincomelistplanitems.projectitemid as QCCheckProjectID,\n" +
                    "\t\tincomelistplanitems.reasonid as ReasonID,\n" +
                    "\t\tincomelistplanitems.reasondesc as Reason,\n" +
                    "\t\tincomelistplanitems.dvtacceptqua as DvtAcceptQua,\n" +
                    "\t\t '' as DVTReasonID,\n" +
                    "\t\t '' as DVTReason,\n" +
                    "\t\t incomelistplanitems.backlevel as DVTLevelID,\n" +
                    "\t\t incomelistplanitems.remarks as Remark,\n" +
                    "\t\t '' as Image\n" +
                    "from incomelistsheet \n" +
                    "inner join incomelistitems on incomelistsheet.sheetid=incomelistitems.sheetid and incomelistsheet.id=incomelistitems.incomelistsheet_id  \n" +
                    "inner join incomelistplanitems on incomelistitems.id=incomelistplanitems.incomelistitems_id\n" +
                    "where incomelistsheet.sheetid=?  and incomelistsheet.goodsid=? and incomelistsheet.usercode=? ";

            // One query per goods row, keyed by sheet, goods and user, returns that row's plan
            // items.
            Cursor cursor = DataSupport.findBySQL(sqlItems, String.valueOf(t_sheet.getSheetID()), String.valueOf(t_sheet.getGoodsID()), String.valueOf(t_sheet.getUserCode()));
            List<IncomeUpdateItems> itemsupdate = HappySQL.cursor2VOList(cursor, IncomeUpdateItems.class);
            for (IncomeUpdateItems items : itemsupdate) {
                // The reason is copied into the DVT fields only when the deviation-accepted
                // quantity is positive; for example "2" copies it, while "0" clears both fields.
                if (StringUtils.stringToFloat(items.getDVTAcceptQua()) > 0) {
                    items.setDVTReasonID(items.getReasonID());
                    items.setDVTReason(items.getReason());

                } else {
                    items.setDVTReasonID("");
                    items.setDVTReason("");
                }
                // Fetches the KPI rows of one plan item. The query matches on sheet, goods and the
                // plan item id taken from the ItemID alias.
                String sqlkpi = "select  incomelistitemskpi.incomelistplanitems_id as ItemID,\n" +
                        " ''as QcItemID,\n" + " incomelistitemskpi.projectitemid as ProjectItemID,\n" +
                        "  incomelistitemskpi.chkvalue as CheckValue,\n" +
                        "  incomelistitemskpi.isok as IsOk, \n" +
                        "  ''as cChkappCode,"+
                        "   incomelistitemskpi.toolsid,\n" +
                        "  incomelistitemskpi.imagelocalurl as ImagetoString,\n" +
                        "  incomelistitemskpi.itemremark as ItemListRemark\n" +
                        "  from incomelistsheet \n" +
                        "  inner join incomelistitems on incomelistsheet.sheetid=incomelistitems.sheetid and incomelistsheet.id=incomelistitems.incomelistsheet_id  \n" +
                        "  inner join incomelistplanitems on incomelistitems.id=incomelistplanitems.incomelistitems_id\n" +
                        "  inner join incomelistitemskpi on incomelistplanitems.id=incomelistitemskpi.incomelistplanitems_id\n" +
                        "  where incomelistsheet.sheetid=?    and incomelistsheet.goodsid=? " +
                        "   and incomelistitemskpi.incomelistplanitems_id=?";
                Cursor cursorsqlkpi = DataSupport.findBySQL(sqlkpi, String.valueOf(items.getRecSheetID()), String.valueOf(items.getGoodsID()), String.valueOf(items.getItemID()));
                List<IncomeUpdateKpi> kpiList = new ArrayList<>();
                // KPI rows are mapped by hand because the tools id and the ok flag need
                // translation before they are sent.
                while (cursorsqlkpi.moveToNext()) {
                    String itemid = cursorsqlkpi.getString(cursorsqlkpi.getColumnIndex("ItemID"));
                    String chkvalue = cursorsqlkpi.getString(cursorsqlkpi.getColumnIndex("CheckValue"));
                    String isok = cursorsqlkpi.getString(cursorsqlkpi.getColumnIndex("IsOk"));
                    String projectItemID = cursorsqlkpi.getString(cursorsqlkpi.getColumnIndex("ProjectItemID"));
                    String toolsID = cursorsqlkpi.getString(cursorsqlkpi.getColumnIndex("toolsid"));
                    String imagelocalurl = cursorsqlkpi.getString(cursorsqlkpi.getColumnIndex("ImagetoString"));
                    String itemRemark = cursorsqlkpi.getString(cursorsqlkpi.getColumnIndex("ItemListRemark"));
                    IncomeUpdateKpi kpi = new IncomeUpdateKpi();
                    kpi.setItemID(itemid);
                    kpi.setQcItemID("");
                    kpi.setCheckValue(chkvalue);
                    // The tools id is sent in the cChkappCode field, overriding the empty
                    // cChkappCode column selected in the query.
                    kpi.setcChkappCode(toolsID);
                    kpi.setProjectItemID(projectItemID);
                    kpi.setItemListRemark(itemRemark);
                    // def and unqualified are swapped for the upload
                    if (MainApplication.def.equals(isok)) {
                        kpi.setIsOk(MainApplication.unqualified);
                    } else if (MainApplication.unqualified.equals(isok)) {
                        kpi.setIsOk(MainApplication.def);
                    } else {
                        kpi.setIsOk(isok);
                    }
                    // A non-empty local image path is loaded downscaled, compressed and
                    // Base64-encoded. If that fails, the empty string is kept so the KPI is still
                    // sent without an image.
                    String bitmapstring="";
                    if(!imagelocalurl.equals("")){
                    try {
                        Bitmap bp = PhotoUtils.getSmallBitmap(imagelocalurl);
                        Bitmap bitmap2 = PhotoUtils.compressImage(bp);
                        bitmapstring = ImageUtils.bitmapToBase64(bitmap2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                    kpi.setImagetoString(bitmapstring);
                    kpiList.add(kpi);
                }
                // Closed for each plan item, since a new cursor is opened on every pass of the
                // loop.
                cursorsqlkpi.close();
                items.setIncomeUpdateKpiList(kpiList);
            }
            T_ItemList.addAll(itemsupdate);
        }
        // The list is empty when the joins matched no rows, and onClick checks for that before
        // sending.
        sheetupdate.setIncomeUpdateItemsList(T_ItemList);
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // For any flag other than the upload, the base parameters are returned unchanged.
        Map<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Eo_Upload) {
            // The body has the shape {"T_Args":[sheetupdate]}, a list holding one sheet object.
            Map<String, List<IncomeUpdateSheet>> map = new HashMap<>();
            List<IncomeUpdateSheet> list = new ArrayList<>();
            list.add(sheetupdate);
            map.put("T_Args", list);
            String str = JSONUtil.toJson(map);
            return getParamsJson(str);
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        // ProcState(true) is posted on EventBus for every successful flag, before the upload
        // check.
        EventBus.getDefault().post(new ProcState(true));
        if (flag.equals(Eo_Upload)) {
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            // Re-reads the sheet id from the activity into a local variable that shadows the
            // field.
            String sheetID = ((IncomeList_Activity) getActivity()).getSheetID();
            List<IncomeListSheet> exSheetList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).find(IncomeListSheet.class);
            for (IncomeListSheet sheet : exSheetList) {
                // Items are selected by sheet and user rather than by the current goods row, so
                // the first pass removes them all and later passes find none.
                List<IncomeListItems> incomeListItems = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).order("id desc").find(IncomeListItems.class);
                for (IncomeListItems items : incomeListItems) {
                    // Deletion runs bottom-up: the KPI rows of each plan item go first, then the
                    // plan item, then the item, and finally the sheet row.
                    List<IncomeListPlanItems> planItemsList = DataSupport.where("IncomeListItems_ID=?", items.getId() + "").find(IncomeListPlanItems.class);
                    for (IncomeListPlanItems plan : planItemsList) {
                        List<IncomeListItemsKPI> kpiList = DataSupport.where("IncomeListPlanItems_ID=?", plan.getId() + "").find(IncomeListItemsKPI.class);
                        for (IncomeListItemsKPI kpi : kpiList) {
                            kpi.delete();
                        }
                        plan.delete();
                        plan.setCommentList(kpiList);
                    }
                    items.delete();
                    items.setCommentPlanList(planItemsList);
                }
                DataSupport.delete(IncomeListSheet.class, sheet.getId());
            }
            ((IncomeList_Activity) getActivity()).setSheetID("");
            edt_remark.setText("");
            // The dialog cannot be cancelled. The positive button switches the host back to page
            // 0, and the negative button finishes the activity.
            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("上传成功！是否继续！\n" + resultMsg).setCancelable(false).
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((XFragmentManActivity) getActivity()).updatePosition(0);
                        }
                    }).
                    setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }).show();
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // The local rows are kept on failure. Nulling sheetupdate forces the next attempt to
        // rebuild the payload from the database.
        if (flag.equals(Eo_Upload)) {
            MsgUtil.alert(resultMsg);
            DialogUtil.ShowAlertDialog(getActivity(), new String[]{"提示", resultMsg, "确定"});
            sheetupdate = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit://上传
                String userCode = SystemFields.sysCurrentUsers.get_UserCode();
                List<IncomeListSheet> eoExSheetList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).find(IncomeListSheet.class);
                boolean errcount=false;
                // The upload is blocked if any goods row has more scanned than planned; for
                // example, SumQua "12" against Qua "10" sets errcount.
                for (IncomeListSheet sheet : eoExSheetList) {
                    if(StringUtils.stringToFloat(sheet.getSumQua())>StringUtils.stringToFloat(sheet.getQua())){
                        errcount=true;
                        break;
                    }
                }
                if(!errcount){
                    // Confirmation is asked first because a successful upload deletes every local
                    // record of the sheet.
                    new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("系统提示").setMessage("本次上传完成将清除本地记录")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Ex_Uploads runs on the UI thread inside the click handler,
                                    // including image decoding and encoding.
                                    Ex_Uploads();
                                    // Nothing is sent when the joins produced no items, which can
                                    // happen even if scanned rows exist.
                                    if (sheetupdate != null && !sheetupdate.getIncomeUpdateItemsList().isEmpty()) {
                                        loadPostUpdate(Eo_Upload, Eo_Upload, "");
                                    } else {
                                        MsgUtil.alert("无上传数据！");
                                    }
                                }
                            }).
                            setNegativeButton("取消", null).show();
                }else{
                    MsgUtil.alert("数量异常条目请处理后上传！");
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the summary each time the fragment becomes visible again, for example after
        // switching pages in the host.
        if (!hidden) {
            initData();
        }

    }

}
