/*
 * Hosts the four picking fragments as tabs under one title with a back button. It also enables the
 * bottom tab's commit entry only when the current user's sheet has EoSheetErp rows.
 */
package com.mibemex.activity.erp.pickingerp;

import com.mibemex.db.SystemFields;
import com.mibemex.model.EoSheetErp;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Sales_pickingerp_Activity extends XFragmentManActivity {
    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getString(R.string.erppickingCheck));
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        // List order sets tab order: the item list is the second tab and the sheet summary is the
        // third.
        List<BaseNetFragment> list = new ArrayList<>();
        list.add(new Sales_pickingERP_One_fragment());
        list.add(new Sales_pickingERP_Two_fragment());
        list.add(new Sales_pickingERP_Three_fragment());
        list.add(new Sales_pickingERP_Four_fragment());

        return list;

    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        String sheetID = Get_ID_util.getsetEoSheetErpID(this, false, "");

        // Counts the sheet rows for the same sheet ID and user code the fragments query.
        int mDestList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(EoSheetErp.class);

        // With no rows, the commit entry is unchecked with a half-transparent white title;
        // otherwise it is checked with plain white.
        if (mDestList == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        } else {
            bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);

        }
    }

}
