/*
 * Loads a list of units from the server, sorts it by the pinyin of the unit name, and shows it in
 * a searchable recycler view with an index slide bar. Tapping a row returns that unit's ID and
 * name as the activity result. initData starts the request and getParams adds the computer ID and
 * user code to it. endPostRequestList parses and sorts the response, then calls initAdapter, which
 * builds the list wrapper on the first response and refreshes it on later ones.
 */
package com.mibemex.activity.mes_erp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.utils.IndexSlideBar;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.db.SystemFields;
import com.mibemex.model.UnitID;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchList.ListClickListener;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.pinyin.PinYinUtil;
import com.mibemex.views.SearchRecyclerViewList;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetUnitIDList extends BaseNetActivity {

    private String GetUnitID = APIConst.GetUnitID;

    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    @BindView(R.id.et_Search)
    ClearEditText etSearch;
    @BindView(com.selvenor.R.id.tv_center)
    TextView tvCenter;
    @BindView(com.selvenor.R.id.indexSliderBar)
    IndexSlideBar indexSliderBar;

    SearchRecyclerViewList searchRecyclerViewList;
    /**
     * Holds the sorted list that the adapter shows; each successful response replaces it as a
     * whole rather than appending to it.
     */
    private List<UnitID> unitIDList = new ArrayList<>();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.recycler_search);
    }

    @Override
    protected int getContentView() {
        return R.layout.recycler_search;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("供应商选择");
        setmLeftBtn("返回");
    }

    //生成适配器
    public void initAdapter() {
        // The wrapper is created only once, wiring together the adapter, the search box and the
        // slide bar. Later calls only push the new list into it.
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList = new SearchRecyclerViewList<>(this, unitIDList, mRecyclerView,
                    new WNAdapter<UnitID>(this, R.layout.listview_items, unitIDList) {
                        @Override
                        public void setData(ViewHolder holder, UnitID unitID, int position) {
                            if (unitID != null) {
                                holder.setText(R.id.text1, StringUtils.stringisEmpty(unitID.getUnitName()));
                                holder.setText(org.litepal.R.id.text2, StringUtils.stringisEmpty(unitID.getUnitID()));
                                // The section key is the character code of the first pinyin
                                // letter; for example, a first letter 'B' gives 66.
                                int section = unitID.getPinyinFirst().charAt(0);
                                int sectionF = searchRecyclerViewList.setOnSlideBarPositionF(unitIDList, section);
                                // The letter header text0 is visible only when this row's position
                                // equals the position setOnSlideBarPositionF gives for the row's
                                // section. If it gives 2 for section 66, row 2 shows "B" and the
                                // other rows of that section hide it.
                                if (position == sectionF) {
                                    holder.getView(R.id.text0).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.text0, unitIDList.get(position).getPinyinFirst());
                                } else {
                                    holder.getView(R.id.text0).setVisibility(View.GONE);
                                }
                                // Passes the name and the item's current search string to
                                // SearchUtils.TextChangeColor, so text1 is redrawn for the active
                                // query.
                                SearchUtils.TextChangeColor((TextView) holder.getView(R.id.text1), unitID.getUnitName(), unitID.getSearchStr());
                            } else {
                                finish();
                            }
                        }
                    }, new SearchRecyclerViewList.OnSysRecyclerViewConfig() {
                @Override
                public void initSetAdapterBegin(LRecyclerView mRecyclerView, LRecyclerViewAdapter mLRecyclerViewAdapter) {
                    super.initSetAdapterBegin(mRecyclerView, mLRecyclerViewAdapter);
                }
            }).searchListData(etSearch, "ItemContent").setSlideBar(indexSliderBar, tvCenter);
        } else {
            searchRecyclerViewList.notifyDataSetChanged(unitIDList);
        }
        // The click listener is installed after either branch, so it is set again on every
        // initAdapter call, including refreshes.
        searchRecyclerViewList.setAdapterListener(new ListClickListener() {
            @Override
            public void onItemClick(View v, BaseFilter baseFilter, final int position) {
                super.onItemClick(v, baseFilter, position);
                // The clicked item arrives as a BaseFilter and is cast back, so the list must hold
                // only UnitID items for this cast to succeed.
                UnitID s = (UnitID) baseFilter;
                Intent intent = new Intent();
                intent.putExtra("UnitID", s.getUnitID());
                intent.putExtra("UnitName", s.getUnitName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadPost(GetUnitID, GetUnitID, "获取供应商数据中...");
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // This is a reference comparison; it matches because initData passes this same field to
        // loadPost as the flag.
        if (flag == GetUnitID) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        try {
            if (GetUnitID.equals(flag)) {
                // This local variable shadows the field until the sorted result is assigned to
                // this.unitIDList below.
                List<UnitID> unitIDList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), UnitID.class);
                if (unitIDList == null) {
                    // A null parse result is turned into an exception naming this class, which the
                    // catch below shows as an alert.
                    throw new RuntimeException(getClass().getSimpleName() + "数据解析错误");
                }
                // Sorting happens before the adapter sees the data. The property name "UnitName"
                // tells getOrderCity which value to order by.
                this.unitIDList = PinYinUtil.getOrderCity(unitIDList, "UnitName");
                initAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // The no-data alert is raised only for the unit request flag, after the base class has
        // handled the error.
        if (flag.equals(GetUnitID))
            MsgUtil.alert(resultMsg + "无数据");
    }
}
