/*
 * Lists the concession levels (让步等级) fetched from the server and returns the tapped one to the
 * caller. initView attaches an adapter over goodsMulUnitList and posts GetDvtLevelSourceDT with an
 * empty strCondition. endPostRequestList turns the raw rows into GoodsMulUnit objects and hands
 * them to the adapter. A tap puts the chosen level in the result bundle under "level" with
 * RESULT_OK and closes the screen.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.mibemex.model.GoodsMulUnit;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 让步等级
 */
public class DvtLevelActivity extends BaseNetActivity {

    @BindView(R.id.ulistview)
    ListView listView;

    private MyAdapter myAdapter;
    private String GetDvtLevelSourceDT = "GetDvtLevelSourceDT";
    /**
     * Reassigned on each successful parse, and the click handler indexes this field, so taps map
     * to the rows the adapter last received.
     */
    private List<GoodsMulUnit> goodsMulUnitList = new ArrayList<>();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.listview_scan_title);
    }

    @Override
    protected void initView() {
        super.initView();
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, goodsMulUnitList, R.layout.listview_items);
            listView.setAdapter(myAdapter);
        }
        // The request goes out from initView with an empty loading message, after the adapter
        // exists to receive the rows.
        loadPost(GetDvtLevelSourceDT, GetDvtLevelSourceDT, "");
        setTitle("让步等级");
        setmLeftBtn("返回");
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsMulUnit level = goodsMulUnitList.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("level", level);
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == GetDvtLevelSourceDT) {
            stateMap.put("strCondition", "");
        }

        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        // Every list response is parsed whatever its flag; this screen sends one request.
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // Serializing the generic rows back to JSON and reading them with Gson yields typed
            // GoodsMulUnit objects. If parsing throws, an error dialog appears and the previous
            // list stays in place.
            goodsMulUnitList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), GoodsMulUnit.class);
            myAdapter.setListDatas(goodsMulUnitList);
            myAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(this, e);
        }
    }


    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Every failed request shows the server message, not just the level request.
        MsgUtil.alert(resultMsg);
    }

    @Override
    protected int getContentView() {
        return R.layout.listview_scan_title;
    }

    public class MyAdapter extends CommonAdapter<GoodsMulUnit> {

        public MyAdapter(Context context, List data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, GoodsMulUnit item) {
            try {
                // A leading tab indents each level's content text within the row.
                holder.setText(R.id.text1,
                        "\t" + item.getContent());
            } catch (Exception e) {
                e.printStackTrace();
                MsgUtil.alert("数据为空");
            }

        }
    }
}
