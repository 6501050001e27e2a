/*
 * Lists the current user's ExLoadItem rows for one sheet, filters them by SNID, and lets a row's
 * quantity be changed or the row deleted through a dialog. initData counts the matching rows in
 * the local LitePal database, loads them on an IO thread with the largest id first, and fills two
 * lists: list2_tag holds every loaded row and list2_tagnews holds the rows on screen. After each
 * successful update or delete, the list reloads and the matching ExLoadSheet line is recomputed
 * from the summed item quantities. That recompute writes sumqua and state, and it emits "1" when
 * the sum exceeds the line's quantity, which sounds an error and shows an alert.
 */
package com.mibemex.activity.mes_erp.exload;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mibemex.db.SystemFields;
import com.mibemex.model.ExLoadItem;
import com.mibemex.model.ExLoadSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Market_Load_Two_fragment extends BaseListViewFragment {


    private String text = "";
    /**
     * list2_tag is the full result of the last load; list2_tagnews is the filtered subset the
     * adapter is bound to. Both are cleared at the start of initData.
     */
    public ArrayList<ExLoadItem> list2_tag = new ArrayList<>();
    public ArrayList<ExLoadItem> list2_tagnews = new ArrayList<>();

    /**
     * subscription tracks the sheet-line recompute and subscription1 tracks the item load, so
     * onDestroy can unsubscribe both.
     */
    Subscription subscription;
    Subscription subscription1;

    /**
     * The rows that initData loaded fill both lists here, on the main thread, where the adapter
     * and the filter read them.
     */
    Subscriber subscriber = new Subscriber<List<ExLoadItem>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Closes the loading dialog opened in initData, so a failed load does not leave it
            // showing.
            closemyDialog();
        }

        @Override
        public void onNext(List<ExLoadItem> o) {
            closemyDialog();
            // Rows are appended, not replaced, so this relies on initData clearing both lists
            // before the query starts.
            list2_tag.addAll(o);
            list2_tagnews.addAll(o);
            notifyDataList(list2_tagnews);
        }
    };
    /**
     * Receives the outcome of selExLoadItemToExSheet. Only the value "1" (summed items above the
     * sheet line's quantity) gives feedback; other values are ignored.
     */
    Subscriber subscriber2 = new Subscriber<String>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Shows the message of an exception passed on from the recompute's catch block.
            MsgUtil.alert(e.getLocalizedMessage());
        }

        @Override
        public void onNext(String exItems) {
            if (exItems.equals("1")) {
                MsgUtil.playErr(getActivity());
                MsgUtil.alertbottom(getActivity(), "数量超出！");
            }
        }
    };

    @Override
    public void initData() {
        isShowCommit();
        list2_tagnews.clear();
        list2_tag.clear();
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        final String sheetID = "" + Get_ID_util.getLoadSheetID(getActivity());
        // Uses the same filter as the load query, so it decides whether there is anything to load
        // and whether the search box is shown.
        int isCount = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(ExLoadItem.class);
        // Counts are never negative, so this is effectively isCount > 0.
        if (isCount >= 0 && isCount != 0) {
            uEditText.setVisibility(View.VISIBLE);
            uEditText.setHint("输入序号查询");
            openmyDialog();
            // The query runs on an IO thread, and the result list reaches subscriber on the main
            // thread, where the adapter lists may be touched.
            subscription1 = Observable.create(new Observable.OnSubscribe<List<ExLoadItem>>() {
                @Override
                public void call(Subscriber<? super List<ExLoadItem>> subscriber) {
                    try {
                        List<ExLoadItem> exItemList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).order("id desc").find(ExLoadItem.class);
                        subscriber.onNext(exItemList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            // With no rows, the search text is cleared and the box hidden, and the adapter is
            // refreshed with the already-cleared list so stale rows disappear.
            uEditText.setText("");
            uEditText.setVisibility(View.GONE);
            notifyDataList(list2_tagnews);
            MsgUtil.alert("无明细数据！");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter keeps list2_tagnews itself, so the filter below changes that list in place
        // instead of assigning a new one.
        initAdapter(list2_tagnews, R.layout.list_item_market_two_frag);
        addEditTextChange(new BaseListViewFragment.addTextListener() {
            @Override
            public void onTextChange(String s) {
                text = s;
                list2_tagnews.clear();
                for (int i = 0; i < list2_tag.size(); i++) {
                    // This is a case-sensitive substring match on SNID: typing "12" keeps a row
                    // with SNID "A123". An empty string matches every row, which restores the full
                    // list.
                    if (list2_tag.get(i).getSNID().contains(s.toString())) {
                        list2_tagnews.add(list2_tag.get(i));
                    }
                }
                notifyDataList(list2_tagnews);
            }
        });
    }

    //编辑自定义弹窗
    private void changeNumber(final int position) {
        // position indexes list2_tagnews (the filtered view), as passed from convertList.
        final DialogController controller = new DialogController(getActivity(), R.layout.dailog_exload_two);
        controller.setCancelabl(false).setAttr(Gravity.CENTER, View.GONE);
        ExLoadItem by_id = list2_tagnews.get(position);
        controller.setText(R.id.tv_marketThreeph, "" + by_id.getSerialNo());
        controller.setText(R.id.tv_marketThreetag, "" + by_id.getGdsBarCode());
        controller.setText(R.id.tv_marketthreename, "" + by_id.getGdsName());
        controller.setText(R.id.tv_marketThreepeople, "" + SystemFields.sysCurrentUsers.get_UserName());
        controller.setText(R.id.tv_marketThreetime, "" + by_id.getDateTime());
        controller.setText(R.id.tv_marketThreeUnit, "" + by_id.getUnit());
        final EditText editText = controller.setTextEdit(R.id.tv_marketThree_num, "" + by_id.getQua());
        // The current quantity is preselected, so typing replaces it instead of appending to it.
        editText.selectAll();
        controller.getText(R.id.tv_marketThree_base).setVisibility(View.GONE);
        //取消
        controller.setTextBtn(R.id.btn_marketthreeCel, "取消").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.cancel();
            }
        });
        // The keyboard is requested only once the dialog is shown, when the EditText is attached
        // to a window.
        controller.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        //修改
        controller.setTextBtn(R.id.btn_marketThreeChang, "修改").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Qua = ((EditText) controller.getText(R.id.tv_marketThree_num)).getText().toString();
                // Rejects empty input, any value parsing to zero (e.g. "0" or "0.00") and
                // non-numeric text. These returns leave the dialog open so the user can correct
                // the value. The typed string, e.g. "2.50", is stored as is.
                if (Qua.isEmpty()) {
                    MsgUtil.alert("数量不能修改为空！");
                    return;
                } else {
                    if (!TextUtils.isEmpty(Qua)) {
                        try {
                            float sumqua = Float.parseFloat(Qua);
                            if (sumqua == 0) {
                                MsgUtil.alert("数量不能修改为0");
                                return;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            MsgUtil.alert("数量输入错误");
                            return;
                        }
                    }
                }
                // The key values are read before initData runs, because initData clears
                // list2_tagnews and position would no longer point to this row.
                String sheetID = "" + Get_ID_util.getLoadSheetID(getActivity());
                String goodsID = "" + list2_tagnews.get(position).getGoodsID();
                String gdsBarCode = list2_tagnews.get(position).getGdsBarCode();
                String snid = list2_tagnews.get(position).getSNID();
                String uuid = list2_tagnews.get(position).getUUID();
                try {
                    ContentValues contentValuesExLoadItem = new ContentValues();
                    contentValuesExLoadItem.put("qua", Qua);
                    // The row is matched on sheet, goods, barcode, SNID and UUID. This sheet ID
                    // comes from Get_ID_util, while the delete path uses the row's own sheet ID.
                    int blnitem = DataSupport.updateAll(ExLoadItem.class, contentValuesExLoadItem, "sheetid=? and goodsid=?  and gdsbarcode=? and snid=? and uuid=?", sheetID, goodsID, gdsBarCode, snid, uuid);
                    if (blnitem > 0) {
                        // initData only starts an asynchronous reload. The recompute below runs
                        // separately on its own IO subscription.
                        initData();
                        MsgUtil.alert("修改成功！");
                        selExLoadItemToExSheet(sheetID, goodsID, gdsBarCode, snid);
                    } else {
                        MsgUtil.alert("修改失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog closes after a success, a failure or an exception. It stays open only
                // after a validation failure.
                controller.cancel();
            }
        });
        //删除
        controller.setTextBtn(R.id.btn_marketthreeDel, "删除").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // As in the update path, all keys are captured before initData clears the
                    // list.
                    String sheetID = StringUtils.stringisEmpty(list2_tagnews.get(position).getSheetID());
                    String goodsID = StringUtils.stringisEmpty(list2_tagnews.get(position).getGoodsID());
                    String gdsBarCode = StringUtils.stringisEmpty(list2_tagnews.get(position).getGdsBarCode());
                    String snid = StringUtils.stringisEmpty(list2_tagnews.get(position).getSNID());
                    String uuid = StringUtils.stringisEmpty(list2_tagnews.get(position).getUUID());
                    String userCode = SystemFields.sysCurrentUsers.get_UserCode();
                    // Unlike the update, the delete is also limited to the current user's code.
                    int delcount = DataSupport.deleteAll(ExLoadItem.class, "goodsid=? and sheetid=? and usercode=? and gdsbarcode=? and snid=? and uuid=?", goodsID, sheetID, userCode, gdsBarCode, snid, uuid);
                    if (delcount > 0) {
                        initData();
                        selExLoadItemToExSheet(sheetID, goodsID, gdsBarCode, snid);
                    } else {
                        MsgUtil.alert("删除失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The dialog is closed in every outcome, including exceptions.
                    controller.cancel();
                }
            }
        });
        controller.show();
    }

    /**
     * Recomputes one ExLoadSheet line after its items change. It sums item quantities joined on
     * sheet, goods and SNID, filtered to the given barcode and user, and compares the sum with the
     * line's own qua.
     */
    private void selExLoadItemToExSheet(final String sheetID, final String goodsID, final String gdsBarCode, final String snid) {
        subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Cursor cursor = null;
                try {
                    String userCode = SystemFields.sysCurrentUsers.get_UserCode();
                    String sql = "select  SUM(i.qua) as exCount ,e.qua ,e.state from exloaditem i  inner join exloadsheet e on  e.sheetid=i.sheetid and e.goodsid=i.goodsid and e.snid=i.snid " +
                            "where e.sheetid=?" +
                            " and e.goodsid=? and  e.gdsbarcode=?" +
                            " and e.snid=? and e.usercode=?" +
                            " GROUP BY i.goodsid,i.gdsbarcode";
                    cursor = DataSupport.findBySQL(sql, String.valueOf(sheetID), String.valueOf(goodsID),
                            String.valueOf(gdsBarCode), String.valueOf(snid), String.valueOf(userCode));
                    // Only the first result row is read. Grouping by goodsid and gdsbarcode under
                    // those filters is expected to give at most one row.
                    cursor.moveToFirst();
                    ContentValues contentValues = new ContentValues();
                    // With no rows left, for example after deleting the last item of the line, the
                    // line resets to state "0" and sumqua "0".
                    if (cursor.getCount() > 0) {
                        String exCount = cursor.getString(cursor.getColumnIndex("exCount"));
                        String qua = cursor.getString(cursor.getColumnIndex("qua"));
                        String state = cursor.getString(cursor.getColumnIndex("state"));
                        if (!exCount.isEmpty() && !qua.isEmpty()) {
                            float excount = Float.parseFloat(exCount);
                            float sumcount = Float.parseFloat(qua);
                            contentValues.put("sumqua", exCount);
                            // Example with a line qua of 10: a sum of 12 sets state "2" and emits
                            // "1"; a sum of 10 sets "0"; a sum of 8 resets a previous "2" to "0"
                            // and otherwise leaves state alone, so only sumqua is written.
                            if (sumcount < excount) {
                                contentValues.put("state", "2");
                                subscriber.onNext("1");
                            } else if (sumcount == excount) {
                                contentValues.put("state", "0");
                            } else if (state.equals("2")) {
                                contentValues.put("state", "0");
                            }
                        }
                    } else {
                        contentValues.put("state", "0");
                        contentValues.put("sumqua", "0");
                    }
                    // An empty ContentValues is possible when exCount or qua is empty.
                    DataSupport.updateAll(ExLoadSheet.class, contentValues,
                            "sheetid=? and goodsid=? and gdsbarcode=? and snid=?",
                            sheetID, goodsID, gdsBarCode, snid);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is forwarded to subscriber2, which shows its message.
                    subscriber.onError(e);
                } finally {
                    // The cursor is closed whether the work succeeded or threw.
                    if (cursor != null && !cursor.isClosed())
                        cursor.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber2);
    }

    //退出此页面，解绑线程
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending main-thread callbacks from touching the views or dialogs of
        // a destroyed fragment.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (subscription1 != null && !subscription1.isUnsubscribed()) {
            subscription1.unsubscribe();
        }
    }

    //判断显示隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again, so edits made elsewhere show up.
        if (!hidden) {
            initData();
        }
    }

    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T obj) {
        // The cast holds because the adapter was built over list2_tagnews, which contains only
        // ExLoadItem.
        ExLoadItem item = (ExLoadItem) obj;
        holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
        // For example, SNID "S1" and barcode "690" display as "(S1)690".
        holder.setText(R.id.tv_barcode, "(" + item.getSNID() + ")" + item.getGdsBarCode());
        holder.setText(R.id.tv_goodsname, item.getGdsName());
        holder.setText(R.id.tv_goodsid, "[" + item.getGoodsID() + "]");
        holder.setText(R.id.tv_sheetid, "" + item.getSheetID());
        holder.setText(R.id.tv_qua, item.getQua());
        holder.setText(R.id.tv_unit, item.getUnit());
        // The captured position is this row's index in list2_tagnews, which changeNumber uses to
        // find the row.
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(position);
            }
        });
    }
}
