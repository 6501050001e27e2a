/*
 * Uploads the current user's locally stored ImSheet rows for the current base, then deletes them.
 * refreshData counts the rows, works out the time between the first and last row and the summed
 * quantity, and shows these with the operator name. btnUpLoad checks for a chosen unit and
 * existing rows, then Ex_Uploads builds sheetorItems and loadPostUpdate posts it. getParams reads
 * unitID, timecha and sheetorItems, so refreshData and Ex_Uploads must have run first. On success
 * delectData deletes the uploaded rows and reloads; on failure the payload is dropped.
 */
package com.mibemex.activity.mes_erp.imshe;

import android.database.Cursor;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.ImShe;
import com.mibemex.model.ImSheet;
import com.mibemex.model.Sheet;
import com.mibemex.model.SheetorItems;
import com.mibemex.model.UnitID;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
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

public class Im_Four_fragment extends BaseUploadingFragment {
    /**
     * Passed as the flag to loadPostUpdate and compared in the callbacks to recognise this upload.
     */
    private static String Im_Upload = APIConst.Im_Upload;
    private UnitID unitID;
    public SheetorItems sheetorItems;
    /**
     * Elapsed time, shown in minutes and sent as WorkTime; it is set by refreshData.
     */
    private String timecha = "";
    private String sumqua = "0";
    private int isCount = 0;

    /**
     * 取出数据上传
     */
    public void Ex_Uploads() {
        try {
            // The Sheet list is always sent empty; only the item list carries data.
            ArrayList<Sheet> list1 = new ArrayList<>();
            ArrayList<ImShe> list2 = new ArrayList<>();
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            Base base = Get_ID_util.getsetImSheBase(getActivity(), null, false);
            List<ImSheet> shes = DataSupport.where("baseid=? and usercode=?", base.get_BaseID(), userCode).find(ImSheet.class);
            // Each stored row becomes one ImShe. Nullable strings go through
            // StringUtils.stringisEmpty, the base id is sent as RegionID and both order ids are
            // sent blank.
            for (ImSheet sheet : shes) {
                ImShe she = new ImShe();
                she.setQua(sheet.getQua());
                she.setBarCode(StringUtils.stringisEmpty(sheet.getGdsBarCode()));
                she.setBatNo(StringUtils.stringisEmpty(sheet.getBatNo()));
                she.setGoodsID(sheet.getGoodsID());
                she.setRegionID(StringUtils.stringisEmpty(sheet.getBaseID()));
                she.setOrderSheetID("");
                she.setOrderSNID("");
                she.setPUnit(StringUtils.stringisEmpty(sheet.getPUnit()));
                she.setPQua(StringUtils.stringisEmpty(sheet.getPQua()));
                she.setMQua(StringUtils.stringisEmpty(sheet.getMQua()));
                she.setRef(StringUtils.stringisEmpty(sheet.getRef()));
                she.setGdsCode(StringUtils.stringisEmpty(sheet.getGdsCode()));
                list2.add(she);
            }
            sheetorItems = new SheetorItems(list1, list2);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // These fields are added only for the upload; other flags get just what the parent class
        // supplies.
        if (flag == Im_Upload) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("WorkTime", timecha);
            stateMap.put("unitid", StringUtils.stringisEmpty(unitID.getUnitID()));
            stateMap.put("remark", StringUtils.stringisEmpty(inputupload.getEditTextString()));
            // This serialises the rows built by Ex_Uploads, so Ex_Uploads must run first, as
            // btnUpLoad does.
            stateMap.put("objList", JSONUtil.toJson(sheetorItems));
        }
        return stateMap;
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (flag.equals(Im_Upload)) {
            MsgUtil.alert(resultMsg);
            // The local rows are kept so the user can retry; Ex_Uploads rebuilds the payload from
            // them next time.
            sheetorItems = null;
        }
    }

    @Override
    protected String delectData(String flag, List rsp, String resultMsg) {
        if (flag.equals(Im_Upload)) {
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            Base base = Get_ID_util.getsetImSheBase(getActivity(), null, false);
            Map<String, String> mapdata = new HashMap<>();
            // An empty unit id and name are handed to GetAndSetUnitID with true; refreshData reads
            // unitID from the same helper with false.
            mapdata.put("UnitID", "");
            mapdata.put("UnitName", "");
            Get_ID_util.GetAndSetUnitID(getActivity(), true,mapdata);
            // This deletes with the same baseid and usercode filter that Ex_Uploads used to read
            // the uploaded rows.
            DataSupport.deleteAll(ImSheet.class, "baseid=? and usercode=?", base.get_BaseID(), userCode);
            sheetorItems = null;
            sumqua = "0";
            initData();
            // Lets listeners for ProcState react to the finished upload.
            EventBus.getDefault().post(new ProcState(true));// 单据上传成功后修改状态
        }
        return "";
    }

    @Override
    protected void refreshData() {
        unitID = Get_ID_util.GetAndSetUnitID(getActivity(), false, null);
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        Base base = Get_ID_util.getsetImSheBase(getActivity(), null, false);
        inputupload.showRemark(0);
        isCount = DataSupport.where("baseid=? and usercode=?", base.get_BaseID(), userCode).count(ImSheet.class);
        if (isCount >= 0 && isCount != 0) {
            btn_commit.setEnabled(true);
            // These fetch the oldest and newest rows. The first query has no order clause; the
            // second takes the highest id.
            List<ImSheet> shes = DataSupport.where("baseid=? and usercode=?", base.get_BaseID(), userCode).limit(1).find(ImSheet.class);
            List<ImSheet> shesdesc = DataSupport.where("baseid=? and usercode=?", base.get_BaseID(), userCode).order("id desc").limit(1).find(ImSheet.class);
            String firsttime = DateUtils.getDate();
            String lasttime = DateUtils.getDate();
            if (shes.size() > 0) {
                firsttime = shes.get(0).getDatetime();
            }
            if (shesdesc.size() > 0) {
                lasttime = shesdesc.get(0).getDatetime();
            }
            // When both stored datetimes are empty, the time is set to 1 instead of computing a
            // difference.
            if (firsttime.isEmpty() && lasttime.isEmpty()) {
                timecha = "1";
            } else {
                timecha = DateUtils.getDateCha(firsttime, lasttime);
            }
            // Grouping by usercode and username can give one row per username. The loop keeps the
            // last row read, so sumqua holds that row's total.
            String sql = "select SUM(qua)as qua from imsheet where usercode=? and baseid=? group by usercode,username";
            Cursor cursor = DataSupport.findBySQL(sql, userCode, base.get_BaseID());
            try {
                while (cursor != null && cursor.moveToNext()) {
                    sumqua = cursor.getString(cursor.getColumnIndex("qua"));
                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                closeCursor(cursor);
            }
        } else {
            // With no rows, sumqua and timecha keep their earlier values for the labels below.
            MsgUtil.alert("无上传数据！");
            btn_commit.setEnabled(false);
        }
        inputupload.setTextView(R.id.tv_update1, "操作员名称：*" + SystemFields.sysCurrentUsers.get_UserName())
                .setTextView(R.id.tv_update2, "明细条目:：*" + isCount)
                .setTextView(R.id.tv_update3, "合计数量：*" + sumqua)
                .setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + timecha + "分钟");
    }

    @Override
    protected boolean btnUpLoad() {
        if (unitID.getUnitID().isEmpty()) {
            MsgUtil.alert("请选择供应商");
            MsgUtil.playErr(getActivity());
            return false;
        } else if (isCount == 0) {
            MsgUtil.alert("没有数据,无法上传！");
            return false;
        } else {
            Ex_Uploads();
            // Returns true once the post has started; the outcome is handled in delectData or
            // endPostErr for this flag.
            loadPostUpdate(Im_Upload, Im_Upload, "PDA_Base_imSheet");
            return true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The figures are recomputed from the database whenever this fragment is shown again.
        if (!hidden) {
            initData();
        }
    }
}
