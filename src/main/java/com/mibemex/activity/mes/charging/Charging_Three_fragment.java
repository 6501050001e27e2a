/*
 * Shows the materials of the sheet returned by the hosting ChargingActivity for the current user,
 * with quantities summed per material, unit, batch and barcode. initData reads the rows in a
 * background call through RxJavaHelper, which reports to the inherited loadService. onNext hands
 * the result to the list adapter created in onActivityCreated, and convertList fills each row. The
 * list is reloaded when the fragment becomes visible again while the inherited isupdate flag is
 * set.
 */
package com.mibemex.activity.mes.charging;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ChargingItems;
import com.mibemex.model.ChargingSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Charging_Three_fragment extends BaseListViewFragment {

	public List<ChargingItems> list2_tag = new ArrayList<ChargingItems>();

	@Override
	protected <T> void convertList(com.mibemex.netutils.xViewHolder.ViewHolder holder, int position,
			T t) {
		ChargingItems item = (ChargingItems) t;
		holder.setText(R.id.tv_marketone_SNID, StringUtils.stringisEmpty(item.getMaterialBarCode()));
		holder.setText(R.id.tv_marketone_GoodsID,
				StringUtils.stringisEmpty("[" + item.getMaterialID() + "]\n"
						+ item.getMaterialName()));
		// GONE removes the base column from the row layout, unlike INVISIBLE, which would keep its
		// space.
		holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
		holder.setText(R.id.tv_marketone_SumQua, ""+StringUtils
				.subNumberText(item.getUQua()));
		holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(item.getMaterialUnit()));
		holder.setText(R.id.tv_marketone_Qua, "");
		LinearLayout llt = (LinearLayout) holder.getView(R.id.llt);
		llt.setBackgroundResource(R.drawable.circle_tips_bgcenter);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initAdapter(list2_tag,R.layout.list_item_charging_three_frag);
	}

	private ChargingActivity activity;

	@Override
	public void initData() {

		// The activity is cached here because onCall, which runs later, reads the sheet from it.
		activity = (ChargingActivity) getActivity();
		RxJavaHelper.getHelper().RxGetData(getActivity(), loadService,
				new RxJavaHelper.RxReultlData<ChargingItems>() {

					@Override
					public List<ChargingItems> onCall() {
						ChargingSheet goods = activity.getGoods();
						// Materials of the current sheet summed per material/batch/barcode
						String sql = "select MaterialID,MaterialName,SUM(UQua) as UQua,MaterialUnit,"
								+ "MaterialSerialNo,MaterialBarCode from ChargingItems where userCode= ?"
								+ " and GdsBarCode=?"
								+ " and GoodsID=? "
								+ "group by MaterialID,MaterialName,MaterialUnit," +
								"MaterialSerialNo,MaterialBarCode";

						// Arguments bind to the placeholders in order: user code, then the sheet's
						// GdsBarCode, then its GoodsID.
						Cursor cursor =

						DataSupport.findBySQL(sql,
								String.valueOf(SystemFields.sysCurrentUsers.get_UserCode()),
								String.valueOf(goods.getGdsBarCode()),
								String.valueOf(goods.getGoodsID()));
						// The SUM is aliased back to UQua so it maps onto the UQua field; for
						// example, two rows of one material, batch and barcode with UQua 2 and 3
						// come back as one item with 5.
						List<ChargingItems> exItemList = HappySQL.cursor2VOList(cursor,
								ChargingItems.class);
						return exItemList;
					}

					@Override
					public void onNext(List<ChargingItems> list) {
						// The field is replaced rather than filled, and an empty result is still
						// passed to notifyDataList after the empty view is shown.
						list2_tag = list;
						if (list.size() == 0) {
							loadService.showCallback(EmptyCallback.class);
						}
						notifyDataList(list2_tag);
					}

					@Override
					public void onError(Throwable e) {
						// A failed query shows the same empty view as a result with no rows.
						loadService.showCallback(EmptyCallback.class);
					}
				});
	}

	@Override
	protected Object getLoadView() {
		return viewRoot;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// The flag is cleared as soon as the reload starts, so showing the fragment again
			// without a new flag does not query again.
			if (isupdate) {
				initData();
				isupdate = false;
			}
		}
	}

}
