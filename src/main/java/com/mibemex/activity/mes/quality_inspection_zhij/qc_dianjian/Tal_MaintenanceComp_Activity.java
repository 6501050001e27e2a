/*
 * Lets the user add or edit a machine check sheet through two tabs: maintenance indicators and
 * supplies. initData reads the intent. With state 0 it takes the sheet from the "resource" extra
 * and its plan ID from the sheet. Otherwise it loads the sheet by uuid from the local LitePal
 * database. initListener builds both fragments, shows the first one and maps each tab's tag to a
 * fragment index. The save button stores the sheet first, then asks each fragment to save or
 * update its own data under the sheet's UUID and plan ID, and closes only when both report
 * success.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.fragment.MaintenanceIndic_fragment;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.fragment.Supplies_fragment;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Machine_Check_Item;
import com.mibemex.model.Machine_Check_Sheet;
import com.mibemex.model.Tal_MainList;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.LogUtil;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 点检 维修指标/用料
 */
public class Tal_MaintenanceComp_Activity extends BaseNetActivity {
    /**
     * The fragment now shown in R.id.llt_right. It is null until the first switch, so
     * switchFrament skips the hide step on that first call.
     */
    private Fragment mContentFragment;
    /**
     * Index 0 holds the indicators fragment and index 1 the supplies fragment, matching the tab
     * tags. It is filled in initListener and must exist before checkPostion runs.
     */
    private List<BaseNetFragment> baseNetFragments;

    /**
     * Comes from the intent in add mode and from the local database in edit mode. It stays null
     * when the edit lookup finds no row.
     */
    private Machine_Check_Sheet sheet;

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.btn_lcf)
    public TextView btn_saveData;
    /**
     * 0 means add and 1 means edit. A missing extra gives -1, which initData treats as edit, but
     * then the save click does nothing because neither save branch matches.
     */
    private int state;
    /***
     * 方案ID
     */
    protected String FangAnID = "";

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.tal_main_tain_revise);
    }

    @Override
    protected int getContentView() {
        return R.layout.tal_main_tain_revise;
    }

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setmRightBtn("备注");
        // The tags are parsed as indexes into baseNetFragments in onTabSelected. A new tab needs a
        // numeric tag and a fragment at that index.
        tabLayout.addTab(tabLayout.newTab().setText("维修指标").setTag("0"));
        tabLayout.addTab(tabLayout.newTab().setText("用料选择").setTag("1"));
    }

    /**
     * Only positions 0 and 1 switch anything. Any other number is ignored instead of indexing past
     * the list.
     */
    private void checkPostion(int position) {
        if (position == 0) {
            switchFrament(mContentFragment, baseNetFragments.get((position)));
        } else if (position == 1) {
            switchFrament(mContentFragment, baseNetFragments.get((position)));
        }
    }

    /**
     * Fragments are hidden and shown rather than replaced, so each keeps its state across tab
     * changes. On first use a fragment is added to llt_right, and after that it is only shown. For
     * example, the first call goes from null to the indicators fragment: nothing is hidden and the
     * fragment is added. Passing the current fragment again does nothing.
     */
    private void switchFrament(Fragment from, Fragment to) {
        if (from != to) {
            // Recorded before the transaction commits, so the next switch hides this fragment.
            mContentFragment = to;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                if (from != null) {
                    ft.hide(from); // 隐藏当前的fragment
                }
                if (to != null) {
                    ft.add(R.id.llt_right, to).commit(); // 添加到Activity的nav布局容器中
                }
            } else {
                if (from != null) {
                    ft.hide(from); // 隐藏当前的fragment
                }
                if (to != null) {
                    ft.show(to).commit(); // 显示下一个
                }
            }
        }
    }

    @Override
    public void onRightOnclick() {
        // The dialog opens filled with the sheet's current remark. The callback only changes the
        // in-memory sheet, so the remark is persisted on the next save.
        DialogUtil.dialogRemark(this, sheet.getRemark(),
                new DialogUtil.onRemarkTextClick() {
                    @Override
                    public void onRemarkListener(View view, String remarkString) {
                        sheet.setRemark(remarkString);
                    }
                }).show();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Declared final so the save listener below can call both fragments directly.
        final MaintenanceIndic_fragment main_frg = new MaintenanceIndic_fragment();
        final Supplies_fragment supplies_fragment = new Supplies_fragment();
        baseNetFragments = new ArrayList<BaseNetFragment>();
        baseNetFragments.add(main_frg);
        baseNetFragments.add(supplies_fragment);
        // Shows the indicators fragment directly, because the tab listener is attached only below.
        checkPostion(0);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getTag() != null) {
                    try {
                        // Tag "1" parses to 1 and shows the supplies fragment. A non-numeric tag
                        // is caught and leaves the current fragment in place.
                        checkPostion(Integer.parseInt(tab.getTag().toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        btn_saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving happens only for sheet type 12 with a loaded sheet. In every other case
                // the click has no effect.
                if (Tal_main_Activity.sheettype == 12&&null != sheet) {
                    if (state==0) {
                        sheet.setSheetID(FangAnID);
                        //首先保存Machine_Check_Sheet
                        boolean bln = sheet.save();
                        // The sheet row is written first, so the fragments can store their rows
                        // under its UUID. If that save fails, neither fragment is called and the
                        // activity stays open.
                        if (bln) {
                            boolean TalMainBln = main_frg.TalMainSave(Tal_main_Activity.sheettype, sheet.getUUID(), FangAnID);
                            boolean suppliesBln = supplies_fragment.TalMainSave(Tal_main_Activity.sheettype, sheet.getUUID(), FangAnID);
                            // Both fragment saves have already run before this test. If either
                            // returns false, the activity stays open and shows no message.
                            if (TalMainBln && suppliesBln) {
                                MsgUtil.alert("保存成功");
                                Tal_MaintenanceComp_Activity.this.finish();
                            }
                        }
                    } else if (state==1) {
                        sheet.setSheetID(FangAnID);
                        // Overwrites every stored row whose uuid equals this sheet's UUID. The
                        // updated row count is not checked.
                        sheet.updateAll("uuid=?",sheet.getUUID());

                        boolean TalSuppliesBln = main_frg.TalMainUpdata(Tal_main_Activity.sheettype, sheet.getUUID(), FangAnID);
                        boolean suppliesBln = supplies_fragment.TalMainUpdata(Tal_main_Activity.sheettype, sheet.getUUID(), FangAnID);

                        if (TalSuppliesBln && suppliesBln) {
                            MsgUtil.alert("保存成功");
                            Tal_MaintenanceComp_Activity.this.finish();
                        }

                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        state = this.getIntent().getIntExtra("state", -1);
        if (state == 0) {//新增状态
            sheet = (Machine_Check_Sheet) this.getIntent().getSerializableExtra("resource");
            String type;
            // Sheet type 10 takes its plan from SIPlanSheetID, and every other type takes it from
            // MTPlanSheetID.
            if (Tal_main_Activity.sheettype == 10) {
                type = sheet.getSIPlanSheetID();
            } else {
                type = sheet.getMTPlanSheetID();
            }
            // A null or empty plan ID leaves FangAnID as "". Only sheet types other than 12 then
            // go to optionPlan.
            if (type != null && !"".equals(type)) {
                FangAnID = type;
            } else {
                if (Tal_main_Activity.sheettype != 12) {
                    optionPlan("没有默认的方案。");
                }

            }
            setTitle("维修新增");
        } else {
            setTitle("维修修改");
            String uuid = this.getIntent().getStringExtra("uuid");
            // Looks the sheet up by the uuid extra and uses the first match. With no match the
            // activity finishes.
            List<Machine_Check_Sheet> check_Sheet = DataSupport.where("uuid=?", uuid).find(Machine_Check_Sheet.class);
            if (check_Sheet.size() > 0) {
                sheet = check_Sheet.get(0);
            } else {
                finish();
            }
        }

    }

    /**
     * Serves as the request flag matched in getParams and in the result callbacks.
     */
    private final String SpotCheck_GetChkProject = "SpotCheck_GetChkProject";

    @Override
    protected Map<String, String> getParams(String flag) {
        // Each branch wraps one parameter map in a single-element list, turns it to JSON and pairs
        // it with a server method name.
        if (flag == SpotCheck_GetChkProject) {
            Map<String, String> map = new HashMap();
            LogUtil.e("Fangan", FangAnID);
            map.put("SheetID", FangAnID);//获取点检项目
            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> list = new ArrayList<Map>();
            list.add(map);
            return getParamsJson(JSONUtil.toJson(list), Tal_main_Activity.methods.getGetChkProject());
        } else if (flag == SpotCheck_GetChkProjectList) {
            Map<String, String> map = new HashMap();
            map.put("strCompID", SystemFields.mComputer.getComputerID());//获取点检项目ID集合
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> list = new ArrayList<Map>();
            list.add(map);
            return getParamsJson(JSONUtil.toJson(list), Tal_main_Activity.methods.getGetChkProjectList());
        } else if (flag == Maintain_GetChkKpiList) {
            Map<String, String> map = new HashMap();

            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> list = new ArrayList<Map>();
            list.add(map);
            // Unlike the two branches above, this one uses the flag string itself as the method
            // name.
            return getParamsJson(JSONUtil.toJson(list), Maintain_GetChkKpiList);
        }
        return super.getParams(flag);
    }

    private final String SpotCheck_GetChkProjectList = "SpotCheck_GetChkProjectList";
    private final String Maintain_GetChkKpiList = "Maintain_GetChkKpiList";

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (flag == SpotCheck_GetChkProject) {//点检项目
            try {
                // An empty result only raises an alert. Parsing then continues and yields an empty
                // list.
                if (resultData.size() == 0) {
                    MsgUtil.alert("无方案数据");
                }
                // The untyped result is turned back into JSON to parse it as typed items. Each
                // item is reset to the default result, an empty value and no image.
                List<Machine_Check_Item> itemsList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), Machine_Check_Item.class);
                for (Machine_Check_Item check : itemsList) {
                    check.setResult(Tal_main_Activity.def);
                    check.setChkvalue("");//正常值默认为空
                    check.setImageUrl("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag == SpotCheck_GetChkProjectList) {
        } else if (flag == Maintain_GetChkKpiList) {
            try {
                List<Tal_MainList> mainLists = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), Tal_MainList.class);

            } catch (Exception e) {
                e.printStackTrace();
                // A failure here is shown in an error dialog, while the project branch above only
                // prints the stack trace.
                DialogUtil.ShowAlertDialogErr(Tal_MaintenanceComp_Activity.this, e);
            }
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Only a failed project-list request passes the server's message on to optionPlan.
        if (flag == SpotCheck_GetChkProjectList) {
            optionPlan(resultMsg);
        }
    }

    private void optionPlan(String msg) {
    }
}
