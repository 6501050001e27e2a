/*
 * Offers two static helpers for showing pick lists. getListDialog sorts the items with their
 * compareTo, shows them through DialogUtil.showListDialog2 as goods rows without checkboxes, and
 * passes the picked item to the listener. getSearchSheetListDialog opens a DisplayListDialog with
 * a cancel button only when resultMsg is "SearchSheetVisi" and ClickUtils.isFastClick() returns
 * true. It returns whether the flag matched, whether or not the dialog opened.
 */
package com.mibemex.iprot;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mibemex.netutils.BaseDialog.DisplayListDialog;
import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogListChose {
    /**
     * 显示列表 ，在本地的List 中选择
     */
    public static <T extends IDialogListChose> void getListDialog(final Context context,
                                                                  final String title,
                                                                  List<T> data,
                                                                  final onShowList listener) {
        // A null list becomes empty. Collections.sort reorders the caller's list in place, using
        // each item's compareTo.
        if (data == null) data = new ArrayList<>();
        Collections.sort(data);
        // An empty title is replaced by a default prompt.
        final String str = title.isEmpty() ? "请选择商品" : title;
        DialogUtil.showListDialog2(context,
                str,
                data,
                new DialogUtil.DialogChoose<T>() {
                    @Override
                    public void CheckData(final T check) {
                        if (listener != null) {
                            // The second callback argument is always null from this path.
                            listener.onItemData(check, null);
                        }
                    }

                    /**
                     * 设置listItem的显示view和赋值的方式
                     */
                    @Override
                    public void OnConvert(final ViewHolder holder, final int position, final T map, final Dialog dialog) {
                        String tag = "";
                        // Items flagged "GoodsUnitsSet" get a package tag, which is also passed as
                        // the highlight text, so only the tag is colored.
                        if ("GoodsUnitsSet".equals(map.ResultFlag())) {
                            tag = "(包装)";
                        }
                        TextView tv_right = holder.getView(R.id.tv_right);
                        // Without a serial id the row reads " [G1]Bolt(包装)". With one it reads "
                        // (S9)\t[G1]Bolt(包装)", for goods G1 named Bolt.
                        if (StringUtils.stringisEmpty(map.getISNID()).isEmpty()) {
                            SearchUtils.TextChangeColor(tv_right, " [" + map.getIGoodsID() + "]" + map.getIGdsName() + tag, tag);
                        } else {
                            SearchUtils.TextChangeColor(tv_right, " (" + map.getISNID() + ")\t[" + map.getIGoodsID() + "]" + map.getIGdsName() + tag, tag);
                        }
                        CheckBox cbx = holder.getView(R.id.cbx);
                        // The checkbox in the shared row layout is hidden because this list picks
                        // one item.
                        cbx.setVisibility(View.GONE);
                    }

                    @Override
                    public void OnDialogView(View view, final Dialog dialog) {

                    }
                }
        );
    }

    /**
     * 获取SheetList ,是否显示
     */
    public static <T extends I_DisplayContent> boolean getSearchSheetListDialog(final Context context,
                                                                                final String title,
                                                                                String resultMsg,
                                                                                List<T> data,
                                                                                DisplayListDialog.ListDialogClickListener listener) {
        if (data == null) data = new ArrayList<>();
        final String DisplayField = "fangan";
        final String str = title.isEmpty() ? "请选择单据" : title;
        // Any other resultMsg returns false without showing anything.
        if ("SearchSheetVisi".equals(resultMsg)) {
            if (ClickUtils.isFastClick()) {
                // "fangan" is used both as the search flag and as the display field.
                new DisplayListDialog(context, data, DisplayField)
                        .addBottom(null, "取消")
                        .setD_title(str)
                        .setDisplayField(DisplayField)
                        .setAdapterListener(listener);
            }
            return true;
        }
        return false;
    }

    /**
     * Unlike onShowList, its item type has no bound.
     */
    public interface onShowSheetList<T> {
        void onItemData(T item, Object callBack);
    }

    /**
     * 点击获取 数据回调
     */
    public interface onShowList<T extends IDialogListChose> {
        /**
         * callBack is null when the call comes from getListDialog.
         */
        void onItemData(T item, Object callBack);
    }
}
