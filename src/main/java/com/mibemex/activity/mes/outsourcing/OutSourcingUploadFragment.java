/*
 * Uploads the current user's locally stored outsourcing send-out records to the server, then
 * clears them and prints the sheet IDs the server returns. refreshData loads the pending rows into
 * list_outSourcing, enables or disables the commit button, and fills the summary panel with the
 * row count, the summed quantity and the time span between the oldest and newest record. Pressing
 * commit goes through the Bluetooth print service's listener, which asks for confirmation before
 * btnUpLoad posts under the flag "PDA_OSP_SendOut_Upload". getParams builds that request body from
 * list_outSourcing. delectData handles the reply by deleting the local rows, reloading and
 * printing.
 */
package com.mibemex.activity.mes.outsourcing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.OutSourcing;
import com.mibemex.model.PrintSheetID;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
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

/**
 * 委外发货单上传
 */
public class OutSourcingUploadFragment extends BaseUploadingFragment {

    /**
     * Pending records loaded by refreshData. getParams serializes them as T_Items, so refreshData
     * must run before an upload.
     */
    private List<OutSourcing> list_outSourcing;
    /**
     * Elapsed-time text shown in the summary. It is empty when nothing is pending and otherwise at
     * least "1".
     */
    private String timecha = "";
    /**
     * Summed quantity from the SUM(qua) query. It is reset to "0" only when no rows are pending.
     */
    private String sumqua = "0";

    @Override
    protected Map<String, String> getParams(String flag) {
        // Any flag other than the upload flag gets the base parameters unchanged.
        Map<String, String> stateMap = super.getParams(flag);
        if (flag == "PDA_OSP_SendOut_Upload") {
            Map<String, String> map = new HashMap<>();
            map.put("CompID", SystemFields.mComputer.getComputerID());
            map.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            map.put("Remark", StringUtils.stringisEmpty(inputupload.getEditTextString()));
            // T_Args is a one-element list holding the header map, shaped as [{CompID, UserCode,
            // Remark}].
            List<Object> list = new ArrayList();
            list.add(map);
            Map map_ItemsList = new HashMap<>();
            map_ItemsList.put("T_Args", list);
            // T_Items carries every pending record converted through JSONUtil into the web list
            // format.
            map_ItemsList.put("T_Items", JSONUtil.listKeyLists_web(JSONUtil.toJsonIgnoreStrategy(list_outSourcing)));
            // The whole map is serialized to JSON and wrapped by getParamsJson under the same
            // action name.
            return getParamsJson((JSONUtil.toJson(map_ItemsList)), "PDA_OSP_SendOut_Upload");
        }
        return stateMap;
    }

    @Override
    protected void endPostDialog(String flag, List resultData, String resultMsg) {

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Without a print utility no confirmation listener is attached here, so commit keeps only
        // the base class behaviour.
        if (MainApplication.getBluetoothPrintUtils() != null) {
            MainApplication.getBluetoothPrintUtils().openPrintService(btn_commit, cb_bluePrint, "PDA_OSP_SendOut",
                    new BluetoothPrintUtils.OnModifyListener() {
                        @Override
                        public void onModifyingNOBlue(View v) {
                            // The dialog warns that local records are cleared after the upload.
                            // Only the confirm button calls btnUpLoad, and cancel does nothing.
                            new AlertDialog.Builder(getActivity()).setTitle("系统提示")
                                    .setMessage("本次上传完成将清除本地记录")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            btnUpLoad();
                                        }
                                    }).setNegativeButton("取消", null).show();
                        }
                    });
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String tipMessage) {
        super.endPostErr(flag, object, tipMessage);
        if (flag == "PDA_OSP_SendOut_Upload") {
            MsgUtil.alert(tipMessage);
        }
    }

    @Override
    protected String delectData(String flag, List resultData, String resultMsg) {
        if (flag.equals("PDA_OSP_SendOut_Upload")) {
            // Deletes the current user's OutSourcing rows, so the next refresh finds nothing
            // pending.
            DataSupport.deleteAll(OutSourcing.class, "usercode=?", SystemFields.sysCurrentUsers.get_UserCode());
            EventBus.getDefault().post(new ProcState(true));
            //上传成功 再次刷新界面 （刷新Fragment，将待上传明细listView清空）
            list_outSourcing.clear();
            initData();
            // The T_Data table of the reply becomes PrintSheetID text for the Bluetooth printer.
            // The server message is appended to the continue prompt.
            String strXml = StringUtils.getPrintSheetIDToString(resultData, "T_Data", PrintSheetID.class);
            EventBus.getDefault().post(new ProcState(true));
            MainApplication.bluetoothPrintUtils.print(getActivity(), strXml, "PDA_OSP_SendOut", "上传成功！是否继续！" + resultMsg);
        }
        return "";
    }

    /**
     * 刷新界面UI（依照项目需求）
     */
    @Override
    protected void refreshData() {
        String UserCode = SystemFields.sysCurrentUsers.get_UserCode();
        inputupload.showRemark(0);
        // The time span is computed only when rows exist. Otherwise the summary shows 0 quantity
        // and an empty time.
        list_outSourcing = new OutSourcing().findUploadAll();
        if (list_outSourcing.size() == 0) {
            btn_commit.setEnabled(false);
            sumqua = "0";
            timecha = "";
        } else {
            btn_commit.setEnabled(true);
            // Today's date is the fallback when the per-user queries return no rows.
            String firsttime = DateUtils.getDate();
            String lasttime = DateUtils.getDate();
            // The same user's rows are read in both id orders, so the first row of each gives the
            // newest and oldest record times. For records stamped 08:00 (id 1) and 08:25 (id 5),
            // the span is getDateCha(08:00, 08:25).
            List<OutSourcing> mDestListdesc = DataSupport.where("UserCode = ?",
                    StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserCode()))
                    .order("id desc").find(OutSourcing.class);
            List<OutSourcing> mDestListasc = DataSupport.where("UserCode = ?",
                    StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserCode()))
                    .order("id asc").find(OutSourcing.class);
            if (mDestListasc.size() > 0) {
                firsttime = mDestListasc.get(0).getDateTime();
            }
            if (mDestListdesc.size() > 0) {
                lasttime = mDestListdesc.get(0).getDateTime();
            }
            if (firsttime.isEmpty() && lasttime.isEmpty()) {
                timecha = "1";
            } else {
                timecha = DateUtils.getDateCha(firsttime, lasttime);
            }
            // A zero span is shown as "1", so the label never reads 0 minutes.
            if ("0".equals(timecha)) {
                timecha = "1";
            }
            // Grouping by usercode yields at most one row, and the loop keeps the last value read.
            String sql = "select SUM(qua)as qua from OutSourcing where usercode=? group by usercode";
            Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(UserCode));
            try {
                while (cursor.moveToNext() && cursor != null) {
                    sumqua = cursor.getString(cursor.getColumnIndex("qua"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed even when reading the column throws.
                closeCursor(cursor);
            }
        }
        inputupload.setTextView(R.id.tv_update1, "操作员名称：*" + SystemFields.sysCurrentUsers.get_UserName())
                .setTextView(R.id.tv_update2, "明细条目:：*" + list_outSourcing.size())
                .setTextView(R.id.tv_update3, "合计数量：*" + sumqua)
                .setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID()
                        + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + timecha + "分钟");
    }


    @Override
    protected boolean btnUpLoad() {
        // A null or empty list means refreshData found nothing, so no request is sent.
        if (list_outSourcing == null || list_outSourcing.size() == 0) {
            MsgUtil.alert("没有数据,无法上传！");
            return false;
        }
        // getParams supplies the body for this flag.
        loadPostUpdate("PDA_OSP_SendOut_Upload", APIConst.doAction, "PDA_OSP_SendOut");
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 当fragment显示或隐藏状态变化时调用，重新显示时刷新数据
        if (!hidden) {
            initData();
        }
    }
}
