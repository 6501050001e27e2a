/*
 * Hosts the move-stock flow as four fragments in a fixed order. It keeps the source and target
 * locations as SourceLibrary objects saved through ShareUtil under the RES and TARGET keys. The
 * static getters reload those objects from storage on each call and fall back to an empty
 * SourceLibrary when nothing is stored, so fragments can read them without an activity instance.
 * isShowCommit enables the commit tab only while the current user has MoveLibrary rows.
 */
package com.mibemex.activity.mes.warehouse_cangk.movelibrary;

import com.mibemex.db.SystemFields;
import com.mibemex.model.MoveLibrary;
import com.mibemex.model.SourceLibrary;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.ShareUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MoveLibrary_Activity extends XFragmentManActivity {
    public static final String Res = "RES";
    public static final String TarGet = "TARGET";
    public static SourceLibrary res;
    public static SourceLibrary target;

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.movelibrary));
    }

    public static SourceLibrary getRes() {
        res = ShareUtil.getDataModel(Res, new SourceLibrary());
        if (res == null) {
            res = new SourceLibrary();
        }
        return res;
    }

    public static SourceLibrary getTarget() {
        target = ShareUtil.getDataModel(TarGet, new SourceLibrary());
        if (target == null) {
            target = new SourceLibrary();
        }
        return target;
    }

    /**
     * Only the static field changes here; nothing is written to ShareUtil, so the next getTarget
     * call replaces this value with the stored one.
     */
    public void setTarget(SourceLibrary target) {
        MoveLibrary_Activity.target = target;
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> fragments = new ArrayList<>();
        fragments.add(new MoveLibrary_One_fragment());
        fragments.add(new MoveLibrary_Two_fragment());
        fragments.add(new MoveLibrary_Three_fragment());
        fragments.add(new MoveLibrary_Four_fragment());
        return fragments;
    }

    /**
     * 判断是否显示提交
     */
    @Override
    public void isShowCommit() {
        super.isShowCommit();
        int countnum = DataSupport.where(
                "usercode=?",
                SystemFields.sysCurrentUsers.get_UserCode()).count(MoveLibrary.class);
        // With no rows the tab is disabled and its title dimmed to half-transparent white; with at
        // least one row it is enabled and its title is white.
        if (countnum == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        } else {
            bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
        }
    }
}
