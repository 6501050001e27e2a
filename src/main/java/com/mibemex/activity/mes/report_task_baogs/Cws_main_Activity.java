/*
 * Hosts four report fragments as tabs with the title 工序报工. It offers a right-hand action only on
 * the first tab, which opens CwsUpdateBarCodeUQua. It also sets the bottom tab's checked state and
 * title colour by whether the current user has any stored CW_submitted rows.
 */
package com.mibemex.activity.mes.report_task_baogs;

import com.selvenor.R;
import com.mibemex.db.SystemFields;
import com.mibemex.model.CW_submitted;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.utils.NavigatorUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 工序报工Acitivity
 */

public class Cws_main_Activity extends XFragmentManActivity {

    /**
     * True only while tab 0 is selected. onRightOnclick reads it to decide whether to navigate.
     */
    boolean isClick=false;
    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle("工序报工");
    }
    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> fragments = new ArrayList<>();
        // List order sets tab positions. Position 0 is Cws_One_fragment, which is the position
        // getFragment checks.
        fragments.add(new Cws_One_fragment());
        fragments.add(new Cws_Two_fragment());
        fragments.add(new Cws_Three_fragment());
        fragments.add(new Cws_Four_fragment());
        return fragments;
    }

    @Override
    protected void getFragment(int position) {
        super.getFragment(position);
        if (position==0){
            setmRightBtn("操作余量");
            isClick=true;
        }else {
            isClick=false;
            // Other tabs get empty button text, and isClick is false, so a tap does nothing.
            setmRightBtn("");
        }
    }

    @Override
    public void onRightOnclick() {
        if (isClick){
            NavigatorUtil.openActivity(this,CwsUpdateBarCodeUQua.class);
        }
    }
    @Override
    public void isShowCommit() {
        super.isShowCommit();
        // Counts with the same user filter as Cws_Two_fragment's list. The ordering does not
        // change the count.
        int mDestList = DataSupport.where("usercode = ?", SystemFields.sysCurrentUsers.get_UserCode()).order("id desc").count(CW_submitted.class);
        // Zero rows leave the tab unchecked with a translucent white title. One or more rows check
        // it and use a solid white title.
        if (mDestList==0){
            bottomTab.setPostionisCheck(false).settitleColor(R.color.white_50_transparent);
        }else {
            bottomTab.setPostionisCheck(true).settitleColor(R.color.white);
        }
    }

}
