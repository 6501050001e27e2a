/*
 * Shows a dialog for editing the weights, quantity, batch number and remark of one or more
 * Shipment records, with the fields prefilled from the first record. Whenever the total, single or
 * p weight text changes, the quantity is recomputed as (total − p weight) ÷ single weight. Total
 * and single weight can also be filled from a calculator dialog. The caller shows the dialog with
 * showDialog, then calls chkDataIsCorrect, which checks the quantity and writes the same entered
 * values into every record of the list; saving them is left to the caller.
 */
package com.mibemex.activity.mes.warehouse_cangk.shipment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.utils.DensityUtil;
import com.dialog.AlertDialog;
import com.mibemex.activity.mes.report_task_baogs.Cws_CalculatorDialog;
import com.mibemex.model.Shipment;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.widget.CalculatorEditText;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

public class Shipment_MoreDialog {

    AlertDialog.Builder builder;
    CalculatorEditText edtTWeight;
    EditText edtWQua;
    CalculatorEditText edtSWeight;
    EditText edtPWeight;
    EditText edtRemark;
    EditText edt_BatchNo;
    /**
     * Records edited by this dialog. Only the first one prefills the fields, but every one
     * receives the entered values in chkDataIsCorrect.
     */
    List<Shipment> list;
    Context mContext;

    public Shipment_MoreDialog(Context mContext, List<Shipment> list) {
        this.mContext=mContext;
        this.list=list;
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_shipment_one_dailog_more, null);
        // The dialog is sized to 90% of the window width and 80% of its height. It is only built
        // here and is shown later by showDialog.
        builder = new AlertDialog.Builder(mContext)
                .setContentView(view)
                .setWidthAndHeight(DensityUtil.getWindowWidth(mContext)*9/10,DensityUtil.getWindowHight(mContext)*8/10)
                .addDefaultAnimation();
        initView(view);
        // Listeners are attached after initView fills the fields, so the prefilled values do not
        // trigger checkDataData. The stored quantity therefore shows unchanged until a weight is
        // edited.
        initListener();
    }
    public Shipment_MoreDialog(Context mContext, Shipment sub) {
        this.mContext=mContext;
        // A single record is wrapped in a new list, so chkDataIsCorrect writes straight into the
        // object that was passed in.
        list=new ArrayList<>();
        list.add(sub);
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_shipment_one_dailog_more, null);
        builder = new AlertDialog.Builder(mContext)
                .setContentView(view)
                .setWidthAndHeight(DensityUtil.getWindowWidth(mContext)*9/10,DensityUtil.getWindowHight(mContext)*8/10)
                .addDefaultAnimation();
        initView(view);
        initListener();
    }
    private void initView(View view) {
        edtWQua=view.findViewById(R.id.edt_WQua);
        edtTWeight=view.findViewById(R.id.edt_tWeight);
        edtSWeight=view.findViewById(R.id.edt_sWeight);
        edtPWeight=view.findViewById(R.id.edt_pWeight);
        edtRemark=view.findViewById(R.id.edt_remark);
        edt_BatchNo=view.findViewById(R.id.edt_BatchNo);
        // With an empty list all fields stay blank, and chkDataIsCorrect then has no record to
        // write into.
        if(list.size()>0){//数据绑定
            Shipment cw_submitted=list.get(0);
            edtWQua.setText(StringUtils.stringZeroToEmpty(cw_submitted.getQua()));
            edtSWeight.setText(StringUtils.stringZeroToEmpty(cw_submitted.getWeightSingle()));
            edtTWeight.setText(StringUtils.stringZeroToEmpty(cw_submitted.getWeight()));
            edtPWeight.setText(StringUtils.stringZeroToEmpty(cw_submitted.getpWeight()));
            // The batch number field is hidden when StringUtils.stringisEmpty returns an empty
            // result for the record's batch number. Otherwise it is shown with that result.
            boolean isempty = StringUtils.stringisEmpty(cw_submitted.getBatNo()).isEmpty();
            if (isempty) {
                edt_BatchNo.setVisibility(View.GONE);
            } else {
                edt_BatchNo.setVisibility(View.VISIBLE);
                edt_BatchNo.setText(StringUtils.stringisEmpty(cw_submitted.getBatNo()));
            }
            edtRemark.setText(cw_submitted.getRemark());
        }
    }

    private void initListener() {
        edtSWeight.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The single-weight text turns red while it parses to zero. In that case
                // checkDataData cannot divide by it and leaves the quantity untouched.
                if(StringUtils.stringisEmptyToZer0Float(edtSWeight.getText().toString())==0){
                    edtSWeight.setTextColor(Color.RED);
                }else{
                    edtSWeight.setTextColor(Color.BLACK);
                }
            }
        });
        edtSWeight.setListener(new CalculatorEditText.CalculatorListener() {
            @Override
            public boolean CalculatorListener() {
                Cws_CalculatorDialog dialog=new Cws_CalculatorDialog(mContext);
                // The calculator dialog gets a bottom button bar. Position 0 copies the calculator
                // result into the single-weight field and closes; position 1 only closes.
                AlertBottomAdapter Adapter = new AlertBottomAdapter( dialog.showDialog(), new AlertBottomAdapter.TabBottomItemListener() {
                    @Override
                    public void OnTabItemClick(View mView, int poss, final AlertDialog mAlertDialog) {
                        if (poss == 0) {
                            edtSWeight.setText(dialog.getCalculatorNumber());
                            mAlertDialog.cancel();
                        } else if (poss == 1) {
                            mAlertDialog.cancel();
                        }
                    }
                }, "填入结果");
                Adapter.build();
                return true;
            }
        });
        // Same calculator flow as for the single weight, but it fills the total weight.
        edtTWeight.setListener(new CalculatorEditText.CalculatorListener() {
            @Override
            public boolean CalculatorListener() {
                Cws_CalculatorDialog dialog=new Cws_CalculatorDialog(mContext);
                AlertBottomAdapter Adapter = new AlertBottomAdapter( dialog.showDialog(), new AlertBottomAdapter.TabBottomItemListener() {
                    @Override
                    public void OnTabItemClick(View mView, int poss, final AlertDialog mAlertDialog) {
                        if (poss == 0) {
                            edtTWeight.setText(dialog.getCalculatorNumber());
                            mAlertDialog.cancel();
                        } else if (poss == 1) {
                            mAlertDialog.cancel();
                        }
                    }
                }, "填入结果");
                Adapter.build();
                return true;
            }
        });
        // Each of the three weight fields recomputes the quantity on every change. A quantity
        // typed by hand is therefore overwritten when any weight is edited afterwards.
        edtTWeight.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkDataData();
            }
        });
        edtSWeight.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkDataData();
            }
        });
        edtPWeight.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkDataData();
            }
        });
    }
    //数据计算
    public void checkDataData(){
        // Quantity is derived as (total − p weight) ÷ single weight. For example, total 12, p
        // weight 2 and single 0.5 give 20, which numberFormatFloat then formats. If total or
        // single weight is zero, the quantity field is left as it was; a p weight of zero simply
        // subtracts nothing.
        float  tWeight=StringUtils.stringisEmptyToZer0Float(edtTWeight.getText().toString());
        float  SWeight=StringUtils.stringisEmptyToZer0Float(edtSWeight.getText().toString());
        float  PWeight=StringUtils.stringisEmptyToZer0Float(edtPWeight.getText().toString());
        if(tWeight!=0&&SWeight!=0){
            String   qua= StringUtils.numberFormatFloat((tWeight-PWeight)/SWeight);
            edtWQua.setText(qua);
        }
    }
     public  boolean chkDataIsCorrect(){
         // The quantity is read from its field, whether typed or computed. Zero or a negative
         // value shows an alert and returns false before any record is changed.
         float   WQua=StringUtils.stringisEmptyToZer0Float(edtWQua.getText().toString());
         if(WQua<=0){
             MsgUtil.alert("入库数不能为0");
             return false;
         }
        float  tWeight=StringUtils.stringisEmptyToZer0Float(edtTWeight.getText().toString());
        float  SWeight=StringUtils.stringisEmptyToZer0Float(edtSWeight.getText().toString());
        float  PWeight=StringUtils.stringisEmptyToZer0Float(edtPWeight.getText().toString());
        String  remark=edtRemark.getText().toString();
        // Every record in the list gets the same weights, quantity and trimmed remark, with the
        // parsed floats turned back into text through subNumberText. Nothing is persisted here.
        for (Shipment cws:list) {
            cws.setWeight(StringUtils.subNumberText(tWeight+""));
            cws.setWeightSingle(StringUtils.subNumberText(SWeight+""));
            cws.setpWeight(StringUtils.subNumberText(PWeight+""));
            cws.setQua(StringUtils.subNumberText(WQua+""));
            cws.setRemark(remark.trim());
        }
         return true;
     }
    /**
     * Shows the dialog built in the constructor and returns it, so a caller can wrap it with
     * buttons, as the fragment does with AlertBottomAdapter.
     */
    public AlertDialog showDialog(){
        AlertDialog alertDialog= builder.show();
        return alertDialog;
    }
}
