/*
 * Wraps a custom AlertDialog that shows a searchable list. The constructor inflates the layout and
 * sizes the builder, and the fluent setters only store options. build() applies those options to
 * the LRecyclerView, registers a LoadSir load service on it and shows the dialog. addTextChange
 * hooks the search EditText, so each edit filters a caller-supplied PinYinOrder list and pushes
 * the result through notifyDataSetChanged. That method swaps the inner WNAdapter's data and
 * switches between the success and empty views. Because loadService and lRecyclerView are assigned
 * only in build(), notifyDataSetChanged and the recycler-view getters need build() to have run
 * first.
 */
package com.mibemex.dialog;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selvenor.R;
import com.selvenor.utils.DensityUtil;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.model.PinYinOrder;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.tool.TextWatcherE;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogSearchList {
    protected Context mContext;
    protected AlertDialog.Builder builder;
    protected LRecyclerView lRecyclerView;
    protected RecyclerView.ItemDecoration mDecoration;
    protected LRecyclerViewAdapter lRecyclerViewAdapter;
    private View headerView;
    private View footerView;
    private android.support.v7.widget.RecyclerView.LayoutManager layoutManager;
    private ItemClickListener onItemClickListener;
    /**
     * Inflated once in the constructor; build() and addTextChange look up their views inside it.
     */
    private final View rootView;
    private boolean PullRefreshEnabled=false;
    private boolean LoadMoreEnabled=false;
    /**
     * Assigned only in build(); notifyDataSetChanged calls it, so it must not run before build().
     */
    LoadService loadService;
    AlertDialog mAlertDialog;
    public AlertDialogSearchList(Context context, WNAdapter adapter) {
        this.mContext=context;
        lRecyclerViewAdapter=new LRecyclerViewAdapter(adapter);
        rootView = LayoutInflater.from(context).inflate(R.layout.base_list_search_dilaog, null);
        // Sizes the dialog to nine tenths of the window in each direction, multiplying before the
        // integer division: a 1080-pixel-wide window gives 1080*9/10 = 972.
        builder = new AlertDialog.Builder(context).setContentView(rootView)
                .setWidthAndHeight(DensityUtil.getWindowWidth(context)*9/10,DensityUtil.getWindowHight(context)*9/10);
    }
    public AlertDialogSearchList setAdapter(){
        return this;
    }

    public View getRootView() {
        return  rootView;
    }

    public AlertDialog.Builder toBuilder(){
        return builder;
    }
    public LRecyclerViewAdapter toAdapter(){
        return lRecyclerViewAdapter;
    }
    public LRecyclerView toRecyclerView(){
        return lRecyclerView;
    }
    /**
     * Only stores the flag, which build() applies; the returned recycler view is null until
     * build() has run.
     */
    public LRecyclerView setPullRefreshEnabled(boolean truefalse){
        this.PullRefreshEnabled=truefalse;
        return lRecyclerView;
    }
    public AlertDialogSearchList addHeaderView(View headerView){
        this.headerView=headerView;
        return this;
    }
    public AlertDialogSearchList addFooterView(View footerView){
        this.footerView=footerView;
        return this;
    }

    public ItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public AlertDialogSearchList setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public AlertDialog getmAlertDialog() {
        return mAlertDialog;
    }

    /**
     * As with setPullRefreshEnabled, the flag reaches the view only when build() runs.
     */
    public LRecyclerView setLoadMoreEnabled(boolean truefalse){
        this.LoadMoreEnabled=truefalse;
        return lRecyclerView;
    }
    public AlertDialogSearchList setDecoration(RecyclerView.ItemDecoration itemDecoration){
        mDecoration=itemDecoration;
        return this;
    }
    public AlertDialogSearchList setLayoutManager(RecyclerView.LayoutManager layoutManager){
        this.layoutManager=layoutManager;
        return this;
    }
    public AlertDialogSearchList setTitle(String title){
        // Goes through the builder rather than the shown dialog.
        this.builder.setText(com.dorlania.R.id.d_title,title);
        return this;
    }
    public WNAdapter getInnerAdapter(){
        // Throws instead of returning null when the wrapped adapter is not a WNAdapter; the item
        // click handler in build() relies on this cast.
        if(lRecyclerViewAdapter.getInnerAdapter() instanceof  WNAdapter){
            return (WNAdapter) lRecyclerViewAdapter.getInnerAdapter();
        }else{
            throw new RuntimeException("Adapter转换异常(WNAdapter)");
        }
    }
    public AlertDialogSearchList notifyDataSetChanged(List newData){
        if(lRecyclerViewAdapter.getInnerAdapter()  instanceof  WNAdapter) {
            ((WNAdapter) lRecyclerViewAdapter.getInnerAdapter()).setmDatas(newData);
            lRecyclerViewAdapter.notifyDataSetChanged();
            // Success is shown first and then replaced by the empty view below whenever newData
            // has no items, so an empty list always ends on the empty view.
            loadService.showCallback(SuccessCallback.class);
        }
        // Checked outside the WNAdapter test, so the empty view can show even when the data was
        // not set.
        if(newData.size()==0){
            loadService.showCallback(EmptyCallback.class);
        }

        return this;
    }
    public <T extends PinYinOrder> AlertDialogSearchList addTextChange(String SearchText, List<T> listData){
        // Delegates to the three-argument overload with an empty matchText.
        return addTextChange(SearchText, "", listData);
    }
    public <T extends PinYinOrder> AlertDialogSearchList addTextChange(String SearchText,  final String matchText, final List<T> listData){
        EditText editText= (EditText) rootView.findViewById(R.id.mSearchText);
        // The hint is replaced only for a non-empty SearchText; the box is made visible either
        // way.
        if(!SearchText.isEmpty())editText.setHint(SearchText);
        editText.setVisibility(View.VISIBLE);
        if(editText!=null) {
            editText.addTextChangedListener(new TextWatcherE() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    List<T> listNewData = new ArrayList<T>();
                    // A blank or whitespace-only query shows the full listData, but each item
                    // still gets the raw text as its search string, so two typed spaces are stored
                    // as two spaces.
                    if (s.toString().trim().equals("")) {
                        // The caller's own list object is handed to the adapter here, not a copy.
                        listNewData = listData;
                        if (listNewData != null) for (T filter : listNewData)filter.setSearchStr(s.toString());
                    } else if (lRecyclerViewAdapter != null) {
                        if (listData != null)
                            for (T filter : listData) {
                                // isMatch decides from the raw text and matchText; only matching
                                // items get the search string set and are kept, in listData order.
                                if (filter.isMatch(s.toString(), matchText)) {
                                    filter.setSearchStr(s.toString());
                                    listNewData.add(filter);
                                }
                            }
                    }
                    // Runs on every edit, so typing "ab" filters twice, first for "a" and then for
                    // "ab", each time over the full listData rather than the previous result.
                    AlertDialogSearchList.this.notifyDataSetChanged(listNewData);
                }
            });
        }
        return  this;
    }
    public AlertDialogSearchList build(){
        if(builder!=null){
            // The view is looked up and loadService registered only here, which is why the flags,
            // decoration, header, footer and layout manager set earlier are merely stored until
            // now.
            lRecyclerView= (LRecyclerView) rootView.findViewById(com.dorlania.R.id.d_RecyclerView);
            loadService = LoadSir.getDefault().register(lRecyclerView);
            // Falls back to a dark gray divider with height and padding of 1.0 when no decoration
            // was supplied.
            if(mDecoration==null)mDecoration = new DividerDecoration.Builder(mContext)
                    .setColorResource(android.R.color.darker_gray)
                    .setHeight(1.0F)
                    .setPadding(1.0F)
                    .build();
            // Falls back to a vertical linear layout when none was set.
            if(layoutManager==null) layoutManager=new LinearLayoutManager(mContext);
            if(headerView!=null) lRecyclerViewAdapter.addHeaderView(headerView);
            if(footerView!=null) lRecyclerViewAdapter.addFooterView(footerView);
            lRecyclerView.setItemAnimator(new DefaultItemAnimator());
            lRecyclerView.addItemDecoration(mDecoration);
            lRecyclerView.setLayoutManager(layoutManager);
            lRecyclerView.setAdapter(lRecyclerViewAdapter);
            lRecyclerView.setLoadMoreEnabled(LoadMoreEnabled);
            lRecyclerView.setPullRefreshEnabled(PullRefreshEnabled);
            lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The bean is read from the inner adapter's current data, so after filtering
                    // it is the item of the filtered list at that position.
                    if (onItemClickListener != null)//这里直接处理点击事件
                        onItemClickListener.onItemClickListener(getInnerAdapter().getmDatas().get(position), view, position);
                }
            });
            // Picks the first view from the inner adapter's item count; after that,
            // notifyDataSetChanged keeps it in step.
            if(lRecyclerViewAdapter.getInnerAdapter().getItemCount()==0){
                loadService.showCallback(EmptyCallback.class);
            }else {
                loadService.showCallback(SuccessCallback.class);
            }
            // show() returns the dialog that getmAlertDialog() hands out; that getter gives null
            // before build().
            mAlertDialog= builder.show();
        }
        return this;
    }
    public interface ItemClickListener<T> {
        void onItemClickListener(T bean, View v, int position);
    }
}
