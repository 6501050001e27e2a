/*
 * Base activity for screens that take one scanned code into an input field and pass it to
 * addLoadData(), which subclasses override. A code can come from a hardware key scan bound in
 * initView(), the camera capture screen via onActivityResult(), or an RFIDModel event on EventBus.
 * All three routes fill the field and submit at once. When isGongxu() is true, a button opens
 * WorkSelcetor, and the chosen WorkingProcedure is kept in both the work field and the Get_ID_util
 * store. After a list result or an error the field is cleared, and an error also plays an alert
 * sound.
 */
package com.mibemex.netutils.BaseActivity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mibemex.activity.mes.quality_inspection_zhij.WorkSelcetor;
import com.mibemex.logic.ActivityLifeHelper;
import com.mibemex.model.RFIDModel;
import com.mibemex.model.WorkingProcedure;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.tool.Scan.ScanManager;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public abstract class ScanNetActivity extends BaseNetActivity implements View.OnClickListener {


    protected EditText etScan;
    private ImageButton btnScan;
    private Button btnBtn;

    /**
     * Request code for the capture screen; it must differ from GongXu_Result (11) so the
     * onActivityResult switch can tell the two results apart.
     */
    public static final int PHOTO_PIC = 1;

    @Override
    protected void initView() {
        super.initView();
        // findViews() must run before KeyScan, because it assigns etScan; the isRegistered guard
        // stops a second register of the same subscriber, which EventBus rejects with an
        // exception.
        findViews();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ScanManager.getInstance().KeyScan(etScan, "flag2");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * btnBtn and btnScan may be absent from a layout and are null-checked. The process-step views
     * are looked up only when isGongxu() is true; if one is missing, the exception is caught and a
     * system alert about missing scan controls is shown.
     */
    private void findViews() {
        try {
            etScan = (EditText) findViewById(R.id.et_scan);
            btnScan = (ImageButton) findViewById(R.id.btn_scan);
            btnBtn = (Button) findViewById(R.id.btn_btn);
            if (null!= btnBtn )
                btnBtn.setOnClickListener(this);
            if (null!= btnScan )
                btnScan.setOnClickListener(this);
            if (isGongxu()) {
                tvGongxu = (TextView) findViewById(R.id.tv_gongxu);
                btnGongxu = (Button) findViewById(R.id.btn_gongxu);
                btnGongxu.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(this, new String[]{"系统提示", "ScanNetActivity找不到扫描控件", "确定"});
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * May return null when the layout has no btn_btn.
     */
    public Button getScanBtn() {
        return btnBtn;
    }

    protected void setScanRightBtn(String rightBtnTxt) {
        if (null != this.btnBtn)
            this.btnBtn.setText(rightBtnTxt);
    }

    @Override
    public void onClick(View v) {
        if (v == btnScan) {
            // RxPermissions emits true only when both camera and storage are granted; otherwise a
            // permission-failure message is shown.
            RxPermissions.getInstance(this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                goErWeiMa();
                            } else {
                                MsgUtil.alert("手机权限获取失败！");
                            }
                        }
                    });
        } else if (v == btnBtn) {
            // Any character counts here, blanks included, although getEditText() strips blanks
            // before use.
            if (etScan.getText().length() > 0) {
                addLoadData();
            } else
                MsgUtil.alert("请您先扫描！");
        } else if (v == btnGongxu) {
            Intent intent = new Intent();
            // Passes -1 unless a subclass has set iCheckType.
            intent.putExtra("iCheckType", iCheckType);
            intent.setClass(this, WorkSelcetor.class);
            startActivityForResult(intent, GongXu_Result);
        }
    }

    public void goErWeiMa() {
            Intent intent3 = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent3, PHOTO_PIC);
    }

    /**
     * No-op hook; subclasses send the request for the current field text here.
     */
    protected void addLoadData() {
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        // Clears the field after a result so the next scan starts empty.
        InputMethodControl.clearEdit(etScan);
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        MsgUtil.playErr(this);
        InputMethodControl.clearEdit(etScan);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled capture or selection changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_PIC:
                    // Takes the scanned text from the "result" extra and submits it at once, the
                    // same as pressing btnBtn.
                    String result_tag = data.getExtras().getString("result");
                    etScan.setText(result_tag);
                    addLoadData();
                    break;
                case GongXu_Result:
                    if (null != data) {
                        // The selection comes back in the "a" extra and is rebuilt from only its
                        // ID and name.
                        WorkingProcedure selected = (WorkingProcedure) data.getSerializableExtra("a");
                        setGongxutv(new WorkingProcedure(selected.getWorkID(), selected.getWorkName()));
                    }
                    break;
            }
        }
    }

    //工序 以下-------------------------------------------------------------------------------------------------------------
    private TextView tvGongxu;
    private Button btnGongxu;
    /**
     * Request code for the process-step selector screen.
     */
    public static final int GongXu_Result = 11;
    protected int iCheckType = -1;

    /**
     * When true, the layout must provide tv_gongxu and btn_gongxu.
     */
    public abstract boolean isGongxu();

    protected WorkingProcedure work;

    /**
     * A null argument becomes a WorkingProcedure with empty ID and name. tvGongxu is only set when
     * isGongxu() is true. The value is also saved under Qc_FinalSelWorkData so getWorkProcedure()
     * can read it back.
     */
    public void setGongxutv(WorkingProcedure work) {
        this.work = work == null ? new WorkingProcedure("", "") : work;
        tvGongxu.setText(this.work.getWorkName());
        Get_ID_util.setDataClass(Get_ID_util.RType.Qc_FinalSelWorkData, this.work);
    }

    /**
     * Reads from the Get_ID_util store, not from the work field.
     */
    public WorkingProcedure getWorkProcedure() {
        return Get_ID_util.getDataClass(Get_ID_util.RType.Qc_FinalSelWorkData, WorkingProcedure.class);
    }

    //工序 以上-------------------------------------------------------------------------------------------------------------
    protected String getEditText() {
        // Returns the field text with blanks removed by replaceBlank, or an empty string when
        // there is no field.
        if (etScan != null)
            return StringUtils.replaceBlank(etScan.getText().toString());
        return "";
    }

    protected EditText getEdit() {
        return etScan;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onEventMainScan(RFIDModel rfidModel) {
        // Every registered instance gets the event, so only the foreground activity takes the
        // scan; focus goes back to the field for the next read.
        if (ActivityLifeHelper.instance().getCurrentActivity() == this) {
            etScan.setText(rfidModel.getStr());
            addLoadData();
            InputMethodControl.giveFocus(etScan);
        }
    }

}
