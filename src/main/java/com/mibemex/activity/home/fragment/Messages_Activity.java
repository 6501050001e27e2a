/*
 * Two-tab message screen. initView creates the tabs and tags each with its index. initListener
 * adds the fragments in the same order, shows the first, then switches fragments by parsing the
 * selected tab's tag.
 */
package com.mibemex.activity.home.fragment;

import android.support.design.widget.TabLayout;

import com.mibemex.activity.home.fragment.message_fragment.MaintenanceMessage_frg;
import com.mibemex.activity.home.fragment.message_fragment.QualityCheckInformation_frg;
import com.mibemex.netutils.BaseActivity.BaseFragments_Activity;

/**
 * 协同消息: 质检消息 / 维修消息 两个页签。右按钮显示当前页签的消息数量 (由各页签设置)。
 */
public class Messages_Activity extends BaseFragments_Activity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("协同消息");
        setmLeftBtn("返回");
        // Tag = position in the fragment list, as checkPostion expects.
        addTab(tabLayout.newTab().setText("质检消息").setTag("0"));
        addTab(tabLayout.newTab().setText("维修消息").setTag("1"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Fragment order must match the tab tags: 0 is quality check, 1 is maintenance.
        addFragment(new QualityCheckInformation_frg());
        addFragment(new MaintenanceMessage_frg());
        // Shows the first fragment before any tab event arrives.
        checkPostion(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Untagged tabs are ignored; a tag that is not a number would make parseInt throw.
                if (tab.getTag() != null) {
                    checkPostion(Integer.parseInt(tab.getTag().toString()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
