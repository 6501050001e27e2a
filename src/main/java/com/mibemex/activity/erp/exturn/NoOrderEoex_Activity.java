/*
 * Hosts the no-order outbound screen: sets a back button and a localized title, and supplies four
 * fragments for the base activity to manage.
 */
package com.mibemex.activity.erp.exturn;

import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

public class NoOrderEoex_Activity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.pDA_Sales_ExByNoOrder));
    }



    @Override
    protected List<BaseNetFragment> getFragments() {
        // A new list with new fragment instances is built on each call, in the order added: One,
        // Two, Three, Four.
        List<BaseNetFragment> list=new ArrayList<>();
        list.add(new NoOrderEoexOne_fragment());
        list.add(new NoOrderExeoTwo_fragment());
        list.add(new NoOrderEoexThree_fragment());
        list.add(new NoOrderEoexFour_fragment());
        return list;
    }


}
