/*
 * Lets the user pick a resource and returns it to the calling screen. initData sets up the screen
 * and requests the list under the doActionBySpConfig flag. getParams builds the request body from
 * the current computer ID and user code. endPostRequestList parses the reply into ResourceModel
 * objects and refreshes the list. Tapping a row returns that model with RESULT_OK under the
 * "result" extra and closes the screen. Empty replies and errors show the empty state, and a
 * reload sends the request again.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.Tal_main_Activity;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ResourceModel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseListViewActivity;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *资源
 */
public class ResourceSel extends BaseListViewActivity implements AdapterView.OnItemClickListener {

    //方法
    protected static final String doActionBySpConfig = APIConst.doActionBySpConfig;

    /**
     * Tapped rows are looked up in this list by position; each successful parse replaces it.
     */
    private List<ResourceModel> resourceModels = new ArrayList<>();


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        super.createContentView(savedInstanceState);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = findViewById(R.id.frame_content);
        // Load-state views are attached around frame_content; the loadService calls below depend
        // on this.
        initLoadSir(view);
    }

    @Override
    protected <T> void convertList(ViewHolder helper, int position, T item) {
        // The cast requires every list item to be a ResourceModel.
        ResourceModel model = (ResourceModel) item;
        helper.setText(R.id.text1, model.getName());
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("资源选择");
        setmLeftBtn("返回");
        loadlist();
        // The adapter starts with the still-empty list; endPostRequestList later supplies the
        // parsed data through notifyDataList.
        initAdapter(resourceModels, R.layout.listview_items);
        loadlist();
    }

    @Override
    protected void initListener() {
        super.initListener();

        if (uListview != null) {
            uListview.setOnItemClickListener(this);
        }

    }

    private void loadlist() {
        loadPost(doActionBySpConfig, doActionBySpConfig, "获取资源数据中...");
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // == compares references, which matches here because loadlist passes this same constant as
        // the flag.
        if (flag == doActionBySpConfig) {
            Map<String, String> map = new HashMap<>();
            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> param = new ArrayList<>();
            // The single map is wrapped in a list, so the JSON sent is an array holding one
            // object.
            param.add(map);
            String data = JSONUtil.toJson(param);
            // The server method name comes from Tal_main_Activity.methods.
            return getParamsJson(data, Tal_main_Activity.methods.getGetResTypeList());
        }
        return super.getParams(flag);
    }


    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {

        // Shows success first; an empty reply or a parse failure then switches to the empty view.
        loadService.showSuccess();
        if (doActionBySpConfig.equals(flag)) {
            // An empty reply leaves resourceModels and the adapter as they were.
            if (resultData.size() < 1) {
                loadService.showCallback(EmptyCallback.class);
                return;
            }
            try {
                // On a parse failure the list and adapter keep their old contents and an error is shown.
                resourceModels = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), ResourceModel.class);
                notifyDataList(resourceModels);

            } catch (Exception e) {
                e.printStackTrace();
                loadService.showCallback(EmptyCallback.class);
                MsgUtil.alert("" + e.getMessage());
            }
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // Every failed request shows the empty view, but only this flag raises an alert.
        super.endPostErr(flag, object, resultMsg);
        loadService.showCallback(EmptyCallback.class);
        if (flag.equals(doActionBySpConfig)) {
            MsgUtil.alert("" + resultMsg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes resourceModels, which holds what was last passed to notifyDataList.
        ResourceModel s = resourceModels.get(position);
        Intent intent = new Intent().putExtra("result", s);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReloading() {
        // A reload sends the same request again.
        super.onReloading();
        loadlist();
    }
}
