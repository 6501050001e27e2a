/*
 * Lists the current user's saved pick-back items for the activity's sheet and lets each one be
 * deleted or have its quantity and batch number changed. initData loads PickItemsBack rows through
 * RxJavaHelper into list2_tag, and convertList wires each row's update button to changeNumber,
 * which opens the edit dialog. After a delete or an edit, selPickItemsToExSheet recomputes that
 * goods' SumQua on the PickSheetBack rows, and initData reloads the list. The search box is hidden
 * in initListener, and the list reloads whenever the fragment is shown again.
 */
package com.mibemex.activity.mes.yesorder_exloadback;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.PickItemsBack;
import com.mibemex.model.PickSheetBack;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 已保存列表
 */
public class ProcBack_Two_fragment extends BaseListViewFragment {

    private String sheetID;
    private String userCode;
    private ProcBackActivity activity;
    /**
     * Holds the rows currently displayed. changeNumber indexes into it by adapter position, so it
     * must be the same list last passed to notifyDataList.
     */
    public List<PickItemsBack> list2_tag = new ArrayList<>();
    /**
     * Search text passed to SearchUtils.TextChangeColor when rows are bound; nothing in this class
     * reassigns it.
     */
    private String text = "";

    @Override
    public void initData() {
        activity = (ProcBackActivity) getActivity();
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        sheetID = activity.getSheetID();

        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<PickItemsBack>() {

            @Override
            public List<PickItemsBack> onCall() {

                // Rows come back newest first by id. The stable Collections.sort in onNext then
                // reorders them by PickItemsBack's own ordering, so this id order survives only
                // among items that compare equal.
                List<PickItemsBack> exItemList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).order("id desc").find(PickItemsBack.class);

                return exItemList;
            }

            @Override
            public void onNext(List<PickItemsBack> list) {

                Collections.sort(list);
                list2_tag = list;
                notifyDataList(list2_tag);
                // An empty result still replaces the adapter data, so a deleted last item
                // disappears before the empty-state view is shown.
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag, R.layout.list_item_market_two_frag);

    }



    @Override
    protected Object getLoadView() {
        return ullt;
    }

    /**
     * 重写初始化事件
     */
    @Override
    protected void initListener() {
        super.initListener();
        // The base class's listeners are set up first, and then its edit box is hidden, so this
        // list offers no search input.
        uEditText.setVisibility(View.GONE);
    }


    /**
     * 更改数量
     *
     * @param position
     */
    private void changeNumber(final int position) {
        // Goods ID and UUID are captured when the dialog opens. The UUID is the key for both the
        // delete and the update, and the goods ID selects which sheet total is recomputed
        // afterwards.
        final String goodsID = "" + list2_tag.get(position).getGoodsID();
        final String uuid = StringUtils.stringisEmpty(list2_tag.get(position).getUUID());

        DialogUtil.showDialogliterals(getActivity(), "删除", "取消", "修改", new DialogUtil.OnDialogEditClick() {


            @Override
            public void onLeftClick(DialogController controller) {
                try {
                    // deleteAll returns the number of rows removed. A result of 0 means no saved
                    // item had this UUID, and then no total is recomputed and the list is not
                    // reloaded.
                    int delcount = DataSupport.deleteAll(PickItemsBack.class, "uuid=?", uuid);

                    if (delcount > 0) {
                        // The sheet total is recomputed after the delete so it no longer counts
                        // the removed quantity; initData then reloads this list.
                        selPickItemsToExSheet(sheetID, goodsID);

                        initData();

                        MsgUtil.alert("删除成功！");

                    } else {
                        MsgUtil.alert("删除失败！");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(MainApplication.getContextObject(), e);
                } finally {
                    // Closing in finally shuts the dialog whether the delete succeeded, found
                    // nothing or threw.
                    controller.cancel();

                }
            }

            @Override
            public void onRightClick(DialogController controller) {
                String Qua = ((EditText) controller.getText(R.id.tv_marketThree_num)).getText().toString();//数量
                String BatNo = ((EditText) controller.getText(R.id.tv_marketThree_base)).getText().toString();//批号
                // Nothing is written unless the quantity passes UIUtils.CheckEditText; the dialog
                // closes below either way.
                if ( UIUtils.CheckEditText(Qua)) {

                    try {
                        PickItemsBack pickItems = new PickItemsBack();
                        pickItems.setBarCodeUnLoad(Qua);
                        pickItems.setBatNo(StringUtils.stringisEmpty(BatNo));
                        // Only the quantity and batch number were set on this new object, so
                        // updateAll writes just those columns to the row with this UUID and
                        // returns how many rows changed.
                        int blnitem = pickItems.updateAll("uuid=?", uuid);
                        if (blnitem > 0) {
                            MsgUtil.alert("修改成功！");
                            selPickItemsToExSheet(sheetID, goodsID);//验证数量是否维护准确
                            initData();

                        } else {
                            MsgUtil.alert("修改失败！");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.ShowAlertDialogErr(MainApplication.getContextObject(), e);
                    }
                }
                controller.cancel();


            }

            @Override
            public void onView(DialogController controller, View view) {
                // The row is read from list2_tag when the dialog builds its view, and its current
                // values prefill the fields.
                final PickItemsBack by_id = list2_tag.get(position);
                //货位
                controller.findViewById(R.id.tv_marketThreeph).setVisibility(View.GONE);

                //标签码
                controller.setText(R.id.tv_marketThreetag, "" + by_id.getGdsBarCode());
                //商品名称
                controller.setText(R.id.tv_marketthreename, "" + by_id.getGdsName());
                //操作人
                controller.setText(R.id.tv_marketThreepeople, "" + SystemFields.sysCurrentUsers.get_UserName());
                //操作时间
                controller.setText(R.id.tv_marketThreetime, "" + by_id.getDateTime());


                //---------------------------收货数量-----------------------------//
                controller.setText(R.id.tv_marketThreeUnit, "" + by_id.getUnit());//最小单位
                EditText editText = controller.setTextEdit(R.id.tv_marketThree_num, "" + by_id.getBarCodeUnLoad());
                // Selecting the prefilled quantity lets typing replace it outright.
                editText.selectAll();

                // The batch field is hidden but still prefilled, so onRightClick reads back the
                // stored batch number and the update keeps it.
                controller.setTextEdit(R.id.tv_marketThree_base, StringUtils.stringisEmpty(by_id.getBatNo()));//批号
                controller.getText(R.id.tv_marketThree_base).setVisibility(View.GONE);
                controller.setTextEdit(R.id.tv_marketThree_base, by_id.getBatNo()).setHint("输入批号");//赋值

                //---------------------------收货数量-----------------------------//

            }

            @Override
            public void onCenterClick(DialogController controller, String edittext) {
                controller.cancel();

            }
        }).show();


    }

    /**
     * 保存明细数量计算
     *
     * @param exsheetid
     * @param goodsid
     */
    private void selPickItemsToExSheet(String exsheetid, String goodsid) {
        // SumQua is this user's saved total for the sheet and goods, 0 when nothing matches. For
        // example, saved quantities 4 and 5 against qua 8 give SumQua 9.
        String sql = "select IFNULL((select SUM(i.BarCodeUnLoad) from PickItemsBack i where i.sheetid=e.sheetid and i.goodsid=e.goodsid and i.usercode=e.usercode),0) as SumQua ,e.qua  " +
                "from PickSheetBack e where e.sheetid=? and e.goodsid=? and e.usercode=?";


        // The query binds the userCode field that initData sets, so initData must have run before
        // this method is called.
        Cursor cursor = DataSupport.findBySQL(sql, exsheetid, goodsid, userCode);
        List<PickSheetBack> list = HappySQL.cursor2VOList(cursor, PickSheetBack.class);
        // An empty result means this user has no sheet row for the goods, and then nothing is
        // updated or signalled.
        if (list.size() > 0) {
            // Only SumQua is set, so updateAll changes just that column on this user's sheet rows
            // for this goods.
            PickSheetBack sheet = new PickSheetBack();
            sheet.setSumQua(list.get(0).getSumQua());
            sheet.updateAll("sheetid=? and goodsid=? and usercode=?", exsheetid, goodsid, userCode);
            float qua= StringUtils.stringToFloat(list.get(0).getQua());
            float sumqua= StringUtils.stringToFloat(list.get(0).getSumQua());
            // The error sound plays only when the new total is strictly over the required
            // quantity. The total is stored even then, and ProcBack_Three_fragment shows such a
            // row as 数量超出.
            if (qua < sumqua) {
                MsgUtil.playErr(getActivity());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading on every show picks up changes made while the fragment was hidden.
        if (!hidden) {
            initData();
        }
    }

    /**
     * 列表适配时间事件
     *
     * @param holder
     * @param obj
     * @param <T>
     */
    @Override
    protected <T> void convertList(ViewHolder holder, final int position, T obj) {

        final PickItemsBack item = (PickItemsBack) obj;

        holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
        holder.setText(R.id.tv_barcode, item.getGdsBarCode());//标签码
        holder.setText(R.id.tv_goodsname, item.getGdsName());//商品名
        holder.setText(R.id.tv_goodsid, "[" + item.getGoodsID() + "]");//商品编码
        holder.getView(R.id.tv_sheetid).setVisibility(View.INVISIBLE);
        holder.setText(R.id.tv_qua, item.getBarCodeUnLoad());//保存数量
        holder.setText(R.id.tv_unit, item.getUnit());//单位

        //修改点击
        holder.getView(R.id.btn_update).setOnClickListener(

                new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {

                        // position is the bound row's adapter position, captured as final for the
                        // listener, and changeNumber uses it to index list2_tag.
                        changeNumber(position);

                    }

                });


        holder.setText(R.id.marke_tv_number, StringUtils.stringisEmpty(item.getSNID()));//序列号
        // Each field goes through SearchUtils.TextChangeColor together with the search text held
        // in the text field.
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_barcode), StringUtils.stringisEmpty(item.getGdsBarCode()), text);//标签码
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsid), "[" + item.getGoodsID() + "]", text);//商品编码
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_goodsname), item.getGdsName(), text);//商品名
        SearchUtils.TextChangeColor((TextView) holder.getView(R.id.tv_unit), item.getUnit(), text);//单位

        holder.setText(R.id.tv_time, item.getDateTime());//收货时间
        holder.setText(R.id.tv_qua, item.getBarCodeUnLoad());//保存数量
        holder.setText(R.id.tv_sheetid, item.getBatNo());//批号
        // This listener replaces the one set above on the same button; both call changeNumber with
        // the same position.
        holder.getView(R.id.btn_update).setOnClickListener(

                new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {

                        changeNumber(position);

                    }

                });

    }
}
