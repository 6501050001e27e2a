/*
 * Loads the inspection plans for the current computer, user and sheet type, and shows their
 * project names with a text filter. Tapping a plan returns its SheetID and ProjectName to the
 * caller with RESULT_OK. listPro keeps every loaded plan, while newslistPro holds what is
 * currently shown. The filter rebuilds newslistPro from listPro and the click handler reads
 * newslistPro, so a tapped position maps to the displayed row.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.umodel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseListViewActivity;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检验方案
 */
public class MachineActivity extends BaseListViewActivity {

    private List<umodel> umodelList;
    public List<umodel> listPro = new ArrayList<>();
    public List<umodel> newslistPro = new ArrayList<>();
    /**
     * Serves both as the endpoint and as the request flag, and getParams compares it by reference.
     */
    protected String GetMachinePlanList = APIConst.GetMachinePlanList;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.listview_scan_title);
    }

    @Override
    protected int getContentView() {
        return R.layout.listview_scan_title;
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T item) {
        umodel map = (umodel) item;
        holder.setText(R.id.text1, map.getProjectName());
    }


    @Override
    public void initData() {
        super.initData();
        loadPost(GetMachinePlanList, GetMachinePlanList, "获取检验方案中");

    }

    @Override
    public void initView() {
        super.initView();
        setTitle("检验方案");
        setmLeftBtn("返回");
        // The adapter starts on listPro, and later notifyDataList calls pass whichever list is to
        // be shown.
        initAdapter(listPro, R.layout.listview_items);
        addEditTextChange(new addTextListener() {
            @Override
            public void onTextChenge(String s) {
                // The shown list is rebuilt from listPro each time. contains is case-sensitive,
                // and an empty filter matches every name, so clearing the box brings back all
                // plans. With names "Press" and "Lathe", the filter "La" keeps only Lathe. The
                // copies carry only the name and SheetID.
                newslistPro.clear();
                if (uEditText.getText() == null) {
                    return;
                }
                else {
                    for (int i = 0; i < listPro.size(); i++) {
                        umodel domain = listPro.get(i);
                        if (domain.getProjectName().contains(s)) {
                            umodel domain3 = new umodel();
                            domain3.setProjectName(domain.getProjectName());
                            domain3.setSheetID(domain.getSheetID());
                            newslistPro.add(domain3);
                        }
                    }
                }
                notifyDataList(newslistPro);
            }
        });

    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == GetMachinePlanList) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // sheetType is read from a static field of Tal_main_Activity, taking whatever value it
            // holds when the request is built.
            stateMap.put("sheetType", Tal_main_Activity.sheettype + "");
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        try {
            // An empty result becomes an exception carrying the server message, and the catch
            // shows it as an alert. The same catch covers parse failures.
            if (resultData.size() < 1) {
                throw new Exception(resultMsg);
            }
            if (flag.equals(GetMachinePlanList)) {
                umodelList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), umodel.class);
                // Parsed plans are appended to both lists, so the shown list and the full list
                // start equal.
                this.newslistPro.addAll(umodelList);
                this.listPro.addAll(umodelList);
                notifyDataList(listPro);
            }

        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (GetMachinePlanList.equals(flag)) {
            MsgUtil.alert(resultMsg);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        uListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                it.putExtra("SheetID",  StringUtils.stringisEmpty(newslistPro.get(position).getSheetID()));
                it.putExtra("ProjectName", StringUtils.stringisEmpty(newslistPro.get(position).getProjectName()));
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }
}
