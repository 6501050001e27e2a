/*
 * Base activity for screens with a bottom tab bar, where each tab position maps to one fragment
 * from the subclass's getFragments() list. All fragments share the single linearlayout container.
 * Switching hides the current fragment and either adds or shows the target, so fragments are kept
 * rather than recreated. The fragment list is built on the first getFragment() call, which
 * initBottomTab() makes for position 0 before wiring the tabs. By default the bar has four text
 * tabs.
 */
package com.mibemex.netutils.BaseActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvenor.utils.DensityUtil;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.widget.BottomTabView;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

public abstract class XFragmentManActivity extends BaseNetActivity {

    private Fragment mContentFragment;
    protected FrameLayout frameLayout;
    protected LinearLayout bottomLayout;
    protected BottomTabView bottomTab;

    @Override
    protected int getContentView() {
        return R.layout.xactivity_basefragment_bottom_tab;
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // Sets the same layout that getContentView() names, then keeps the fragment container and
        // bottom bar.
        setContentView(R.layout.xactivity_basefragment_bottom_tab);
        frameLayout = (FrameLayout) findViewById(R.id.linearlayout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
    }

    @Override
    protected void initView() {
        super.initView();
        initBottomTab();
    }

    private void initBottomTab() {
        // Shows the fragment at position 0 before the tab bar exists.
        getFragment(0);
        bottomTab = (BottomTabView) findViewById(R.id.bottomTab);
        if (getCenterView() == null) {
            bottomTab.setTabItemViews(getTabViews());
        } else {
            bottomTab.setTabItemViews(getTabViews(), getCenterView());
        }

        bottomTab.setOnTabItemSelectListener(new BottomTabView.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(int position) {
                getFragment(position);
            }
        });
        bottomTab.setOnSecondSelectListener(new BottomTabView.OnSecondSelectListener() {
            @Override
            public void onSecondSelect(int position) {
            }
        });
    }

    protected int position = 0;

    /**
     * On the first call the list is still null, so it is filled from getFragments() and the method
     * calls itself once more, which now takes the switch branch. position must be a valid index
     * into the list.
     */
    protected void getFragment(int position) {
        this.position = position;
        if (baseNetFragments == null) {
            baseNetFragments = getFragments();
            getFragment(position);
        } else {
            Fragment fragment = baseNetFragments.get(position);
            switchFrament(mContentFragment, fragment);
        }
    }

    /**
     * Moves the tab highlight as well as the fragment, for switches started in code rather than by
     * a tap.
     */
    public void updatePosition(int position) {
        this.position = position;
        bottomTab.updatePosition(position);
        getFragment(position);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Selecting the current fragment again does nothing. Example: the first switch from tab 0 to
     * tab 2 hides fragment 0 and adds fragment 2. Going back to 0 hides 2 and only shows 0,
     * because fragment 0 is already added.
     */
    private void switchFrament(Fragment from, Fragment to) {
        if (from != to) {
            mContentFragment = to;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                if (from != null)
                    ft.hide(from);
                if (to != null)
                    ft.add(R.id.linearlayout, to).commit();
            } else {
                if (from != null)
                    ft.hide(from);
                if (to != null)
                    ft.show(to).commit();
            }
        }
    }

    /**
     * 要添加的中心View,如点击中心View 选项须有两个 两个点击事件记得setOnClickListener
     *
     * @return null 或者 tab 得中心view
     */
    protected View getCenterView() {
        return null;
    }

    protected List<BottomTabView.TabItemView> getTabViews() {
        // Static style, set before the items are built so all four tabs use it.
        BottomTabView.TabItemView.setTextStyle(20, com.selvenor.R.color.bl, com.UHF.scan9151.R.color.ti_blue, DensityUtil.dip2px(this, 40.0F));
        List<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
        tabItemViews.add(new BottomTabView.TabItemView(this, "扫描", com.selvenor.R.color.white, com.selvenor.R.color.solid_yellow, 0, 0));
        tabItemViews.add(new BottomTabView.TabItemView(this, "明细", com.selvenor.R.color.white, com.selvenor.R.color.solid_yellow, 0, 0));
        tabItemViews.add(new BottomTabView.TabItemView(this, "汇总", com.selvenor.R.color.white, com.selvenor.R.color.solid_yellow, 0, 0));
        tabItemViews.add(new BottomTabView.TabItemView(this, "上传", com.selvenor.R.color.white, com.selvenor.R.color.solid_yellow, 0, 0));
        return tabItemViews;
    }

    /**
     * Index i is the fragment for tab position i.
     */
    protected List<BaseNetFragment> baseNetFragments;

    protected abstract List<BaseNetFragment> getFragments();
}
