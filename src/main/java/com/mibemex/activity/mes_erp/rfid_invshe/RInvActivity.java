/*
 * Hosts the four RFID inventory fragments and stores the chosen base and sheet ID through
 * Get_ID_util, keyed by RType, so all fragments read the same values. isShowCommit sets the bottom
 * tab checked only when the current user already has RFIDInvSheet rows saved for that base.
 */
package com.mibemex.activity.mes_erp.rfid_invshe;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Bases;
import com.mibemex.model.RFIDInvSheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RInvActivity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setmRightBtn("");
        setTitle(getResources().getString(R.string.rfidinv));
    }


    /**
     * The order of this list sets the order of the fragments.
     */
    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> list = new ArrayList<>();
        list.add(new RInv_One_fragment());
        list.add(new RInv_Two_fragment());
        list.add(new RInv_Three_fragment());
        list.add(new RInv_Four_fragment());
        return list;
    }


    public Bases getBase() {
        // When nothing is stored, a Bases with empty strings is returned, so callers never get
        // null.
        Bases base = Get_ID_util.getDataClass(Get_ID_util.RType.RInvActivityBase, Bases.class);
        if (base == null) {
            base = new Bases("", "");
        }
        return base;
    }

    public void setBase(Bases base) {
        if (base == null) {
            // A null base is stored as a Bases of four empty strings, so the selection is cleared
            // without storing null.
            base = new Bases("", "", "", "");
        }
        Get_ID_util.setDataClass(Get_ID_util.RType.RInvActivityBase, base);
    }

    public void setSheetID(String sheetid) {
        Get_ID_util.setDataString(sheetid, Get_ID_util.RType.RInvActivitySheetID);
    }

    public String getSheetID() {
        return Get_ID_util.getDataString(Get_ID_util.RType.RInvActivitySheetID);
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        Bases base = getBase();
        if (base != null) {
            // A count of 3 sets the tab checked with a white title; a count of 0 sets it unchecked
            // with a half-transparent white title.
            int mDestList = DataSupport.where("baseid=? and usercode=?", base.getBaseID(), userCode).count(RFIDInvSheet.class);
            if (mDestList > 0) {
                bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
            } else {
                bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
            }
        } else {
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        }
    }

}
