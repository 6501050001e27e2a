/*
 * Hosts the four steps of the material pick check as fragments in a tab activity. The bottom tab
 * is marked checked with white text only when the logged-in user has ExLoadSheet rows stored
 * locally under the current load sheet ID. Otherwise it is unchecked and half-transparent white.
 */
package com.mibemex.activity.mes_erp.exload;

import com.selvenor.R;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ExLoadSheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MarketLoadActivity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle("领料校验");
    }


    @Override
    protected List<BaseNetFragment> getFragments() {
        // List order is tab order. The upload step's success dialog calls updatePosition(0) to
        // start over, so the first entry must remain the starting step.
        List<BaseNetFragment> lists= new ArrayList<>();
        lists.add(new Market_Load_One_fragment());
        lists.add(new Market_Load_Two_fragment());
        lists.add(new Market_Load_Three_fragment());
        lists.add(new Market_Load_Four_fragment());
        return lists;
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();

        String sheet=Get_ID_util.getLoadSheetID(this)+"";
        // Zero means nothing has been saved for this sheet and user, so the tab is greyed out.
        int iscount= DataSupport.where("sheetid=? and usercode=?", sheet,userCode).count(ExLoadSheet.class);

        if(iscount==0)
        {
            bottomTab.setPostionisCheck(false).settitleColor(R.color.white_50_transparent);
        }else
        {
            bottomTab.setPostionisCheck(true).settitleColor(R.color.white);
        }
    }
}
