/*
 * Shows the current user's shipment lines for the active sheet type in a read-only list, summed
 * per goods item. initData runs a grouping query through RxJavaHelper, stores the rows in
 * list2_tag, and then shows either the empty state or the success state after building the list.
 * initAdapter creates the SearchRecyclerViewList on first use and afterwards only pushes fresh
 * data into it, so notifySqlData can reload as often as needed. The search box is hidden and no
 * search filter is attached to this list.
 */
package com.mibemex.activity.mes.warehouse_cangk.shipment;

import android.database.Cursor;
import android.view.View;

import butterknife.BindView;

import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Shipment;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.views.HtmlTextView;
import com.mibemex.views.SearchRecyclerViewList;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Shipment_Three_fragment extends BaseNetFragment {


    @BindView(R.id.et_Search)
    ClearEditText etSearch;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    SearchRecyclerViewList searchRecyclerViewList;
    /**
     * Replaced wholesale by each query result in onNext; setData reads this field for the row
     * count, so the numbering follows the latest result.
     */
    public List<Shipment> list2_tag = new ArrayList<Shipment>();


    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.search_recyclerview, null);
        return view;
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    public void initData() {
        // Hidden because this summary list never attaches a search filter to the box.
        etSearch.setVisibility(View.GONE);
        RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<Shipment>() {

            @Override
            public List<Shipment> onCall() {
                // Rows sharing goods id, name, unit and group content collapse into one row whose
                // qua is their total; the aliases rename columns to GoodsID, GdsName and
                // GroupContent before the cursor becomes Shipment objects.
                String sql = "select SUM(shipment.qua) AS qua, goodsid as GoodsID,unit,gdsname as GdsName,groupcontent as GroupContent from shipment where  sheettype=? and usercode=? group by goodsid,gdsname,unit,groupcontent";
                Cursor cursor =
                        DataSupport.findBySQL(sql, "" + MainApplication.shipmentType, SystemFields.sysCurrentUsers.get_UserCode());
                return HappySQL.cursor2VOList(cursor, Shipment.class);
            }

            @Override
            public void onNext(List<Shipment> list) {
                list2_tag = list;
                // With no rows the adapter is left untouched and only the empty state is shown.
                if (list.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    // The list is built or refreshed before the success state is shown, so it
                    // appears already filled.
                    initAdapter();
                    loadService.showCallback(SuccessCallback.class);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                loadService.showCallback(EmptyCallback.class);
                DialogUtil.ShowAlertDialog(getActivity(), new String[]{"查询错误提示", throwable.getLocalizedMessage(), "确定"});
            }
        });

    }

    @Override
    public void notifySqlData() {
        super.notifySqlData();
        // Re-runs the whole query; the existing adapter is reused through the notifyDataSetChanged
        // branch.
        initData();
    }

    //页面初始化
    public void initAdapter() {
        // The list wrapper is created once; later calls only hand it the new rows.
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList = new SearchRecyclerViewList(getActivity(), list2_tag, mRecyclerView, new WNAdapter<Shipment>(getActivity(), R.layout.list_item_summay, list2_tag) {
                @Override
                public void setData(ViewHolder holder, Shipment item, int position) {
                    super.setData(holder, item, position);
                    try {
                        // Numbers rows in reverse: with 5 rows, position 0 shows 5 and position 4
                        // shows 1.
                        holder.setText(R.id.tv_number, list2_tag.size() - position + "");
                        HtmlTextView tv_Left = holder.getView(R.id.tv_Left);
                        HtmlTextView tv_Right = holder.getView(R.id.tv_Right);
                        HtmlTextView tv_Bottom = holder.getView(R.id.tv_Bottom);
                        tv_Left.setHtmlText(item.getGroupContent());
                        // Shows the summed quantity in red, then the unit.
                        tv_Right.setHtmlText("<font color='red'>" + item.getQua() + "</font>" + "  " + StringUtils.stringisEmpty(item.getUnit()));
                        // Summary rows have no detail line, so the bottom text is cleared and
                        // hidden.
                        tv_Bottom.setText("");
                        tv_Bottom.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.ShowAlertDialogErr(getActivity(), e);
                    }

                }
            }, new SearchRecyclerViewList.OnSysRecyclerViewConfig() {

                @Override
                public void initSetAdapterBegin(LRecyclerView mRecyclerView, LRecyclerViewAdapter mLRecyclerViewAdapter) {
                    super.initSetAdapterBegin(mRecyclerView, mLRecyclerViewAdapter);

                }
            });
        } else {
            searchRecyclerViewList.notifyDataSetChanged(list2_tag);
        }
    }


}
