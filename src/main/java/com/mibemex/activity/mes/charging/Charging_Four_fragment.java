/*
 * Shows a summary of the charging items saved locally for the current user and goods, and uploads
 * them. Showview reads LitePal tables to fill the count, total quantity and elapsed time; it runs
 * on initData and whenever the fragment is shown again. The upload starts only from the Bluetooth
 * print utility's callback: after confirmation, udpateBegin fills listPro2 and getParams sends it
 * as T_Args. A successful result deletes the local rows, resets the shared goods and hands the
 * returned print sheet IDs to the printer utility. listPro2 is shared between building, sending
 * and the result handlers.
 */
package com.mibemex.activity.mes.charging;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.ChargingItems;
import com.mibemex.model.ChargingSheet;
import com.mibemex.model.UtilsModel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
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

public class Charging_Four_fragment extends BaseNetFragment {
    private TextView cws_jiqihaosi,tv_shipfour_num, tv_shipfour_fcphj, tv_shipfour_wghj;
    private EditText four_remark;
    private Button btn_shopfourQuery;
    /**
     * Computed by Showview; they keep their last values when a query returns no row or throws.
     */
    private String tiaomu, qua,minacha;
    private ChargingActivity activity;
    private LinearLayout lltfour;
    private List<ChargingSheet>  listPro2 = new ArrayList<>();
    /**
     * Fallback timestamps for getDateCha when a datetime query returns no row; once a row is read
     * the field keeps that value for later calls.
     */
    private String firsttime = "2014-12-24 12;12;12";
    private String lasttime = "2014-12-24 12;12;12";

    /**
     * Request flag for the upload, checked in getParams and in both result handlers.
     */
    private final String PDA_ProcessFlow_FeesIn_Upload="PDA_ProcessFlow_FeesIn_Upload";
    /**
     * Comma-joined print sheet IDs from the last successful upload, given to the printer utility.
     */
    private String subCpSheetID = "";
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_charging_four, null);
        initViewfind(view);
        return view;
    }

    private void initViewfind(View view) {
        activity = (ChargingActivity) getActivity();
        tv_shipfour_num = (TextView) view.findViewById(R.id.tv_shipfour_num);
        btn_shopfourQuery = (Button) view.findViewById(R.id.btn_shopfourQuery);
        tv_shipfour_wghj = (TextView) view.findViewById(R.id.tv_shipfour_wghj);
        tv_shipfour_fcphj = (TextView) view.findViewById(R.id.tv_shipfour_fcphj);
        cws_jiqihaosi = (TextView) view.findViewById(R.id.cws_jiqihaosi);
        lltfour = (LinearLayout) view.findViewById(R.id.lltfour);
        four_remark = (EditText) view.findViewById(R.id.four_remark);

        btn_shopfourQuery.setTag(true);
        // Hides the llt_fcp section in this step.
        view.findViewById(R.id.llt_fcp).setVisibility(View.GONE);

        CheckBox cb_bluePrint = (CheckBox) view.findViewById(R.id.cb_bluePrint);
        // The button is passed to the print utility only when one exists; this fragment sets no
        // click listener of its own, so the upload starts from the utility's onModifyingNOBlue
        // callback.
        if (MainApplication.getBluetoothPrintUtils() != null ){
            MainApplication.getBluetoothPrintUtils().openPrintService(btn_shopfourQuery, cb_bluePrint, "PDA_ProcessFlow_FeesIn", new BluetoothPrintUtils.OnModifyListener() {
                @Override
                public void onModifyingNOBlue(View printView) {
                    // The dialog warns that the upload will clear local records; confirming builds
                    // the payload and posts it right away, whatever udpateBegin collected.
                    new AlertDialog.Builder(getActivity()).setTitle("系统提示").setMessage("本次上传完成将清除本地记录")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    udpateBegin();
                                    loadPostUpdate("PDA_ProcessFlow_FeesIn_Upload", APIConst.doAction, "");
                                }
                            }).setNegativeButton("取消", null).show();
                }
            });
        }
    }

    @Override
    public void initData() {
        Showview();
    }
//    显示view
    private void Showview() {
        isShowCommit();
        // Drops any payload left from an earlier upload attempt.
        if (listPro2 != null) listPro2.clear();//清空
        ChargingSheet cs = activity.getGoods();
        // Only used to decide whether anything is saved; the rows themselves are not shown.
        List<ChargingSheet> mDestList = DataSupport.where("UserCode = ? and GdsBarCode=? and GoodsID=?", SystemFields.sysCurrentUsers.get_UserCode(), cs.getGdsBarCode(), cs.getGoodsID()).order("id desc").find(ChargingSheet.class);
        // With no saved sheet the totals show 0, the elapsed time shows 0 and the upload button is
        // disabled and hidden.
        if (mDestList.size()==0) {
            MsgUtil.alert("无上传数据！");
            tv_shipfour_num.setText("0");
            tv_shipfour_fcphj.setText("0");
            tv_shipfour_wghj.setText("0");
            cws_jiqihaosi.setText("[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时0分钟");
            btn_shopfourQuery.setEnabled(false);
            btn_shopfourQuery.setVisibility(View.INVISIBLE);
        } else {
            try {
                Cursor cursor = DataSupport.findBySQL("SELECT COUNT(*) AS tcount FROM ChargingItems  WHERE usercode = ? " +
                        "and GdsBarCode=? and GoodsID=? ", SystemFields.sysCurrentUsers.get_UserCode(), cs.getGdsBarCode(), cs.getGoodsID());
                while (cursor.moveToNext()) {
                    tiaomu = cursor.getInt(cursor.getColumnIndex("tcount")) + "";
                }
                cursor.close();
                // Total UQua for this user and goods, read as a float and kept as text for
                // subNumberText.
                Cursor cursor2 = DataSupport.findBySQL("SELECT SUM(UQua) as qua FROM ChargingItems " +
                        "WHERE usercode = ? " +
                        "and GdsBarCode=? and GoodsID=? ", SystemFields.sysCurrentUsers.get_UserCode(), cs.getGdsBarCode(), cs.getGoodsID());
                while (cursor2.moveToNext()) {
                    qua = cursor2.getFloat(cursor2.getColumnIndex("qua")) + "";
                }
                cursor2.close();

                // The start time comes from one ChargingItems row of the user with no goods filter
                // and no ordering, while the end time comes from the user's highest-id row for the
                // current goods.
                Cursor cursor3 = DataSupport.findBySQL("SELECT datetime FROM ChargingItems " +
                        "WHERE UserCode =  ? limit 1", SystemFields.sysCurrentUsers.get_UserCode());
                while (cursor3.moveToNext()) {
                    firsttime = cursor3.getString(cursor3.getColumnIndex("datetime"));
                }
                cursor3.close();
                Cursor cursor4 = DataSupport.findBySQL("SELECT datetime FROM ChargingItems " +
                        "WHERE UserCode =  ? " +
                        "and GdsBarCode=? and GoodsID=?  order by id desc limit 1", SystemFields.sysCurrentUsers.get_UserCode(), cs.getGdsBarCode(), cs.getGoodsID());
                while (cursor4.moveToNext()) {
                    lasttime = cursor4.getString(cursor4.getColumnIndex("datetime"));
                }
                cursor4.close();
                // Difference between the two timestamps, shown as minutes in the machine label.
                minacha = DateUtils.getDateCha(firsttime, lasttime);
            } catch (Exception e) {
                // An exception here is only logged, so the labels show whatever values the fields
                // already held.
                e.printStackTrace();
            }
            tv_shipfour_num.setText(tiaomu);
            tv_shipfour_fcphj.setVisibility(View.GONE);
            tv_shipfour_wghj.setText(StringUtils.subNumberText(qua));
            cws_jiqihaosi.setText("[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + minacha + "分钟");
            btn_shopfourQuery.setEnabled(true);
            btn_shopfourQuery.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Builds listPro2 from local tables: one ChargingSheet per saved sheet row of the user and
     * goods, each given its header fields and a T_FeesIn list of items.
     */
    private void udpateBegin(){
        listPro2.clear();
        ChargingSheet chargingSheet = activity.getGoods();
        try {
            Cursor cursor = DataSupport.findBySQL("SELECT GdsBarCode,MkSheetID,TaskId,CompID,usercode from ChargingSheet  where userCode=? and GdsBarCode=? and GoodsID=? ", SystemFields.sysCurrentUsers.get_UserCode(), chargingSheet.getGdsBarCode(), chargingSheet.getGoodsID());
            while (cursor.moveToNext()) {
                String GdsBarCode = cursor.getString(cursor.getColumnIndex("gdsbarcode"));//条码
                String MkSheetID = cursor.getString(cursor.getColumnIndex("mksheetid"));
                String TaskId = cursor.getString(cursor.getColumnIndex("taskid"));
                String CompID = cursor.getString(cursor.getColumnIndex("compid"));
                String userCode = cursor.getString(cursor.getColumnIndex("usercode"));

                ChargingSheet chargingSheet1 = new ChargingSheet();
                chargingSheet1.setGdsBarCode(GdsBarCode);
                chargingSheet1.setMkSheetID(MkSheetID);
                chargingSheet1.setCompID(CompID);
                chargingSheet1.setTaskID(TaskId);
                chargingSheet1.setUserCode(userCode);

                // The item query filters by user and goods only, not by the sheet's MkSheetID, so
                // every sheet gets the same items: two sheet rows and five items give two entries
                // each carrying five items. UQua is aliased to FeesInQua in the cursor.
                String sql = "SELECT MkSheetID," +
                        "TaskID," +
                        "GdsBarCode," +
                        "GoodsID," +
                        "WorkID," +
                        "ItemRemark," +
                        "PlaceID," +
                        "MaterialBarCode," +
                        "MaterialID," +
                        "UQua as FeesInQua from ChargingItems where userCode=? and GdsBarCode=? and GoodsID=?";

                Cursor rs = DataSupport.findBySQL(sql, SystemFields.sysCurrentUsers.get_UserCode(), chargingSheet.getGdsBarCode(), chargingSheet.getGoodsID());
                List<ChargingItems> fList;
                // HappySQL maps the cursor columns onto ChargingItems objects; the cursor is
                // closed right after.
                fList = HappySQL.cursor2VOList(rs, ChargingItems.class);
                rs.close();
                chargingSheet1.setT_FeesIn(fList);
                listPro2.add(chargingSheet1);
            }
            cursor.close();
        } catch (Exception e) {
            // On an exception the error dialog shows and listPro2 keeps whatever entries were
            // added before it.
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
        if (listPro2.size() == 0) {
            MsgUtil.alert("无上传数据！");
        }
    }


    @Override
    protected Map<String, String> getParams(String flag) {
        // Base parameters are taken first and returned for any other flag.
        HashMap<String, String> mmPramMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == PDA_ProcessFlow_FeesIn_Upload) {
            Map<String, List> mmParams = new HashMap<>();
            // The whole payload goes under the T_Args key with the upload procedure name.
            mmParams.put("T_Args", listPro2);
            return getParamsJson(JSONUtil.toJson(mmParams),"PDA_ProcessFlow_FeesIn_Upload");
        }
        return mmPramMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
//        处理返回数据
        if ("PDA_ProcessFlow_FeesIn_Upload".equals(flag)) {
            // The ProcState event is posted before the result is checked, so it goes out even for
            // an empty result.
            EventBus.getDefault().post(new ProcState(true));
            StringBuffer sb = new StringBuffer();
            // An empty result alerts and returns, leaving listPro2, the remark and the local rows
            // in place.
            if (resultData.size() == 0) {
                MsgUtil.alert(resultMsg);
                return;
            } else if (resultData.size()>0){
              List<UtilsModel> list = reusltDsToLost( resultData,"T_Return", UtilsModel.class);
                for (UtilsModel mo : list) {
                    // IDs are joined with a trailing comma that is cut below: IDs A and B give
                    // A,B, and then A,B without the last comma.
                    sb.append(mo.getPrintSheetID() + ",");
                }
                ChargingSheet cs = activity.getGoods();
                // Local sheets and items for this user and goods are deleted before the goods is
                // reset, because the delete uses the goods' barcode and ID.
                DataSupport.deleteAll(ChargingSheet.class, "userCode=? and GdsBarCode=? and GoodsID=?", SystemFields.sysCurrentUsers.get_UserCode(), cs.getGdsBarCode(), cs.getGoodsID());
                DataSupport.deleteAll(ChargingItems.class, "userCode=? and GdsBarCode=? and GoodsID=?", SystemFields.sysCurrentUsers.get_UserCode(), cs.getGdsBarCode(), cs.getGoodsID());
                subCpSheetID = sb.toString();
                if (subCpSheetID.length() > 0) subCpSheetID = subCpSheetID.substring(0, subCpSheetID.length() - 1);
                // Stores a blank goods so later steps start without one.
                activity.setGoods(null);
            }
            listPro2.clear();  //成功后清空数据
            four_remark.setText("");
            // The printer utility gets the sheet IDs and a prompt asking whether to continue
            // loading.
            if (MainApplication.getBluetoothPrintUtils() != null) {
                MainApplication.bluetoothPrintUtils.print(getActivity(), subCpSheetID,"PDA_ProcessFlow_FeesIn", "上传成功！是否继续上料！\n" + resultMsg);
            }
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if ("PDA_ProcessFlow_FeesIn_Upload".equals(flag)) {
            // A failed upload drops the payload; the next confirmation rebuilds it.
            listPro2.clear();//清空队列
        }

        MsgUtil.alert(resultMsg);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the summary each time the fragment becomes visible, so it reflects rows saved
        // while it was hidden.
        if (!hidden) {
            Showview();
        }
    }
}
