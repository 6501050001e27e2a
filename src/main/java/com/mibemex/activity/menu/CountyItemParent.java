/*
 * Tree row for one ProProgressItems entry: fills the row's text views from its fields, with the
 * quality line listing only the nonzero counts.
 */
package com.mibemex.activity.menu;

import android.support.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.mibemex.model.ProProgressItems;
import com.mibemex.netutils.UIUtils;
import com.dorlania.R;

/**
 * 生产进度单 (ProProgressSheetAdapter) 下的一道工序进度行, 与进度列表弹窗的行显示相同的内容。
 */
public class CountyItemParent extends TreeItem<ProProgressItems> {

    @Override
    public int getLayoutId() {
        return R.layout.proprogress_items_items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.tv_MakingID, data.getMakingID());
        holder.setText(R.id.tv_GoodsID_GoodsName, "(" + data.getWorkID() + ")" + data.getWorkName());
        holder.setText(R.id.tv_beginData, data.getBeginDate());
        holder.setText(R.id.tv_endData, data.getEndDate());
        // For example, Qua 5 and WQua 10 give (已报/计划)*5/10*, which is handed to setTextViewS_E
        // with 1.2f and red.
        holder.setText(R.id.tv_WQua, UIUtils.setTextViewS_E("(已报/计划)*" + data.getQua() + "/"
                + data.getWQua() + "*", 1.2f, com.selvenor.R.color.red));
        String lcf = "";
        // Counts are compared with the string "0", and labels after the first are prefixed by a
        // tab. For example, CpQua 3, InfQua 0, WBadQua 1, MBadQua 0 gives 良:3\t工废:1, while CpQua 0
        // with InfQua 2 gives \t次:2.
        if (!"0".equals(data.getCpQua())) {
            lcf = "良:" + data.getCpQua();
        }
        if (!"0".equals(data.getInfQua())) {
            lcf += "\t次:" + data.getInfQua();
        }
        if (!"0".equals(data.getWBadQua())) {
            lcf += "\t工废:" + data.getWBadQua();
        }
        if (!"0".equals(data.getMBadQua())) {
            lcf += "\t料废:" + data.getMBadQua();
        }
        holder.setText(R.id.tv_lcf, lcf);
    }
}
