/*
 * Shows the systemset layout and places a new SystemSetFragment into its framelayoutsetting
 * container.
 */
package com.mibemex.activity.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.dorlania.R;

public class SystemSetActivity extends BaseNetActivity {
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.systemset);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment headerFragment = new SystemSetFragment();
        // replace swaps out whatever fragment the container already holds, and commit applies the
        // change asynchronously after this method returns.
        ft.replace(R.id.framelayoutsetting,headerFragment);
        ft.commit();
    }

    @Override
    protected int getContentView() {
        return R.layout.systemset;
    }

}
