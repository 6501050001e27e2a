/*
 * Renders one BBaseInfo entry under a stock goods group as [BaseID]BaseName with its balance
 * quantity and optional extended content. initChildList passes a null list and a null item class
 * to ItemHelperFactory, and onExpand splices whatever getExpandChild returns after this row.
 */
package com.mibemex.activity.menu;

import android.support.annotation.NonNull;
import android.view.View;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;
import com.mibemex.model.BBaseInfo;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;
import com.lcodecore.extextview.ExpandTextView;

import java.util.List;

public class StockQueryAdapterItems extends TreeItemGroup<BBaseInfo> {


    @Override
    //给当前的item选择子item
    public List<TreeItem> initChildList(BBaseInfo data) {
        //将item集合里面的数据组装成为 Adapter
        return ItemHelperFactory.createTreeItemList(null,
                null, this);
    }

    //item的布局
    @Override
    public int getLayoutId() {
        return R.layout.baseitems;
    }

    //展开
    @Override
    protected void onExpand() {
        // Expanding does nothing while getItemManager returns null.
        ItemManager itemManager = getItemManager();
        if (itemManager != null) {
            int itemPosition = itemManager.getItemPosition(this);
            List<TreeItem> data = itemManager.getAdapter().getDatas();
            data.addAll(itemPosition + 1, getExpandChild());
            itemManager.getAdapter().notifyItemRangeInserted(itemPosition + 1, getExpandChild().size());

        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        try {
            // BaseID B1 and BaseName North give [B1]North; square brackets here, where the goods
            // row uses parentheses.
            holder.setText(R.id.tv_BaseID_BaseName, "[" + data.getBaseID() + "]" + data.getBaseName());

            // The balance is shown as given, with none of the span styling used for the goods
            // total.
            holder.setText(R.id.tv_BalQua, data.getBalQua());

            ExpandTextView e = (ExpandTextView) holder.getView(R.id.tv_ExtendContent);
            // Hidden only when stringisEmpty returns the empty string for the content.
            if (!"".equals(StringUtils.stringisEmpty(data.getExtendContent()))) {
                e.setVisibility(View.VISIBLE);
                e.setText(StringUtils.stringToHtml(data.getExtendContent()));

            } else {
                e.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // A failing row alerts its message and keeps whatever was set before the error.
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        }
    }


}
