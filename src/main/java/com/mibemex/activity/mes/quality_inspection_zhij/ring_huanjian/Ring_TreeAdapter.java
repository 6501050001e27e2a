/*
 * A tree group row for one Qc_tworing_model, showing its number, creation time, an optional remark
 * and HTML content. Its children are built from the model's item list as Ring_TreeItemAdapter
 * rows. Expanding inserts those children into the adapter's data list directly below this row.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.ring_huanjian;

import android.support.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;
import com.mibemex.model.Qc_two_frg_model_item;
import com.mibemex.model.Qc_tworing_model;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;

import java.util.List;

public class Ring_TreeAdapter extends TreeItemGroup<Qc_tworing_model> {

    /**
     * Holds the item list of the last model whose children were built.
     */
    List<Qc_two_frg_model_item> list;

    @Override
    public List<TreeItem> initChildList(Qc_tworing_model data) {
        list = data.getList();
        return ItemHelperFactory.createTreeItemList(list, Ring_TreeItemAdapter.class, this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.qcring_two_list_sheet_items;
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
            if (this.data != null) {
                holder.setText(R.id.tv_number,data.getCurrentNumber()+"➯"+StringUtils.stringisEmpty(data.getCreatetime()));
                // A remark that is empty after StringUtils.stringisEmpty hides the remark view;
                // both branches set the visibility, so a reused row never keeps the previous
                // state.
                if (StringUtils.stringisEmpty(StringUtils.stringisEmpty(data.getRemark())).isEmpty()){
                    holder.setVisible(R.id.tv_remark,false);
                }else {
                    holder.setVisible(R.id.tv_remark,true);
                    holder.setText(R.id.tv_remark, StringUtils.stringisEmpty(data.getRemark()));
                }
                holder.setText(R.id.tv_content, StringUtils.stringToHtml(data.getItemContent()));

            }
        } catch (Exception e) {
            // Binding errors are printed and shown as an alert instead of propagating.
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        }
    }
}
