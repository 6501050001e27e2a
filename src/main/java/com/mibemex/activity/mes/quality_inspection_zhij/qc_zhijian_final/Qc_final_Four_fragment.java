/*
 * Summarises the current user's locally stored inspection sheets and items for one check type,
 * uploads them, and deletes the uploaded rows once the server confirms. initData reads the check
 * type from the hosting activity's intent and picks a print label key. refreshData runs SQLite
 * queries over qc_sheet and qc_items to fill the summary text views. btnUpLoad builds the payload
 * through Qc_Upload and posts it; delectData handles success and endPostErr handles failure.
 * listPro2 is shared by btnUpLoad, getParams and both result handlers, so it must be filled before
 * the post and is emptied after either outcome.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.QC_ChkSheet;
import com.mibemex.model.QC_Items;
import com.mibemex.model.QC_Sheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Qc_final_Four_fragment extends BaseUploadingFragment {

    /**
     * Serves as both the request URL and the flag that getParams, delectData and endPostErr
     * compare against.
     */
    private final String QC_UploadByEnt = APIConst.QC_UploadByEnt;
    /**
     * Filled by btnUpLoad, serialised into objList by getParams, and cleared after a successful or
     * failed upload.
     */
    private List<QC_ChkSheet> listPro2 = new ArrayList<>();
    /**
     * Both timestamps start equal and are overwritten only when a matching item row is found, so
     * with no items the duration compares the two defaults.
     */
    private String firsttime = "2014-12-24 12:12:12";
    private String lasttime = "2014-12-24 12:12:12";

    /**
     * Holds summed quantities as strings read from SQLite; refreshData leaves out of the summary
     * line any value equal to "0".
     */
    private String infqua = "0.0", cpqua = "0.0", badqua = "0.0";

    /**
     * Holds the number of distinct production orders (mksheetid groups) shown in tv_update1.
     */
    private String sheetidCount;
    private String tiaomu;
    private String minacha;
    /**
     * Stays -1 until initData reads the intent; every query passes it as a string argument to
     * match the ichecktype column.
     */
    private int iCheckType = -1;

    // 返修/返工等数量
    private String wbadqua = "0.0", mbadqua = "0.0", reworkqua = "0.0", repairqua = "0.0",
            nextworkreturnqua = "0.0";
    // 蓝牙打印标签key
    String key = "";

    @Override
    protected void initData() {
    // iCheckType决定当前界面属于哪个检验  iCheckType == 0抽检,1完工检验 ,2首检
        Intent intent = this.getActivity().getIntent();
        // Bundle.getInt returns 0 when "checkType" is absent, so a missing extra is treated as
        // spot inspection; getExtras() itself must not be null.
        iCheckType = intent.getExtras().getInt("checkType");
        showRemark(true);
        super.initData();
        // 打印标签key
        // iCheckType == 0 抽检,1完工检验 ,2首检
        //首检：PDA_Quality_Check_first，抽检:PDA_Quality_Check_andom，完工:PDA_Quality_Check_end
        if(iCheckType ==0){
            key="PDA_Quality_Check_andom";
        }else if(iCheckType ==1){
            key="PDA_Quality_Check_end";
        }else if(iCheckType ==2){
            key="PDA_Quality_Check_first";
        }

    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Starts from the base class parameters and adds the upload fields only for the upload
        // flag.
        HashMap<String, String> map = (HashMap<String, String>) super.getParams(flag);
        if (flag == QC_UploadByEnt) {
            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            map.put("workTime", "" + minacha);
            // Relies on btnUpLoad having filled listPro2 before loadPostUpdate triggers this call.
            map.put("objList", JSONUtil.toJson(listPro2));
            map.put("Remark", StringUtils.stringisEmpty(inputupload.getEditTextString()));
        }
        return map;
    }

    @Override
    protected String delectData(String flag, List resultData, String resultMsg) {
        if (QC_UploadByEnt.equals(flag)) {
            StringBuffer sheetIDList = new StringBuffer();
            if (resultData.size() > 0) {
                for (int i = 0; i < resultData.size(); i++) {
                    // Each result map pairs the local sheet id (AutoID) with the server-side sheet
                    // id (QcSheetID).
                    Map map = (Map) resultData.get(i);
                    String sheetid = "" + map.get("AutoID");
                    String QcSheetID = "" + map.get("QcSheetID");
                    sheetIDList.append(QcSheetID + ",");
                    // 删除已上传的本地记录
                    DataSupport.deleteAll((QC_Sheet.class), "operatorid=? and ichecktype=? and sheetid=?",
                            SystemFields.sysCurrentUsers.get_UserCode(), iCheckType + "", sheetid);
                    DataSupport.deleteAll((QC_Items.class), "ichecktype=? and sheetid=?", iCheckType + "",
                            sheetid);

                }
            }

            // Drops the trailing comma, e.g. server ids 12 and 15 give "12,15," then "12,15"; an
            // empty reply leaves an empty string.
            String subCpSheetID = sheetIDList.toString();
            if (subCpSheetID.length() > 0) {
                subCpSheetID = subCpSheetID.substring(0, subCpSheetID.length() - 1);
            }

            listPro2.clear();//上传完成后对上传的数据做清理
            // Subscribers to ProcState reload their lists now that the local records are gone.
            EventBus.getDefault().post(new ProcState(true));// 发布消息（重新刷新）


            // Prints labels for the joined server sheet ids using the key chosen for this check
            // type, and shows the server message alongside the success prompt.
            MainApplication.bluetoothPrintUtils.print(getActivity(), subCpSheetID, key, "上传成功！是否继续！" + resultMsg);
        }
        return "";
    }

    @Override
    protected void refreshData() {
        if (listPro2 != null) listPro2.clear();
        try {
            try {


                // 生产指令数量
                Cursor cc11 = DataSupport.findBySQL("SELECT *FROM qc_sheet WHERE qc_sheet.operatorid = ?"
                        + " and  ichecktype=?"
                        + " GROUP BY qc_sheet.mksheetid ",
                        SystemFields.sysCurrentUsers.get_UserCode(), "" + iCheckType);
                // Because of the GROUP BY, the row count equals the number of distinct mksheetid
                // values, e.g. three sheets sharing two mksheetids give 2.
                sheetidCount = "" + cc11.getCount();

                if (!cc11.isClosed()) cc11.close();


                // 条目数量
                Cursor cc = DataSupport.findBySQL("SELECT COUNT(*) AS tcount FROM qc_items ,qc_sheet  WHERE qc_items.sheetid=qc_sheet.sheetid and qc_sheet.operatorid=?"
                        + " and  qc_sheet.ichecktype=?",
                        SystemFields.sysCurrentUsers.get_UserCode(), "" + iCheckType);
                // COUNT(*) always yields one row, so this loop assigns tiaomu exactly once.
                while (cc.moveToNext()) {
                    tiaomu = "" + cc.getInt(cc.getColumnIndex("tcount"));
                }
                if (!cc.isClosed()) cc.close();
                // 汇总所有检验条目的各类数量
                String sql = "select IFNULL(SUM(qc_items.infqua),0)as infqua,IFNULL(SUM(qc_items.cpqua),0) as cpqua," +
                        "IFNULL(SUM(qc_items.badqua),0) as badqua," +
                        "IFNULL(SUM(qc_items.mbadqua),0) as mbadqua," +
                        "IFNULL(SUM(qc_items.wbadqua),0) as wbadqua ," +
                        "IFNULL(SUM(qc_items.repairqua),0)as repairqua," +
                        "IFNULL(SUM(qc_items.reworkqua),0)as reworkqua, " +
                        "IFNULL(SUM(qc_items.nextworkreturnqua),0)as nextworkreturnqua\n " +
                        "from qc_items ,qc_sheet \n" +
                        "  where qc_items.sheetid=qc_sheet.sheetid and qc_sheet.operatorid=?"
                        + " and  qc_sheet.ichecktype=?";
                // Sums every item row that joins to a sheet of this operator and check type,
                // producing a single aggregate row.
                Cursor dd = DataSupport.findBySQL(sql, SystemFields.sysCurrentUsers.get_UserCode(), "" + iCheckType);
                while (dd.moveToNext()) {
                    // SQLite's SUM gives NULL when no item matches; IFNULL turns that into 0, so
                    // these fields then hold a zero string rather than null.
                    infqua = dd.getString(dd.getColumnIndex("infqua"));
                    cpqua = dd.getString(dd.getColumnIndex("cpqua"));
                    badqua = dd.getString(dd.getColumnIndex("badqua"));
                    wbadqua = dd.getString(dd.getColumnIndex("wbadqua"));
                    mbadqua = dd.getString(dd.getColumnIndex("mbadqua"));
                    reworkqua = dd.getString(dd.getColumnIndex("reworkqua"));
                    repairqua = dd.getString(dd.getColumnIndex("repairqua"));
                    nextworkreturnqua = dd.getString(dd.getColumnIndex("nextworkreturnqua"));

                }
                if (!dd.isClosed()) dd.close();

                // 查询第一条数据的时间
                String SQL = "select qc_items.createtime\n" +
                        "from qc_items ,qc_sheet \n" +
                        "where qc_items.sheetid=qc_sheet.sheetid and qc_sheet.operatorid= ?"
                        + " and  qc_sheet.ichecktype=? limit 1";
                // Without ORDER BY, LIMIT 1 returns whichever joined row SQLite reads first;
                // cursor2VOList maps its createtime into a QC_Items.
                Cursor cursor_first = DataSupport.findBySQL(SQL, SystemFields.sysCurrentUsers.get_UserCode(), "" + iCheckType);
                List<QC_Items> first = HappySQL.cursor2VOList(cursor_first,
                        QC_Items.class);

                if (first.size() > 0) {
                    firsttime = first.get(0).getCreateTime();
                }

                // 查询最后一条数据的时间
                String sqllast = "select qc_items.createtime\n" +
                        "from qc_items ,qc_sheet \n" +
                        "where qc_items.sheetid=qc_sheet.sheetid and qc_sheet.operatorid= ?"
                        + " and  qc_sheet.ichecktype=? order by qc_sheet.id desc limit 1";
                // Orders by the sheet id, descending, so the item comes from the sheet with the
                // largest id; minacha below is the difference between these two times.
                Cursor cursor_last = DataSupport.findBySQL(sqllast, SystemFields.sysCurrentUsers.get_UserCode(), "" + iCheckType);
                List<QC_Items> last = HappySQL.cursor2VOList(cursor_last,
                        QC_Items.class);

                if (last.size() > 0) {
                    lasttime = last.get(0).getCreateTime();
                }

                // 计算时间差
                minacha = DateUtils.getDateCha(firsttime, lasttime);
            } catch (Exception e) {
                // Errors are printed and swallowed, so the views below still render with whatever
                // values the fields held before.
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            throw throwable;
        }

        String stringtext = "";
        // Each non-zero category is appended with a tab, e.g. cpqua "5" and badqua "0" give
        // "良品：5\t" with no entry for 废品.
        if (!"0".equals(cpqua)) {
            stringtext = stringtext + "良品：" + cpqua + "\t";
        }
        if (!"0".equals(infqua)) {
            stringtext = stringtext + "次品：" + infqua + "\t";
        }
        if (!"0".equals(badqua)) {
            stringtext = stringtext + "废品：" + badqua + "\t";
        }
        if (!"0".equals(mbadqua)) {
            stringtext = stringtext + "料废：" + mbadqua + "\t";
        }
        if (!"0".equals(wbadqua)) {
            stringtext = stringtext + "工废：" + wbadqua + "\t";
        }
        if (!"0".equals(repairqua)) {
            stringtext = stringtext + "返修：" + repairqua + "\t";
        }
        if (!"0".equals(reworkqua)) {
            stringtext = stringtext + "返工：" + reworkqua + "\t";
        }
        if (!"0".equals(nextworkreturnqua)) {
            // As the last category it gets no trailing tab.
            stringtext = stringtext + "下工序返工：" + nextworkreturnqua;
        }

        // The fragment shows order count, item count, the quantity line in a smaller tinted style,
        // and the machine id, user name and minutes used.
        inputupload
                .setTextView(R.id.tv_update1,
                        "生产指令：*" + sheetidCount)
                .setTextView(R.id.tv_update2, "条目数量：*" + tiaomu)
                .setTextView(R.id.tv_update3, "" + stringtext, 0.8f, com.selvenor.R.color.black_30_transparent)
                .setTextView(
                        R.id.tv_update6,
                        "[" + SystemFields.mComputer.getComputerID() + "号机器]"
                                + SystemFields.sysCurrentUsers.get_UserName()
                                + " 用时" + minacha + "分钟");
    }

    @Override
    protected boolean btnUpLoad() {
        // Emptied first so nothing left from an earlier attempt is sent.
        listPro2.clear();
        // The sheet list only confirms that local data exists; the payload itself comes from
        // Qc_Upload.
        List<QC_Sheet> list = DataSupport.where("operatorid = ? and  ichecktype=?", SystemFields.sysCurrentUsers.get_UserCode(), iCheckType + "")
                .order("id desc").find(QC_Sheet.class);

        if (list.size() > 0) {
            Qc_Upload qc = new Qc_Upload();

            listPro2 = qc.getUPloadData(getActivity(), iCheckType);
            // A null result aborts without a message, while an empty list alerts the user.
            if (listPro2 == null) {
                return false;
            }
            if (listPro2.size() == 0) {
                MsgUtil.alert("无上传数据！");
                return false;
            }

            // Passes QC_UploadByEnt as the flag, so the reply is routed to delectData or
            // endPostErr.
            loadPostUpdate(QC_UploadByEnt, QC_UploadByEnt, "PDA_Quality_Check_end");

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initListener() {
        // 打印标签key
        // iCheckType == 0 抽检,1完工检验 ,2首检
        //首检：PDA_Quality_Check_first，抽检:PDA_Quality_Check_andom，完工:PDA_Quality_Check_end
        if(iCheckType ==0){
            key="PDA_Quality_Check_andom";
        }else if(iCheckType ==1){
            key="PDA_Quality_Check_end";
        }else if(iCheckType ==2){
            key="PDA_Quality_Check_first";
        }
        // The print service and its upload listener are attached only when the Bluetooth print
        // utility exists.
        if (MainApplication.getBluetoothPrintUtils()!=null)
        // iCheckType 不同 打印key也不同
        MainApplication.getBluetoothPrintUtils().openPrintService(btn_commit, cb_bluePrint, key, new BluetoothPrintUtils.OnModifyListener() {

            @Override
            public void onModifyingNOBlue(View view) {
                // The user must confirm that local records will be cleared; only the positive
                // button starts btnUpLoad.
                new AlertDialog.Builder(getActivity()).setTitle("系统提示")
                        .setMessage("本次上传完成将清除本地记录")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        btnUpLoad();
                                    }

                                }).setNegativeButton("取消", null).show();
            }
        });
    }

    /**
     * Left empty, so no extra dialog handling runs after a post.
     */
    @Override
    protected void endPostDialog(String flag, List resultData, String resultMsg) {
    }

    @Override
    protected void endPostErr(String flag, Object errData, String resultMsg) {
        // Base error handling runs first; the list is then cleared so a retry rebuilds it from the
        // local tables.
        super.endPostErr(flag, errData, resultMsg);
        if (QC_UploadByEnt.equals(flag)) {
            listPro2.clear();
            MsgUtil.alert(resultMsg);
        }

    }

}
