/*
 * Lists the scanned item records (EoItemErp) of the current sheet and user, newest first, with a
 * search box that filters them by serial number. list2_tag holds the full query result, and
 * list2_tagnews is the filtered list bound to the adapter; notifyEditTextDate rebuilds the second
 * from the first using the remembered filter text. Each row's update button opens a ProcDiaog that
 * either saves the edited item or deletes it by UUID. Either way the fragment posts
 * ProcState(true), reloads, and recomputes the matching EoSheetErp row from the summed item
 * quantities.
 */
package com.mibemex.activity.erp.pickingerp;

import android.os.Bundle;
import android.view.View;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.EoItemErp;
import com.mibemex.model.EoSheetErp;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Sales_pickingERP_Two_fragment extends BaseListViewFragment {
    /**
     * Full result of the last query; it is never handed to the adapter directly, only copied into
     * list2_tagnews.
     */
    public List<EoItemErp> list2_tag = new ArrayList<>();
    /**
     * The one list instance bound to the adapter; it is cleared and refilled in place on every
     * filter or reload.
     */
    public ArrayList<EoItemErp> list2_tagnews = new ArrayList<>();
    private boolean isupdate;
    /**
     * Last filter text, starting empty so the first load shows every item; each reload reapplies
     * it.
     */
    private String stredittext = "";
    /**
     * Set in initData and used later by the SQL in selEoItemErpToEoSheet, so that method relies on
     * a load having run first.
     */
    private String userCode;

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T obj) {
        final EoItemErp item = (EoItemErp) obj;
        holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
        holder.setText(R.id.tv_barcode, "(" + item.getSNID() + ")" + item.getGdsBarCode());
        holder.setText(R.id.tv_goodsname, item.getGdsName());
        holder.setText(R.id.tv_goodsid, "[" + item.getGoodsID() + "]");
        holder.setText(R.id.tv_sheetid, item.getSheetID() + "");
        holder.setText(R.id.tv_qua, StringUtils.subNumberText(item.getQua()));
        holder.setText(R.id.tv_unit, item.getUnit());
        //修改
        holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(item);
            }
        });
    }

    @Override
    public void initData() {
        isShowCommit();
        //获取用户编码
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        final String sheetID = Get_ID_util.getsetEoSheetErpID(getActivity(), false, "");
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<EoItemErp>() {
            @Override
            public List<EoItemErp> onCall() {
                // Sorted by descending id, so the most recently stored item appears at the top.
                List<EoItemErp> exItemList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).order("id desc").find(EoItemErp.class);
                return exItemList;
            }

            @Override
            public void onNext(List<EoItemErp> list) {
                list2_tag = list;

                // The filter is reapplied right after list2_tag is replaced, so the search text in
                // use keeps working on fresh data.
                notifyEditTextDate(stredittext);
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                    uEditText.setText("");
                    uEditText.setVisibility(View.GONE);
                } else {
                    uEditText.setVisibility(View.VISIBLE);
                    uEditText.setHint("输入序号查询");

                }
            }
            @Override
            public void onError(Throwable throwable) {
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to the filtered list rather than list2_tag, which is why every data change must
        // pass through notifyEditTextDate.
        initAdapter(list2_tagnews, R.layout.list_item_market_two_frag);
        addEditTextChange(new addTextListener() {
            @Override
            public void onTextChange(String s) {
                stredittext = s;
                notifyEditTextDate(s);

            }
        });
    }

    /**
     * Substring match, not prefix: with SNIDs "12", "3" and "21", the text "1" keeps "12" and
     * "21". An empty string copies everything.
     */
    private void notifyEditTextDate(String s) {
        list2_tagnews.clear();
        if (s.isEmpty()) {
            list2_tagnews.addAll(list2_tag);
        } else {
            for (int i = 0; i < list2_tag.size(); i++) {
                if (list2_tag.get(i).getSNID().contains(s.toString())) {
                    list2_tagnews.add(list2_tag.get(i));
                }
            }
        }
        notifyDataList(list2_tagnews);
    }


    private void changeNumber(final EoItemErp by_id) {
        // The UUID is captured before the dialog opens, and both the update and the delete target
        // rows by it.
        final String uuid = StringUtils.stringisEmpty(by_id.getUUID());

        new ProcDiaog.Bulder(mContext).updata(by_id, new ProcClcik<EoItemErp>() {
            @Override
            public void onRight(EoItemErp ioItemsERP, DialogController dialog) {
                // The edited object is written to every row with that UUID; a count of zero is
                // reported as a failed change.
                int blnitem = ioItemsERP.updateAll("uuid=?", uuid);
                if (blnitem > 0) {
                    MsgUtil.alert("修改成功！");
                    // Tells subscribing fragments, such as the sheet summary tab, to reload the
                    // next time they are shown.
                    EventBus.getDefault().post(new ProcState(true));
                    initData();
                    selEoItemErpToEoSheet(by_id);
                } else {
                    MsgUtil.alert("修改失败！");
                }
                // The dialog is closed whether the update succeeded or not.
                dialog.cancel();
            }

            @Override
            public void onCenter(final EoItemErp ioItemsERP, DialogController dialog) {
                try {
                    // Deletes by UUID; the finally block closes the dialog even if deleting or
                    // refreshing throws.
                    DataSupport.deleteAll(EoItemErp.class, "uuid=?", uuid);
                    EventBus.getDefault().post(new ProcState(true));
                    initData();
                    selEoItemErpToEoSheet(ioItemsERP);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialog.cancel();
                }
            }
        }).show();
    }

    /**
     * Sums the item quantities for one sheet, goods, barcode and serial number, joined with the
     * sheet row's own required quantity and state. Example: two items for SNID "7" with qua "2"
     * and "3" give exCount 5. GoodsNumberData.pingData turns the result into an EoSheetErp, and
     * that object is written back to the matching sheet row.
     */
    private void selEoItemErpToEoSheet(EoItemErp erp) {
        //修改EoSheetErp
        String sheetID = erp.getSheetID();
        String goodsID = erp.getGoodsID();
        String gdsBarCode = erp.getGdsBarCode();
        String snid = erp.getSNID();
        // Each value passes through escapeSql, so a quote inside a barcode is doubled and stays
        // inside its string literal.
        String sql = "select SUM(cast(i.qua as DECIMAL)) as exCount ,e.qua ,e.state from eoitemerp i  inner join eosheeterp e  on  e.sheetid=i.sheetid and e.goodsid=i.goodsid and e.snid=i.snid where i.sheetid='" + escapeSql(sheetID) + "'and i.goodsid='" + escapeSql(goodsID) + "' and  i.gdsbarcode='" + escapeSql(gdsBarCode) + "' and i.snid='" + escapeSql(snid) + "' and e.usercode='" + escapeSql(userCode) + "' GROUP BY i.goodsid,i.gdsbarcode";


        EoSheetErp eoSheetErp = GoodsNumberData.pingData(sql, new EoSheetErp());
        // When the returned sheet reports isEqules, MsgUtil.playErr is triggered before the
        // write-back.
        if (eoSheetErp.isEqules()) {
            MsgUtil.playErr(getActivity());
        }
        // The update matches on sheet, goods, barcode, serial number and user code.
        eoSheetErp.updateAll("sheetid=? and goodsid=? and gdsbarcode=? and snid=? and usercode=?", sheetID, goodsID, gdsBarCode, snid, userCode);
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubling each single quote is how SQL escapes it inside a quoted literal: ab'c becomes
        // ab''c.
        return value == null ? null : value.replace("'", "''");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The reload runs only once the fragment is visible again, and clearing the flag makes one
        // event cause one reload.
        if (!hidden && isupdate) {
            initData();
            isupdate = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(ProcState event) {
        this.isupdate = event.isState();
    }




}
