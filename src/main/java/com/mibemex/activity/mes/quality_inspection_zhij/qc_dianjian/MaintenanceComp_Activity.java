/*
 * Screen for running a check, maintenance or repair sheet, with a programme fragment and a
 * supplies fragment that tabs swap in one container. initData reads the intent's state: 0 takes a
 * serialized sheet and picks its plan ID, while any other value loads the sheet from LitePal by
 * uuid and closes the screen if none is found. The save button writes the sheet, then asks both
 * fragments to save or update their rows under the sheet's UUID and FangAnID, and it closes the
 * screen only when both report success. The static Tal_main_Activity.sheettype chooses the title,
 * whether tabs show and which plan ID is read.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.fragment.Programme_fragment;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.fragment.Supplies_fragment;
import com.mibemex.model.Machine_Check_Item;
import com.mibemex.model.Machine_Check_Sheet;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 保养修改
 */
public class MaintenanceComp_Activity extends BaseNetActivity {
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.btn_lcf)
    public TextView btn_saveData;
    private Programme_fragment main_frg;
    private Supplies_fragment supplies_fragment;
    /**
     * A missing extra gives -1, which loads by uuid like 1 but matches neither save branch, so the
     * save button then does nothing.
     */
    private int state;                                         //传入状态 0 是新建   1 是回显
    /**
     * Stays empty when the chosen plan ID is null or empty, and is then written as the sheet ID on
     * save.
     */
    public String FangAnID = "";
    private Machine_Check_Sheet sheet;
    /**
     * List index matches the tab tags "0" and "1": index 0 is the programme fragment, index 1 the
     * supplies fragment.
     */
    private List<BaseNetFragment> baseNetFragments;
    /**
     * Fragment currently shown; it is null until the first switch, so that switch has nothing to
     * hide.
     */
    private Fragment mContentFragment;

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
        setmLeftBtn("返回");
        setmRightBtn("备注");
        // Type 10 hides the tabs, leaving only the programme fragment reachable; 11 adds two tabs
        // tagged "0" and "1"; any other type adds no tabs.
        if (Tal_main_Activity.sheettype == 10) {
            setTitle("点检操作");
            tabLayout.setVisibility(View.GONE);
        } else if (Tal_main_Activity.sheettype == 11) {
            setTitle("保养操作");
            tabLayout.addTab(tabLayout.newTab().setText("保养方案").setTag("0"));
            tabLayout.addTab(tabLayout.newTab().setText("用料选择").setTag("1"));
        } else {
            setTitle("维修操作");
        }
        main_frg = new Programme_fragment();
        supplies_fragment = new Supplies_fragment();
        baseNetFragments = new ArrayList<>();
        baseNetFragments.add(main_frg);
        baseNetFragments.add(supplies_fragment);
        // Shows the programme fragment first, whatever the sheet type.
        checkPostion(0);
    }

    /**
     * 点击TAB栏Fragment切换
     *
     * @param position
     */
    private void checkPostion(int position) {
        // Positions other than 0 or 1 are ignored.
        if (position == 0) {
            switchFrament(mContentFragment, baseNetFragments.get(position));
        } else if (position == 1) {
            switchFrament(mContentFragment, baseNetFragments.get(position));
        }
    }

    /**
     * 切换Fragment,若新的fragment没有被add，则getSupportFragmentManager().add（）
     * 否则getSupportFragmentManager().show（）
     *
     * @param from
     * @param to
     */
    private void switchFrament(Fragment from, Fragment to) {
        // Switching to the fragment already shown commits nothing. This makes the second
        // checkPostion(0) in initListener a no-op once initView has shown the programme fragment.
        if (from != to) {
            mContentFragment = to;
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            //之前如果没有添加到fragment  （第一次加载界面）
            if (!to.isAdded()) {
                if (from != null) {
                    ft.hide(from);
                }
                if (to != null) {
                    ft.add(R.id.llt_right, to).commit();
                }
            } else {
                if (from != null) {
                    ft.hide(from);
                }
                if (to != null) {
                    ft.show(to).commit();
                }
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        state = getIntent().getIntExtra("state", -1);
        if (state == 0) {
            sheet = (Machine_Check_Sheet) getIntent().getSerializableExtra("resource");
            // 保养方案ID
            String type;
            // Type 10 takes the check plan ID and every other type takes the maintenance plan ID.
            // A null or empty value leaves FangAnID as it was.
            if (Tal_main_Activity.sheettype == 10) {
                type = sheet.getSIPlanSheetID();
            } else {
                type = sheet.getMTPlanSheetID();
            }
            if (type != null && !"".equals(type)) {
                FangAnID = type;
            }
        } else {
            String uuid = getIntent().getStringExtra("uuid");
            DataSupport.where("uuid=?", uuid).find(Machine_Check_Item.class);
            List<Machine_Check_Sheet> machine_Check_Sheets = DataSupport.where("uuid=?", uuid).find(Machine_Check_Sheet.class);
            // Any state other than 0 takes the stored sheet's own SheetID as FangAnID. With no
            // matching row the screen finishes and sheet stays null, which the save button's null
            // check skips.
            if (machine_Check_Sheets.size() > 0) {
                sheet = machine_Check_Sheets.get(0);
                FangAnID = sheet.getSheetID();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRightOnclick() {
        // The edited remark is kept only on the in-memory sheet and reaches storage only when the
        // save button writes the sheet.
        DialogUtil.dialogRemark(this, sheet.getRemark(), new DialogUtil.onRemarkTextClick() {
            @Override
            public void onRemarkListener(View view, String remarkString) {
                sheet.setRemark(remarkString);
            }
        }).show();
    }

    @Override
    protected void initListener() {
        super.initListener();
        checkPostion(0);
        // The tab tag is parsed to a fragment position, so tag "1" shows the supplies fragment. A
        // non-numeric tag is logged and the current fragment stays.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getTag() != null) {
                    try {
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
            public void onClick(View v) {
                //保存数据
                if (sheet != null) {
                    if (state == 0) {
                        // New sheet: the row is inserted with LitePal save(), and the fragments
                        // are asked to save only if that insert returns true.
                        sheet.setSheetID(FangAnID);
                        boolean bln = sheet.save();
                        if (bln) {
                            //保存
                            boolean TalMainBln = main_frg.TalMainSave(Tal_main_Activity.sheettype, sheet.getUUID(), FangAnID);
                            boolean suppliesBln = supplies_fragment.TalMainSave(Tal_main_Activity.sheettype, sheet.getUUID(), FangAnID);
                            if (TalMainBln && suppliesBln) {
                                MsgUtil.alert("保存成功");
                                finish();
                            } else {
                                MsgUtil.alert("保存失败");
                            }
                        }
                    } else if (state == 1) {
                        sheet.setSheetID(FangAnID);
                        // Existing sheet: rows with the same uuid are updated in place instead of
                        // a new row being inserted, then both fragments update their parts.
                        sheet.updateAll("uuid=?", sheet.getUUID());
                        boolean TalSuppliesBln = main_frg.TalMainUpdata(Tal_main_Activity.sheettype, sheet.getUUID(), FangAnID);
                        boolean suppliesBln = supplies_fragment.TalMainUpdata(Tal_main_Activity.sheettype, sheet.getUUID(), FangAnID);
                        if (TalSuppliesBln && suppliesBln) {
                            MsgUtil.alert("保存成功");
                            finish();
                        } else {
                            MsgUtil.alert("保存失败");
                        }

                    }
                }
            }
        });
    }
}
