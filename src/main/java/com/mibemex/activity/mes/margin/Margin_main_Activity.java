/*
 * Lets an operator scan a sheet ID, see the item's remaining and total quantity, and submit a new
 * remaining quantity, then passes the server's reply to the Bluetooth print helper. addLoadData
 * posts the scanned text, and endPostRequestList routes each reply by flag: a scan reply builds
 * the shared move model and shows the info panel, and a modify reply clears it and starts
 * printing. The print helper's modify callback opens the edit dialog, which posts the typed value.
 * The move field is the state the steps share: the dialog will not open while it is null.
 * getParams fills each request from the session's computer and user plus either the scanned text
 * or the dialog input.
 */
package com.mibemex.activity.mes.margin;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibemex.adapter.MBaseAdapter;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Move_Model;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.ScanNetActivity;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class Margin_main_Activity extends ScanNetActivity {
    @BindView(R.id.cb_bluePrint)
    CheckBox cbBluePrint;
    @BindView(R.id.btn_Conn)
    Button btnConn;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    private LinearLayout lltone;
    private TextView tvTop1;
    private TextView tvTop2;
    private TextView tvTop3;
    private String ModifyBarCodeUQua_ScanBarCode = APIConst.ModifyBarCodeUQua_ScanBarCode;
    private String ModifyBarCodeUQua_ModifyUQua = APIConst.ModifyBarCodeUQua_ModifyUQua;
    AlertDialog dialog; //声明一个对话框
    /**
     * Holds the currently scanned item. It is null until a scan reply is parsed and again after a
     * successful modify, and the edit dialog checks it before opening.
     */
    Move_Model move;
    /**
     * Holds the raw text typed into the dialog. It is kept in a field because getParams reads it
     * later, when the modify request is built.
     */
    private String dialogtext;
    private boolean isConnection;
    /**
     * Keeps the inflated dialog layout so the positive-button callback can find the input field
     * inside it.
     */
    private View layout;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_margin_one);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_margin_one;
    }

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle("余量修改");
        lltone = (LinearLayout) findViewById(R.id.lltone);
        // The info panel starts hidden and is shown only after a scan reply is parsed
        // successfully.
        lltone.setVisibility(View.INVISIBLE);
        tvTop1 = (TextView) findViewById(R.id.tv_top1);
        tvTop2 = (TextView) findViewById(R.id.tv_top2);
        tvTop3 = (TextView) findViewById(R.id.tv_top3);
        // Print setup needs the shared print helper and storage permission. step1 receives the
        // three bound widgets plus a callback, and that callback is the only path shown here that
        // opens the edit dialog.
        if (MainApplication.getBluetoothPrintUtils() != null) {
            RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean permission) {
                    if (permission) {
                        MainApplication.getBluetoothPrintUtils().step1(cbBluePrint, btnConn, "PDA_Base_Allowance_Modify", new BluetoothPrintUtils.OnModifyListener() {
                            @Override
                            public void onModifyingNOBlue(View view) {
                                dailogUpdate();
                            }//onModifyingNOBlue
                        }, btnUpdate);
                    } else {
                        MsgUtil.alert("没有读写文件的权限！");
                    }//if else
                }
            });
        } else {
            MsgUtil.alert("打印服务启动失败！");
        }//if else
    }


    @Override
    public void printEvent(boolean isConn) {
        super.printEvent(isConn);
        Log.d("blueblueAct", isConn + "-->");
        // Runs whenever the base class reports a connection change and hands the connect button
        // back to the print helper, using the same form key as step1.
        MainApplication.getBluetoothPrintUtils().step2(btnConn, "PDA_Base_Allowance_Modify");
    }

    private void initAdapter(List list) {
    }


    @Override
    public boolean isGongxu() {
        return false;
    }


    @Override
    protected void initListener() {
    }

    /**
     * Without a scanned item there is no barcode or current remaining amount to show, so only a
     * prompt appears.
     */
    private void dailogUpdate() {
        if (move == null) {
            MsgUtil.alert("请先扫描！");
        } else {
            layout = getLayoutInflater().inflate(R.layout.dialog_margin, null);
            TextView tv = (TextView) layout.findViewById(R.id.tv);

            // For example, a scanned item with UnCpQua 3 shows 当前余量为：3 above the input field.
            tv.setText("当前余量为：" + move.getUnCpQua());
            dialog = new AlertDialog.Builder(this).setTitle("请输入修改数量").setView(layout)
                    .setPositiveButton("修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EditText edit = (EditText) layout.findViewById(R.id.ship_dialog_Edt_num1);
                            dialogtext = edit.getText().toString();
                            // Whitespace-only input counts as empty. Otherwise the text is stored
                            // in dialogtext before loadPost so getParams can send it as dNewUQua.
                            if (dialogtext.trim().length() > 0) {
                                loadPost(ModifyBarCodeUQua_ModifyUQua, "ModifyBarCodeUQua_ModifyUQua", "修改余量中");
                                dialog.cancel();
                            } else {
                                MsgUtil.alert("您先输入数据！");
                            }//if else
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // The scan endpoint constant is passed as both the URL and the reply flag, which is how
        // getParams and endPostRequestList recognise this request.
        loadPost(ModifyBarCodeUQua_ScanBarCode, ModifyBarCodeUQua_ScanBarCode, "获取数据中......");
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Starts from the base class's parameters and adds fields for the matching flag. Any other
        // flag returns them unchanged.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == ModifyBarCodeUQua_ScanBarCode) {
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strScanSheetID", getEditText());
        } else if (flag == ModifyBarCodeUQua_ModifyUQua) {
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strUserName", SystemFields.sysCurrentUsers.get_UserName());
            // An empty barcode is sent if no item is held.
            stateMap.put("strBarCode", move == null ? "" : move.getBarCode());
            stateMap.put("dNewUQua", dialogtext);
        }
        return stateMap;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void endPostRequestList(String flag, List resultData,
                                      String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);

        // A failure while parsing lands in the catch and is shown as a system prompt rather than
        // thrown to the caller. Examples are an empty result list at get(0) or a non-numeric
        // quantity in settextview.
        try {
            if (ModifyBarCodeUQua_ScanBarCode.equals(flag)) {
                Map mapdata = (Map) resultData.get(0);
                settextview(mapdata);
                lltone.setVisibility(View.VISIBLE);
            } else if (ModifyBarCodeUQua_ModifyUQua.equals(flag)) {
                lltone.setVisibility(View.INVISIBLE);
                // Clearing move after a successful modify means a new scan is needed before the
                // next edit.
                move = null;
                // The print helper receives a sheet string derived from the reply and a prompt
                // that appends the server's message to the success question.
                String subCpSheetID = StringUtils.getPrintSheetString(resultData);
                MainApplication.bluetoothPrintUtils.print(this, subCpSheetID, "PDA_Base_Allowance_Modify", "修改成功！是否继续！\n" + resultMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(this, new String[]{"系统提示", e.getLocalizedMessage(), "确定"});
        }

    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Any failed request hides the panel, but move keeps whatever it held before.
        lltone.setVisibility(View.INVISIBLE);
        MsgUtil.alert(resultMsg);
    }

    class ViewHolder {
        TextView tvBianhao;
        TextView tvBiaoqian;
        TextView tvYuliang;
    }

    /**
     * Uses the view-holder pattern. A new row inflates moveitem and stores its holder in the tag,
     * and a recycled row reads the holder back, so the view lookups happen once per row view.
     */
    public class MyAdapter extends MBaseAdapter {
        private ViewHolder viewHolder = null;

        public MyAdapter(Context ct) {
            super(ct);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(
                        R.layout.moveitem, null);
                viewHolder.tvBianhao = (TextView) convertView
                        .findViewById(R.id.tv_bianhao);
                viewHolder.tvBiaoqian = (TextView) convertView
                        .findViewById(R.id.tv_biaoqian);
                viewHolder.tvYuliang = (TextView) convertView
                        .findViewById(R.id.tv_yuliang);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (getList() != null) {
                List<Move_Model> resultData = getList();
                Move_Model model = resultData.get(position);
                viewHolder.tvBianhao.setText(model.getGoodsID() + "\n" + model.getGdsName());
                viewHolder.tvBiaoqian.setText(model.getBarCode() + "\n" + model.getBatNo());
                // For example, UnCpQua 3 and Qua 10 display as 3/10.
                viewHolder.tvYuliang.setText(model.getUnCpQua() + "/" + model.getQua());
            }//if
            return convertView;
        }

    }


    /**
     * <赋值动态填写内容>
     *
     * @param mapdata
     */
    private void settextview(Map mapdata) {
        // Concatenating with an empty string turns a missing key into the text null before the
        // helper sees it.
        String MkSheetID = StringUtils.stringisEmpty(""+mapdata.get("MkSheetID"));
        String Qua = StringUtils.stringisEmpty(""+mapdata.get("Qua"));
        String UnCpQua = StringUtils.stringisEmpty(""+mapdata.get("UnCpQua"));
        String BatNo = StringUtils.stringisEmpty(""+mapdata.get("BatNo"));
        String GoodsID = StringUtils.stringisEmpty(""+mapdata.get("GoodsID"));
        String GdsName = StringUtils.stringisEmpty(""+mapdata.get("GdsName"));
        String BarCode = StringUtils.stringisEmpty(""+mapdata.get("BarCode"));

        move = new Move_Model();
        move.setMkSheetID(MkSheetID);
        move.setBarCode(BarCode);
        // Integer.parseInt throws on non-numeric text, and the caller's catch turns that into a
        // dialog. By then move already points at the new, partly filled model, while the three
        // labels below keep their earlier text.
        move.setQua(Integer.parseInt(Qua));
        move.setUnCpQua(Integer.parseInt(UnCpQua));
        move.setBatNo(BatNo);
        move.setGoodsID(GoodsID);
        move.setGdsName(GdsName);
        move.setBarCode(BarCode);
        move.setOperatorid(SystemFields.sysCurrentUsers.get_UserCode());

        tvTop1.setText("产品编号:" + GoodsID + "\n产品名称:" + GdsName);
        tvTop2.setText("标签:" + BarCode + "\n批号:" + BatNo);
        tvTop3.setText("余量/总数量:" + UnCpQua + "/" + Qua);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three @BindView fields stay null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
