/*
 * Renders one production progress sheet as an expandable tree group row, showing its making ID,
 * goods, dates, planned quantity, counts and extended content. The group is built with an empty
 * child list, so expanding it inserts no rows and each sheet stays a single row.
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
import com.mibemex.model.ProProgressSheet;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.dorlania.R;
import com.lcodecore.extextview.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class ProProgressSheetAdapter extends TreeItemGroup<ProProgressSheet> {

    @Override
    //给当前的item选择子item
    public List<TreeItem> initChildList(ProProgressSheet data) {
        //将item集合里面的数据组装成为 Adapter
        return ItemHelperFactory.createTreeItemList(new ArrayList(),
                CountyItemParent.class, this);
    }

    //item的布局
    @Override
    public int getLayoutId() {
        return R.layout.proprogress_sheet_items;
    }

    //展开
    @Override
    protected void onExpand() {
        // Expanding does nothing while getItemManager returns null.
        ItemManager itemManager = getItemManager();
        if (itemManager != null) {
            int itemPosition = itemManager.getItemPosition(this);
            List<TreeItem> data = itemManager.getAdapter().getDatas();
            // Children go directly after the group: a group at position 3 with 2 children fills
            // positions 4 and 5 and notifies a range of 2 from 4. getExpandChild is called for
            // both steps, so it must return the same list each time.
            data.addAll(itemPosition + 1, getExpandChild());
            itemManager.getAdapter().notifyItemRangeInserted(itemPosition + 1, getExpandChild().size());

        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        try {
            holder.setText(R.id.tv_MakingID, data.getMakingID());

            // GoodsID G01 and name Bolt give (G01)Bolt.
            holder.setText(R.id.tv_GoodsID_GoodsName, "(" + data.getGoodsID() + ")" + data.getGdsName());

            holder.setText(R.id.tv_beginData, data.getBeginDate());
            holder.setText(R.id.tv_endData, data.getEndDate());



            String wQua = data.getWQua();
            // Only the planned quantity is shown, e.g. WQua 100 gives (计)*100*, at a 1.5 scale in
            // red.
            SpannableString spannableString = UIUtils.setTextViewS_E("(计)*" + wQua  + "*",1.5f,com.selvenor.R.color.red);
            holder.setText(R.id.tv_WQua,spannableString);


            // Same rule as the detail rows: counts equal to the string 0 are skipped and the rest
            // are joined with tabs.
            String lcf = "";
            if (!"0".equals(data.getCpQua())) {
                lcf = "良:" +  data.getCpQua();
            }
            if (!"0".equals(data.getInfQua())) {
                lcf += "\t次:" + data.getInfQua();
            }
            if (!"0".equals(data.getWBadQua())) {
                lcf += "\t工废:" + data.getWBadQua();
            }
            if (!"0".equals(data.getMBadQua())){
                lcf += "\t料废:" +data.getMBadQua();
            }
            holder.setText(R.id.tv_lcf,lcf);


            ExpandTextView e = (ExpandTextView) holder.getView(R.id.tv_ExtendContent);

            if (!"".equals(data.getExtendContent())) {
                e.setVisibility(View.VISIBLE);
                e.setText(StringUtils.stringToHtml(data.getExtendContent()));

            } else {
                e.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A binding error alerts its message; fields set before it stay on the row.
            e.printStackTrace();
            MsgUtil.alert(e.getLocalizedMessage());
        }
    }


}
