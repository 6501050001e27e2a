/*
 * Hosts the picking screen as a set of fragment tabs and holds the state those fragments share.
 * The current sheet ID, supplier (People), warehouse and load warehouse are stored through
 * Get_ID_util, each under its own RType key. Every getter returns an empty placeholder object when
 * nothing is stored, and every setter turns null into one, so callers never have to check for
 * null. isShowCommit enables the commit tab only while the current user has saved PickSheet rows.
 */
package com.mibemex.activity.mes.yesorder_exload;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.People;
import com.mibemex.model.PickSheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ProcPickingActivity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.procurementPicking));
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        // The order of this list sets the order of the tabs, from the first picking fragment to
        // the fourth.
        List<BaseNetFragment> list = new ArrayList<>();
        list.add(new ProcurentmentPicking_One_fragment());
        list.add(new ProcurentmentPicking_Two_fragment());
        list.add(new ProcurentmentPicking_Three_fragment());
        list.add(new ProcurentmentPicking_Four_fragment());
        return list;
    }

    /**
     * 获取当前单据ID
     */
    public String getSheetID() {
        // The sheet ID is kept in Get_ID_util under this activity's key rather than in a field, so
        // fragments read it through this method.
        return Get_ID_util.getDataString(Get_ID_util.RType.ProcPickingActivity);
    }

    /**
     * 保存当前单据ID
     */
    public void setSheetID(String sheetID) {
        Get_ID_util.setDataString(sheetID, Get_ID_util.RType.ProcPickingActivity);
    }


    /**
     * 获取 当前供应商 信息
     */
    public People getPeople() {
        // When no supplier has been stored, an empty People is returned instead of null.
        People base = Get_ID_util.getDataClass(Get_ID_util.RType.ProcPickingActivity_People, People.class);
        if (base == null) {
            base = new People("", "");
        }
        return base;
    }

    /**
     * 设置供应商
     */
    public void setPeople(People people) {
        // Null is replaced with an empty People, so a later getPeople returns a placeholder rather
        // than stale data.
        if (people == null) {
            people = new People("", "");
        }
        Get_ID_util.setDataClass(Get_ID_util.RType.ProcPickingActivity_People, people);
    }

    /**
     * 获取 当前仓库 信息
     */
    public Base getBase() {
        Base base = Get_ID_util.getDataClass(Get_ID_util.RType.ProcPickingActivity_BASE, Base.class);
        if (base == null) {
            base = new Base("", "");
        }
        return base;
    }

    /**
     * 设置当前仓库
     */
    public void setBase(Base base) {
        if (base == null) {
            base = new Base("", "");
        }
        Get_ID_util.setDataClass(Get_ID_util.RType.ProcPickingActivity_BASE, base);
    }

    /**
     * 获取 当前仓库 信息
     */
    public Base getLoadBase() {
        // The load warehouse is stored under its own key, separate from the warehouse returned by
        // getBase.
        Base base = Get_ID_util.getDataClass(Get_ID_util.RType.ProcPickingActivity_LoadBASE, Base.class);
        if (base == null) {
            base = new Base("", "");
        }
        return base;
    }

    /**
     * 设置当前仓库
     */
    public void setLoadBase(Base base) {
        if (base == null) {
            base = new Base("", "");
        }
        Get_ID_util.setDataClass(Get_ID_util.RType.ProcPickingActivity_LoadBASE, base);
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        // Only the user code is used to filter here, so PickSheet rows of that user from any sheet
        // or warehouse turn the commit tab on.
        int countnum = DataSupport.where("usercode=?", SystemFields.sysCurrentUsers.get_UserCode()).count(PickSheet.class);
        if (countnum == 0) {
            // With no rows, the commit tab is unchecked and its title is shown semi-transparent;
            // the else branch restores the checked state and a solid white title.
            bottomTab.setPostionisCheck(false)
                    .settitleColor(com.selvenor.R.color.white_50_transparent);
        } else {
            bottomTab.setPostionisCheck(true)
                    .settitleColor(com.selvenor.R.color.white);
        }
    }
}
