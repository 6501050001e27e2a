/*
 * Lets the user pick a customer from a list loaded from the server, and hands the choice back to
 * the calling activity as the result. initData binds the adapter to unitIDList, posts the request
 * whose parameters come from getParams, and adds a search-text filter. endPostRequestList fills
 * both unitIDList and unitIDListnews from the response. Typing rebuilds unitIDListnews from
 * unitIDList, and a row tap reads from unitIDListnews, so the tapped position lines up with the
 * rows on screen. Both result extras are set before finish closes the screen.
 */
package com.mibemex.activity.mes_erp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.UnitID;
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

//选择客户
public class GetCusomerUnitIDList extends BaseListViewActivity {

    private String post = APIConst.GetCusomer;
    /**
     * Complete list from the last response; the text filter scans this list and never the filtered
     * one, so removing letters brings matches back.
     */
    private List<UnitID> unitIDList = new ArrayList<>();  //原始数据
    //搜索查询出来的结果:
    private List<UnitID> unitIDListnews = new ArrayList<>();

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T item) {
        UnitID unitID = (UnitID) item;
        holder.setText(R.id.text1, StringUtils.stringisEmpty(unitID.getUnitName()));
        holder.setText(R.id.test2, StringUtils.stringisEmpty(unitID.getUnitID()));
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("选择客户");
        setmLeftBtn("返回");
        initAdapter(unitIDList, R.layout.listview_items);
        loadPost(post, post, "获取客户数据中...");
        addEditTextChange(new addTextListener() {
            @Override
            public void onTextChenge(String s) {
                unitIDListnews.clear();
                for (int j = 0; j < unitIDList.size(); j++) {
                    // This is a case-sensitive substring match on the name. An empty query matches
                    // every item because contains("") is true, which restores the full list when
                    // the box is cleared.
                    if (unitIDList.get(j).getUnitName().contains(s)) {
                        unitIDListnews.add(unitIDList.get(j));
                    }
                }
                notifyDataList(unitIDListnews);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        if (uListview != null) {
            uListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Indexes the filtered list, which holds every item after loading and only the
                    // matches after typing, the same contents notifyDataList last showed.
                    UnitID s = unitIDListnews.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("UnitID", s.getUnitID());
                    intent.putExtra("UnitName", s.getUnitName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // This is a reference comparison; it matches because initData passes this same field as
        // the flag to loadPost.
        if (flag == post) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        try {
            if (post.equals(flag)) {
                unitIDList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), UnitID.class);
                // Seeds the filtered list with every item so row taps resolve before anything has
                // been typed.
                unitIDListnews.addAll(unitIDList);
                notifyDataList(unitIDList);
            }
        } catch (Exception e) {
            // Parse failures are caught here and shown to the user as an alert instead of
            // propagating.
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // The no-data alert is raised only for this screen's request flag, after the base class
        // has handled the error.
        if (flag.equals(post))
            MsgUtil.alert(resultMsg + "无数据");
    }

}
