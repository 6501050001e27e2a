/*
 * Summarizes and uploads the shelving records stored locally for the current user and region.
 * refreshData reads those rows to show the operator, total quantity, row count and elapsed
 * minutes. btnUpLoad copies the rows into listPro2 and starts the Pa_Upload post. getParams turns
 * listPro2 into that post's objList. delectData deletes the local rows once the post succeeds, and
 * endPostErr clears listPro2 and shows the server message when it fails. Because these steps share
 * listPro2, btnUpLoad must fill it before the request parameters are built.
 */
package com.mibemex.activity.mes.warehouse_cangk.groundingFragments;

import android.database.Cursor;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Grounding;
import com.mibemex.model.ProSaveItemEnt;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 数据上传界面
 * */

public class Grounding_Four_fragment extends BaseUploadingFragment {


    /**
     * Passed as the first two arguments of loadPostUpdate and checked in getParams, delectData and
     * endPostErr to tell the upload apart from other requests.
     */
    private final String Pa_Upload = "Pa_Upload";
    private String minacha;
    private List<ProSaveItemEnt> listPro2 = new ArrayList<>();
    private final String Testparint = "Testparint";
    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> objListMap = (HashMap<String, String>) super.getParams(flag);


        // Adds to the base parameters from the superclass. Any other flag gets them back
        // unchanged.
        if (flag == Pa_Upload) {
            objListMap.put("strCompID", SystemFields.mComputer.getComputerID());
            objListMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            objListMap.put("objList", JSONUtil.toJson(listPro2));
        } else if (flag == Testparint) {
            objListMap.put("strComputerID", SystemFields.mComputer.getComputerID());
            objListMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            objListMap.put("strUserName", SystemFields.sysCurrentUsers.get_UserName());
            objListMap.put("strSheetFlag", "ABC");
            objListMap.put("strSheetID", "1703201832");
        }
        return objListMap;
    }

    @Override
    protected String delectData(String flag, List resultData, String resultMsg) {
        if (Pa_Upload.equals(flag)) {

            // Deletes only the current region's rows, the same set btnUpLoad read, so records
            // stored for other regions stay.
            DataSupport.deleteAll(Grounding.class, "usercode=? and  regionid=?",
                    SystemFields.sysCurrentUsers.get_UserCode(),Get_ID_util.getRegionID_Grounding(getActivity()));
            listPro2.clear();



        }
        return "";
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (Pa_Upload.equals(flag)) {
            listPro2.clear();
            MsgUtil.alert(resultMsg);
        } else if (Testparint.equals(flag)) {
            MsgUtil.alert(resultMsg);
        }
    }

    @Override
    protected void refreshData() {

        if (listPro2 != null) {
            listPro2.clear(); //避免数据重复需要清除
        }
        // Ascending order here and id desc below give the first and last stored rows. Their time
        // gap is shown as the minutes taken; with no row for the user and region it is 0.
        List<Grounding> groundingList = DataSupport
                .where("usercode=? and  regionid=?", SystemFields.sysCurrentUsers.get_UserCode(),Get_ID_util.getRegionID_Grounding(getActivity()))
                .find(Grounding.class);

        List<Grounding> groundingList2 = DataSupport
                .where("usercode=? and  regionid=?", SystemFields.sysCurrentUsers.get_UserCode(),Get_ID_util.getRegionID_Grounding(getActivity()))
                .order("id desc")
                .find(Grounding.class);

        minacha = groundingList.isEmpty() ? "0" : DateUtils.getDateCha(groundingList.get(0).getDatetime(), groundingList2.get(0).getDatetime());


        String usercode = SystemFields.sysCurrentUsers.get_UserCode();

        // An aggregate with no GROUP BY gives exactly one row: CodebarQua counts the stored rows
        // and SumQua adds their qua. The loop below therefore sets the labels once.
        String sql="select count(*) as CodebarQua ,sum(grounding.qua) as SumQua from grounding where usercode=?"+
                " and  regionid=?";
        Cursor curso = DataSupport.findBySQL(sql, usercode, Get_ID_util.getRegionID_Grounding(getActivity()));

        while (curso.moveToNext()) {

            inputupload
                    .setTextView(R.id.tv_update1, "操作员名称：*" + SystemFields.sysCurrentUsers.get_UserName())
                    .setTextView(R.id.tv_update2, "产品总计数量：*" + curso.getString(curso.getColumnIndex("SumQua")))
                    .setTextView(R.id.tv_update3, "总条目数：*" + curso.getString(curso.getColumnIndex("CodebarQua")))
                    .setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + minacha + "分钟");
        }
        // The raw cursor from findBySQL has to be closed here.
        curso.close();

    }

    @Override
    protected boolean btnUpLoad() {


        // Cleared first so that pressing upload again after an earlier attempt does not send rows
        // twice.
        listPro2.clear();
        List<Grounding> groundings = DataSupport.where("usercode=? and  regionid=?", SystemFields.sysCurrentUsers.get_UserCode(),Get_ID_util.getRegionID_Grounding(getActivity()))
                .find(Grounding.class);
        ProSaveItemEnt ent;

        for (Grounding grounding : groundings) {
            ent = new ProSaveItemEnt();
            ent.setGoodsID(grounding.getGoodsID());
            ent.setQua(grounding.getQua());
            ent.setBarCode(grounding.getBarCode());
            ent.setRegionID(grounding.getRegionID());
            listPro2.add(ent);
        }

        // With no stored rows the post is never started, and false tells the caller nothing was
        // sent.
        if (listPro2.size() == 0) {
            MsgUtil.alert("无上传数据！");
            return false;
        }
        loadPostUpdate(Pa_Upload, Pa_Upload, "PDA_Base_grounding");
        return true;
    }

}
