/*
 * Lists the current user's locally stored no-order outbound rows for the base returned by
 * Get_ID_util, with a search box that filters them, and lets a row be deleted or have its quantity
 * and batch number edited. initData counts the matching rows, then loads them off the main thread;
 * the subscriber stores them in list2_tag and rebuilds list2_tagnews, the list the adapter holds,
 * through notfiystrEditText. The last search text is kept in text, so every reload reapplies the
 * same filter and highlighting. Deleting or editing a row calls initData again, as does showing
 * the fragment after it was hidden.
 */
package com.mibemex.activity.erp.exturn;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.NoOrderEoexSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoOrderExeoTwo_fragment extends BaseListViewFragment  {

    /**
     * Full result of the last load; onNext replaces it with the new list rather than copying into
     * it.
     */
    public List<NoOrderEoexSheet>  list2_tag=new ArrayList<>();
    /**
     * Filtered rows handed to the adapter once in onActivityCreated; it is cleared and refilled in
     * place, so the adapter keeps the same list object.
     */
    public List<NoOrderEoexSheet>  list2_tagnews=new ArrayList<>();

    /**
     * Last search text, used both to filter rows and to highlight matches in convertList; empty
     * means no filter.
     */
    private String text="";
    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T obj) {
        final NoOrderEoexSheet item=(NoOrderEoexSheet) obj;
        // Row numbers count down from the size of the full list: with 5 loaded rows, position 0
        // shows 5 and position 4 shows 1.
        holder.setText(R.id.marke_tv_number,list2_tag.size()-position+"");
        TextView tv_barcode=(TextView)holder.getView(R.id.tv_barcode);
        SearchUtils.TextChangeColor(tv_barcode,item.getGdsBarCode()+"("+item.getBaseName()+")",text);
        TextView tv_goodsid=(TextView)holder.getView(R.id.tv_goodsid);
        SearchUtils.TextChangeColor(tv_goodsid,"["+item.getGoodsID()+"]",text);
        TextView tv_goodsname=(TextView)holder.getView(R.id.tv_goodsname);
        SearchUtils.TextChangeColor(tv_goodsname,item.getGdsName(),text);
        TextView tv_unit=(TextView) holder.getView(R.id.tv_unit);
        SearchUtils.TextChangeColor(tv_unit,item.getUnit(),text);
        holder.setText(R.id.tv_time,item.getDatetime());
        holder.setText(R.id.tv_sheetid,item.getDatetime());
        holder.setText(R.id.tv_qua,item.getQua());
        holder.setText(R.id.tv_sheetid,item.getBatNo());
        // A new listener is set on every bind, so a recycled view always opens the dialog for the
        // item it currently shows.
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(position, item);
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tagnews,R.layout.list_item_market_two_frag);
        addEditTextChange(new BaseListViewFragment.addTextListener() {
            @Override
            public void onTextChange(String s) {
                text=s;
                notfiystrEditText(s);
            }
        });
    }



    private void notfiystrEditText(String text){
        list2_tagnews.clear();
        for (int i = 0; i < list2_tag.size(); i++) {
            NoOrderEoexSheet sheet=list2_tag.get(i);
            // Matching is a case-sensitive substring test on the name, goods ID, unit and base
            // name joined together; the barcode is not part of it. Empty text matches every row.
            // Example: Bolt, 1002, pcs and A1 give Bolt1002pcsA1, which matches 02pc.
            String filter=sheet.getGdsName()+sheet.getGoodsID()+sheet.getUnit()+sheet.getBaseName();
            if (filter.contains(text)){
                list2_tagnews.add(sheet);
            }
        }
        notifyDataList(list2_tagnews);
    }

    @Override
    public void initData() {
        final String userCode=SystemFields.sysCurrentUsers.get_UserCode();
        final Base base=Get_ID_util.getsetONOorderEoExBase(getActivity(),null,false);
        // Counting first avoids opening the loading dialog when nothing is stored; the query below
        // uses the same filter.
        int isCount=DataSupport.where("baseid=? and usercode=?"  ,base.get_BaseID(), userCode).count(NoOrderEoexSheet.class);
        // With no rows, the search box is cleared and hidden, the shown list is emptied, and the
        // method returns before any query.
        if (isCount == 0) {
            uEditText.setText("");
            uEditText.setVisibility(View.GONE);
            list2_tagnews.clear();
            notifyDataList(list2_tagnews);
            MsgUtil.alert("无明细数据！");
            return;
        }
        uEditText.setVisibility(View.VISIBLE);
        openmyDialog();

        // The query runs on the io scheduler and the result is delivered on the main thread, where
        // onNext touches the list and dialog. A failed query is passed to onError, which closes the dialog.
        subscription= Observable.create(new Observable.OnSubscribe<List<NoOrderEoexSheet>>() {
            @Override
            public void call(Subscriber<? super List<NoOrderEoexSheet>> subscriber) {
                try {
                    // Rows are ordered by id descending, so the highest id is listed first.
                    List<NoOrderEoexSheet> exItemList = DataSupport.where("baseid=? and usercode=?"  ,base.get_BaseID(), userCode).order("id desc").find(NoOrderEoexSheet.class);
                    subscriber.onNext(exItemList);
                }catch (Exception e){
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);


    }

    /**
     * One subscriber object is shared by every initData call; onCompleted is empty because the
     * source above only emits onNext or onError.
     */
    Subscriber subscriber=new Subscriber<List<NoOrderEoexSheet>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            closemyDialog();
        }

        @Override
        public void onNext(List<NoOrderEoexSheet> exItems) {
            // The list is replaced, then filtered again with the current search text so the view
            // matches what the user typed.
            list2_tag=exItems;
            closemyDialog();
            notfiystrEditText(text);
        }
    };

    Subscription subscription;
    /**
     * Opens a three-button dialog for one row, found again in the database by its uuid: left
     * deletes, right saves the edits, centre only closes.
     */
    private void changeNumber( int position ,final NoOrderEoexSheet item) {
        final String uuid = item.getUuid();
        DialogUtil.showDialogliterals(getActivity(), "删除", "取消", "修改", new DialogUtil.OnDialogEditClick() {
            @Override
            public void onLeftClick(DialogController leftclick) {
                try {
                    // Every row with this uuid is deleted and the list reloaded; finally closes
                    // the dialog even if this throws.
                    DataSupport.deleteAll(NoOrderEoexSheet.class, "uuid=?", uuid);
                    initData();
                }catch (Exception e){ e.printStackTrace();}
                finally {leftclick.cancel(); }
            }
            @Override
            public void onRightClick(DialogController rightclick) {
                try {
                    String Qua = ((EditText)rightclick.getText(R.id.tv_marketThree_num)).getText().toString() ;
                    String BatNo = ((EditText)rightclick.getText(R.id.tv_marketThree_base)).getText().toString();
                    // A fresh object carries only the two edited values, so updateAll writes them
                    // to the rows with this uuid; a count of 0 means nothing matched.
                    NoOrderEoexSheet exItem = new NoOrderEoexSheet();
                    exItem.setQua(Qua);
                    exItem.setBatNo(BatNo);
                    int blnitem = exItem.updateAll("uuid=?", uuid);
                    if (blnitem > 0) {
                        MsgUtil.alert("修改成功！");
                        initData();
                    } else
                        MsgUtil.alert("修改失败！");
                }catch (Exception e){ e.printStackTrace();}
                finally {rightclick.cancel(); }
            }

            @Override
            public void onCenterClick(DialogController controller, String edittext) { controller.cancel();}

            @Override
            public void onView(DialogController controller, View view) {
                UIUtils.isGoods(item.getResultFlag(),view.findViewById(R.id.tv_marketThree_base));
                controller.setText(R.id.tv_marketThreeph, item.getGoodsID());
                controller.setText(R.id.tv_marketThreetag, item.getGdsBarCode());
                controller.setText(R.id.tv_marketthreename, item.getGdsName());
                controller.setText(R.id.tv_marketThreepeople, item.getUserName());
                controller.setText(R.id.tv_marketThreetime, item.getDatetime()+"");
                controller.setText(R.id.tv_marketThreeUnit, item.getUnit()+"");
                controller.setTextEdit(R.id.tv_marketThree_num, item.getQua()+"").selectAll();
                controller.setText(R.id.tv_5, item.getBaseName());
                controller.setTextEdit(R.id.tv_marketThree_base, item.getBatNo()).setHint("输入批号");
                UIUtils.isGoods(item.getResultFlag(),controller.getview().findViewById(R.id.tv_marketThree_base));
            }
        }).show();
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading whenever the fragment is shown again keeps the list in step with the database.
        if(!hidden){
            initData();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending query from calling onNext, which touches the list and
        // dialog, after the fragment is gone.
        if(subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
