/*
 * Hosts the four fragments of the spot check, upkeep and repair screens and sets the shared mode
 * they read. initView reads the "sheettype" extra into the static sheettype, sets the title and
 * picks the TalMethods name set for that mode. The fragments read sheettype, qualified and methods
 * straight from this class, so initView must run before they query. isShowCommit enables or dims
 * the bottom tab depending on whether the current user has local sheets of this type.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import com.selvenor.R;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Machine_Check_Sheet;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * tal 维修 保养 点检
 */

public class Tal_main_Activity extends XFragmentManActivity {
    /**
     * Static, so every fragment filters its queries by this value; a missing extra gives 0, which
     * falls into the repair branch.
     */
    public static int sheettype; //单据类型 点检10、保养11、其他为维修
    public static String def = "2";//默认
    /**
     * Tal_Two_fragment uses this value to leave qualified items out of each sheet's children.
     */
    public static String qualified = "1";//合格
    public static String unqualified = "0";//不合格
    public static TalMethods methods;
    /**
     * Filled only in repair mode, from the "applysheetid" extra after passing through
     * StringUtils.stringisEmpty.
     */
    public String  applySheetID = "";   //维修主页初始带入的调修单号

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        //判断是否是 保养 维修 点检
        sheettype = getIntent().getIntExtra("sheettype",0);
        if (sheettype == 10){
            setTitle("点检");
            methods = new TalMethods("SpotCheck_GetChkProject","SpotCheck_GetChkProjectList",
                   "SpotCheck_GetResTypeList","SpotCheck_InputRes","SpotCheck_Upload");
        }else  if (sheettype == 11){
            setTitle("保养");

            methods = new TalMethods("Upkeep_GetChkProject","Upkeep_GetChkProjectList",
                    "Upkeep_GetResTypeList","Upkeep_InputRes","Upkeep_Upload");
        }else {
            applySheetID = StringUtils.stringisEmpty(getIntent().getStringExtra("applysheetid"));
            setTitle("维修");
            // Only the repair mode passes seven method names; spot check and upkeep pass five.
            methods = new TalMethods("Maintain_GetChkProject","Maintain_GetChkProjectList",
                    "Maintain_GetResTypeList","Maintain_InputRes","Maintain_Upload",
                    "Maintain_GetChkItemList","Maintain_GetChkKpiList");
        }
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        // The fragments are added in this order: One, Two, Three, Four.
        List<BaseNetFragment> fragments = new ArrayList<>();
        fragments.add(new Tal_One_fragment());
        fragments.add(new Tal_Two_fragment());
        fragments.add(new Tal_Three_fragment());
        fragments.add(new Tal_Four_fragment());
        return fragments;
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        //查询本地数据库
        int mDestList = DataSupport.where("OperatorID = ? and sheettype=?",
                SystemFields.sysCurrentUsers.get_UserCode(),sheettype+"")
                .order("id desc").count(Machine_Check_Sheet.class);
        // With no local sheets for this user and type, the tab is passed false and its title is
        // set to the half-transparent white colour; otherwise it is passed true and set to plain
        // white.
        if (mDestList == 0) {
            bottomTab.setPostionisCheck(false).settitleColor(R.color.white_50_transparent);
        }else {
            bottomTab.setPostionisCheck(true).settitleColor(R.color.white);
        }
    }
}
