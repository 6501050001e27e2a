/*
 * Drives a shipping screen where a user loads a sheet of planned goods lines, then scans barcodes
 * to record quantities against those lines in a local LitePal database. A sheet number, typed or
 * scanned with the camera, is posted to the sheet service. The returned rows are stored as ExSheet
 * records for the current user, and the active sheet id is kept through Get_ID_util. Each barcode
 * lookup returns ExItem candidates; a chosen candidate is saved as its own ExItem row, its line
 * total is re-summed by SQL and written back to the matching ExSheet row with a state flag.
 * finaAll then reloads the list and header from the database, so the database, not the adapter,
 * decides what is shown.
 */
package com.mibemex.activity.erp.exsend;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.utils.DensityUtil;
import com.mibemex.activity.procurement.ICheckData;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.iprot.DialogListChose;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.ExItem;
import com.mibemex.model.ExSheet;
import com.mibemex.model.GoodsChk;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseDialog.DisplayListDialog;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * ExSheet is the planned line, ExItem a single scan record and GoodsNumberData the row shape of
 * the aggregate queries. Of the interface methods here, saveSheet, saveItems, refreshSheetTitle,
 * refreshSheetData and getSUMItemData carry logic; the rest return null or false or do nothing.
 */
public class Market_Send_One_fragment extends ScanNetFragment implements ICheckData<ExSheet, ExItem, GoodsNumberData> {

	ListView marketoneLv;
	TextView tv_total;
	TextView tv_l1;
	TextView market_tv;
	TextView market_tvcount;
	TextView market_tvcount2;
	Button market_btn;
	/**
	 * Service names copied from APIConst; they are handed to loadPost and compared in getParams
	 * and the response callbacks to tell the sheet request from the barcode request.
	 */
	private String Ex_SendSheetID = APIConst.Ex_SendSheetID;
	private String Ex_SendBarCode = APIConst.Ex_SendBarCode;
	private MyAdapter myadapter;
	private List<ExItem> itemList;
	/**
	 * Backing list for the adapter; finaAll clears and refills this same instance before handing
	 * it to the adapter again.
	 */
	private List<ExSheet> listExsheet = new ArrayList<ExSheet>();
	/**
	 * Sheet number for the next sheet request, set from the typed text, the camera result or a row
	 * picked in the sheet chooser, and read by getParams.
	 */
	private String dialogtext;
	/**
	 * Default quantity applied to a scan when the confirmation box is off; starts at "1" and is
	 * changed through the dialog opened from tv_l1.
	 */
	public String defQua = "1";
	/**
	 * edit and thisdialog hold the sheet-number dialog's input and the dialog itself while the
	 * camera scan runs, so onActivityResult can fill and close them.
	 */
	public EditText edit = null;
	AlertDialog thisdialog = null;
	/**
	 * Request code for the camera scan started from the sheet-number dialog; onActivityResult acts
	 * only on this code.
	 */
	private static final int PHOTO_PIC_Location = 1;

	@Override
	protected View initView() {
		View view = View.inflate(mContext, R.layout.market_send_one_frag, null);
		initViewfind(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getEdit().setHint("扫描商品条形码或商品编号");
	}

	private void initViewfind(View view) {
		market_btn = (Button) view.findViewById(R.id.btnright);
		market_btn.setOnClickListener(this);
		marketoneLv = (ListView) view.findViewById(R.id.ulistview);
		/**ListView分割线颜色*/
		marketoneLv.setDivider(new ColorDrawable(0));
		/**ListView分割线高度*/
		marketoneLv.setDividerHeight(DensityUtil.dip2px(getActivity(), 5));
		market_tv = (TextView) view.findViewById(R.id.tv_total1);
		market_tv.setOnClickListener(this);
		market_tvcount = (TextView) view.findViewById(R.id.tv_total3);
		market_tvcount2 = (TextView) view.findViewById(R.id.tv_total4);
		tv_total = (TextView) view.findViewById(R.id.tv_total2);
		tv_l1 = (TextView) view.findViewById(R.id.tv_number);
		// The adapter is built once over listExsheet, which finaAll later refills.
		if (myadapter == null) {
			myadapter = new MyAdapter(getActivity(), listExsheet,
					R.layout.list_item_market_one_frag);
			marketoneLv.setAdapter(myadapter);
		}

	}

	/**
	 * Opens the sheet-number dialog. Confirming typed text stores it in dialogtext and requests
	 * the sheet; the scan button instead starts CaptureActivity and keeps the dialog and its input
	 * for onActivityResult.
	 */
	private void dialogedittext() {
		DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {

			@Override
			public void OnEdittextLisener(String nuber) {
				dialogtext = nuber;
				loadPost(Ex_SendSheetID, Ex_SendSheetID, "获取数据中......");
			}

			/**
			 * 点击二维码扫描
			 */
			@Override
			public EditText OnEdittext(EditText edittext, AlertDialog dialog) {
				Intent openCameraIntent = new Intent(getActivity(),
						CaptureActivity.class);
				startActivityForResult(openCameraIntent, PHOTO_PIC_Location);
				edit = edittext;
				thisdialog = dialog;
				return null;
			}
		}, getActivity(), "请输入单据号");

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// With no current sheet the prompt opens directly; otherwise the user confirms first.
		// Switching loses nothing, because the old sheet's rows stay in the database and
		// endPostRequestList reloads them when that number is entered again.
		if (v == market_btn) {
			if (TextUtils.isEmpty(Get_ID_util.getSheetID(getActivity()))) {
				dialogedittext();
			} else {
				new AlertDialog.Builder(getActivity())
						.setTitle("系统提示！")
						.setMessage("本次作业未完成，是否变更单据？")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										MsgUtil.alertlong(getActivity(),
												"原来的单据作业内容已保存，下次输入单号自动调出");
										dialogedittext();
									}
								}).setNegativeButton("否", null).show();
			}
		} else if (v == market_tv) {
			// Tapping the header title refreshes it and also pops the sheet tip.
			refreshSheetTitle(true);
		}
	}

	@Override
	protected void initData() {
		finaAll();
	}

	@Override
	protected Map<String, String> getParams(String whichService) {
		Map<String, String> stateMap = super.getParams(whichService);
		if (whichService == Ex_SendSheetID) {
			stateMap.put("strExSheetID", dialogtext);
			stateMap.put("CompID", SystemFields.mComputer.getComputerID());
			stateMap.put("UserCode",
					SystemFields.sysCurrentUsers.get_UserCode());
		} else if (whichService == Ex_SendBarCode) {
			stateMap.put("CompID", SystemFields.mComputer.getComputerID());
			stateMap.put("UserCode",
					SystemFields.sysCurrentUsers.get_UserCode());
			stateMap.put("strBarCode", getEditText());
			stateMap.put("strExSheetID", Get_ID_util.getSheetID(getActivity()));
		}
		return stateMap;
	}

	protected void endPostRequestList(String whichService, List mDataResult,
			String mReseultMsg) {
		super.endPostRequestList(whichService, mDataResult, mReseultMsg);
		// An empty result ends handling with the server message, for both services.
		if (mDataResult.size() < 1) {
			MsgUtil.alert(mReseultMsg);
			return;
		}
		if (whichService.equals(Ex_SendSheetID)) {
			try {
				List<ExSheet> arrayData = JSONUtil.parseJsonArrayWithGson(
						JSONUtil.toJson(mDataResult), ExSheet.class);
				if (arrayData.size() == 0) {
					MsgUtil.alert("无数据！");
					return;
				}
				// The chooser helper decides whether to show a list of sheets; when it returns
				// true the flow stops here, and picking a row repeats the sheet request with that
				// row's id.
				boolean bool = DialogListChose
						.getSearchSheetListDialog(
								getActivity(),
								"",
								mReseultMsg,
								arrayData,
								new DisplayListDialog.ListDialogClickListener<ExSheet>() {
									@Override
									public void onItemClick(
											View view,
											ExSheet itemsERP,
											int position,
											com.dialog.AlertDialog alertDialog) {
										super.onItemClick(view, itemsERP,
												position, alertDialog);
										dialogtext = itemsERP.getSheetID();
										loadPost(Ex_SendSheetID,
												Ex_SendSheetID, "获取数据中......");
									}
								});
				if (bool) {
					return;
				} else {
					// The server message is kept as the scan title; refreshSheetTitle later splits
					// it on ':' for the store name and an optional extra line.
					Get_ID_util.setMarket_scantitle(getActivity(), mReseultMsg);
					ExSheet sheet = arrayData.get(0);
					String SheetID = StringUtils
							.stringisEmpty(sheet.getSheetID());
					// Counts rows already stored locally for this sheet and user.
					int i = DataSupport
							.where("sheetid=? and usercode=?", SheetID,
									SystemFields.sysCurrentUsers.get_UserCode())
							.count(ExSheet.class);
					// The sheet id becomes current before the check, so finaAll in either branch
					// loads this sheet. When rows already exist they are reloaded rather than
					// inserted again, which keeps earlier scan progress and avoids duplicate
					// lines.
					Get_ID_util.putSheetID(getActivity(), SheetID);
					// 单据的操作单号
					if (i > 0) {
						finaAll();
						MsgUtil.alertTop(getActivity(), "本地已存在！已加载");
						return;
					}
					boolean ordersheet = false;
					for (ExSheet orderSheet : arrayData) {
						/**数量小数点取舍*/
						orderSheet
								.setQua(StringUtils.subNumberText(orderSheet
										.getQua()));

						// Each new line starts with nothing scanned (SumQua and SumPQua "0") and
						// state "0", which finaAll and the adapter read as a normal, unfinished
						// line.
						orderSheet.setSumQua("0");
						orderSheet.setState("0");
						orderSheet.setUserCode(SystemFields.sysCurrentUsers
								.get_UserCode());
						orderSheet.setSumPQua("0");
						orderSheet.setIMEI("");
						ordersheet = saveSheet(orderSheet);
					}
					MsgUtil.alert(ordersheet ? "保存成功" : "保存失败");
					finaAll();
				}
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtil.ShowAlertDialogErr(getActivity(), e);
			}
		} else if (whichService.equals(Ex_SendBarCode)) {
			setExItemData(mDataResult, mReseultMsg);
		}
	}

	protected void endPostErr(String whichService, Object object,
			String mReseultMsg) {
		super.endPostErr(whichService, object, mReseultMsg);
		// A failed sheet request reopens the number prompt so the user can retry; a failed barcode
		// lookup only shows the message.
		if (whichService.equals(Ex_SendSheetID)) {
			MsgUtil.alert(mReseultMsg);
			dialogedittext();
		} else if (Ex_SendBarCode.equals(whichService)) {
			MsgUtil.alert(mReseultMsg);
		}
	}

	/**
	 * Turns a barcode response into a candidate list and, on the user's pick, either re-queries or
	 * records a quantity. strMsg is the server message; when it is "GList", the pick leads to a
	 * second barcode request instead of a save.
	 */
	private void setExItemData(List mDataResult, final String strMsg) {
		try {
			List<ExItem> arrayData = JSONUtil.parseJsonArrayWithGson(
					JSONUtil.toJson(mDataResult), ExItem.class);
			if (arrayData.size() == 0) {
				MsgUtil.alert("无数据！");
				return;
			}
			// Kept in a field because the "GList" branch passes it to GoodsChk.saveGoodsChk along
			// with the pick.
			itemList = GoodsChk.isContains(arrayData);
			DialogListChose.getListDialog(getActivity(), "", itemList,
					new DialogListChose.onShowList<ExItem>() {

						@Override
						public void onItemData(ExItem erp_item2, Object t_data) {
							if ("GList".equals(strMsg)) {
								String sheetid = StringUtils.stringisEmpty(erp_item2.getSheetID());
								// A candidate with no sheet id gets an error sound and the "not in
								// this sheet" message. Otherwise the edit box is set to "GList"
								// plus its scan barcode, so the repeated request sends that
								// prefixed value as strBarCode.
								if (!sheetid.isEmpty()) {
									GoodsChk.saveGoodsChk(itemList, erp_item2);
									setEditText("GList" + erp_item2.getScanBarCode());
									loadPost(Ex_SendBarCode, Ex_SendBarCode,"加载中......");
								} else {
									MsgUtil.alert("该条码不存在该单据中！");
									MsgUtil.playErr(getActivity());
								}
							} else {
								// With the confirmation box enabled in web config, every pick
								// passes through a ProcDiaog before saving. "GoodsUnitsSet" items
								// use jisuan and scanProc; others are preset to MQua "0" and PQua
								// "1" and use updataProc2. Either dialog's right button closes it
								// and saves through showToast.
								if (MainApplication.getWebConfig()
										.isConfirmBoxVisi()) {
									if ("GoodsUnitsSet".equals(erp_item2
											.getResultFlag())) {
										erp_item2.setBatNo(erp_item2.getSerialNo());
										new ProcDiaog.Bulder(
												mContext)
												.jisuan(
														erp_item2)
												.scanProc(
														erp_item2,
														new ProcClcik<ExItem>() {

															@Override
															public void onRight(
																	ExItem t,
																	DialogController dialog) {
																dialog.cancel();
																showToast(t);
															}

														}).show();
									} else {
										erp_item2.setMQua("0");
										erp_item2.setPQua("1");
										erp_item2.setBatNo(erp_item2.getSerialNo());
										new ProcDiaog.Bulder(
												mContext)
												.updataProc2(
														erp_item2,
														new ProcClcik<ExItem>() {

															@Override
															public void onRight(
																	ExItem t,
																	DialogController dialog) {
																dialog.cancel();
																showToast(t);
															}

														}).show();
									}

								} else {
									// Without the confirmation box, "GoodsUnitsSet" items still
									// open scanProc with Qua and MQua at "0" and PQua at defQua.
									// Every other item is saved at once with Qua set to defQua,
									// e.g. defQua "3" records a scan of 3.
									if ("GoodsUnitsSet".equals(erp_item2
											.getResultFlag())) {
										erp_item2.setQua("0");// 正常数量
										erp_item2.setMQua("0");// 赠送
										erp_item2.setPQua(defQua);
										erp_item2.setBatNo(erp_item2.getSerialNo());
										new ProcDiaog.Bulder(
												mContext)
												.scanProc(
														erp_item2,
														new ProcClcik<ExItem>() {

															@Override
															public void onRight(
																	ExItem t,
																	DialogController dialog) {
																dialog.cancel();
																showToast(t);
															}

														}).show();
									} else {
										erp_item2.setQua(defQua);
										showToast(erp_item2);
									}
								}

							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialogErr(getActivity(), e);
		}
	}

	/**
	 * Records a chosen scan. saveItems adds a new ExItem row, getSUMItemData re-sums all scans for
	 * that line, refreshSheetData writes the total and state to the ExSheet row, and finaAll
	 * redraws. The order matters, since the sum must include the row just saved.
	 */
	private void showToast(ExItem erp_item2) {
		saveItems(erp_item2);
		refreshSheetData(getSUMItemData(erp_item2), erp_item2);
		finaAll();
	}

	/**
	 * Rebuilds the visible list from the database for the current sheet and user. Only lines still
	 * needing attention are kept: state "2", or a scanned total that differs from the plan. E.g.
	 * qua "10" with sumqua "10" and state "0" drops out, while sumqua "4" stays. With no current
	 * sheet the list is emptied and only the header refresh runs.
	 */
	public void finaAll() {
		listExsheet.clear();
		refreshSheetTitle(false);
		String sheetid = Get_ID_util.getSheetID(getActivity());
		if (!sheetid.isEmpty()) {
			List<ExSheet> queryList = DataSupport
					.where("sheetid=? and usercode=? and (state=? or sumqua<>qua)",
							sheetid, SystemFields.sysCurrentUsers.get_UserCode(),
							"2").order("snid").find(ExSheet.class);
			// Rows end in ExSheet's own ordering; Collections.sort is stable, so the SQL snid
			// order survives among rows that compare equal.
			Collections.sort(queryList);
			listExsheet.addAll(queryList);
		}
		if (myadapter != null) {
			myadapter.setListDatas(listExsheet);
			myadapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean isGongxu() {
		return false;
	}

	@Override
	protected void initListener() {
		marketoneLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				listclickDialog(position);
			}
		});
		tv_l1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the quantity label edits defQua through a float input dialog and shows
				// the new value.
				DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {

					@Override
					public void OnNumberChangerLisener(String nuber) {
						defQua = nuber;
						tv_l1.setText(defQua);

					}
				}, getActivity(), defQua, "");
			}

		});
	}

	/**
	 * Opens the line dialog for a row: the right button toggles out-of-stock and the centre button
	 * saves the remark. Values are captured now, and the five-column where clause (sheet, goods,
	 * user, barcode, snid) picks out the same stored row in each callback.
	 */
	public void listclickDialog(int position) {
		final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
		ExSheet exlist = listExsheet.get(position);
		final String SheetID = StringUtils.stringisEmpty(exlist.getSheetID());
		final String GoodsID = StringUtils.stringisEmpty(exlist.getGoodsID());
		// Passing through stringToFloat and back to text gives the later parseFloat calls numeric
		// strings.
		final String sumQua = "" + StringUtils.stringToFloat(exlist.getSumQua());
		final String Qua = "" + StringUtils.stringToFloat(exlist.getQua());
		final String stateone = StringUtils.stringisEmpty(exlist.getState());
		final String gdsbarcode = StringUtils.stringisEmpty(exlist
				.getGdsBarCode());
		final String snid = StringUtils.stringisEmpty(exlist.getSNID());
		final String remark = StringUtils.stringisEmpty(exlist.getRemark());

		DialogUtil.OnDialogEditClick clickListener = new DialogUtil.OnDialogEditClick() {


			@Override
			public void onLeftClick(DialogController leftclick) {
				if (leftclick != null) {
					leftclick.cancel();
				}
			}

			@Override
			public void onRightClick(DialogController controller) {
				try {
					if (!TextUtils.isEmpty(sumQua)
							&& !TextUtils.isEmpty(Qua)
							&& !TextUtils.isEmpty(stateone)) {
						float sumQua2 = Float.parseFloat(sumQua);
						float Qua2 = Float.parseFloat(Qua);
						float stateone2 = Float.parseFloat(stateone);
						// && binds tighter than ||, so the toggle is refused when more than the
						// plan is scanned, or exactly the plan on a normal line. E.g. plan 5,
						// scanned 5, state 0 is refused; the same line in state 1 may go back to
						// normal; scanned 3 of 5 may toggle either way.
						if (sumQua2 > Qua2 || sumQua2 == Qua2 && stateone2 == 0) {
							MsgUtil.alert("已达到计划数量，不能设为缺货。");
							controller.cancel();
							return;
						}

						List<ExSheet> queryList = DataSupport
								.where("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?",
										SheetID, GoodsID, userCode, gdsbarcode,
										snid).find(ExSheet.class);
						if (queryList.size() > 0) {
							ExSheet exSheet = queryList.get(0);
							// Any state other than 0 becomes "0", so the toggle always lands on
							// normal or out-of-stock; returning to normal also clears the remark.
							int state = StringUtils.stringToInt(exSheet.getState());
							ExSheet sheet = new ExSheet();
							sheet.setState((state == 0 ? "1" : "0"));
							if (state == 1) {
								sheet.setRemark("");
							}
							// The template ExSheet sets only the state (and the remark when
							// clearing it), and updateAll applies it to the rows matching the same
							// where clause.
							int updateAll = sheet
									.updateAll(
											"sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?",
											SheetID, GoodsID, userCode,
											gdsbarcode, snid);
							if (updateAll > 0) {
								finaAll();
							}
							showState(state == 0 ? 1 : 0);
							// Posts ProcState(true) on EventBus, the same event refreshSheetData
							// posts after a scan.
							EventBus.getDefault().post(new ProcState(true));
						}
					}
					// Runs whether or not a toggle happened, so the list matches the database when
					// the dialog closes.
					finaAll();
					controller.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onView(DialogController exdialogBuilder, View vie) {
				exdialogBuilder.setText(R.id.dialog_tv_center, "");
				final EditText edit = (EditText) vie
						.findViewById(R.id.dialog_et_center);
				edit.setHint("缺货填写备注");
				edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
				edit.setText(remark);

				try {
					List<ExSheet> queryList = DataSupport
							.where("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?",
									SheetID, GoodsID, userCode, gdsbarcode,
									snid).find(ExSheet.class);
					ExSheet sheet = queryList.get(0);
					String state = sheet.getState();
					// 0正常 1缺货 2数量异常
					if ("0".equals(state)) {
						// 设为缺货
						exdialogBuilder.setTextBtn(R.id.dialog_tv_enter,
								"修改为缺货");
					} else if ("1".equals(state)) {
						// 设为正常
						edit.setVisibility(View.VISIBLE);
						exdialogBuilder.setText(R.id.dialog_btn_center,
								"保存");
						vie.findViewById(R.id.img_line2).setVisibility(
								View.VISIBLE);
						vie.findViewById(R.id.dialog_btn_center)
								.setVisibility(View.VISIBLE);

						exdialogBuilder.setTextBtn(R.id.dialog_tv_enter,
								"修改为正常");
						// 焦点获取光标
						InputMethodControl.FocusController(exdialogBuilder, getActivity(), edit);

					} else {
						exdialogBuilder.setTextBtn(R.id.dialog_tv_enter,
								"正常/缺货");
					}
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.ShowAlertDialogErr(getActivity(), e);
				}
			}

			@Override
			public void onCenterClick(DialogController exdialogBuilder,
									  String etstring) {
				// Only the remark is set on the template, so this saves the remark without
				// touching the state.
				ExSheet sheet = new ExSheet();
				sheet.setRemark(etstring);
				int updateAll = sheet
						.updateAll(
								"sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?",
								SheetID, GoodsID, userCode, gdsbarcode, snid);
				if (updateAll > 0) {
					finaAll();
				}
				exdialogBuilder.cancel();
			}
		};

		DialogUtil.showDialogEditTip(getActivity(), "出货操作", clickListener)
				.show();

	}

	/**
	 * Shows the message for the new state; other values show nothing.
	 */
	public void showState(int state) {
		if (state == 0) {
			MsgUtil.alert("已修改为正常");
		} else if (state == 1) {
			MsgUtil.alert("已修改为缺货");
		}
	}

	@Override
	protected void addLoadData() {
		super.addLoadData();
		loadPost(Ex_SendBarCode, Ex_SendBarCode, "加载中......");
	}

	public class MyAdapter extends CommonAdapter<ExSheet> {

		public MyAdapter(Context context, List datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, int position, ExSheet exSheet) {
			holder.setText(R.id.tv_marketone_SNID,
					"("
							+ StringUtils.stringisEmpty(exSheet.getSNID())
							+ ")"
							+ StringUtils.stringisEmpty(exSheet.getGdsBarCode()));
			holder.setText(R.id.tv_marketone_GoodsID,
					StringUtils.stringisEmpty("[" + exSheet.getGoodsID() + "]\n"
							+ exSheet.getGdsName()));
			holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
			holder.setText(R.id.tv_marketone_SumQua,
					StringUtils.subNumberText(""
							+ exSheet.getSumQua()));
			holder.setText(R.id.tv_marketone_unit,
					StringUtils.stringisEmpty(exSheet.getUnit()));
			holder.setText(R.id.tv_marketone_Qua,"/"+StringUtils.subNumberText(exSheet.getQua()));
			String SumQua = exSheet.getSumQua();
			String Qua = exSheet.getQua();
			String state = exSheet.getState(); // state 0正常 1 缺货 2数量异常
			LinearLayout linear = (LinearLayout) holder.getView(R.id.llt);
			linear.setBackgroundResource(R.drawable.circle_tips_bgcenter);
			TextView tv_state = (TextView) holder
					.getView(R.id.tv_marketone_state);
			holder.setText(R.id.tv_marketone_state, "");
			tv_state.setTextColor(getResources().getColor(
					com.selvenor.R.color.black_50_transparent));
			TextPaint tpaint = tv_state.getPaint();
			tpaint.setFakeBoldText(false);

			// A line within plan shows "缺货" in red bold only when its state is not 0. A line over
			// plan shows "数量异常" on an orange background whatever its state, e.g. 6 scanned of 5.
			if (!TextUtils.isEmpty(SumQua) && !TextUtils.isEmpty(Qua)
					&& !TextUtils.isEmpty(state)) {
				try {
					if (Float.parseFloat(SumQua) <= Float.parseFloat(Qua)) {
						if (Integer.parseInt(state) != 0) {
							tv_state.setText("缺货");
							tv_state.setTextColor(getResources().getColor(
									com.selvenor.R.color.red));
							tpaint.setFakeBoldText(true); // 加粗
						}

					} else if (Float.parseFloat(SumQua) < Float
							.parseFloat(Qua)) {
						if (Integer.parseInt(state) != 0) {
							tv_state.setText("缺货");
							tv_state.setTextColor(getResources().getColor(
									com.selvenor.R.color.red));
							tpaint.setFakeBoldText(true); // 加粗
						}
					} else {
						tv_state.setText("数量异常");
						linear.setBackgroundResource(R.drawable.circle_tips_orange);
					}
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.ShowAlertDialogErr(getActivity(), e);
				}
			}
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initData();
		}
	}

	@Override
	public boolean refreshSheetTitle(boolean isAlert) {
		isShowCommit();
		Cursor cursor = null;
		String sheetid = Get_ID_util.getSheetID(getActivity());
		String sql = "select SUM(e.sumqua) as exCount ,SUM(e.qua) as qua ,e.state from exsheet e where  e.sheetid=?"
				+ " and e.usercode=?"
				+ " GROUP BY e.sheetid";
		// first element is the statement, the rest are its bound arguments
		String[] sqlArgs = {sql, String.valueOf(sheetid),
				String.valueOf(SystemFields.sysCurrentUsers.get_UserCode())};
		try {
			// The totals are read twice, once mapped through HappySQL and once from a raw cursor;
			// only the cursor pass hides the header when nothing is found and shows the alert.
			List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sqlArgs), GoodsNumberData.class);
			if(goodsList.size() > 0){
				GoodsNumberData goodsNumberData =   goodsList.get(0);

				String exCount = goodsNumberData.getExCount();
				String qua = goodsNumberData.getQua();
				String marketScantitle = Get_ID_util.getMarket_scantitle(getActivity());
				String storname = "";
				String marketsavestoreid = "";
				if (!marketScantitle.isEmpty()) {
					// The scan title is colon-separated: field 1 is the store name and field 4 is
					// optional; a missing field 4 is caught and left empty.
					String[] split = marketScantitle.split(":");
					if (split.length > 0) {
						storname = split[1];
						try {
							marketsavestoreid = split[4];
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				tv_total.setVisibility(View.VISIBLE);
				market_tv.setText("[" + sheetid + "]" + storname);
				market_tvcount.setText(exCount);
				market_tvcount2.setText("/"
						+ StringUtils.subNumberText(qua));

			}
			cursor = DataSupport.findBySQL(sqlArgs);
			if (cursor.moveToFirst()) {

				if (cursor.getCount() > 0) {
					String exCount = cursor.getString(cursor
							.getColumnIndex("exCount"));
					String qua = cursor.getString(cursor.getColumnIndex("qua"));
					String marketScantitle = Get_ID_util
							.getMarket_scantitle(getActivity());
					String storname = "";
					String marketsavestoreid = "";
					if (!marketScantitle.isEmpty()) {
						String[] split = marketScantitle.split(":");
						if (split.length > 0) {
							storname = split[1];
							try {
								marketsavestoreid = split[4];
							} catch (Exception e) {
								marketsavestoreid = "";
								e.printStackTrace();
							}
						}
					}
					tv_total.setVisibility(View.VISIBLE);
					market_tv.setText("[" + sheetid + "]" + storname);
					market_tvcount.setText(exCount);
					market_tvcount2.setText("/"
							+ StringUtils.subNumberText(qua));
					if (isAlert) {
						if (marketsavestoreid.isEmpty()) {
							MsgUtil.alertTip(getActivity(), "[" + sheetid + "]"
									+ storname);
						} else {
							MsgUtil.alertTip(getActivity(), "[" + sheetid + "]"
									+ storname + "\n" + marketsavestoreid);
						}
					}
				}
			} else {
				tv_total.setVisibility(View.INVISIBLE);
				market_tv.setText("");
				market_tvcount.setText("");
				market_tvcount2.setText("");
			}

		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialogErr(getActivity(), e);
		} finally {
			closeCursor(cursor);
		}
		return false;
	}

	@Override
	public boolean saveSheet(ExSheet bean) {
		return bean.save();
	}

	@Override
	public boolean saveItems(ExItem item) {
		item.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
		item.setDateTime(DateUtils.getDate());
		item.setUUID(UUID.randomUUID().toString());
		item.setBatNo(StringUtils.stringisEmpty(item.getSerialNo()));
		return item.save();
	}

	@Override
	public ExItem findItem(String uuid) {
		return null;
	}

	@Override
	public boolean modifyItems(ContentValues values, String whereClause) {
		return false;
	}

	@Override
	public boolean deleteItems(String whereClause) {
		return false;
	}

	@Override
	public boolean refreshSheetData(GoodsNumberData goodsNumberData,
									ExItem itemsERP) {
		EventBus.getDefault().post(new ProcState(true));
		isShowCommit();
		ExSheet sheet = new ExSheet();
		sheet.setSumQua(goodsNumberData == null ? "0" : goodsNumberData
				.getExCount());
		sheet.setState("0");
		sheet.setSumPQua(goodsNumberData == null ? "0" : goodsNumberData.getSumPQua());
		if (goodsNumberData != null) {// 对比计划数与实际数
			if (Float.parseFloat(goodsNumberData.getExCount()) > Float
					.parseFloat(goodsNumberData.getQua())) {
				sheet.setState("2");
			} else if (Float.parseFloat(goodsNumberData.getExCount()) == Float
					.parseFloat(goodsNumberData.getQua())) {
				sheet.setState("0");
			}
		} else {
			sheet.setState("0");
		}
		int updateAll = sheet
				.updateAll(
						"sheetid=? and goodsid=? and snid=? and usercode=?",
						itemsERP.getSheetID(),
						itemsERP.getGoodsID(), itemsERP.getSNID(),
						SystemFields.sysCurrentUsers.get_UserCode());
		if (updateAll > 0) {
			if (sheet.getState().equals("2")) {
				MsgUtil.playErr(MainApplication.getContextObject());
				MsgUtil.alertbottom(getActivity(), "数量超出！");
			}
			finaAll();
		}
		return false;
	}

	@Override
	public void showContent(ExItem itemsERP) {
	}

	@Override
	public GoodsNumberData getSUMItemData(ExItem itemsERP) {
		Cursor cursor = null;
		try {
			String goodsID = itemsERP.getGoodsID();
			String snid = StringUtils.stringisEmpty(itemsERP.getSNID());
			String sheetid = itemsERP.getSheetID();
			String sql = "select  SUM(i.qua) as exCount"
					+ " ,e.qua ,e.state from exitem i  inner join exsheet e "
					+ " on  e.sheetid=i.sheetid and e.goodsid=i.goodsid and e.snid=i.snid and e.usercode=i.usercode"
					+ " where i.sheetid=?"
					+ " and i.goodsid=?"
					+ "  and i.snid=?"
					+ " and e.usercode=?"
					+ " GROUP BY i.goodsid";
			// first element is the statement, the rest are its bound arguments
			String[] sqlArgs = {sql, String.valueOf(sheetid),
					String.valueOf(goodsID), String.valueOf(snid),
					String.valueOf(SystemFields.sysCurrentUsers.get_UserCode())};

			cursor = DataSupport.findBySQL(sqlArgs);

			List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sqlArgs), GoodsNumberData.class);
			if(goodsList.size() <= 0){
				return null;
			}
			return goodsList.get(0);
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialogErr(getActivity(), e);
		} finally {
			closeCursor(cursor);
		}
		return null;
	}

	@Override
	public boolean detectionData(ExItem itemsERP) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity mActivity = getActivity();
		if (resultCode == Activity.RESULT_OK
				&& requestCode == PHOTO_PIC_Location) {
			Bundle bundle = data.getExtras();
			String result_location = bundle.getString("result");
			if (thisdialog == null || !thisdialog.isShowing())
				return;
			edit.setText(result_location + "");
			dialogtext = result_location;
			thisdialog.dismiss();
			loadPost(Ex_SendSheetID, "Ex_SendSheetID", "获取数据中......");
		}

	}
}
