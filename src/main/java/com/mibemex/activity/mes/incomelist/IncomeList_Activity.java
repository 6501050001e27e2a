/*
 * Hosts four income-list fragments and keeps the current sheet ID through Get_ID_util under its
 * own key. isShowCommit counts the current user's IncomeListItems for that sheet. It enables the
 * bottom tab with a white title when any exist, and disables it with a half-transparent title when
 * none do.
 */
package com.mibemex.activity.mes.incomelist;

import com.mibemex.db.SystemFields;
import com.mibemex.model.IncomeListItems;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class IncomeList_Activity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.incomeListTest));
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> baseNetFragments = new ArrayList<>();
        baseNetFragments.add(new IncomeList_One_fragment());
        baseNetFragments.add(new IncomeList_Two_fragment());
        baseNetFragments.add(new IncomeList_Three_fragment());
        baseNetFragments.add(new IncomeList_Four_fragment());
        return baseNetFragments;
    }
    /**
     * Stores the ID under this activity's own Get_ID_util key, which getSheetID reads back.
     */
    protected void setSheetID(String ID) {
        Get_ID_util.setDataString(ID, Get_ID_util.RType.IncomeList_Activity_SheetID);
    }

    protected String getSheetID() {
        // The stored value passes through StringUtils.stringisEmpty before it is used as a query
        // argument.
        String sheetID = StringUtils.stringisEmpty(Get_ID_util.getDataString(Get_ID_util.RType.IncomeList_Activity_SheetID));
        return sheetID;
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        String sheetID = getSheetID();
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        int mDestList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(IncomeListItems.class);
        // Only the row count matters here: zero rows for this sheet and user leave the tab
        // unchecked and dimmed.
        if (mDestList == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        } else {
            bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
        }
    }


}
