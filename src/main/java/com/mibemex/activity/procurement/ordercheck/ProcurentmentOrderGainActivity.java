/*
 * Hosts the four order-check fragments as tabs in a fixed order, and enables or dims the commit
 * tab based on whether the current user has sheet rows for the active check sheet.
 */
package com.mibemex.activity.procurement.ordercheck;

import com.mibemex.db.SystemFields;
import com.mibemex.model.IoSheetERP;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ProcurentmentOrderGainActivity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.procurement_orderCheck));
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        // Tab positions follow this order, so position 3 refers to the fourth fragment.
        List<BaseNetFragment> list = new ArrayList<>();
        ProcGarnOrder_One_fragment one = new ProcGarnOrder_One_fragment();
        ProcGarnOrder_Two_fragment two = new ProcGarnOrder_Two_fragment();
        ProcGarnOrder_Three_fragment three = new ProcGarnOrder_Three_fragment();
        ProcGarnOrder_Four_fragment four = new ProcGarnOrder_Four_fragment();
        list.add(one);
        list.add(two);
        list.add(three);
        list.add(four);
        return list;
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // Appending "" turns the id into text, as in the list fragment, so both look up the same
        // sheet key.
        String sheetID = Get_ID_util.getsetIoCheckSheetID(this, false, null) + "";
        int isCount = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(IoSheetERP.class);
        if (isCount == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        } else {
            if (position != 3) {
                bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
