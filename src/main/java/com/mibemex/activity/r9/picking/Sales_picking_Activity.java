/*
 * Hosts the sales picking check as four fragments switched inside one activity, whose bottom tab
 * is drawn enabled only when unsent work exists. getFragments fixes their order: picking, review,
 * review exception scan, upload. isShowCommit counts the local EoSheet rows for the current sheet
 * ID and user code. No rows gives an unchecked tab in half-transparent white; any row gives a
 * checked tab in solid white.
 */
package com.mibemex.activity.r9.picking;

import com.mibemex.db.SystemFields;
import com.mibemex.model.EoSheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Sales_picking_Activity extends XFragmentManActivity {
    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.pickingCheck));
    }
    @Override
    protected List<BaseNetFragment> getFragments() {
        // List order sets each fragment's position, and the upload fragment relies on it by
        // calling updatePosition(0) to return to picking.
        ArrayList<BaseNetFragment> fragments = new ArrayList<BaseNetFragment>();
        fragments.add(new Sales_picking_One_fragment());//捡货
        fragments.add(new Sales_picking_Two_fragment());//复核
        fragments.add(new Sales_picking_Three_fragment());//复核异常扫描
        fragments.add(new Sales_picking_Four_fragment());//上传
        return fragments;
    }
    @Override
    public void isShowCommit(){
    	super.isShowCommit();
		String userCode=SystemFields.sysCurrentUsers.get_UserCode();
		String sheetID=Get_ID_util.getsetEoSheetID(this, false, "");
        // Scoped to both sheet ID and user code, so rows another user left for the same sheet do
        // not enable the tab.
        int mDestList=DataSupport.where("sheetid=? and usercode=?",sheetID,userCode).count(EoSheet.class);
        if(mDestList==0){
        	bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        }else{
        	bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
        }
	}
}
