/*
 * Lists the EoexItems rows stored locally for the activity's sheet and the current user, filters
 * them as the user types, and opens a dialog per row to delete it or edit its quantity and batch
 * number. initData loads rows in the background through RxJavaHelper into list2_tag.
 * notifyEditTextDate then copies the matching rows into list2_tagnews, which backs the adapter, so
 * row positions in convertList and changeNumber index list2_tagnews. After a delete or edit,
 * initData reloads the list and the activity is handed by_id, the row the dialog last showed.
 * onHiddenChanged reloads when the base class's isupdate flag is set.
 */
package com.mibemex.activity.mes.eoout;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.EoexItems;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 根据出库ID 由集合显示的相关的条码信息
 */

public class Eoex_Two_fragment extends BaseListViewFragment {

    /**
     * Host activity, cast in initData; supplies the sheet ID and is notified after each delete or
     * edit attempt.
     */
    private Eoex_Activity activity;
    /**
     * Row shown by the most recent dialog, set in onView and passed to notifyDataToSheet.
     */
    private EoexItems by_id;
    private String userCode;
    /**
     * Full result of the last query, newest first because it is ordered by id descending.
     */
    public List<EoexItems> list2_tag = new ArrayList<>();
    /**
     * Filtered subset of list2_tag given to initAdapter; it is cleared and refilled in place on
     * each filter rather than replaced.
     */
    public List<EoexItems> list2_tagnews = new ArrayList<>();
    /**
     * Current search text, kept so a reload reapplies the same filter and the row texts highlight
     * it.
     */
    private String stredittext="";
    /**
     * Binds one row of list2_tagnews: the barcode field shows "(SNID)BatNo", and the search text
     * is highlighted in the barcode, name and goods ID fields; the update button opens the dialog
     * for this position.
     */
    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T t) {
        try {
            EoexItems eoexItems = (EoexItems) t;

            // The standard is appended after two tabs only when stringisEmpty yields a non-empty
            // string, e.g. "Bolt\t\t10mm"; otherwise only the name shows.
            String Standard =  StringUtils.stringisEmpty(eoexItems.getGdsStandard())
                    .isEmpty() ?"":"\t\t"+eoexItems.getGdsStandard();
            String BarCode = StringUtils.stringisEmpty(eoexItems.getGdsBarCode()).isEmpty() ? "" :"["+eoexItems.getGdsBarCode()+"]";
           SearchUtils.TextChangeColor(((TextView)holder.getView(R.id.tv_barcode)),"("+eoexItems.getSNID()+")"+StringUtils.stringisEmpty(eoexItems.getBatNo()),stredittext);
            holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
            SearchUtils.TextChangeColor(((TextView)holder.getView(R.id.tv_goodsname)), eoexItems.getGdsName()+Standard,stredittext);
            SearchUtils.TextChangeColor(((TextView)holder.getView(R.id.tv_goodsid)),"["+ eoexItems.getGoodsID()+"]",stredittext);
            holder.setText(R.id.tv_sheetid, eoexItems.getSheetID());
            holder.setText(R.id.tv_qua, eoexItems.getQua());
            holder.setText(R.id.tv_unit, eoexItems.getUnit());
            holder.setTextIsEmptyHtml(R.id.tv_Extended, eoexItems.getExtended());
            holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     changeNumber(position);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), ex);
        }
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    /**
     * Calls isShowCommit, then queries LitePal for rows matching the activity's sheet ID and the
     * current user, with loadService as the loading view.
     */
    @Override
    public void initData() {
        activity = ((Eoex_Activity) getActivity());
        isShowCommit();
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData() {

            @Override
            public List onCall() {
                List<EoexItems> exItemList = DataSupport.where("sheetid=? and usercode=?", activity.getSheetID(), userCode).order("id desc").find(EoexItems.class);
                return exItemList;
            }

            @Override
            public void onNext(List list) {
                // Replaces the full list, then reapplies the current filter so an active search
                // survives a reload.
                list2_tag = list;
                notifyEditTextDate(stredittext);
                // With no rows, the empty placeholder is shown and the search box is cleared and
                // hidden; otherwise the box is shown again.
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                    uEditText.setText("");
                    uEditText.setVisibility(View.GONE);
                } else {
                    uEditText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * The adapter is bound to list2_tagnews before any data loads; each text change stores the
     * text and refilters.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tagnews, R.layout.list_item_market_two_frag);
        addEditTextChange(new addTextListener() {
            @Override
            public void onTextChange(String s) {
               stredittext=s;
                notifyEditTextDate(s);
            }
        });
    }
    /**
     * Matches by substring against the batch number, SNID, goods ID and goods name joined with no
     * separator, so an empty string keeps every row. E.g. BatNo "XA" and SNID "12" give "XA12…",
     * which matches "A1" although neither field contains it.
     */
    private void notifyEditTextDate(String s){
        list2_tagnews.clear();
        // 自动查询输入框
        for (int i = 0; i < list2_tag.size(); i++) {
            EoexItems st = list2_tag.get(i);
            String strItems =StringUtils.stringisEmpty(st.getBatNo())
                    + StringUtils.stringisEmpty(st.getSNID())
                    + StringUtils.stringisEmpty(st.getGoodsID())
                    + StringUtils.stringisEmpty( st.getGdsName());
            if (strItems.contains(s.toString())) {
                list2_tagnews.add(list2_tag.get(i));
            }
        }
        notifyDataList(list2_tagnews);
    }
    /**
     * Does nothing on an empty filtered list; otherwise posts ProcState(true) and opens a dialog
     * with delete (left), cancel (centre) and edit (right) buttons.
     */
    private void changeNumber(final int position) {
        if (list2_tagnews.size() == 0) {
            return;
        }
        EventBus.getDefault().post(new ProcState(true));
        // The UUID identifies the row for both delete and update; bn and sheetid are captured now
        // for the duplicate batch check.
        final String uuid = StringUtils.stringisEmpty(list2_tagnews.get(position).getUUID());
        final String bn=list2_tagnews.get(position).getBatNo();
        final String sheetid = list2_tagnews.get(position).getSheetID();
        DialogUtil.showDialogliterals(getActivity(), "删除", "取消", "修改", new DialogUtil.OnDialogEditClick() {
            @Override
            public void onLeftClick(DialogController leftclick) {
                try {
                    // Deletes every row with this UUID; a positive count reloads the list, and
                    // zero shows a failure alert.
                    int delcount = DataSupport.deleteAll(EoexItems.class, "uuid=?", uuid);
                    if (delcount > 0){
                        initData();
                    }
                    else
                        MsgUtil.alert("删除失败！");
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs whatever the outcome, so the activity is notified and the dialog closes
                    // even after a failure.
                    activity.notifyDataToSheet(by_id);
                    leftclick.cancel();
                }
            }

            @Override
            public void onRightClick(DialogController rightclick) {
                try {

                    String Qua = ((EditText) rightclick.getview().findViewById(R.id.tv_marketThree_num)).getText().toString().trim();
                    String BatNO = ((EditText) rightclick.getview().findViewById(R.id.tv_marketThree_base)).getText().toString().trim();
                    // Returning here still runs the outer finally, so the dialog closes and the
                    // activity is notified even when the quantity is rejected.
                    if (!UIUtils.CheckEditText(Qua))
                        return;
                    try {
                        // Checks only when the batch number changed and is non-empty. E.g. bn "B1"
                        // edited to "B2" while another row for this sheet and user has "B2": the
                        // save is refused with an alert.
                        if (!BatNO.equals(bn)&&!"".equals(BatNO)) {
                            int countItems = DataSupport.where("sheetid=? and usercode=? and  BatNo=?", sheetid, SystemFields.sysCurrentUsers.get_UserCode(), BatNO).count(EoexItems.class);
                            if (countItems > 0) {
                                MsgUtil.alert("本地已存在相同的批号 " + BatNO + " 修改失败！");
                                return;
                            }
                        }
                        // This new object only carries the entered quantity and batch number into
                        // updateAll for the rows matching the UUID.
                        EoexItems items = new EoexItems();
                        items.setQua(Qua);
                        items.setBatNo(BatNO);
                        int blnitem = items.updateAll("uuid=?", uuid);
                        if (blnitem > 0) {
                            MsgUtil.alert("修改成功！");
                            initData();
                        } else
                            MsgUtil.alert("修改失败！");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    activity.notifyDataToSheet(by_id);
                    rightclick.cancel();
                }
            }

            // Fills the dialog before it shows: records by_id, fills the read-only labels, limits
            // the quantity to decimal numbers and preselects it for replacement, and pre-fills the
            // batch field, which UIUtils.isGoods receives with the row's result flag.
            @Override
            public void onView(DialogController controller, View view) {
                by_id = list2_tagnews.get(position);
                controller.setText(R.id.tv_marketThreeph, "");
                controller.setText(R.id.tv_marketThreetag, StringUtils.stringisEmpty(by_id.getGdsBarCode())+"");
                controller.setText(R.id.tv_marketthreename, StringUtils.stringisEmpty(by_id.getGdsName())+"");
                controller.setText(R.id.tv_marketThreepeople, SystemFields.sysCurrentUsers.get_UserName()+"");
                controller.setText(R.id.tv_marketThreetime, by_id.getDateTime()+"");
                controller.setText(R.id.tv_marketThreeUnit, by_id.getUnit()+"");
                EditText editText = controller.setTextEdit(R.id.tv_marketThree_num, by_id.getQua()+"");
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setMaxLines(7);
                editText.selectAll();
                //可手动输入批号
                controller.setTextEdit(R.id.tv_marketThree_base, by_id.getBatNo()).setHint("输入批号");
                UIUtils.isGoods(by_id.getResultFlag(),controller.getview().findViewById(R.id.tv_marketThree_base));
            }

            @Override
            public void onCenterClick(DialogController controller, String edittext) {
                controller.cancel();
            }
        }).show();
    }

    /**
     * Reloads only when becoming visible with isupdate set, then clears the flag so the next show
     * does not query again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isupdate) {
            initData();
            isupdate=false;
        }
    }


}
