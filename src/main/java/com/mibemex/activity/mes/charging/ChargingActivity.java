/*
 * Hosts the four charging fragments and keeps the values they share. getFragments gives the steps
 * in list order. The sheet ID, the charging place and the current goods are kept through
 * Get_ID_util, so a fragment reading them through this activity sees what another stored.
 * isShowCommit checks local ChargingSheet rows for the current user and goods to mark the commit
 * tab.
 */
package com.mibemex.activity.mes.charging;

import com.mibemex.db.SystemFields;
import com.mibemex.model.ChargingSheet;
import com.mibemex.model.UtilsModel;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ChargingActivity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.charging));
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> list = new ArrayList<>();
        list.add(new Charging_One_fragment());
        list.add(new Charging_Two_fragment());
        list.add(new Charging_Three_fragment());
        list.add(new Charging_Four_fragment());
        return list;
    }

    //保存扫描任务号
    public String getSheetID(){
        // Stored under the ProcPickingActivity key, so any code reading that key shares this
        // value.
        return Get_ID_util.getDataString(Get_ID_util.RType.ProcPickingActivity);
    }
    public void setSheetID(String string){
        Get_ID_util.setDataString(string,Get_ID_util.RType.ProcPickingActivity);
    }


    /*
       保存投料地点
     */
    public UtilsModel getPlcae(){
        // Never returns null: a missing value gives a fresh UtilsModel from clearParams.
        UtilsModel cs = Get_ID_util.getDataClass(Get_ID_util.RType.ChargingActivityPlace,UtilsModel.class);
        if(cs==null){
            cs = new UtilsModel().clearParams();
        }
        return cs;
    }


    public void setPlcae(UtilsModel dt){
        // Null is replaced by a cleared model, so a later getPlcae reads a blank place rather than
        // nothing.
        if(dt==null){
            dt = new UtilsModel().clearParams();
        }
        Get_ID_util.setDataClass(Get_ID_util.RType.ChargingActivityPlace,dt);
    }

    /*
    保存物品
     */
    public ChargingSheet getGoods(){
        // Same fallback as getPlcae, with a ChargingSheet built by StringUtils.clearParams.
        ChargingSheet cs = Get_ID_util.getDataClass(Get_ID_util.RType.ChargingActivityGoods,ChargingSheet.class);
        if(cs==null){
            cs = StringUtils.clearParams(ChargingSheet.class);
        }
        return cs;
    }
    public void setGoods(ChargingSheet dt){
        // Charging_Four_fragment passes null here after a successful upload to reset the goods.
        if(dt==null){
            dt = StringUtils.clearParams(ChargingSheet.class);
        }
        Get_ID_util.setDataClass(Get_ID_util.RType.ChargingActivityGoods,dt);
    }


    @Override
    public void isShowCommit() {
        super.isShowCommit();
        // Each getGoods call reads the stored goods again; the count is of ChargingSheet rows
        // saved for this user, barcode and goods ID.
        int countnum = DataSupport.where("userCode=? and GdsBarCode=? and GoodsID=?", SystemFields.sysCurrentUsers.get_UserCode(), getGoods().getGdsBarCode(), getGoods().getGoodsID()).count(ChargingSheet.class);
        // Zero rows leave the tab unchecked with the white_50_transparent title colour; any row
        // checks it with white.
        if (countnum == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        } else {
            bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
        }
    }
}
