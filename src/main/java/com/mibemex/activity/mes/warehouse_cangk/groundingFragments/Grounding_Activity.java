/*
 * Hosts the production shelving flow as four fragments, the fourth uploading the stored records.
 * isShowCommit counts the local Grounding rows saved for the current user. With none, it unchecks
 * the bottom tab and dims its title; otherwise it checks the tab and shows the title in white.
 */
package com.mibemex.activity.mes.warehouse_cangk.groundingFragments;

import com.selvenor.R;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Grounding;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Grounding_Activity extends XFragmentManActivity {


    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle("生产上架");
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> fragments = new ArrayList<>();
        fragments.add(new Grounding_One_fragment());
        fragments.add(new Grounding_Two_fragment());
        fragments.add(new Grounding_Three_fragment());
        fragments.add(new Grounding_Four_fragment());//数据上传
        return fragments;

    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        // This count is not narrowed to the current region, unlike the queries in the upload
        // fragment.
        int countnum = DataSupport
                .where("usercode=?",SystemFields.sysCurrentUsers.get_UserCode())
                .count(Grounding.class);
        if (countnum == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(R.color.white_50_transparent);
        }else {
            bottomTab.setPostionisCheck(true).settitleColor(R.color.white);
        }
    }
}
