/*
 * Shows the scanned item records (ExItem rows) for the current sheet and user, highest id first,
 * with a text box that filters them by SNID, and lets the user edit or delete a record. After an
 * edit or delete, getSUMItemData sums the item quantities joined to the matching ExSheet line, and
 * refreshSheetData writes that total and a state code back to the line and reloads. list2_tag
 * holds the full query result and list2_tagnews the filtered copy the adapter shows; str keeps the
 * last filter text so reloads apply the same filter. ProcState events, posted on each change, set
 * isupdate, which triggers a reload when the fragment is next shown.
 */
package com.mibemex.activity.erp.exsend;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ICheckData;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.ExItem;
import com.mibemex.model.ExSheet;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Market_Send_Two_fragment extends BaseListViewFragment implements ICheckData<ExSheet, ExItem, GoodsNumberData> {
	/**
	 * Full result of the latest query; it is never handed to the adapter directly.
	 */
	public List<ExItem> list2_tag = new ArrayList<>();
	/**
	 * The list the adapter was built with; notifystrEditText clears and refills it in place
	 * instead of replacing it.
	 */
	public List<ExItem> list2_tagnews = new ArrayList<>();
	/**
	 * Last text typed in the filter box; an empty string means no filter.
	 */
	private String str = "";


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//设置 配置
		initAdapter(list2_tagnews, R.layout.list_item_market_two_frag);
		addEditTextChange(new addTextListener() {
			@Override
			public void onTextChange(String s) {
				// Stored first so that initData's onNext reapplies the same filter after a reload.
				str = s;
				notifystrEditText(s);
			}
		});
	}

	@Override
	public void initData() {
		isShowCommit();//提交单据 是否显示
		//查询数据
		final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
		final String sheetID = Get_ID_util.getSheetID(getActivity()) + "";
		RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<ExItem>() {
			@Override
			public List<ExItem> onCall() {
				// Ordered by id descending, so the most recently saved record is listed first.
				List<ExItem> exItemList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).order("id desc").find(ExItem.class);
				return exItemList;
			}
			@Override
			public void onNext(List<ExItem> list) {
				list2_tag = list;
				// Applies the current filter to the new rows rather than showing them all.
				notifystrEditText(str);
				if (list.size() == 0) {
					// With no rows the filter box is cleared and hidden; otherwise it is shown
					// again with its hint.
					uEditText.setText("");
					uEditText.setVisibility(View.GONE);
					loadService.showCallback(EmptyCallback.class);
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

	private void notifystrEditText(String s) {
		//输入序号查询
		list2_tagnews.clear();
		if (s.isEmpty()) {
			list2_tagnews.addAll(list2_tag);
		} else {
			for (int i = 0; i < list2_tag.size(); i++) {
				// Substring match on SNID: typing 12 keeps SNIDs 12, 112 and 120, and rows without
				// a SNID are dropped whenever a filter is set.
				if (list2_tag.get(i).getSNID() != null && list2_tag.get(i).getSNID().contains(s.toString())) {
					list2_tagnews.add(list2_tag.get(i));
				}
			}
		}
		notifyDataList(list2_tagnews);
	}

	@Override
	protected Object getLoadView() {
		return viewRoot;
	}

	@Override
	protected <T> void convertList(ViewHolder holder, int position, T obj) {
		final ExItem item = (ExItem) obj;
		//解析数据 到 列表 里面
		holder.getView(R.id.marke_tv_number).setVisibility(View.GONE);
		holder.setText(R.id.tv_barcode, "(" + item.getSNID() + ")" + item.getGdsBarCode());
		// Rows flagged GoodsUnitsSet also show PQua and PUnit in brackets after the goods name.
		if ("GoodsUnitsSet".equals(item.getResultFlag())) {
			holder.setText(R.id.tv_goodsname, item.getGdsName() + "(" + StringUtils.subNumberText
					(item.getPQua()) + item.getPUnit() + ")");
		} else {
			holder.setText(R.id.tv_goodsname, item.getGdsName());
		}
		holder.setText(R.id.tv_goodsid, "[" + item.getGoodsID() + "]");
		holder.setText(R.id.tv_sheetid, "" + item.getSheetID());
		holder.setText(R.id.tv_qua, StringUtils.subNumberText(item.getQua()));
		holder.setText(R.id.tv_unit, item.getUnit());
		// A new listener is set on every bind so the recycled button always acts on this row's
		// item.
		holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeNumber(item);
			}
		});
	}

	//修改 商品数量
	private void changeNumber(final ExItem by_id) {
		// Read before the dialog opens; the same uuid selects the row for both the update and the
		// delete.
		final String uuid = StringUtils.stringisEmpty(by_id.getUUID());
		new ProcDiaog.Bulder(mContext).updata(by_id, new ProcClcik<ExItem>() {
			@Override
			public void onRight(ExItem ioItemsERP, DialogController dialog) {
				try {
					// updateAll returns the number of rows changed; zero means no row matched the
					// uuid.
					int blnitem = ioItemsERP.updateAll("uuid=?", uuid);
					if (blnitem > 0) {
						//(查询)商品列表
						EventBus.getDefault().post(new ProcState(true));
						MsgUtil.alert("修改成功！");
						// Recomputes the sheet line from the new item total; that call also
						// reloads this list when the line is updated.
						refreshSheetData(getSUMItemData(by_id), by_id);
					} else {
						MsgUtil.alert("修改失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					dialog.cancel();
				}
			}

			@Override
			public void onCenter(ExItem ioItemsERP, DialogController dialog) {
				// The dialog is closed before deleting, whereas onRight closes it in finally after
				// the update.
				dialog.cancel();
				try {
					int delcount = DataSupport.deleteAll(ExItem.class, " uuid=?", uuid);
					if (delcount > 0) {
						// After a delete the sum comes back null when no items remain for that
						// line, and refreshSheetData then writes 0.
						refreshSheetData(getSUMItemData(by_id), by_id);
					} else {
						MsgUtil.alert("删除失败！");
					}
					// Posted whether or not a row was deleted.
					EventBus.getDefault().post(new ProcState(true));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads once for each flagged change, then clears the flag.
		if (!hidden && isupdate) {
			initData();
			isupdate = false;
		}
	}

	@Override
	public boolean refreshSheetTitle(boolean isshowtitile) {
		return false;
	}

	@Override
	public boolean saveSheet(ExSheet ioItemsERP) {
		return false;
	}

	@Override
	public boolean saveItems(ExItem exItem) {
		return false;
	}

	@Override
	public ExItem findItem(String uuid) {
		return null;
	}

	@Override
	public boolean modifyItems(ContentValues values, String uuid) {
		return false;
	}

	@Override
	public boolean deleteItems(String uuid) {
		return false;
	}

	@Override
	public boolean detectionData(ExItem exItem) {
		return false;
	}

	@Override
	public boolean refreshSheetData(GoodsNumberData goodsNumberData, ExItem exItem) {
		//刷新 取 最新值
		EventBus.getDefault().post(new ProcState(true));
		isShowCommit();
		//商品表
		ExSheet exSheet = new ExSheet();
		//分批次  在 listView 字符串值  做相加计算  展示
		exSheet.setSumQua(goodsNumberData == null ? "0" : goodsNumberData.getExCount());
		exSheet.setState("0");
		exSheet.setSumPQua(goodsNumberData == null ? "0" :goodsNumberData.getSumPQua());
		// State 2 marks summed items above the line's ordered Qua, otherwise 0. Example: Qua 5
		// with ExCount 6 gives 2 and the over-quantity alert; ExCount 5 or 4 gives 0.
		if (goodsNumberData != null) {
			if (Float.parseFloat(goodsNumberData.getExCount()) > Float.parseFloat(goodsNumberData.getQua())) {
				exSheet.setState("2");
			} else if (Float.parseFloat(goodsNumberData.getExCount()) == Float.parseFloat(goodsNumberData.getQua())) {
				exSheet.setState("0");
			}
		} else {
			exSheet.setState("0");
		}
		// Matches the line on sheet, goods, SNID and user, the same keys the join in
		// getSUMItemData uses, and writes only the fields set above.
		int bool = exSheet.updateAll("sheetid=? and goodsid=? and snid=? and usercode=?", exItem.getSheetID(), exItem.getGoodsID(),
				exItem.getSNID(), SystemFields.sysCurrentUsers.get_UserCode());
		// If no line matched, there is no alert and no reload.
		if (bool > 0) {
			// Error sound and bottom message only when the total exceeds the ordered quantity.
			if (exSheet.getState().equals("2")) {
				MsgUtil.playErr(MainApplication.getContextObject());
				MsgUtil.alertbottom(getActivity(), "数量超出！");
			}
			//调用 列表查询图表 查询
			initData();
		}
		// Always returns false; no caller here uses the result.
		return false;
	}

	@Override
	public void showContent(ExItem exItem) {

	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProcState event) {
		// Only records the flag; the reload waits for onHiddenChanged.
		isupdate = event.isState();
	}

	@Override
	public GoodsNumberData getSUMItemData(ExItem exItem) {
		// Closed in finally even when the query throws.
		Cursor cursor = null;
		try {
			String goodsID = exItem.getGoodsID();
			String snid = StringUtils.stringisEmpty(exItem.getSNID());
			String sheetid = exItem.getSheetID();
			String userCode = SystemFields.sysCurrentUsers.get_UserCode();
			//查询 ExSheet 和 ExItem 表中的数据  生成存储到 GoodsNumberData  模型中
			//合计 一次获得最新的 表 字段 的 状态值  更新 ExSheet 表中 的 状态和数值
			String sql = "select  SUM(i.qua) as exCount ,e.qua ,e.state from exitem i " +
					" inner join exsheet e  on  e.sheetid=i.sheetid and e.goodsid=i.goodsid and e" +
					".snid=i.snid and e.usercode=i.usercode where i.sheetid=? and i.goodsid=?  and i.snid=? and e.usercode=?" +
					" GROUP BY i.goodsid";
			cursor = DataSupport.findBySQL(sql, String.valueOf(sheetid), String.valueOf(goodsID), snid,
					String.valueOf(userCode));
			List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql,
					String.valueOf(sheetid), String.valueOf(goodsID), snid, String.valueOf(userCode)),
					GoodsNumberData.class);
			// The filter fixes a single goodsid, so at most one group comes back; an empty result
			// returns null, which refreshSheetData treats as a zero total.
			if (goodsList.size() > 0) {
				GoodsNumberData goodsNumberData = goodsList.get(0);
				return goodsNumberData;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialogErr(getActivity(), e);
			return null;
		} finally {
			closeCursor(cursor);
		}
	}
}
