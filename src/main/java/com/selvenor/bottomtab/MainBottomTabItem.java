/*
 * Bottom tab item whose nested Builder collects text, an icon resource and a color resource, hands
 * the base class the tab_main_bottom_item layout id, and applies only the values that were set.
 * Selection is pushed to both the text and icon views.
 */
package com.selvenor.bottomtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.R;
import com.pelleto.BottomTabItem;

public class MainBottomTabItem extends BottomTabItem {

    public MainBottomTabItem(Builder context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        // Views are looked up on every call; their selected state lets selector drawables and
        // color lists switch appearance.
        TextView tabText = (TextView) this.findViewById(R.id.tab_text);
        ImageView tabIcon = (ImageView) this.findViewById(R.id.tab_icon);
        tabText.setSelected(selected);
        tabIcon.setSelected(selected);
    }

    @Override
    public BottomTabItem.Builder getBuilder() {
        return super.getBuilder();
    }

    public static class Builder extends BottomTabItem.Builder{

        // 文字
        String text ;
        // 图标资源
        int resIconID ;

        // 文字颜色
        int textColor;


        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public int getLayoutId() {
            return R.layout.tab_main_bottom_item;
        }

        public Builder text(String text){
            this.text = text;
            return this;
        }

        public Builder resIcon(int resIconId){
            this.resIconID = resIconId;
            return this;
        }

        public Builder textColor(int textColor){
            this.textColor = textColor;
            return this;
        }

        @Override
        public BottomTabItem builder() {
            // Built from this builder before any lookup, so the layout must contain tab_text and
            // tab_icon.
            MainBottomTabItem bottomTabItem = new MainBottomTabItem(this);
            TextView tabText = (TextView) bottomTabItem.findViewById(R.id.tab_text);
            ImageView tabIcon = (ImageView) bottomTabItem.findViewById(R.id.tab_icon);
            // set text
            if (!TextUtils.isEmpty(text)){
                // Null or empty text keeps whatever the layout already shows.
                tabText.setText(text);
            }
            // set iCon
            if (resIconID!=0){
                // Zero is the int field's unset default, so the layout's icon stays.
                tabIcon.setImageResource(resIconID);
            }
            // set text color
            if (textColor != 0){
                // textColor is a color resource id loaded as a ColorStateList, so the text color
                // can follow the selected state.
                ColorStateList list = mContext.getResources().getColorStateList(textColor);
                tabText.setTextColor(list);
            }
            return bottomTabItem;
        }
    }
}
