/*
 * Tree group for one menu section. The group row shows the section name, and initChildList turns
 * each MainIcon from getMenuItems into a MenuIconItem child that is bound separately.
 */
package com.mibemex.activity.home;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.mibemex.model.MainIcon;
import com.mibemex.model.MenuConfig;
import com.dorlania.R;

import java.util.List;

/**
 * 主菜单的一个分组 (MenuConfig): 标题占满一行, 其下每个 MainIcon 是一个图标格 (占一列)。
 */
public class HomeMenuAdapter extends TreeItemGroup<MenuConfig> {

    @Override
    public List<TreeItem> initChildList(MenuConfig data) {
        // Passing this makes the new items children of this group.
        return ItemHelperFactory.createTreeItemList(data.getMenuItems(), MenuIconItem.class, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_menu_group;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.tv_menu_group, data.getMenuSheetName());
    }

    /**
     * 分组下的一个菜单图标, 点击时 HomeFragment 取其 MainIcon 打开对应界面
     */
    public static class MenuIconItem extends TreeItem<MainIcon> {

        @Override
        public int getLayoutId() {
            return R.layout.home_menu_item;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder) {
            ImageView icon = holder.getView(R.id.iv_menu_icon);
            // Sheet_Icon is used as a drawable resource id.
            icon.setImageResource(data.getSheet_Icon());
            holder.setText(R.id.tv_menu_name, data.getSheet_Name());
        }

        @Override
        public int getSpanSize(int spanCount) {
            // Always one span, so each icon fills a single grid column whatever spanCount is.
            return 1;
        }
    }
}
