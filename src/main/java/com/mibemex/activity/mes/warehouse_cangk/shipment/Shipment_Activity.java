/*
 * Hosts the four shipment fragments and sets up the context they all rely on. It reads the title
 * and document type from the launching intent and stores the type in MainApplication.shipmentType.
 * The fragments read that static value to filter their queries. The sheet ID and the warehouse
 * Base are kept through Get_ID_util under keys for this activity. isShowCommit enables the submit
 * tab only while the current user has local shipment rows of this type.
 */
package com.mibemex.activity.mes.warehouse_cangk.shipment;

import com.selvenor.R;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Base;
import com.mibemex.model.Shipment;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Shipment_Activity extends XFragmentManActivity {


    private String Type = "0";//出货


    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        //单据类型从 intent 中获取
        String title = getIntent().getStringExtra("title");
        // -1 is the default when the intent carries no "type" extra, and it is read as a failed
        // lookup.
        MainApplication.shipmentType = getIntent().getIntExtra("type", -1);

        if (MainApplication.shipmentType == -1) {
            MsgUtil.alert("获取类型失败");
            finish();
        }
        setTitle("" + title);

    }


    @Override
    protected List<BaseNetFragment> getFragments() {
        // The order of this list is the order of the fragments handed to the base activity: entry,
        // list, then upload.
        List<BaseNetFragment> fragments = new ArrayList<>();

        fragments.add(new Shipment_One_fragment());
        fragments.add(new Shipment_Two_fragment());
        fragments.add(new Shipment_Three_fragment());
        fragments.add(new Shipment_Four_fragment());

        return fragments;
    }

    /**
     * 商品单号
     *
     * @return
     */
    public String getSheetID() {
        String SheetID = Get_ID_util.getDataString(Get_ID_util.RType.Shipment_Activity);
        return SheetID;
    }

    public void setSheetID(String SheetID) {
        Get_ID_util.setDataString(SheetID, Get_ID_util.RType.Shipment_Activity);
    }

    /**
     * 仓库
     *
     * @return
     */
    public Base getBase() {
        Base base = Get_ID_util.getDataClass(Get_ID_util.RType.Shipment_ActivityBase, Base.class);
        // Callers never get null; a missing stored value becomes a Base made of two empty strings.
        if (base == null) {
            base = new Base("", "");
        }
        return base;
    }

    public void setBase(Base base) {
        // A null argument is stored as the empty placeholder, so getBase returns the same
        // placeholder later.
        if (base == null) {
            base = new Base("", "");
        }
        Get_ID_util.setDataClass(Get_ID_util.RType.Shipment_ActivityBase, base);
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();

        //本地有当前用户该类型的记录时才可提交
        String sheetID = getBase().get_BaseID();
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();

        // The type is compared as text, so type 4 queries sheettype "4".
        int countUsers = DataSupport.where("usercode=? and sheettype=?", userCode, MainApplication.shipmentType + "").count(Shipment.class);
        if (countUsers == 0) {
            // With no rows, the tab is disabled and its title is dimmed to half-transparent white.
            bottomTab.setPostionisCheck(false).settitleColor(R.color.white_50_transparent);
        } else {
            bottomTab.setPostionisCheck(true).settitleColor(R.color.white);
        }

    }


}
