/*
 * Hosts the procurement put-storage screen as four fragments handed to the parent activity, and
 * sets the bottom commit tab's checked state and title colour from whether the current user has
 * any locally stored ImSheet rows for the current base.
 */
package com.mibemex.activity.mes_erp.imshe;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.ImSheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ImActivity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.procurement_put_storage));
    }


    @Override
    protected List<BaseNetFragment> getFragments() {
        // The fragments are returned in this order; the last one, Im_Four_fragment, uploads the
        // stored rows.
        List<BaseNetFragment> list = new ArrayList<>();
        list.add(new Im_One_fragment());
        list.add(new Im_Two_fragment());
        list.add(new Im_Three_fragment());
        list.add(new Im_Four_fragment());
        return list;
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        Base base = Get_ID_util.getsetImSheBase(this, null, false);
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // This uses the same baseid and usercode filter as the upload fragment, so the tab only
        // looks active when an upload would have rows to send.
        int isCount = DataSupport.where("baseid=? and usercode=?", base.get_BaseID(), userCode).count(ImSheet.class);
        if (isCount == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        } else {
            bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
        }
    }
}
