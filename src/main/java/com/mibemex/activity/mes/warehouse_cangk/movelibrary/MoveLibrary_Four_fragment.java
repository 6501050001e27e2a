/*
 * Final step of the move-stock flow: it summarises the current user's MoveLibrary rows and uploads
 * them as one move sheet. btnUpLoad copies the rows into listPro2 and calls loadPostUpdate. The
 * request body comes from getParams, built from listPro2, the entered remark, and the source and
 * target base IDs from MoveLibrary_Activity. On success, delectData deletes the user's local rows
 * and passes the returned sheet id to the Bluetooth printer. On failure, endPostErr clears
 * listPro2 and shows the message, leaving the rows in place for another attempt.
 */
package com.mibemex.activity.mes.warehouse_cangk.movelibrary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.MoveLibrary;
import com.mibemex.model.MoveLibraryUpload;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class MoveLibrary_Four_fragment extends BaseUploadingFragment {

    private final String MovSheet_Upload = APIConst.MovSheet_Upload;

    private List<MoveLibraryUpload.ItemsList> listPro2 = new ArrayList<>();
    private String minacha;

    /**
     * 构造上传信息
     */
    @Override
    protected Map<String, String> getParams(String sord) {
        // This branch matches the flag that btnUpLoad passes to loadPostUpdate; any other flag
        // falls through to the base class.
        if (sord == MovSheet_Upload) {
            String baseid = MoveLibrary_Activity.getRes().getBaseID();
            String targetid = MoveLibrary_Activity.getTarget().getBaseID();
            MoveLibraryUpload entPro3 = new MoveLibraryUpload();
            entPro3.setCompID(SystemFields.mComputer.getComputerID());
            entPro3.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
            entPro3.setRemark(inputupload.getEditTextString());
            entPro3.setBaseID(baseid);
            entPro3.setTBaseID(targetid);
            entPro3.setItemsList(listPro2);
            // The server receives a JSON array that holds this single sheet object.
            List<MoveLibraryUpload> list = new ArrayList<>();
            list.add(entPro3);
            return getParamsJson(JSONUtil.toJson(list), MovSheet_Upload);
        }
        return super.getParams(sord);
    }

    /**
     * 上传后删除数据
     */
    @Override
    protected String delectData(String flag, List resultData, String resultMsg) {
        if (MovSheet_Upload.equals(flag)) {
            // Deleting all of the user's rows after a successful upload keeps the same items from
            // being sent twice.
            DataSupport.deleteAll(MoveLibrary.class,
                    "usercode=?",
                    SystemFields.sysCurrentUsers.get_UserCode());
            listPro2.clear();
            // The sheet id taken from the response goes to the printer under the PDA_Base_MovSheet
            // name, with a prompt that appends the server message.
            String subCpSheetID = StringUtils.getPrintSheetString(resultData);
            MainApplication.bluetoothPrintUtils.print(getActivity(), subCpSheetID, "PDA_Base_MovSheet", "上传成功！是否继续！" + resultMsg);
        }
        return "";
    }
    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
        //设置打印蓝牙
        if (MainApplication.getBluetoothPrintUtils() != null) {
            // The commit button and the print checkbox are wired through the print utility only
            // when that utility exists. onModifyingNOBlue shows a confirmation that local records
            // will be cleared, and starts btnUpLoad only after the user presses OK.
            MainApplication.getBluetoothPrintUtils().openPrintService(btn_commit, cb_bluePrint, "PDA_Base_MovSheet", new BluetoothPrintUtils.OnModifyListener() {
                @Override
                public void onModifyingNOBlue(View view) {
                    new AlertDialog.Builder(getActivity()).setTitle("系统提示").setMessage("本次上传完成将清除本地记录")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    btnUpLoad();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            });
        }
    }
    /**
     * 上传对话框
     */
    @Override
    protected void endPostDialog(String flag, List resultData, String resultMsg) {

    }

    /**
     * 上传 失败
     */
    @Override
    protected void endPostErr(String flag, Object obj, String resultMsg) {
        super.endPostErr(flag, obj, resultMsg);
        if (MovSheet_Upload.equals(flag)) {
            // Clearing the items is enough here, because btnUpLoad rebuilds listPro2 from the
            // database on the next attempt and the local rows are kept.
            listPro2.clear();
            MsgUtil.alert(resultMsg);
        }
    }
    /**
     * 构造数据
     */
    @Override
    protected void refreshData() {
        showRemark(true);
        if (listPro2 != null) {
            listPro2.clear();
        }
        // The same rows are read twice. The first row of the plain query and the first row of the
        // id-descending query supply the two timestamps whose difference is shown as the minutes
        // used.
        List<MoveLibrary> groundingList = DataSupport.where("usercode=? ", SystemFields.sysCurrentUsers.get_UserCode()).find(MoveLibrary.class);
        List<MoveLibrary> groundingList2 = DataSupport.where("usercode=? ", SystemFields.sysCurrentUsers.get_UserCode()).order("id desc").find(MoveLibrary.class);
        // The summary is written only when rows exist; with none, the text views keep whatever
        // they showed before.
        if (groundingList.size() > 0 && groundingList2.size() > 0) {
            minacha = DateUtils.getDateCha(groundingList.get(0).getDataTime(), groundingList2.get(0).getDataTime());
            //查询当前数据库中对应数据条数
            String usercode = SystemFields.sysCurrentUsers.get_UserCode();
            // A single result row returns this user's row count as CodebarQua and the summed
            // quantity as SumQua.
            String sql = "select count(*) as CodebarQua ,sum(movelibrary.qua) as SumQua from movelibrary where usercode=?";
            Cursor curso = DataSupport.findBySQL(
                    sql, usercode);
            while (curso.moveToNext()) {
                inputupload.setTextView(R.id.tv_update1, "操作员名称：*" + SystemFields.sysCurrentUsers.get_UserName()).setTextView(R.id.tv_update2,
                        "产品总计数量：*" + curso.getString(curso.getColumnIndex("SumQua"))).setTextView(R.id.tv_update3,
                        "总条目数：*" + curso.getString(curso.getColumnIndex("CodebarQua"))).setTextView(R.id.tv_update6,
                        "[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + minacha + "分钟");
            }
            curso.close();
        }
    }

    @Override
    protected boolean btnUpLoad() {
        Log.i("listPro", "" + listPro2.size());

        // listPro2 is rebuilt from the database on every upload, so it matches the rows that
        // delectData later deletes.
        listPro2.clear();
        int itemIndex = 1;
        List<MoveLibrary> groundings = DataSupport.where("usercode=?",
                SystemFields.sysCurrentUsers.get_UserCode()).find(MoveLibrary.class);
        for (MoveLibrary ding:groundings) {
            MoveLibraryUpload.ItemsList ent = new MoveLibraryUpload.ItemsList();
            ent.setGoodsID(ding.getGoodsID());
            ent.setQua(ding.getQua());
            ent.setBarCode(ding.getBarCode());
            ent.setBatchNo(ding.getBatNo());
            // Item indexes are 1-based strings in query order; three rows become "1", "2" and "3".
            ent.setItemIndex(itemIndex + "");
            ent.setUnit(StringUtils.stringisEmpty(ding.getUnit()));
            itemIndex++;
            listPro2.add(ent);
        }

        // The empty check comes after the loop. With no rows, listPro2 stays empty, an alert is
        // shown, and no request is sent.
        if (groundings.size() == 0) {
            MsgUtil.alert("无上传数据");
            return false;
        }
        loadPostUpdate(MovSheet_Upload, APIConst.doActionBySpConfig, "PDA_Base_MovSheet");
        return true;
    }

}
