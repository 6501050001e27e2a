/*
 * A tree row for one Qc_two_frg_model_item, showing the item name, the KPI name, the measured
 * value and a pass/fail line. Its child list is built from no data and no item class. Expanding
 * copies whatever getExpandChild returns into the adapter just below this row, the same way
 * Ring_TreeAdapter does.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.ring_huanjian;

import android.support.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.drag.OnStartDragListener;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_main_Activity;
import com.mibemex.model.Qc_two_frg_model_item;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;

import java.util.List;

public class Ring_TreeItemAdapter extends TreeItemGroup<Qc_two_frg_model_item> {

    private OnStartDragListener mListener;

    @Override
    public List<TreeItem> initChildList(Qc_two_frg_model_item data) {
        // Both the list and the item class passed to the factory are null.
        return ItemHelperFactory.createTreeItemList(null, null, this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.qc_two_fragment_items2;
    }

    @Override
    protected void onExpand() {
        ItemManager itemManager = this.getItemManager();
        // Without an item manager the row is not attached to an adapter, so expanding does
        // nothing.
        if (itemManager != null) {
            int position = itemManager.getItemPosition(this);// 获取自己的位置
            List datas = itemManager.getAdapter().getDatas();// 获取数据源
            datas.addAll(position + 1, this.getExpandChild());// 添加到数据源中
            itemManager.getAdapter().notifyItemRangeInserted(position + 1, this.getExpandChild().size());// 刷新数据
        }
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        try {

            // Each label is a fixed caption joined to the raw value, so a null value shows as the
            // text null.
            holder.setText(R.id.qc_two_xm_tv,"项目：" + data.getChkItemName());
            holder.setText(R.id.qc_two_zb_tv,"指标：" + data.getQc_Kpi_Name());
            holder.setText(R.id.qc_two_jiancz_tv,"检测值：" + data.getCheckValue());
            // The result line first shows qualified ("合格：√"). It is replaced only for the def
            // ("未检验") and unqualified ("合格：X") states, and any other state keeps qualified.
            holder.setText(R.id.qc_two_hg_tv,"合格：√");
            if (StringUtils.stringisEmpty(data.getIsok()).equals(Qc_final_main_Activity.def)) {
                holder.setText(R.id.qc_two_hg_tv,"未检验");
            } else if (StringUtils.stringisEmpty(data.getIsok()).equals(Qc_final_main_Activity.unqualified)) {
                holder.setText(R.id.qc_two_hg_tv,"合格：X");
            }
        } catch (Exception e) {
            // Binding errors are printed and shown as an alert instead of propagating.
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        }
    }

    public void setmListener(OnStartDragListener listener) {
        mListener = listener;
    }
}
