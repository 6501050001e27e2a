/*
 * Final inspection screen that collects quantities per defect category, one row at a time, and
 * uploads them against a cached QC sheet. Nine input fields are copied into a row map in oList,
 * which is shown through a SimpleAdapter; a long press can delete a row. Submitting sums all rows
 * and sends one check through WebServiceHelper. When the check returns no tips, the handler
 * uploads the rows one by one, with ii as the cursor and isupdate as the gate. After the last row,
 * a dialog either returns 200 to continue or just finishes. A picked reason is attached to the
 * next saved row.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mibemex.model.QCCache_Sheet;
import com.mibemex.model.WorkProCauses;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.UIUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.WebServiceHelper;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：终检
 *
 */
public class QC_InputChkQty extends BaseNetActivity {
    private ListView lv;
    /**
     * Each row maps the keys dlp, dfp, dxg, ddz, dfg, dfx, dcp, dgf and dlf to the raw field text,
     * plus strReasonName and strReasonID. The same list backs the adapter, so every change is
     * followed by notifyDataSetChanged.
     */
    private List<Map<String, Object>> oList = new ArrayList<Map<String, Object>>();
    private EditText lp, cp, fg, fx, fp, gf, xg, lf,dz;
    /**
     * Hold the parsed values of the row being uploaded; updatedate overwrites them for each row.
     */
    private double dlp = 0, dcp = 0, dfg = 0, dfx = 0, dfp = 0, dgf = 0,
            dxg = 0, dlf = 0,ddz=0;
    private Button add;
    private QCCache_Sheet sheet;
    private WebServiceHelper controller;
    private Button button;
    private int i = 0, J = 0;
    private SimpleAdapter simpleAdapter;
    /**
     * Index of the next row to upload; the code shown only ever increases it.
     */
    int ii = 0;
    /**
     * Gates updatedate. It is set true when the check passes or a row succeeds, and false on an
     * EXCEPTION reply with arg1 10.
     */
    boolean isupdate = false;
    /**
     * Reason for the next row; null until picked, and reset to empty by saveData once stored in a
     * row.
     */
    private String strReasonID, strReasonName;
    private Button selectbutton;
    private TextView lblwork;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qc__input_chk_qty);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_qc__input_chk_qty;
    }

    @Override
    protected void initView() {
        super.initView();
        selectbutton = (Button) findViewById(R.id.selectbutton);
        lblwork = (TextView) findViewById(R.id.lblwork);
        // Unlike the other views, this button's ID comes from com.selvenor.R.
        add = (Button) findViewById(com.selvenor.R.id.add);
        lv = (ListView) findViewById(R.id.lv);
        lp = (EditText) findViewById(R.id.lp);
        cp = (EditText) findViewById(R.id.cp);
        fp = (EditText) findViewById(R.id.fp);
        fg = (EditText) findViewById(R.id.fg);
        gf = (EditText) findViewById(R.id.gf);
        fx = (EditText) findViewById(R.id.fx);
        lf = (EditText) findViewById(R.id.lf);
        xg = (EditText) findViewById(R.id.xg);
        dz=(EditText) findViewById(R.id.dz);
        button = (Button) findViewById(R.id.btn);
        setTitle("终检修改/增加");
        setmLeftBtn("返回");
    }

    @Override
    protected void initListener() {
        super.initListener();
        selectbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(QC_InputChkQty.this, WorkProcedureSelcet.class);
                // The reply is handled in onActivityResult by result code 250, not by this request
                // code.
                startActivityForResult(intent, 250);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String slp = lp.getText().toString();
                String sdz=dz.getText().toString();
                String scp = cp.getText().toString();
                String sfp = fp.getText().toString();
                String sfg = fg.getText().toString();
                String sfx = fx.getText().toString();
                String slf = lf.getText().toString();
                String sxg = xg.getText().toString();
                String sgf = gf.getText().toString();
                // A row is added when at least one of the nine fields has text; if all are blank,
                // nothing happens and no message is shown.
                if(sdz.length()>0||scp.length() > 0 || sfp.length() > 0 || slp.length() > 0 || sfg.length() > 0
                        || sfx.length() > 0 || slf.length() > 0 || sxg.length() > 0 || sgf.length() > 0) {
                    saveData();
                }

            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QC_InputChkQty.this);
                builder.setTitle("请选择以下操作");
                builder.setItems(
                        new String[] {"删除数据"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which==0){
                            // Removes the long-pressed row by its list position; any later rows
                            // move up by one.
                            oList.remove(position);
                            simpleAdapter.notifyDataSetChanged();
                        }
                    }
                });
                builder.show();
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // With no rows yet, the fields on screen become the only row. If rows already
                    // exist, text still left in the fields is not counted or uploaded.
                    if(oList.size()==0){
                        String slp = lp.getText().toString();
                        String sdz=dz.getText().toString();
                        String scp = cp.getText().toString();
                        String sfp = fp.getText().toString();
                        String sfg = fg.getText().toString();
                        String sfx = fx.getText().toString();
                        String slf = lf.getText().toString();
                        String sxg = xg.getText().toString();
                        String sgf = gf.getText().toString();
                        if(sdz.length()<=0&&scp.length() <= 0 && sfp.length() <= 0 && slp.length() <= 0 && sfg.length() <= 0
                                && sfx.length() <= 0 && slf.length() <= 0 && sxg.length() <= 0 && sgf.length() <= 0){
                            DialogUtil.ShowAlertDialog(QC_InputChkQty.this,
                                    new String[]{"提示", "没有要保存的数据！请先添加", "确定"});
                            return;
                        }
                        saveData();


                    }
                    // Totals over all rows; for example, rows with dlp "5" and "" give dlppp 5.
                    // For a row with dfp "", dgf "2" and dlf "1", feipin grows by 3.
                    double dlppp=0,ddzzz=0,dfggg=0,dfxxx=0,dcppp=0,dgfff=0,dlfff=0,feipin=0,dxggg=0;
                    for (int i=0;i<oList.size();i++){
                        String dlpp=oList.get(i).get("dlp").toString();
                        String ddzz=oList.get(i).get("ddz").toString();
                        String dfgg=oList.get(i).get("dfg").toString();
                        String dfxx=oList.get(i).get("dfx").toString();
                        String dcpp=oList.get(i).get("dcp").toString();
                        String dgff=oList.get(i).get("dgf").toString();
                        String dlff=oList.get(i).get("dlf").toString();
                        String dxgg=oList.get(i).get("dxg").toString();
                        String dfpp=oList.get(i).get("dfp").toString();
                        dxggg+=stringAndDouble(dxgg);
                        dlppp+=stringAndDouble(dlpp);
                        ddzzz+=stringAndDouble(ddzz);
                        dfggg+=stringAndDouble(dfgg);
                        dfxxx+=stringAndDouble(dfxx);
                        dcppp+=stringAndDouble(dcpp);
                        dgfff+=stringAndDouble(dgff);
                        dlfff+=stringAndDouble(dlff);
                        // A row's scrap is its 废品 count, or 工废 + 料废 when that is 0, as QC_Upload sends it.
                        feipin+=stringAndDouble(dfpp)!=0?stringAndDouble(dfpp):stringAndDouble(dgff)+stringAndDouble(dlff);
                    }

                    // Only the check runs here. Rows are uploaded one by one after case
                    // QC_AFTERINPUTQUA_DONE reports no tips.
                    controller.QC_AfterInputQua(sheet, 0, dlppp, dcppp, dfggg, dfxxx, dxggg, feipin, dgfff, dlfff, 0, ddzzz,
                            UIUtils.showTextutils(strReasonID),
                            UIUtils.showTextutils(strReasonName),"","","","","");

                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialog(QC_InputChkQty.this,
                            new String[]{"提示", e.getLocalizedMessage(), "确定"});
                }
            }
        });
        controller = new WebServiceHelper(this, handler);
        sheet = (QCCache_Sheet) getIntent().getSerializableExtra("QCCache_Sheet");
        simpleAdapter = new SimpleAdapter(this, oList,
                R.layout.item_qc_qty, new String[]{"dlp", "dgf","dlf","dcp", "strReasonName"},
                new int[]{R.id.tv_lp, R.id.tv_gf,R.id.tv_lf,R.id.tv_cp, R.id.tv_reason});
        lv.setAdapter(simpleAdapter);

    }

    //类型转换
    private Double stringAndDouble(String string){
        // Empty or null text gives 0.0; otherwise the text goes to Double.parseDouble, which
        // throws NumberFormatException for non-numeric text.
        Double doublestr=0.0;
        if(!TextUtils.isEmpty(string)){
            doublestr=Double.parseDouble(string);
            return doublestr;
        }
       return doublestr;
    }

    /**
     * Stores the field text unparsed, so bad numbers only fail later when summed or uploaded. It
     * then clears every field and the reason, so the next row starts blank.
     */
    private void saveData() {
        try {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            String slp = lp.getText().toString();
            String sdz=dz.getText().toString();
            String scp = cp.getText().toString();
            String sfg = fg.getText().toString();
            String sfx = fx.getText().toString();
            String slf = lf.getText().toString();
            String sgf = gf.getText().toString();
            String sfp = fp.getText().toString();
            String sxg = xg.getText().toString();

            hashMap.put("dlp", slp);
            hashMap.put("dfp", sfp);
            hashMap.put("dxg", sxg);
            hashMap.put("ddz",sdz);
            hashMap.put("dfg",sfg);
            hashMap.put("dfx", sfx);
            hashMap.put("dcp", scp);
            hashMap.put("dgf",sgf);
            hashMap.put("dlf", slf);
            hashMap.put("strReasonName", UIUtils.showTextutils(strReasonName));
            hashMap.put("strReasonID", UIUtils.showTextutils(strReasonID));
            oList.add(hashMap);
            lp.setText("");
            dz.setText("");
            cp.setText("");
            fg.setText("");
            fx.setText("");
            lf.setText("");
            gf.setText("");
            fp.setText("");
            xg.setText("");
            lblwork.setText("原因:");
            strReasonName = "";
            strReasonID = "";
            simpleAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(QC_InputChkQty.this,
                    new String[]{"提示", e.getLocalizedMessage(), "确定"});
        }
    }


    /**
     * Drives the upload chain. A QC_AFTERINPUTQUA_DONE reply with empty tips starts at row ii, and
     * each QC_UPLOAD_SUCCESS reply with arg1 20 advances ii and sends the next row. With three
     * rows, rows 0, 1 and 2 are sent, ii reaches 3, and only then does the success dialog show.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgTag = msg.what;
            switch (msgTag) {
                case WebServiceHelper.EXCEPTION:
                    // With arg1 10, isupdate is cleared, so updatedate sends nothing more until a
                    // new check passes.
                    if (msg.arg1 == 10) {
                        isupdate = false;
                    }
                    String strException = msg.getData().getString("Exception");
                    DialogUtil.ShowAlertDialog(QC_InputChkQty.this,
                            new String[]{"异常提示", strException, "确定"});
                    break;
                case WebServiceHelper.QC_UPLOAD_SUCCESS:

                    String QcSheetID = msg.getData().getString("QcSheetID");
                    // Only arg1 20 moves the cursor on and sends the next row; other success
                    // replies still reach the completion test below.
                    if (msg.arg1 == 20) {
                        ii = ii + 1;
                        isupdate = true;
                        updatedate();
                    }
                    // True once every row has been sent; QcSheetID shown comes from the last
                    // reply.
                    if (ii == oList.size()) {
                        try {
                            new AlertDialog.Builder(QC_InputChkQty.this).setTitle("提示")
                                    .setMessage("上传成功！(" + QcSheetID + ")\n是否继续质检")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            QC_InputChkQty.this.setResult(200, intent);
                                            QC_InputChkQty.this.finish();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel finishes without calling setResult, while confirm
                                    // returns 200.
                                    QC_InputChkQty.this.finish();
                                }
                            }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtil.ShowAlertDialog(QC_InputChkQty.this,
                                    new String[]{"提示", e.getLocalizedMessage(), "确定"});
                        }
                    }
                    break;
                case WebServiceHelper.QC_AFTERINPUTQUA_DONE:
                    try {
                        String ErrorTips = msg.getData().getString("ErrorTips");
                        if (ErrorTips != null && ErrorTips.length() > 0) {
                            DialogUtil.ShowAlertDialog(QC_InputChkQty.this, new String[]{"检验提示", ErrorTips, "确定"});
                        } else {
                            // Starts the chain at the current ii, so rows already sent are not
                            // sent again.
                            isupdate = true;
                            updatedate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.ShowAlertDialog(QC_InputChkQty.this, new String[]{"提示", e.getLocalizedMessage(), "确定"});
                    }
                // QC_AFTERINPUTQUA_DONE has no break and falls through to default, which only
                // breaks.
                default:
                    break;
            }
        }
    };


    public void updatedate() {
        // Sends nothing when there are no rows, every row has been sent, or isupdate is false, and
        // that ends the chain.
        if (oList.size() > 0 && ii < oList.size() && isupdate) {
            Log.i("update11", "1终检查上传");
            String dlpp = oList.get(ii).get("dlp").toString();
            String ddzz = oList.get(ii).get("ddz").toString();
            String dfgg=oList.get(ii).get("dfg").toString();
            String dfxx = oList.get(ii).get("dfx").toString();
            String dcpp = oList.get(ii).get("dcp").toString();
            String dgff = oList.get(ii).get("dgf").toString();
            String dlff = oList.get(ii).get("dlf").toString();
            String dfpp = oList.get(ii).get("dfp").toString();
            String dxgg = oList.get(ii).get("dxg").toString();
            dlp=stringAndDouble(dlpp);
            ddz=stringAndDouble(ddzz);
            dfg=stringAndDouble(dfgg);
            dfx=stringAndDouble(dfxx);
            dcp=stringAndDouble(dcpp);
            dgf=stringAndDouble(dgff);
            dlf=stringAndDouble(dlff);
            dfp=stringAndDouble(dfpp);
            dxg=stringAndDouble(dxgg);
            String name = oList.get(ii).get("strReasonName").toString();
            String id = oList.get(ii).get("strReasonID").toString();
            // Unlike the check, this call sends the row's dfp as it stands where the check had the
            // derived scrap total, and ddz goes after dlf.
            controller.QC_Upload(sheet, 0, dlp, dcp, dfg, dfx, dxg, dfp, dgf, dlf,ddz, id, name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker may return no data, so nothing is read.
        if (resultCode == RESULT_CANCELED)
            return;

        // The reason is stored only when the picker returned a non-null cause; it waits in the
        // fields until saveData copies it into a row.
        if (resultCode == 250) {
            WorkProCauses obj = (WorkProCauses) data
                    .getSerializableExtra("d");
            if (obj != null) {
                strReasonID = obj.getID();
                strReasonName = obj.getName();
                strReasonID = UIUtils.showTextutils(strReasonID);
                strReasonName = UIUtils.showTextutils(strReasonName);
                lblwork.setText("原因:" + obj.getName());
            }
        }
    }
}
