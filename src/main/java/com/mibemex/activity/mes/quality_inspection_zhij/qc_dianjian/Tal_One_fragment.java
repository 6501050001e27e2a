/*
 * Lets the user choose a resource type and enter or scan a resource number for inspection or
 * maintenance. The chosen type is stored under ResIDFLAG and restored on the next start. A load
 * request sends the type and number to the server. The first returned sheet is shown, and its page
 * is then opened either by the auto-advance timer or at once by a scan. openNextPage stamps that
 * sheet as a new record, posts ProcState(true) through EventBus and starts the matching
 * maintenance activity in add mode.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Machine_Check_Sheet;
import com.mibemex.model.ResourceModel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.ShareUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Tal_One_fragment
 * 点检/维修录入资源号的fragment
 */
public class Tal_One_fragment extends ScanNetFragment {
    @BindView(R.id.et_scan)
    EditText etScan;
    @BindView(R.id.btn_scan)
    ImageButton btnScan;
    @BindView(R.id.btn_btn)
    Button btnBtn;
    @BindView(R.id.edt_left)
    EditText edtLeft;
    @BindView(R.id.tbn_right)
    ToggleButton tbnRight;
    private int sheettype;
    private ResourceModel resourceModel;
    /**
     * Given as both of the first two arguments to loadPost, and also used as the flag matched in
     * getParams and the callbacks.
     */
    private String GetMachineRes = APIConst.doActionBySpConfig;
    /**
     * Holds the records from the last non-empty query. Only element 0 is shown or passed on.
     */
    private List<Machine_Check_Sheet> resourcesList;

    private final String ResIDFLAG = "ResIDFLAG";

    private void addLocation() {
        // Nothing is requested until a resource type has been chosen.
        if (resourceModel != null) {
            loadPost(GetMachineRes, GetMachineRes, "获取数据中......");
        } else {
            MsgUtil.alert("请选择资源");
        }
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_qctal_one, null);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        sheettype = Tal_main_Activity.sheettype;
        inputtopUtils.setBtnContent("开始检验");
        // This local shadows the field. The field is set through resSelResult, which also stores
        // the selection again.
        ResourceModel resourceModel = ShareUtil.getDataModel(ResIDFLAG, new ResourceModel());
        if (resourceModel != null) {
            resSelResult(resourceModel);
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        if (flag == GetMachineRes) {
            Map<String, String> map = new HashMap();
            // ResType comes from the selected resource's ID, and ResID is the text that was typed
            // or scanned.
            map.put("ResType", StringUtils.stringisEmpty(resourceModel.getID()));
            map.put("ResID", getEditText());//资源号
            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> list = new ArrayList<Map>();
            list.add(map);
            return getParamsJson(JSONUtil.toJson(list), Tal_main_Activity.methods.getInputRes());
        }
        return super.getParams(flag);
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (flag.equals(GetMachineRes)) {
            // An empty result leaves resourcesList unchanged, so the previous records remain.
            if (resultData.size() < 1) {
                MsgUtil.alert("无记录！");
                return;
            }
            try {
                resourcesList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), Machine_Check_Sheet.class);
                //单个资源内容的展示
                showTextView();
                timingNextpage();
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }
    }

    //资源类型都需要显示
    private void showTextView() {
        // Only the first record is displayed: ID, name and type in content fields 1, 2 and 6, with
        // the other fields hidden.
        Machine_Check_Sheet resource = resourcesList.get(0);
        inputtopUtils.setVisibilityContentLLt(View.VISIBLE);
        inputtopUtils.setTextView(R.id.tv_content1, resource.getResID())
                .setTextView(R.id.tv_content2, resource.getResName())
                .setTextView(R.id.tv_content6, resource.getResType())
                .setViewVisibiGONE(R.id.tv_content3)
                .setViewVisibiGONE(R.id.tv_content4)
                .setViewVisibiGONE(R.id.tv_content5)
                .setViewVisibiGONE(R.id.tv_content7);
    }

    @Override
    public void showBarCodeToWindow(View nuber) {
        super.showBarCodeToWindow(nuber);
        // Cancels any pending timer so a scan and the timer do not both open the page.
        if (timer != null) timer.cancel();
        openNextPage();
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (GetMachineRes.equals(flag)) {
            MsgUtil.alert(resultMsg);
        }

    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        addLocation();
    }

    @Override
    protected void resSelResult(ResourceModel resSel) {
        super.resSelResult(resSel);
        resourceModel = resSel;
        ShareUtil.setDataModel(ResIDFLAG, resSel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result area is hidden on return until a new query fills it.
        if (inputtopUtils != null)
            inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // Stops a pending timer so it cannot fire after the fragment is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    /**
     * 定时获取下一页面
     */
    private Timer timer;

    public void timingNextpage() {
        // The page advances automatically only when the toggle is on. The delay is in seconds from
        // edtLeft, so "3" becomes 3000 ms and a blank field means 1 second. Non-numeric text
        // throws NumberFormatException, which the catch in endPostRequestList reports.
        if (tbnRight.isChecked()) {
            String time = edtLeft.getText().toString();
            if (TextUtils.isEmpty(time)) {
                time = "1";
            }
            int inttime = Integer.parseInt(time);
            // Cancels the previous timer so only one opening is ever pending.
            if (timer != null) timer.cancel();
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread and does nothing once the fragment
                    // has no activity.
                    if (getActivity() == null) return;
                    openNextPage();
                }
            };
            timer.schedule(task, inttime * 1000);
        }
    }

    /**
     * 打开下一页 把数据传下去
     */
    private void openNextPage() {
        // An empty list opens nothing.
        if (resourcesList.size() > 0) {
            Machine_Check_Sheet resource = resourcesList.get(0);
            // Each opening gets a new UUID, so the stored sheet becomes a new record with a blank
            // remark, the current date and operator, and the apply-sheet ID of the host activity.
            resource.setUUID(UUID.randomUUID().toString());
            resource.setSheetType(""+sheettype);
            resource.setRemark("");
            resource.setDateTime(DateUtils.getDate());
            resource.setOperatorID(SystemFields.sysCurrentUsers.get_UserCode());
            resource.setApplySheetID(((Tal_main_Activity) getActivity()).applySheetID);
            EventBus.getDefault().post(new ProcState(true));
            Intent intent;
            // Sheet type 12 goes to Tal_MaintenanceComp_Activity, which reads "resource" and state
            // 0 as add mode. Every other type goes to MaintenanceComp_Activity.
            if(Tal_main_Activity.sheettype == 12){
                intent = new Intent(getActivity(), Tal_MaintenanceComp_Activity.class);
            }else {
                intent = new Intent(getActivity(), MaintenanceComp_Activity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("resource", resource);
            intent.putExtras(bundle);
            // The sheet type is passed as a string, while state is passed as an int.
            intent.putExtra("sheettype", ""+sheettype);
            intent.putExtra("state",0);
            startActivity(intent);
        }
    }

}
