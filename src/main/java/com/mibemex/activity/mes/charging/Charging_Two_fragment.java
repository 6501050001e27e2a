/*
 * Lists each stored item row of the hosting ChargingActivity's current sheet for the current user,
 * newest first. The user can delete a row, or change its quantity, batch number and remark,
 * through a dialog opened from the row's update button. Rows are loaded in a background call
 * through RxJavaHelper and bound by convertList. changeNumber writes straight to the LitePal
 * table, reloads this list on success and posts ProcState(true) on EventBus whatever the outcome.
 * onEventMainThread stores the event state in isupdata, and onHiddenChanged reloads the list the
 * next time the fragment is shown while that flag is set.
 */
package com.mibemex.activity.mes.charging;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.ChargingItems;
import com.mibemex.model.ChargingSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Charging_Two_fragment extends BaseListViewFragment {

	public List<ChargingItems> list2_tag = new ArrayList<ChargingItems>();
	private String text = "";
	private ChargingActivity activity;
	/**
	 * Set from ProcState events and cleared once a reload is started in onHiddenChanged.
	 */
	boolean isupdata;

	@Override
	public void initData() {

		activity = (ChargingActivity) getActivity();
		isShowCommit();
		RxJavaHelper.getHelper().RxGetData(getActivity(), loadService,
				new RxJavaHelper.RxReultlData<ChargingItems>() {

					@Override
					public List<ChargingItems> onCall() {
						ChargingSheet goods = activity.getGoods();
						List<ChargingItems> exItemList = null;

							 // Descending id puts the most recently saved rows first, and
							 // convertList numbers the rows from this order.
							 exItemList =
						DataSupport.where("userCode=? and GdsBarCode=? and GoodsID=?",
						SystemFields.sysCurrentUsers.get_UserCode(), goods.getGdsBarCode(), goods.getGoodsID())
								.order("id desc")
						.find(ChargingItems.class);

						return exItemList;
					}

					@Override
					public void onNext(List<ChargingItems> list) {
						list2_tag = list;
						if (list.size() == 0) {
							loadService.showCallback(EmptyCallback.class);
						}
						notifyDataList(list2_tag);
					}

					@Override
					public void onError(Throwable e) {
					}
				});
	}

	@Override
	protected Object getLoadView() {
		return viewRoot;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initAdapter(list2_tag,R.layout.list_item_charging_two_frag);
	}

	@Override
	protected void initListener() {
		super.initListener();

		// The inherited uEditText is hidden for this list.
		uEditText.setVisibility(View.GONE);
	}

	/**
	 * Opens the edit dialog for the row at position, which must index the current list2_tag. items
	 * and uuid are captured when the dialog opens, so both handlers act on that row even if the
	 * list is reloaded meanwhile.
	 */
	private void changeNumber(final int position) {
		final ChargingItems items = list2_tag
				.get(position);
		final String uuid = StringUtils.stringisEmpty(items
				.getUUID());
		String qua = StringUtils.stringisEmpty(items
				.getUQua());

		DialogUtil.showDialogliterals(getActivity(), "删除", "取消", "修改",
				new DialogUtil.OnDialogEditClick() {
					@Override
					public void onLeftClick(DialogController dialog) {

						try {

							// deleteAll returns the number of rows removed for this uuid, and the
							// list is reloaded only when at least one was removed.
							int delcount = DataSupport.deleteAll(ChargingItems.class, "uuid=?", uuid);

							if (delcount > 0) {
								initData();
								MsgUtil.alert("删除成功！");
							} else {
								MsgUtil.alert("删除失败！");
							}

						} catch (Exception e) {
							e.printStackTrace();
							DialogUtil.ShowAlertDialogErr(MainApplication.getContextObject(),
									e);
						} finally {
							// The finally block runs after success, after zero rows and after
							// exceptions alike, so ProcState(true) is posted and the dialog is
							// closed in every case.
							EventBus.getDefault().post(new ProcState(true));
							isShowCommit();
							dialog.cancel();
						}
					}

					@Override
					public void onRightClick(DialogController dialog) {
						EditText tv_marketThree_num = (EditText) dialog
								.getText(R.id.tv_marketThree_num);
						EditText tv_marketThree_base = (EditText) dialog
								.getText(R.id.tv_marketThree_base);
						EditText itemRemark = (EditText) dialog
								.getText(R.id.itemRemark);
						String num = tv_marketThree_num.getText().toString();
						String base = tv_marketThree_base.getText().toString();
						String remark = itemRemark.getText().toString();

						// An entry rejected by CheckEditText returns before the try, so the dialog
						// stays open and no event is posted.
						if (!UIUtils.CheckEditText(num)) {
							return;
						}

						try {
							// A fresh item carries only the new values; LitePal's updateAll writes
							// the fields set on it to every row matching the uuid and returns how
							// many rows were changed.
							ChargingItems cCharging = new ChargingItems();
							cCharging.setUQua(num);
							cCharging.setItemRemark(StringUtils.stringisEmpty(remark));
							String barcode = items
									.getMaterialBarCode();

							// The batch field cannot be edited for BarCode items (see onView), so
							// for them this writes back the value the dialog was filled with.
							cCharging.setMaterialSerialNo(base);

							int blnitem = cCharging.updateAll("uuid=?", uuid);

							if (blnitem > 0) {
								MsgUtil.alert("修改成功！");
								initData();
							} else {
								MsgUtil.alert("修改失败！");
							}

						} catch (Exception e) {
							e.printStackTrace();
							DialogUtil.ShowAlertDialogErr(MainApplication.getContextObject(),
									e);
						} finally {
							EventBus.getDefault().post(new ProcState(true));
							dialog.cancel();
						}

					}

					@Override
					public void onView(final DialogController dialog, View v) {

						// Fills the dialog before it is shown: first read-only labels from the row
						// and the current user, then the editable quantity, remark and batch
						// fields.
						dialog.findViewById(R.id.tv_marketThreeph).setVisibility(View.GONE);
						dialog.setText(R.id.tv_marketThreetag,""+
								items.getMaterialSerialNo());
						dialog.setText(R.id.tv_marketThreepeople,
								""+SystemFields.sysCurrentUsers.get_UserName());
						dialog.setText(
								R.id.tv_marketThreetime,
								"");
						dialog.setText(
								R.id.tv_marketthreename,
								"(" + items.getMaterialID() + ")"
										+ items.getMaterialName());
						dialog.setText(R.id.tv_marketThreeUnit, "" + items.getMaterialUnit());
						dialog.setTextVis(R.id.itemRemark,StringUtils.stringisEmpty(items
								.getItemRemark()));
						EditText editText = dialog.setTextEdit(R.id.tv_marketThree_num,
								 ""+items.getUQua());
						// Selecting the prefilled quantity lets a typed number replace it at once.
						editText.selectAll();
						final EditText et = (EditText) v.findViewById(R.id.tv_marketThree_base);
						et.setVisibility(View.VISIBLE);
						// Batch entry is enabled for Goods items and disabled for BarCode items;
						// any other flag leaves the field as the layout defines it.
						if ("Goods".equals(items.getFlag())) {
							et.setEnabled(true);
						} else if ("BarCode".equals(items.getFlag())) {
							et.setEnabled(false);
						}
						et.setHint("修改/录入批号");
						et.setText(StringUtils.stringisEmpty(items.getMaterialSerialNo()));

					}

					@Override
					public void onCenterClick(DialogController dialog,
							String ScanCode) {
						// The center button only closes the dialog and does not touch the table.
						dialog.cancel();
					}

				}).show();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (isupdata) {
				initData();
				isupdata = false;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProcState event) {
		isupdata = event.isState();
		Log.e("event", event.isState() + this.getClass().getSimpleName());
	}

	@Override
	protected <T> void convertList(com.mibemex.netutils.xViewHolder.ViewHolder holder, final int po,
			T t) {
		final ChargingItems item = (ChargingItems) t;
		holder.setText(
				R.id.tv_barcode,
				item.getMaterialBarCode());
		// INVISIBLE keeps the sheet id column's space in the row layout.
		holder.getView(R.id.tv_sheetid)
				.setVisibility(View.INVISIBLE);
		holder.setText(R.id.tv_qua, item.getUQua());
		holder.setText(R.id.tv_unit, item.getMaterialUnit());
		holder.setText(
				R.id.tv_goodsid,
				"(" + item.getMaterialID() + ")"
						+ item.getMaterialName());
		holder.setText(R.id.tv_goodsname, StringUtils.stringisEmpty(item.getMaterialSerialNo()));
		// Rows are numbered counting down: with 5 rows, position 0 (the newest) shows 5 and
		// position 4 shows 1.
		holder.setText(R.id.marke_tv_number, ""+(list2_tag.size() - po));
		holder.setText(R.id.tv_itemRemark, StringUtils.stringisEmpty(item.getItemRemark()));
		// Extended content is rendered as HTML when it is not empty, and cleared otherwise.
		if (!StringUtils.stringisEmpty(item.getListIExtendContent()).isEmpty()) {

			holder.setText(R.id.tv_Extended, StringUtils.stringToHtml(item.getListIExtendContent()));

		} else {
			holder.setText(R.id.tv_Extended, "");
		}

		// po is captured at bind time, so a tap opens the dialog for the row this view currently
		// shows.
		holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeNumber(po);
			}
		});

		holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeNumber(po);
			}
		});
	}
}
