/*
 * Renders one goods entry as an expandable tree group row showing the goods and total stock, with
 * StockQueryAdapterItems children built by ItemHelperFactory from getBaseInfo. Expanding splices
 * those children into the adapter's list right after the group's own row.
 */
package com.mibemex.activity.menu;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.View;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;
import com.mibemex.model.BaseGoodsInfo;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.dorlania.R;
import com.lcodecore.extextview.ExpandTextView;

import java.util.List;

public class StockQueryAdapter extends TreeItemGroup<BaseGoodsInfo> {

    @Override
    //给当前的item选择子item
    public List<TreeItem> initChildList(BaseGoodsInfo data) {
        //将item集合里面的数据组装成为 Adapter
        return ItemHelperFactory.createTreeItemList(data.getBaseInfo(),
                StockQueryAdapterItems.class, this);
    }

    //item的布局
    @Override
    public int getLayoutId() {
        return R.layout.goodsitems;
    }

    //展开
    @Override
    protected void onExpand() {
        ItemManager itemManager = getItemManager();
        if (itemManager != null) {
            // A group at position 0 with 3 children fills positions 1 to 3 and notifies a range of
            // 3 starting at 1.
            int itemPosition = itemManager.getItemPosition(this);
            List<TreeItem> data = itemManager.getAdapter().getDatas();
            data.addAll(itemPosition + 1, getExpandChild());
            itemManager.getAdapter().notifyItemRangeInserted(itemPosition + 1, getExpandChild().size());

        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        try {
            holder.setText(R.id.tv_GoodsID_GoodsName, "(" + data.getGoodsID() + ")" + data.getGdsName());
            String wQua = data.getBalQuaSum();
            // Total stock BalQuaSum 250 shows as (总库存)*250*, passed to setTextViewS_E with a 1.5
            // scale and red.
            SpannableString spannableString = UIUtils.setTextViewS_E("(总库存)*" + wQua + "*", 1.5f, com.selvenor.R.color.red);
            holder.setText(R.id.tv_BalQua, spannableString);

            ExpandTextView e = (ExpandTextView) holder.getView(R.id.tv_ExtendContent);
            // Visibility depends on what StringUtils.stringisEmpty returns for the content: an
            // empty string result hides the row, anything else shows the content as HTML.
            if (!"".equals(StringUtils.stringisEmpty(data.getExtendContent()))) {
                e.setVisibility(View.VISIBLE);
                e.setText(StringUtils.stringToHtml(data.getExtendContent()));

            } else {
                e.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Errors are alerted rather than thrown, so one bad entry does not stop the list from
            // binding.
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        }
    }


}
