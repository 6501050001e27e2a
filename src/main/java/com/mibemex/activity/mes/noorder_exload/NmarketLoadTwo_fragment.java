/*
 * Lists NomkSheet records supplied by the host NmarketLoadActivity and lets the user search them,
 * delete one, or change its quantity and batch number. initData asks the activity for the records
 * through RxJavaHelper, sorts them, refills list2_tag in place and refreshes the adapter and the
 * empty or success state. Each row's button opens a three-button dialog through changeNumber.
 * Delete and update write straight to the LitePal table by uuid, then reload the list and post a
 * ProcState event on EventBus so other subscribers can refresh.
 */
package com.mibemex.activity.mes.noorder_exload;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.model.NomkSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class NmarketLoadTwo_fragment extends BaseListViewFragment {


    /**
     * Backing list for both the adapter and the search set up in onActivityCreated; initData
     * clears and refills this same instance, so the adapter and the search keep working on the
     * same reference.
     */
    public List<NomkSheet> list2_tag = new ArrayList<>();

    /**
     * Reassigned from getActivity() at the start of every initData, before onCall reads it.
     */
    NmarketLoadActivity activity = (NmarketLoadActivity)getActivity();

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T item) {
        NomkSheet ex30 = (NomkSheet) item;
        // Rows are numbered downward from the list size: with 5 records, position 0 shows 5 and
        // position 4 shows 1.
        holder.setText(R.id.marke_tv_number, "" + (list2_tag.size() - position));

        // The barcode is shown with the base name in parentheses, and any part matching searchStr
        // is coloured.
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_barcode), StringUtils.stringisEmpty(ex30.getBarCode()) + "(" + ex30.getBaseName() + ")", searchStr);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsid), "[" + ex30.getGoodsID() + "]", searchStr);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsname), ex30.getGdsName(), searchStr);
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_unit), ex30.getUnit(), searchStr);
        holder.setText(R.id.tv_time, ex30.getDatetime());
        holder.setText(R.id.tv_qua, ex30.getQua());
        holder.setText(R.id.tv_sheetid, ex30.getBatNo());

        // The listener captures this row's position and record, which changeNumber uses for delete
        // and edit.
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(position, ex30);
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and the search are both bound to list2_tag, and the search starts with an
        // empty string.
        initAdapter(list2_tag, R.layout.list_item_market_two_frag);
        openSearch(list2_tag, "");
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }


    @Override
    public void initData() {
        super.initData();
        activity = (NmarketLoadActivity)getActivity();
        // onCall supplies the records and onNext receives them, with loadService passed in for the
        // loading state.
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<NomkSheet>() {
            @Override
            public List<NomkSheet> onCall() {
                return activity.findSheet();
            }

            @Override
            public void onNext(List<NomkSheet> list) {
                // Collections.sort uses NomkSheet's natural ordering, so the list order shown is
                // the order defined by its compareTo.
                Collections.sort(list);
                list2_tag.clear();
                list2_tag.addAll(list);
                notifyDataList(list2_tag);
                // With no records the search field is hidden and the empty view is shown;
                // otherwise the field returns and the list is shown.
                if (list.size() == 0) {
                    uEditText.setVisibility(View.GONE);
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    uEditText.setVisibility(View.VISIBLE);
                    loadService.showCallback(SuccessCallback.class);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Load failures are shown as an error dialog carrying the throwable's localized
                // message.
                DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
            }
        });
    }

    @Override
    public void notifySqlData() {
        // Any database change signalled to the fragment simply reloads the whole list.
        initData();
    }


    /**
     * Left button deletes the record, right button saves the edited quantity and batch number, and
     * the centre button only closes the dialog.
     */
    private void changeNumber(final int position, final NomkSheet ex30) {
        final String  uuid = ex30.getUuid();
        DialogUtil.showDialogliterals(getActivity(), "删除", "取消", "修改", new DialogUtil.OnDialogEditClick() {

            @Override
            public void onLeftClick(DialogController leftclick) {
                try {
                    // The uuid for deletion is read from list2_tag at the row's position when the
                    // button is pressed.
                    String id = list2_tag.get(position).getUuid();
                    DataSupport.deleteAll(NomkSheet.class, "uuid=?", id);
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                     // The dialog is closed and ProcState is posted even if the delete throws.
                     leftclick.cancel();
                     EventBus.getDefault().post(new ProcState(true));
                }
            }

            @Override
            public void onRightClick(DialogController rightclick) {
                try {
                    // Reads the two edit fields that onView filled in; their text is written to
                    // the qua and batno columns of every row with this uuid.
                    String Qua = ((EditText) rightclick.getText(R.id.tv_marketThree_num)).getText().toString();
                    String BatNo = ((EditText) rightclick.getText(R.id.tv_marketThree_base)).getText().toString();
                    ContentValues contentValuesExItem = new ContentValues();
                    contentValuesExItem.put("qua", Qua);
                    contentValuesExItem.put("batno", BatNo);
                    int blnitem = DataSupport.updateAll(NomkSheet.class, contentValuesExItem, "uuid=?", uuid);
                    // updateAll returns the number of rows changed, so a count of zero is reported
                    // as a failure and the list is not reloaded.
                    if (blnitem > 0) {
                        MsgUtil.alert("修改成功！");
                        initData();
                    } else {
                        MsgUtil.alert("修改失败！");
                    }
                    // The event is posted only when no exception occurred; the dialog is closed in
                    // either case.
                    EventBus.getDefault().post(new ProcState(true));
                } catch (Exception e) {
                    e.printStackTrace();
                    rightclick.cancel();
                } finally {
                    rightclick.cancel();
                }
            }

            @Override
            public void onView(DialogController controller, View view) {
                UIUtils.isGoods(ex30.getResultFlag(), view.findViewById(R.id.tv_marketThree_base));
                controller.setText(R.id.tv_marketThreeph, StringUtils.stringisEmpty(ex30.getGoodsID()));
                controller.setText(R.id.tv_marketThreetag, StringUtils.stringisEmpty(ex30.getBarCode()));
                controller.setText(R.id.tv_marketthreename, StringUtils.stringisEmpty(ex30.getGdsName()));
                controller.setText(R.id.tv_marketThreepeople, ex30.getUserName());
                controller.setText(R.id.tv_marketThreetime, "" + ex30.getDatetime());
                controller.setText(R.id.tv_marketThreeUnit, "" + StringUtils.stringisEmpty(ex30.getUnit()));
                // The quantity is prefilled and fully selected, so typing replaces it.
                controller.setTextEdit(R.id.tv_marketThree_num, "" + ex30.getQua()).selectAll();
                controller.setText(R.id.tv_5,StringUtils.stringisEmpty(ex30.getBaseName()));
                controller.getview().findViewById(R.id.tv_marketThree_base).setVisibility(View.VISIBLE);
                controller.setTextEdit(R.id.tv_marketThree_base, StringUtils.stringisEmpty(ex30.getBatNo()));
                // The batch-number field is set again with the record's raw value and given an
                // input hint.
                controller.setTextEdit(R.id.tv_marketThree_base, ex30.getBatNo()).setHint("输入批号");
            }

            @Override
            public void onCenterClick(DialogController controller, String edittext) {
                controller.cancel();
            }

        }).show();
    }


}
