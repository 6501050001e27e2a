/*
 * Builds a two-column menu from one layout: a left and a right ListView plus a search EditText.
 * Item clicks and long clicks from either list go to a single ItemClickListener, tagged with
 * StateClick to say which list fired. initAdapter attaches the two adapters together. Touch
 * delivery to the children depends on childClickable. While it is false, onInterceptTouchEvent
 * takes the touch for this layout and notifies the ChildClickableListener instead.
 */
package com.mibemex.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.TextWatcherE;
import com.dorlania.R;

import java.util.List;

public class LinerLayoutMenu extends LinearLayout {

    private Context mContext;
    private ListView leftListView, rightListView;
    private EditText edtScan;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    private ItemClickListener onClickListener;

    public LinerLayoutMenu(Context context) {
        this(context, null);
    }

    public LinerLayoutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflating into this must precede initView, which looks the children up by id within this
        // layout.
        LayoutInflater.from(mContext).inflate(R.layout.linnerlayoutmenu, this);
        initView();
    }


    private void initView() {

        leftListView = (ListView) findViewById(R.id.left_lv);
        rightListView = (ListView) findViewById(R.id.right_lv);
        right_tip = (TextView) findViewById(R.id.right_tip);

        edtScan = (EditText) findViewById(R.id.edtscan);
        // The list listeners read onClickListener when an event arrives, so setMenuListClick may
        // be called before or after this.
        initListener();

    }

    private void initListener() {

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, the click is ignored.
                if (onClickListener != null)
                    onClickListener.onListItemClick(parent, view, position, id, StateClick.LeftClick);
            }
        });

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onClickListener != null)
                    onClickListener.onListItemClick(parent, view, position, id, StateClick.RightClick);
            }
        });

        leftListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The result is the listener's answer; without a listener, false leaves the long
                // press unconsumed, so the list may go on to treat it as a normal click.
                if (onClickListener != null)
                    return onClickListener.onItemLongClick(parent, view, position, id, StateClick.LeftClick);
                return false;
            }
        });
        rightListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onClickListener != null)
                    return onClickListener.onItemLongClick(parent, view, position, id, StateClick.RightClick);
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // childClickable starts as false, so until setChildClickable(true) this layout intercepts
        // touches and the lists receive none.
        if (OnChildClickableListener != null) {
            if (!childClickable) {
                OnChildClickableListener.onClickableListener();
            }
        }
        // Returning true takes the gesture from the children, and ViewGroup stops calling this
        // method for the rest of that gesture.
        return !childClickable;
    }

    public ListView getLeftListView() {
        return leftListView;
    }

    public ListView getRightListView() {
        return rightListView;
    }

    public void checkLeftPostion(int position) {
    }


    private TextView right_tip;

    /**
     * 两个listView适配器
     *
     * @param leftAdapter
     * @param rightAdapter
     */
    public void initAdapter(LinerLayoutMenu.LeftAdapter leftAdapter, RightAdapter rightAdapter) {
        // Both adapters are required; if either is null, neither list changes and any previous
        // adapters stay.
        if (leftAdapter == null || rightAdapter == null)
            return;
        this.leftAdapter = leftAdapter;
        this.rightAdapter = rightAdapter;
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);
    }

    /**
     * 搜索框
     *
     * @return
     */

    public EditText getSearchEditText() {
        return edtScan;
    }

    public void addTextChangedListener() {
        edtScan.addTextChangedListener(new TextWatcherE() {
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Shared by both lists; position and id belong to the list that fired, which stateClick
     * identifies as LeftClick or RightClick.
     */
    public interface ItemClickListener {
        void onListItemClick(AdapterView<?> parent, View view, int position, long id, StateClick stateClick);

        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id, StateClick stateClick);
    }

    /**
     * 菜单监听
     *
     * @param onItemClickListener
     */
    public void setMenuListClick(ItemClickListener onItemClickListener) {
        this.onClickListener = onItemClickListener;
    }

    public enum StateClick {
        LeftClick, RightClick
    }


    public static class RightAdapter extends CommonAdapter {
        public RightAdapter(Context context, List datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, Object obj) {

        }
    }

    public static class LeftAdapter extends CommonAdapter {
        /**
         * -1 means no selection; setSelectedPosition only stores the index and does not refresh
         * the list.
         */
        public int selectedPosition = -1;

        public LeftAdapter(Context context, List datas, int layoutId) {
            super(context, datas, layoutId);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public void convert(ViewHolder holder, int position, Object ob) {
        }

    }

    boolean childClickable;

    /**
     * Returns this so calls can be chained; the new value applies from the next touch this layout
     * sees.
     */
    public LinerLayoutMenu setChildClickable(boolean childClickable) {
        this.childClickable = childClickable;
        return this;
    }


    public interface ChildClickableListener {
        void onClickableListener();
    }


    /**
     * Used only while childClickable is false; when it is null, blocked touches are dropped
     * silently.
     */
    private ChildClickableListener OnChildClickableListener;

    public void setChildClickableListener(ChildClickableListener listener) {
        this.OnChildClickableListener = listener;
    }

}
