/*
 * Hosts the four procurement gain fragments as tabs and controls whether the commit tab is
 * enabled. isShowCommit counts the current user's IoItems on the active check sheet. It disables
 * and dims the tab when that count is zero, and otherwise enables it unless position 3 is current.
 */
package com.mibemex.activity.procurement.yesorder_proc;

import android.content.Intent;

import com.mibemex.db.SystemFields;
import com.mibemex.model.IoItems;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ProcurentmentGainActivity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();

        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.procurement_gain));
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> list = new ArrayList<>();
        // The list order sets the tab positions, so the fourth fragment is position 3.
        list.add(new ProcGarn_One_fragment());
        list.add(new ProcGarn_Two_fragment());
        list.add(new ProcGarn_Three_fragment());
        list.add(new ProcGarn_Four_fragment());
        return list;
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();

        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        String sheetID = "" + Get_ID_util.getsetIoCheckSheetID(this, false, null);
        int isCount = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(IoItems.class);
        // With no items the tab is disabled and its title uses the half-transparent white colour.
        if (isCount == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        } else {
            // While position 3 is current, the tab's state is left unchanged.
            if (position != 3) {
                bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
