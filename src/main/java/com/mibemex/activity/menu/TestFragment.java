/*
 * Declares a fragment on BaseNetFragment whose initView returns null and that holds an empty
 * UnitID list.
 */
package com.mibemex.activity.menu;

import android.view.View;

import com.mibemex.model.UnitID;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends BaseNetFragment {
    private List<UnitID> unitIDList = new ArrayList<>();

    @Override
    protected View initView() {
        return null;
    }
}
