/*
 * Hosts the outsourcing screen with a back button, a title, and four fragments handed to
 * XFragmentManActivity: scan, detailed, summary and upload. It also turns the bottom commit tab on
 * or off depending on whether any detailed OutSourcing records exist.
 */
package com.mibemex.activity.mes.outsourcing;

import com.mibemex.model.OutSourcing;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

public class OutSourcingActivity extends XFragmentManActivity {
    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.OutSourcing));

    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        // Each call builds a new list with new fragment instances.
        List<BaseNetFragment> list = new ArrayList<>();
        list.add(new OutSourcingScanFragment());
        list.add(new OutSourcingDetailedFragment());
        list.add(new OutSourcingSummaryFragment());
        list.add(new OutSourcingUploadFragment());
        return list;
    }

    //是否显示底部
    @Override
    public void isShowCommit() {
        super.isShowCommit();
        // With no detailed records, or a null result, the bottom tab is unchecked and its title is
        // shown in semi-transparent white; otherwise it is checked and shown in solid white.
        List<OutSourcing> mDestList = new OutSourcing().findDetailedAll();
        if (mDestList == null || mDestList.size() == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        } else {
            bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
        }
    }
}
