/*
 * Hosts the four stock-check fragments, in the order listed in getFragments, under a back button
 * and title. isShowCommit enables the bottom tab only when the current user has sheet rows for the
 * stored check-sheet ID.
 */
package com.mibemex.activity.mes_erp.stockInventory;

import com.selvenor.R;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ImCheckSheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class StockInvertory_Activity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle("进货校验");
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> list = new ArrayList<>();
        list.add(new Stock_One_fragment());
        list.add(new Stock_Two_fragment());
        list.add(new Stock_Three_fragment());
        list.add(new Stock_Four_fragment());

        return list;
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        String sheetID = Get_ID_util.getsetImCheckSheetID(this, false, "");
        // A count of zero marks the tab unchecked with a half-transparent white title; any rows
        // make it checked with a white title.
        int mDestList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode)
                .count(ImCheckSheet.class);
        if (mDestList == 0)
            bottomTab.setPostionisCheck(false).settitleColor(R.color.white_50_transparent);
        else
            bottomTab.setPostionisCheck(true).settitleColor(R.color.white);
    }
}
