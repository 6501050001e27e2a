/*
 * Hosts four fragments under a titled screen with a back button, and keeps their shared state, the
 * current sheet id and the selected People, in Get_ID_util storage keyed by RType. Fragments read
 * and write these through the getters and setters here. isShowCommit enables the commit tab only
 * when the current user has PickSheetBack rows.
 */
package com.mibemex.activity.mes.yesorder_exloadback;

import com.mibemex.db.SystemFields;
import com.mibemex.model.People;
import com.mibemex.model.PickSheetBack;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ProcBackActivity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.procurementPickingBack));
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        // The order of this list is the order of the pages.
        List<BaseNetFragment> list = new ArrayList<BaseNetFragment>();
        list.add(new ProcBack_One_fragment());
        list.add(new ProcBack_Two_fragment());
        list.add(new ProcBack_Three_fragment());
        list.add(new ProcBack_Four_fragment());
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    public String getSheetID() {
        return Get_ID_util.getDataString(Get_ID_util.RType.ProcBackActivity);
    }

    public void setSheetID(String sheetID) {
        Get_ID_util.setDataString(sheetID, Get_ID_util.RType.ProcBackActivity);
    }

    /**
     * Never returns null: when nothing is stored yet, it returns a People with empty fields.
     */
    public People getPeople() {
        People people = Get_ID_util.getDataClass(Get_ID_util.RType.ProcBackActivity_People,People.class);
        if (people==null) {
            people = new People("", "");
        }
        return people;
    }

    /**
     * A null argument is stored as an empty People, which keeps getPeople's result non-null.
     */
    public void setPeople(People people) {
        People peopleToSave=people;
        if (peopleToSave==null) {
            peopleToSave = new People("", "");
        }
        Get_ID_util.setDataClass(Get_ID_util.RType.ProcBackActivity_People,peopleToSave);
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        // A count of zero unchecks the commit tab and fades its title; any rows enable it with a
        // white title.
        int countnum = DataSupport.where("usercode=?", SystemFields.sysCurrentUsers.get_UserCode()).count(PickSheetBack.class);
        if (countnum == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        } else {
            bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
        }
    }

}
