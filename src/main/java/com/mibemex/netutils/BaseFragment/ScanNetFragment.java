/*
 * Base for fragments built around a scan input. After title setup it looks up optional scan
 * widgets in viewRoot and points their clicks at itself, and once the activity is created it binds
 * the scan field to ScanManager. Input arrives by typing and pressing the button, by the camera
 * through CaptureActivity, or by RFIDModel events. Every path ends in addLoadData, which
 * subclasses override to load data. Process and resource pickers return through onActivityResult
 * by request code, and after a list request succeeds or fails the input is cleared.
 */
package com.mibemex.netutils.BaseFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mibemex.InputTopUtils;
import com.mibemex.activity.mes.quality_inspection_zhij.ResourceSel;
import com.mibemex.activity.mes.quality_inspection_zhij.WorkSelcetor;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.RFIDModel;
import com.mibemex.model.ResourceModel;
import com.mibemex.model.WorkingProcedure;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.LogUtil;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.tool.Scan.ScanManager;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.utils.JSONUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public abstract class ScanNetFragment extends BaseNetFragment implements View.OnClickListener {

    /**相机扫码标识*/
    public static final int PHOTO_PIC_TAG = 2;
    /**工序选择*/
    public static final int GongXu_Result = 11;
    /**资源选择*/
    public static final int ResourceSel_Result = 22;

    protected ImageButton btnScan;
    protected Button btnBtn;
    protected EditText etScan;
    protected TextView tvGongxu;
    protected Button btnGongxu;
    protected WorkingProcedure work;
    protected Button btn_resourceSel;
    protected Button buttonBtn_content;

    /**
     * Sent as the iCheckType extra to WorkSelcetor. It stays -1 unless a subclass sets it.
     */
    protected int iCheckType = -1;
    protected InputTopUtils  inputtopUtils;

    /**
     * Request code for a camera scan started from the top edit dialog. Its result goes to
     * topScanLoad and then closes that dialog.
     */
    private static final int ScanTop_FLAG = 1316;
    protected String scanTopStr;
    protected AlertDialog topdialog;



    @Override
    public void crateTitle() {
        super.crateTitle();
        findViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scanFocus();
    }
    //绑定扫描焦点
    public void scanFocus(){
        if(etScan!=null){
            ScanManager.getInstance().KeyScan(etScan, "flag2");
        }
    }


    private void findViews() {

        // findViewById returns null for a missing id, so the null checks cover widgets this layout
        // lacks. An exception in this first block also shows an alert, while the second block only
        // logs.
        try {
            etScan = (EditText) viewRoot.findViewById(R.id.et_scan);
            btnScan = (ImageButton) viewRoot.findViewById(R.id.btn_scan);
            btnBtn = (Button) viewRoot.findViewById(R.id.btn_btn);
            if(btnBtn!=null){
                btnBtn.setOnClickListener(this);
            }
            if(btnScan!=null){
                btnScan.setOnClickListener(this);
            }
        }catch (Exception e){
            e.printStackTrace();

            DialogUtil.ShowAlertDialog(getActivity(),
                    new String[]{"系统提示",
                            "ScanNetActivity找不到扫描控件","确定"
                    });
        }
        try{

            // When a subclass returns true, the layout must contain btn_gongxu. Otherwise
            // setOnClickListener throws, and the rest of this block (top input, content and
            // resource buttons) is skipped.
            if (isGongxu()) {
                tvGongxu = (TextView) viewRoot.findViewById(R.id.tv_gongxu);
                btnGongxu = (Button) viewRoot.findViewById(R.id.btn_gongxu);
                btnGongxu.setOnClickListener(this);

            }
            inputtopUtils=(InputTopUtils)viewRoot.findViewById(R.id.inputtopUtils);
            buttonBtn_content = (Button) viewRoot.findViewById(R.id.btn_content1);
            if(buttonBtn_content!=null){
                buttonBtn_content.setOnClickListener(this);
            }
            btn_resourceSel=(Button) viewRoot.findViewById(R.id.btn_resourcesel);
            if(btn_resourceSel!=null){
                btn_resourceSel.setOnClickListener(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public  boolean isGongxu() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the stored widgets. A widget field left null never matches
        // a clicked view.
        if (v == btnScan) {
            // RxPermissions emits true only when both camera and storage are granted, and only
            // then does the camera scanner open.
            RxPermissions.getInstance(getActivity())
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                goErWeiMa();
                            } else {
                                MsgUtil.alert("没有打开摄像头的权限！");
                            }
                        }
                    });
        } else if (v == btnBtn) {
            // Empty input shows an alert instead of loading.
            if (getEditText().isEmpty()) {
                MsgUtil.alert("请输入数据！");
            }else {
                addLoadData();
            }

        }else if(v==btnGongxu){
            Intent intent = new Intent();
            intent.putExtra("iCheckType",iCheckType);
            intent.setClass(getActivity(), WorkSelcetor.class);
            startActivityForResult(intent, GongXu_Result);

        }else if (v==btn_resourceSel){
           openResource();
        }else if(v==buttonBtn_content){
            showBarCodeToWindow(v);
        }

    }

    public void goErWeiMa() {
        Intent intent3 = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent3,PHOTO_PIC_TAG);
    }
    public void openResource() {
        Intent intent=new Intent();
        intent.setClass(getActivity(), ResourceSel.class);
        startActivityForResult(intent, ResourceSel_Result);
    }

    /**
     * 点击搜索或者扫描获得数据
     */
    protected void addLoadData(){
        // The default only saves the current text as the field's tag, and subclasses override this
        // to do the real load.
        etScan.setTag(etScan.getText().toString());
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag,resultData,resultMsg);
        isShowCommit();
        clearInputEdit();
    }



    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        MsgUtil.playErr(getActivity());
        clearInputEdit();
    }

    public void clearInputEdit(){
        InputMethodControl.clearEdit(etScan);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            getActivity();
            // Only RESULT_OK with non-null data is handled. Any exception in a branch is shown in
            // an error dialog rather than crashing.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                switch (requestCode) {
                    case ScanTop_FLAG:
                        if (data.getExtras() != null) {
                            String strResult = data.getExtras().getString("result");
                            topScanLoad(strResult);
                            closeTopDialog();
                        }
                        break;
                    case PHOTO_PIC_TAG:
                        if (data.getExtras() != null) {
                            String result_tag = data.getExtras().getString("result");
                            // The camera result is put into the field and then loaded exactly like
                            // a typed entry.
                            etScan.setText(result_tag);
                            addLoadData();
                        }
                        break;
                    case GongXu_Result:
                        if (data != null) {
                            WorkingProcedure obj = (WorkingProcedure) data.getSerializableExtra("a");
                            // Only the id and name of the returned procedure are copied into a new
                            // WorkingProcedure.
                            setGongxutv(new WorkingProcedure(obj.getWorkID(), obj.getWorkName()));
                        }
                        break;
                    case ResourceSel_Result:
                        // Passed on even when the extra is missing, and resSelResult ignores null.
                        ResourceModel strSel = (ResourceModel) data.getSerializableExtra("result");
                        resSelResult(strSel);
                        break;

                }
            }
        }catch(Exception e){
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }

    }

    public  void setGongxutv(WorkingProcedure work_) {
        // Null becomes an empty procedure, so the label and the stored selection are cleared
        // instead of failing.
        if(work_==null){
            work_=new WorkingProcedure("","");
        }
        this.work = work_;
        tvGongxu.setText(work_.getWorkName());
        // Stored under Qc_FinalSelWorkData, which is where getWorkProcedure reads it back.
        Get_ID_util.setDataClass(Get_ID_util.RType.Qc_FinalSelWorkData, work_);
    }

    /**
     * 获取选中的工序
     *
     * @return
     */
    public WorkingProcedure getWorkProcedure() {
        return (WorkingProcedure) Get_ID_util.getDataValueClass(Get_ID_util.RType.Qc_FinalSelWorkData);
    }

    /**
     * 扫描确定监听事件
     */
    protected AlertDialog showScanEdit(String stredtext, final String strtitleText) {
        // Text confirmed in the dialog goes to topScanLoad. Its scan action starts CaptureActivity
        // with ScanTop_FLAG, and the dialog is kept in topdialog so closeTopDialog can cancel it
        // when that result arrives.
        topdialog = DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
            @Override
            public void OnEdittextLisener(String nuber) {
                topScanLoad(nuber);
            }

            @Override
            public EditText OnEdittext(EditText editText, AlertDialog dialog) {
                Intent intent3 = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent3, ScanTop_FLAG);
                return null;
            }
        }, getActivity(), strtitleText, stredtext);

        return topdialog;
    }

    public void showBarCodeToWindow(View nuber){
    }

    protected void topScanLoad(String nuber) {
        // The default stores the number with blanks removed by StringUtils.replaceBlank into
        // scanTopStr.
        scanTopStr = StringUtils.replaceBlank(nuber);
    }

    protected void resSelResult(ResourceModel resSel) {
        if (resSel != null) {
            // Requires tv_resourceselcenter in the layout.
            TextView restv = (TextView) viewRoot.findViewById(R.id.tv_resourceselcenter);
            restv.setText(resSel.getName());
        }
    }

    protected void closeTopDialog() {
        if (topdialog != null && topdialog.isShowing()) {
            topdialog.cancel();
        }
    }

    public void setHiddenText(String str) {
        if(etScan!=null) {
            etScan.setHint(str);
        }
    }
    /**
     * 获取输入栏文本
     * @return
     */
    protected String getEditText() {
        if(etScan!=null) {
            return StringUtils.replaceBlank(etScan.getText().toString());
        }
        return "";
    }

    /**
     * 设置输入栏文本
     */
    protected void setEditText(String str) {
        if(etScan!=null) {
            etScan.setText(str);
        }
    }

    protected EditText getEdit() {
        return etScan;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding makes the top input content invisible, but showing the fragment again does not
        // restore it here.
        if(hidden){
            if(inputtopUtils!=null){
                inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()){

            if (etScan!=null){
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainScan(RFIDModel event) {
        // Handled only when this fragment's activity is the current one and the fragment is
        // visible, so hidden fragments ignore scans. The event is only logged, and addLoadData
        // reads the scan field before focus returns to it.
        if (MainApplication.currentActivity() == getActivity()){
            if (!isHidden()){
                LogUtil.i(this, "扫描结果" + JSONUtil.toJson(event));
                addLoadData();
                InputMethodControl.giveFocus(etScan);
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public <T extends View> T getView(int viewid) {
        // Unchecked cast, so asking for the wrong view type throws ClassCastException where the
        // caller assigns the result.
        View view = viewRoot.findViewById(viewid);
        return (T) view;
    }
}
