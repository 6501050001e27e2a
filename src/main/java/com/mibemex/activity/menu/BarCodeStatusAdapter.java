/*
 * A tree-list group item that shows one BarCodeScan row: sheet id, goods id with name, remaining
 * quantity in red, and optional expandable extended content. onExpand inserts the expanded
 * children directly after this item in the adapter's data list and notifies the adapter of the
 * inserted range.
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
import com.mibemex.model.BarCodeScan;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.dorlania.R;
import com.lcodecore.extextview.ExpandTextView;

import java.util.List;

public class BarCodeStatusAdapter extends TreeItemGroup<BarCodeScan> {
    @Override
    public List<TreeItem> initChildList(BarCodeScan data) {
        return ItemHelperFactory.createTreeItemList(null, null, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.barcodescanitems;
    }

    @Override
    protected void onExpand() {
        ItemManager itemManager = getItemManager();
        if (itemManager != null) {
            // Children go right after the group. If the group sits at position 3, they are
            // inserted from position 4, and the adapter is told how many rows were added.
            int position = itemManager.getItemPosition(this);
            List<TreeItem> datas = itemManager.getAdapter().getDatas();
            datas.addAll(position + 1, getExpandChild());
            itemManager.getAdapter().notifyItemRangeInserted(position + 1, getExpandChild().size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        try {
            holder.setText(R.id.tv_MkSheetID, data.getMkSheetID());
            holder.setText(R.id.tv_GoodsID_GoodsName, "[" + data.getGoodsID() + "]" + data.getGdsName());
            // The text is built as (余)*quantity*, for example (余)*12* for a quantity of 12. It is
            // handed to setTextViewS_E together with the scale 1.5 and the red colour.
            SpannableString ss = UIUtils.setTextViewS_E("(余)*" + data.getUQua() + "*", 1.5f, com.selvenor.R.color.red);
            holder.setText(R.id.tv_UQua, ss);
            ExpandTextView expandTextView = holder.getView(R.id.tv_ExtendContent);
            // Extended content is shown, converted from HTML, only when stringisEmpty returns
            // something other than an empty string. Otherwise the view is set to GONE so it takes
            // no space.
            if (!"".equals(StringUtils.stringisEmpty(data.getExtendContent()))) {
                expandTextView.setVisibility(View.VISIBLE);
                expandTextView.setText(StringUtils.stringToHtml(data.getExtendContent()));
            } else {
                expandTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure while binding is printed and alerted instead of ending the bind with an
            // exception.
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        }
    }

}
