package com.pelleto;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelleto.iterator.TabIterator;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：Tab 平分宽度，点击 Tab 切换 ViewPager 页面，翻页时选中对应 Tab
 */
public class TabBottomNavigation extends LinearLayout {
    private final List<BottomTabItem> tabItems = new ArrayList<>();
    private ViewPager viewPager;

    public TabBottomNavigation(Context context) {
        this(context, null);
    }

    public TabBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTabItem(TabIterator iterator) {
        while (iterator.hashNext()) {
            BottomTabItem item = iterator.next();
            final int position = tabItems.size();
            tabItems.add(item);
            View tabView = item.getTabView();
            addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemSelected(position);
                }
            });
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    /**
     * 选中第 position 个 Tab，并切换到对应页面
     */
    public void setItemSelected(int position) {
        selectTab(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabItems.size(); i++) {
            tabItems.get(i).setSelected(i == position);
        }
    }
}
