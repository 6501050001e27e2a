/*
 * Changes the status of a production resource in three steps. The user picks a resource type,
 * which is kept in ShareUtil and restored on the next start. Scanning a resource ID fetches its
 * sheet and shows its ID, name and type. A status list then opens, and choosing an entry posts the
 * new status. Each step is a loadPost whose flag selects the request body in getParams and the
 * handling in endPostRequestList; later steps read the fields set by earlier ones. The
 * ITal_Mainten save methods persist suppliesList, which nothing in this class fills.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.qc_state;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.mibemex.activity.mes.quality_inspection_zhij.QCResourceSel;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.fragment.ITal_Mainten;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Machine_Check_Sheet;
import com.mibemex.model.Machine_Check_Supplies;
import com.mibemex.model.ResourceModel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.ShareUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.ToolsClass;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class QcResoucesState_fragment extends ScanNetFragment implements ITal_Mainten{
    private ResourceModel resourceModel;
    private String PDA_BasicData_ProResStatus_InputRes= APIConst.PDA_BasicData_ProResStatus_InputRes;
    private String PDA_BasicData_ProResStatus_GetStatusList= APIConst.PDA_BasicData_ProResStatus_GetStatusList;
    private String PDA_BasicData_ProResStatus_SetStatus= APIConst.PDA_BasicData_ProResStatus_SetStatus;
    private Machine_Check_Sheet check_sheet;
    private ResourceModel resourceCheck;
    private List<Machine_Check_Supplies> suppliesList = new ArrayList<>();
    /**
     * Key under which the chosen resource type is stored between sessions.
     */
    private final String ResIDFLAG="ResIDFLAG";

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.qc_resource_satus_fragment, null);
        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Restores the last chosen type. The default object is passed in for the case where
        // nothing is stored yet.
        ResourceModel resourceModel=ShareUtil.getDataModel(ResIDFLAG,new ResourceModel());
        if(resourceModel!=null) {
            resSelResult(resourceModel);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayout Lin= (LinearLayout)viewRoot.findViewById(R.id.scan_contentLlt);
        setLoadSirView(Lin);
        // The empty view lists the three steps the user must follow in order.
        loadService.findViewSetText(EmptyCallback.class,R.id.emptytv,"1.选择资源类型\n2.录入资源\n3.选择并设置生产资源状态");
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void openResource() {
        Intent intent=new Intent();
        intent.setClass(getActivity(), QCResourceSel.class);
        // Opens resource type selection.
        startActivityForResult(intent,ResourceSel_Result);
    }

    @Override
    protected void initData() {
        super.initData();
        getEdit().setHint("扫描资源标签");
    }

    @Override
    protected void resSelResult(ResourceModel resSel) {
        super.resSelResult(resSel);
        this.resourceModel=resSel;
        // Stored so that initListener can restore the same type next time.
        ShareUtil.setDataModel(ResIDFLAG,resSel);
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap) super.getParams(flag);
        if (flag == PDA_BasicData_ProResStatus_InputRes) {
            Map<String, String> map = new HashMap<>();
            // This branch needs resourceModel to be set, either restored or chosen; otherwise
            // getID() is called on null.
            map.put("ResType", StringUtils.stringisEmpty(resourceModel.getID()));
            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            map.put("ResID", getEditText());
            List<Map> list = new ArrayList<>();
            list.add(map);
            return getParamsJson(JSONUtil.toJson(list), PDA_BasicData_ProResStatus_InputRes);
        }else if(flag==PDA_BasicData_ProResStatus_GetStatusList){
            Map<String, String> map = new HashMap<>();
            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> list = new ArrayList<>();
            list.add(map);
            return getParamsJson(JSONUtil.toJson(list),PDA_BasicData_ProResStatus_GetStatusList);
        }else if(flag==PDA_BasicData_ProResStatus_SetStatus){
            Map<String, String> map = new HashMap<>();
            // Requires all three earlier steps. resourceModel comes from the type selection,
            // check_sheet from the InputRes result, and resourceCheck from the chosen status.
            map.put("ResType", StringUtils.stringisEmpty(resourceModel.getID()));
            map.put("ResID", StringUtils.stringisEmpty(check_sheet.getResID()));
            map.put("Status", StringUtils.stringisEmpty(resourceCheck.getCode()));
            List<Map> list = new ArrayList<>();
            list.add(map);
            return getParamsJson(JSONUtil.toJson(list),PDA_BasicData_ProResStatus_SetStatus);
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (flag.equals(PDA_BasicData_ProResStatus_InputRes)) {
            // An empty raw result stops here. The parsed list is checked again because parsing
            // could also produce no rows.
            if (resultData.size() < 1) {
                MsgUtil.alert("无数据记录！");
                return;
            }
            try {
                List<Machine_Check_Sheet> resourcesList = JSONUtil.<Machine_Check_Sheet>parseJsonArrayWithGson(JSONUtil.toJson(resultData), Machine_Check_Sheet.class);
                if (resourcesList.size() == 0) {
                    MsgUtil.alert("无数据记录");
                    return;
                }
                //设置数据
                check_sheet=resourcesList.get(0);
                //显示控件
                showTextView();
                //显示数据
                loadService.showCallback(SuccessCallback.class);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }else if(flag==PDA_BasicData_ProResStatus_GetStatusList){
            try {
                //显示状态选择框
                List<ResourceModel> resourceModels= JSONUtil.<ResourceModel>parseJsonArrayWithGson(JSONUtil.toJson(resultData), ResourceModel.class);
                // Choosing an entry closes the loop: the chosen status is stored and the SetStatus
                // request is posted right away.
                DialogUtil.showListDialog2(getActivity(), "选择并设置生产资源状态", resourceModels, new DialogUtil.DialogChoose<ResourceModel>() {
                    @Override
                    public void CheckData(ResourceModel check) {
                        resourceCheck=check;
                        //发出设置状态请求
                        loadPost(PDA_BasicData_ProResStatus_SetStatus, APIConst.doActionBySpConfig, "设置状态中");
                    }

                    @Override
                    public void OnConvert(ViewHolder holder, int position, ResourceModel map, Dialog dialog) {
                        holder.setText(R.id.tv_right, map.getName());
                        CheckBox cbx = (CheckBox) holder.getView(R.id.cbx);
                        // The checkbox is hidden because this is single choice; a tap calls
                        // CheckData directly.
                        cbx.setVisibility(View.GONE);
                    }

                    @Override
                    public void OnDialogView(View view, Dialog dialog) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }else if(flag==PDA_BasicData_ProResStatus_SetStatus){
            // After the status is set, the screen returns to the empty view, ready for the next
            // resource.
            MsgUtil.alert(resultMsg);
            loadService.showCallback(EmptyCallback.class);
        }
    }

    private void showTextView() {
        // Shows the result area with ResID, ResName and ResType, and hides the other content rows.
        inputtopUtils.setVisibilityContentLLt(View.VISIBLE);
        inputtopUtils.setBtnContent("选择生产资源状态");
        inputtopUtils.setTextView(R.id.tv_content1,  StringUtils.stringisEmpty(check_sheet.getResID()))
                .setTextView(R.id.tv_content2, StringUtils.stringisEmpty(check_sheet.getResName()))
                .setTextView(R.id.tv_content6, StringUtils.stringisEmpty(check_sheet.getResType()))
                .setViewVisibiGONE(R.id.tv_content3)
                .setViewVisibiGONE(R.id.tv_content4)
                .setViewVisibiGONE(R.id.tv_content5)
                .setViewVisibiGONE(R.id.tv_content7);
    }

    @Override
    public void showBarCodeToWindow(View nuber) {
        super.showBarCodeToWindow(nuber);
        // Fetches the status list. The empty loading text means no progress message is shown.
        loadPost(PDA_BasicData_ProResStatus_GetStatusList, APIConst.doActionBySpConfig, "");
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Unlike Supplies_fragment, every error is shown, whatever its flag.
        MsgUtil.alert(resultMsg);
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        loadPost(PDA_BasicData_ProResStatus_InputRes, APIConst.doActionBySpConfig, "获取数据中......");
    }

    @Override
    public boolean TalMainSave(int type, String UUID, String obj) {
        //保存列表信息
        for (Machine_Check_Supplies supplies:suppliesList) {
            // Each item gets the UUID before saveAll writes the list in one call.
            supplies.setUUID(UUID);
        }
        DataSupport.saveAll(suppliesList);
        return true;
    }

    @Override
    public boolean TalMainUpdata(int type, String UUID, String obj) {
        // Only type 12 touches stored rows; every other type returns true without changes.
        if(type!=12)
            return true;
        //处理数据信息
        if(suppliesList.size()>0) {
            //删除之前的数据
            DataSupport.deleteAll(Machine_Check_Supplies.class, "uuid=?", UUID);
            if(suppliesList.size()>0){
                for (Machine_Check_Supplies item : suppliesList) {
                    // The object saved is the one cloneObj returns, with UUID set on it rather
                    // than on the list item.
                    Machine_Check_Supplies check_item = ToolsClass.cloneObj(item, Machine_Check_Supplies.class);
                    check_item.setUUID(UUID);
                    check_item.save();
                }
            }
        }
        return true;
    }
}
