/*
 * Records the inspection of one product against a cached QC sheet. The user picks a grade label
 * from Product, may pick a cause from WorkProcedureSelcet, and enters a weight. The submit button
 * first sends a check through WebServiceHelper. The handler reacts to the reply and uploads only
 * when the check returns no tips. The grade label s, the chosen cause obj, the weight dweight and
 * the goods-type code checkedGoodsType are set by the click or the pickers and read later when the
 * upload is sent.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.model.QCCache_Sheet;
import com.mibemex.model.WorkProCauses;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.WebServiceHelper;
import com.dorlania.R;

//单个产品界面
public class QC_InputChkOne extends Activity {

    private Button products;
    /**
     * Cause returned by the picker; it stays null until one is chosen, and then the upload sends
     * empty reason ID and name.
     */
    private WorkProCauses obj;
    private Button btn;
    private EditText weight;
    private TextView lblproducts;
    private QCCache_Sheet sheet;
    private WebServiceHelper controller;
    /**
     * This value is set on each click. An empty weight field sets it to 0.
     */
    private double dweight=0;
    /**
     * Code from initGoodsType, saved at the click and reused for the upload.
     */
    private int checkedGoodsType=0;
    private TextView lblreason;
    private Button select_reason;
    /**
     * Grade label that initGoodsType maps to a code; it is kept in step with lblproducts.
     */
    private String s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc__input_chk_one);
        try {
            TextView mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
            products=(Button)findViewById(R.id.products);
            btn=(Button)findViewById(R.id.btn);
            weight=(EditText)findViewById(R.id.weight);
            lblproducts=(TextView)findViewById(R.id.lblproducts);
            lblreason=(TextView)findViewById(R.id.lblreason);
            select_reason=(Button)findViewById(R.id.select_reason);

            lblproducts.setText("良品");
            // Starting with "良品" makes initGoodsType return 0 until another grade is picked.
            s="良品";
            Button mLeftBtn = (Button) findViewById(com.selvenor.R.id.MyTitleLeftBtn);
            Button button = (Button) findViewById(com.selvenor.R.id.MyTitleRightBtn);
            mTxtTitle.setText("单个产品界面");
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText("返回");
            //为返回按钮添加事件
            mLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(QC_InputChkOne.this,
                    new String[]{"提示", e.getLocalizedMessage(), "确定"});
        }


        products.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(QC_InputChkOne.this, Product.class);
                // Request code 1 is not checked when the reply comes back; onActivityResult goes
                // only by result code 3.
                startActivityForResult(intent, 1);
            }
        });
        select_reason.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(QC_InputChkOne.this, WorkProcedureSelcet.class);
                // The cause picker's reply is recognised by result code 250, whatever this request
                // code is.
                startActivityForResult(intent, 2);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try{
                    if (weight.getText().length()>0){
                        dweight=Double.parseDouble(weight.getText().toString());
                    }else{
                        dweight=0;
                    }

                    // This call only runs the check. The upload is sent later, in handler case
                    // QC_AFTERINPUTQUA_DONE, once the check returns no tips. A non-numeric weight
                    // throws above and is shown in the dialog.
                    checkedGoodsType=initGoodsType();
                    controller.QC_AfterInputQua(sheet, checkedGoodsType, dweight);
                }catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialog(QC_InputChkOne.this,
                            new String[]{"提示", e.getLocalizedMessage(), "确定"});
                }
            }
        });
        // The handler field is set up when the object is built, so it already exists here; sheet
        // is read from the intent before any click can run.
        controller = new WebServiceHelper(this, handler);
        sheet=(QCCache_Sheet)getIntent().getSerializableExtra("QCCache_Sheet");
    }

    /**
     * Receives replies from WebServiceHelper: EXCEPTION carries an exception text,
     * QC_AFTERINPUTQUA_DONE the check result, and QC_UPLOAD_SUCCESS the upload result with the
     * new sheet ID.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgTag = msg.what;
            switch (msgTag) {
                case WebServiceHelper.EXCEPTION: {
                    String strException = msg.getData().getString("Exception");
                    DialogUtil.ShowAlertDialog(QC_InputChkOne.this,
                            new String[]{"异常提示", strException, "确定"});
                    break;
                }


                case WebServiceHelper.QC_UPLOAD_SUCCESS:{
                    String QcSheetID = msg.getData().getString("QcSheetID");
                    new AlertDialog.Builder(QC_InputChkOne.this).setTitle("提示")
                            .setMessage("上传成功！("+QcSheetID+")\n是否继续质检?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // Result 200 means the user wants to inspect again and 400 means stop;
                            // the activity finishes either way.
                            QC_InputChkOne.this.setResult(200, intent);
                            QC_InputChkOne.this.finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            QC_InputChkOne.this.setResult(400, intent);
                            QC_InputChkOne.this.finish();
                        }
                    }).show();

                    break;
                }
                case WebServiceHelper.QC_AFTERINPUTQUA_DONE:{
                    String ErrorTips = msg.getData().getString("ErrorTips");
                    // When tips come back, only the dialog is shown and nothing is uploaded; the
                    // user must change the input and press the button again.
                    if(ErrorTips.length()>0){
                        DialogUtil.ShowAlertDialog(QC_InputChkOne.this,
                                new String[]{"检验提示", ErrorTips, "确定"});
                    }else{

                        // Empty ID and name are sent when no cause was picked.
                        String strReasonID="";
                        if(obj!=null){
                            strReasonID=obj.getID();
                        }
                        String strReasonName="";
                        if(obj!=null){
                            strReasonName=obj.getName();
                        }
                        // The goods type is the one saved at the click, so it matches the one
                        // that was checked.
                        controller.QC_Upload(sheet,checkedGoodsType, dweight, strReasonID, strReasonName);
                    }
                }
                default:
                    break;
            }
        }
    };
    /**
     * Matches s against eight fixed labels and returns codes 0 to 7 in order; for example "返修"
     * gives 3. A label that matches none falls back to 0, the same code as "良品".
     */
    private int initGoodsType(){
        if(s.equals("良品")){
            return 0;
        }  if(s.equals("次品")){
            return 1;
        }  if(s.equals("废品")){
            return 2;
        }  if(s.equals("返修")){
            return 3;
        }  if(s.equals("返工")){
            return 4;
        }  if(s.equals("工废")){
            return 5;
        }  if(s.equals("料废")){
            return 6;
        }  if(s.equals("下工序返工")){
            return 7;
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code; result 3 carries the grade label
        // under "lblproducts".
        if(resultCode==3){
            s = data.getStringExtra("lblproducts");
            lblproducts.setText(s);
        }
        // Result 250 carries the chosen WorkProCauses under "d", which is kept in obj for the
        // upload.
        if(resultCode==250){
            obj = (WorkProCauses) data
                    .getSerializableExtra("d");
            lblreason.setText(obj.getName());
        }

    }

}
