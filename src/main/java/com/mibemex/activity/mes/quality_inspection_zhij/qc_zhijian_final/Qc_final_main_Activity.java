/*
 * Shows the quality-check screen as four tab fragments under one title chosen from the intent's
 * checkType. It enables or greys out the bottom commit tab based on whether the current user has
 * stored QC_Sheet rows for that check type. The static strings are result codes that other classes
 * can compare against.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final;

import android.content.Intent;

import com.selvenor.R;
import com.mibemex.db.SystemFields;
import com.mibemex.model.QC_Sheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.MsgUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Qc_final_main_Activity extends XFragmentManActivity {


    public static String def = "2";
    public static String qualified="1";
    public static String unqualified="0";

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        // Defaults to -1 when the extra is missing, so no branch matches and the title stays
        // unset.
        int checkType = getIntent().getIntExtra("checkType", -1);

        if (checkType == 0) {
            setTitle("抽检巡检");
        } else if (checkType == 1) {
            setTitle("终检");

        } else if (checkType == 2) {
            setTitle("首检");
        }

    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        // The list order is the tab order, so position 3 is the fourth fragment.
        List<BaseNetFragment> fragments = new ArrayList<>();

        fragments.add(new Qc_final_One_fragment());
        fragments.add(new Qc_final_Two_fragment());
        fragments.add(new Qc_final_Three_fragment());
        fragments.add(new Qc_final_Four_fragment());

        return fragments;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        Intent mIntent = getIntent();
        if (mIntent == null) {
            MsgUtil.alert("获得质检checkType失败！");
            finish();
        } else {
            int iCheckType = mIntent.getExtras().getInt("checkType");
            // Counts only this operator's sheets for the same check type; checkType travels as an
            // int but is matched as text.
            int mDestList = DataSupport.where("operatorid = ? and ichecktype=?", SystemFields.sysCurrentUsers.get_UserCode(), iCheckType + "").count(QC_Sheet.class);
            if (mDestList == 0) {
                // With no stored sheets, the commit tab is unchecked and drawn in half-transparent
                // white.
                bottomTab.setPostionisCheck(false).settitleColor(R.color.white_50_transparent);
            } else {
                // On the fourth tab the state is left as it was and is not re-enabled here.
                if (position != 3) {
                    bottomTab.setPostionisCheck(true).settitleColor(R.color.white);
                }
            }
        }
    }
}
