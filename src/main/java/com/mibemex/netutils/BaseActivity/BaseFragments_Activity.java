/*
 * Tabbed host screen that sets the qc_resouce layout, exposes its TabLayout and keeps a list of
 * fragments. Subclasses fill that list with addFragment and the tabs with addTab. Calling
 * checkPostion with a tab index then shows the fragment at that index in the frt_right container
 * and hides the one shown before, so fragments must be added in tab order before the first switch.
 */
package com.mibemex.netutils.BaseActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragments_Activity extends BaseNetActivity {
    public TabLayout tabLayout;
    /**
     * Fragment currently shown; it is null until the first switch, so that first switch hides
     * nothing.
     */
    private Fragment mContentFragment;
    private List<BaseNetFragment> baseNetFragments = new ArrayList<>();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.qc_resouce);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    protected int getContentView() {
        return R.layout.qc_resouce;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    protected void addFragment(BaseNetFragment baseNetFragment) {
        baseNetFragments.add(baseNetFragment);

    }

    protected void addTab(TabLayout.Tab tab) {
        tabLayout.addTab(tab);
    }

    /**
     * Only indexes 0 and 1 switch fragments; any other position is ignored, and an index past the
     * end of the list throws.
     */
    protected void checkPostion(int position) {
        if (position == 0) {
            switchFrament(mContentFragment, baseNetFragments.get(position));
        } else if (position == 1) {
            switchFrament(mContentFragment, baseNetFragments.get(position));
        }
    }




    @Override
    protected void onResume() {
        super.onResume();

    }

    private void switchFrament(Fragment from, Fragment to) {

        // Reselecting the shown fragment does nothing. A fragment not yet added is added once, and
        // later switches only hide and show it, so it keeps its state.
        if (from != to) {
            mContentFragment = to;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                if (from != null) {
                    ft.hide(from);
                }
                if (to != null) {
                    ft.add(R.id.frt_right, to).commit();
                }
            } else {
                if (from != null) {
                    ft.hide(from);
                }
                if (to != null) {
                    ft.show(to).commit();
                }
            }
        }
    }

    /**
     * Left empty so the right title button does nothing here instead of finishing the screen as
     * BaseNetActivity does.
     */
    @Override
    public void onRightOnclick() {

    }

    @Override
    protected void initListener() {
        super.initListener();

    }


}
