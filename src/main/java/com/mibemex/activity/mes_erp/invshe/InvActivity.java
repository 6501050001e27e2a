/*
 * Hosts the four inventory tabs in a fixed order, keeps the chosen base in Get_ID_util storage,
 * and turns the bottom commit tab on or off. The tab state depends on whether the current user has
 * InvSheet rows for that base.
 */
package com.mibemex.activity.mes_erp.invshe;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Bases;
import com.mibemex.model.InvSheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class InvActivity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.inv));
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> list = new ArrayList<>();
        list.add(new Inv_One_fragment());
        list.add(new Inv_Two_fragment());
        list.add(new Inv_Three_fragment());
        list.add(new Inv_Four_fragment());
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public Bases getBase() {
        // getBase never returns null: when nothing is stored it returns an empty Bases built from
        // two empty strings.
        Bases base = Get_ID_util.getDataClass(Get_ID_util.RType.InvActivity_Base,Bases.class);
        if (base == null) {
            base = new Bases("", "");
        }
        return base;
    }

    public void setBase(Bases base) {
        // A null argument is stored as an empty Bases, so getBase later reads an empty base and
        // not the fallback.
        if (base==null) base= new Bases("","");
        Get_ID_util.setDataClass(Get_ID_util.RType.InvActivity_Base,base);
    }


    @Override
    public void isShowCommit() {
        super.isShowCommit();
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        Bases base = getBase();
        // The number of rows for this base and user sets the tab: zero unchecks it with a
        // half-transparent white title, any other count checks it with plain white.
        int mDestList = DataSupport.where("baseid=? and usercode=?", base.getBaseID(), userCode).count(InvSheet.class);
        if (mDestList == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        } else {
            bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
        }
    }
}
