/*
 * Hosts the four ring-inspection fragments, which are created in order from One to Four. The
 * commit tab is enabled only when the current user has stored sheets. It also holds the isok codes
 * the fragments compare against, such as the qualified code that Ring_Two_fragment uses to exclude
 * KPI rows.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.ring_huanjian;

import android.content.Intent;

import com.selvenor.R;
import com.mibemex.db.SystemFields;
import com.mibemex.model.QcRing_Sheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Ring_main_Activity extends XFragmentManActivity {

    /**
     * Stored as strings because isok is read and compared as text; Ring_Two_fragment joins
     * qualified into its SQL.
     */
    public static String qualified = "1";//合格
    public static String unqualified = "0";//不合格
    public static String def = "2";//缺省

    @Override
    protected void initView() {
        super.initView();
        Intent it1 = getIntent();
        // getExtras() is read directly. Any checkType other than 5 finishes the activity, although
        // the back button label is still set afterwards.
        final int checkType = it1.getExtras().getInt("checkType");
        if (checkType == 5) {
            setTitle("物料环检");
        } else {
            finish();
        }
        setmLeftBtn("返回");
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> fragments = new ArrayList<>();
        Ring_One_fragment ring_one_fragment = new Ring_One_fragment();
        Ring_Two_fragment ring_two_fragment = new Ring_Two_fragment();
        Ring_Three_fragment ring_three_fragment = new Ring_Three_fragment();
        Ring_Four_fragment ring_four_fragment = new Ring_Four_fragment();
        fragments.add(ring_one_fragment);
        fragments.add(ring_two_fragment);
        fragments.add(ring_three_fragment);
        fragments.add(ring_four_fragment);
        return fragments;
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        // Counts all of the current user's sheets. A count of zero disables the commit tab and
        // dims its title; otherwise it is enabled with a white title.
        int mDestList1 = DataSupport.where("operatorid = ? ", SystemFields.sysCurrentUsers.get_UserCode()).count(QcRing_Sheet.class);
        if (mDestList1 == 0) {
            //去掉提交
            bottomTab.setPostionisCheck(false).settitleColor(R.color.white_50_transparent);
        } else {
            //显示提交
            bottomTab.setPostionisCheck(true).settitleColor(R.color.white);
        }
    }
}
