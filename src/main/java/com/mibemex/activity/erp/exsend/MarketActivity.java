/*
 * Hosts the four delivery-batch step fragments as tabs and sets the back button and title. It
 * enables the commit tab only when local ExSheet rows exist for the current sheet ID and user.
 * Both values come from shared state: Get_ID_util for the sheet ID and SystemFields for the user.
 * Scan results with the IMEIFLAGScan request code are passed to the hosted fragments.
 */
package com.mibemex.activity.erp.exsend;

import android.content.Intent;

import com.mibemex.db.SystemFields;
import com.mibemex.model.ExSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MarketActivity extends XFragmentManActivity {
    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.delivery_batch));
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        // List order sets tab positions, so the upload fragment is added last and its
        // updatePosition(0) returns to the first fragment here.
        List<BaseNetFragment> baseNetFragmentList=new ArrayList<>();
        baseNetFragmentList.add(new Market_Send_One_fragment());
        baseNetFragmentList.add(new Market_Send_Two_fragment());
        baseNetFragmentList.add(new Market_Send_Three_fragment());
        baseNetFragmentList.add(new Market_Send_Four_fragment());
        return baseNetFragmentList;
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        String UserCode=SystemFields.sysCurrentUsers.get_UserCode();
        // Count of local ExSheet rows for this sheet and user; zero means nothing has been scanned
        // yet.
        int count = DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getSheetID(this),UserCode)
                .count(ExSheet.class);
        // With no rows the tab is unchecked and drawn in the faded white; otherwise it is checked
        // and drawn in solid white.
        if(count==0){
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        }else {
            bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code IMEIFLAGScan are forwarded, and they go to every
        // hosted fragment.
        if(requestCode==APIConst.IMEIFLAGScan && baseNetFragments.size()>0){

            for (BaseNetFragment fragment : baseNetFragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
