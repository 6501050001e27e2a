/*
 * Lets the user pick a resource from a server-loaded list and returns it to the caller. onCreate
 * wraps frame_content in a LoadSir view showing the loading state. initData sets the title, binds
 * the adapter to resourceModels and calls loadlist, which posts the computer ID and user code to
 * the resource-type endpoint. Success shows the list; an exception or a closed request shows the
 * empty view, and onReloading runs loadlist again. A tap returns the ResourceModel under "result"
 * with RESULT_OK.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.ResourceModel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseListViewActivity;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.NetUtil;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.dorlania.R;
import com.utils.JSONUtil;
import com.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mes 资源选择
 */

public class QCResourceSel extends BaseListViewActivity implements AdapterView.OnItemClickListener {


    /**
     * Replaced by each successful response. onItemClick indexes this field, so it must match what
     * notifyDataList last displayed.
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
        initLoadSir(view);
        // The loading state stays up until the loadlist callback switches it to success or empty.
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T item) {
        ResourceModel model = (ResourceModel) item;
        holder.setText(R.id.text1, model.getName());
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
        initAdapter(resourceModels, R.layout.listview_items);
        loadlist();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The listener is attached only when the base class has created uListview.
        if (null != uListview)
            uListview.setOnItemClickListener(this);
    }

    private void loadlist() {
        Map<String, String> map = new HashMap<>();
        map.put("strCompID", SystemFields.mComputer.getComputerID());
        map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
        // The single parameter map is wrapped in a list, so it is sent as a JSON array of one
        // object holding strCompID and strUserCode.
        List<Map> list = new ArrayList<>();
        list.add(map);
        Map<String, String> mapdata = getParamsJson(JSONUtil.toJson(list), APIConst.PDA_BasicData_ProResStatus_GetResTypeList);
        NetUtil.loadOkData(this, HttpUtils.HttpMethodType.POST, mapdata, doActionBySpConfig,
                ResourceModel.class, new NetUtil.onResponse<ResourceModel>() {
                    @Override
                    public void onSuccess(List<ResourceModel> models, String msg) {
                        try {
                            loadService.showSuccess();
                            // The field is reassigned before notifyDataList, so taps resolve
                            // against the same rows that are shown.
                            resourceModels = models;
                            notifyDataList(resourceModels);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(String msg) {
                        loadService.showCallback(EmptyCallback.class);
                        // Concatenating with "" makes a null message display as "null" instead of
                        // being passed on as null.
                        MsgUtil.alert("" + msg);
                    }

                    @Override
                    public void onClose() {
                        loadService.showCallback(EmptyCallback.class);
                    }
                });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResourceModel resource = resourceModels.get(position);
        Intent intent = new Intent().putExtra("result", resource);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReloading() {
        super.onReloading();
        // Retrying from the empty view sends the same request with the same parameters again.
        loadlist();
    }
}
