/*
 * Drives a stock-check screen for one check sheet at a time. A sheet number, typed or scanned, is
 * posted to the server. The returned rows are stored locally through LitePal as ImCheckSheet
 * records for the current user, with zeroed counts, unless rows for that sheet and user already
 * exist. Scanned barcodes are posted with the stored sheet id, and the item picked from the
 * returned list is saved through stock.saveItemNotifySheet at quantity defQua, or through a unit
 * dialog first. finaAll reloads the list and the header from the local database, using the sheet
 * id and title kept by Get_ID_util between calls, and tapping a row switches that item between
 * normal and short or edits its remark.
 */
package com.mibemex.activity.mes_erp.stockInventory;

import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.utils.DensityUtil;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.iprot.DialogListChose;
import com.mibemex.model.GoodsNumberData;
import com.mibemex.model.ImCheckItems;
import com.mibemex.model.ImCheckSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanListViewFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Stock_One_fragment extends ScanListViewFragment {
	/**
	 * Each constant serves as both request name and result flag, and getParams compares the flag
	 * with == (reference identity), so it only matches when the constant itself is passed, as
	 * every loadPost call here does.
	 */
	private static String Im_SendSheetID = APIConst.Im_SendSheetID;
	private static String Im_SendBarCode = APIConst.Im_SendBarCode;


	@BindView(R.id.tv_total1)
	TextView marketTv;
	@BindView(R.id.tv_total2)
	TextView tvTotal;
	@BindView(R.id.tv_total3)
	TextView marketTvcount1;
	@BindView(R.id.tv_total4)
	TextView marketTvcount2;
	@BindView(R.id.btnright)
	Button market_btn;
	/**
	 * Created in onActivityCreated and used by the barcode result path to save the chosen item.
	 */
	private Stock stock;
	/**
	 * Adapter data: finaAll points this field at a fresh query result, while the clear() paths
	 * empty the current list in place.
	 */
	private List<ImCheckSheet> listEoSheet = new ArrayList<>();
	@BindView(R.id.tv_number)
	TextView tvL1;

	/**
	 * Quantity given to each scanned item, kept as text and changed through the tvL1 dialog.
	 */
	public String defQua = "1";
	/**
	 * Set when the sheet-number dialog launches the scanner, so onActivityResult can fill that
	 * field and close that dialog.
	 */
	public EditText edit = null;
	AlertDialog thisdialog = null;
	private String dialogtext;

	/**
	 * Request code for the scanner activity, checked in onActivityResult.
	 */
	private static final int PHOTO_PIC_Location = 1;

	@Override
	protected View initView() {
		View view = View.inflate(mContext, R.layout.stock_one_frag, null);
		findViewByid(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getEdit().setHint("扫描商品条形码或商品编号");
		initAdapter(listEoSheet, R.layout.list_item_market_one_frag);//填充ListView
		market_btn.setOnClickListener(this);
		marketTv.setOnClickListener(this);
		// A transparent 5dp divider spaces out the rows.
		uListview.setDivider(new ColorDrawable(0));
		uListview.setDividerHeight(DensityUtil.dip2px(getActivity(), 5));
		stock = new Stock(getActivity());

	}

	/**
	 * Confirming the typed number sends the sheet request at once. The scan button opens
	 * CaptureActivity and keeps the dialog and its EditText, so the scan result can finish the
	 * request later.
	 */
	private void dialogedittext() {
		DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
			@Override
			public void OnEdittextLisener(String nuber) {
				// getParams reads dialogtext when it builds the sheet request.
				dialogtext = nuber;
				loadPost(Im_SendSheetID, Im_SendSheetID, "获取数据中......");
			}

			@Override
			public EditText OnEdittext(EditText editText, AlertDialog dialog) {
				Intent intent3 = new Intent(getActivity(), CaptureActivity.class);
				startActivityForResult(intent3, PHOTO_PIC_Location);
				edit = editText;
				thisdialog = dialog;
				return null;
			}
		}, getActivity(), "请输入单据号");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The right button loads a sheet, and if a sheet id is already stored the user must first
		// confirm switching. Tapping the header reruns updatetitle with the popup tip.
		if (v == market_btn) {
			// Called with false and an empty value to read the stored sheet id; the result path
			// calls it with true to store one.
			if (TextUtils.isEmpty(Get_ID_util.getsetImCheckSheetID(getActivity(), false, ""))) {
				dialogedittext();
			} else {
				new AlertDialog.Builder(getActivity()).setTitle("系统提示！").setMessage("本次作业未完成，是否变更单据？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								MsgUtil.alertlong(getActivity(), "原来的单据作业内容已保存，下次输入单号自动调出");
								dialogedittext();

							}
						}).setNegativeButton("否", null).show();
			}

		} else if (v == marketTv) {
			updatetitle(true);
		}
	}

	@Override
	protected void initData() {
		finaAll();
	}

	@Override
	protected Map<String, String> getParams(String flag) {
		// The cast relies on the base class returning a HashMap.
		HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
		if (flag == Im_SendSheetID) {
			stateMap.put("strImSheetID", dialogtext);
			stateMap.put("CompID", SystemFields.mComputer.getComputerID());
			stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());

		} else if (flag == Im_SendBarCode) {
			stateMap.put("CompID", SystemFields.mComputer.getComputerID());
			stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
			stateMap.put("strBarCode", getEditText());
			stateMap.put("strImSheetID", Get_ID_util.getsetImCheckSheetID(getActivity(), false, ""));
		}
		return stateMap;

	}


	@Override
	protected void endPostRequestList(String flag, final List resultData, final String resultMsg) {
		super.endPostRequestList(flag, resultData, resultMsg);
		try {
			// A ProcState(true) event is posted for every successful response of either flag,
			// before any branch runs.
			EventBus.getDefault().post(new ProcState(true));
			if (flag.equals(Im_SendSheetID)) {
				// An empty result means no sheet: the server message is shown and nothing is
				// stored.
				if (resultData.size() < 1) {
					MsgUtil.alert(resultMsg);
					return;
				}
				// For the sheet request resultMsg carries the sheet title, which updatetitle later
				// splits on ':'.
				Get_ID_util.getsetImCheckSheetTitle(getActivity(), true, resultMsg);
				try {
					List<ImCheckSheet> imCheckSheetList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), ImCheckSheet.class);
					// The sheet id is taken from the first row, and every saved row is stamped
					// with it.
					String sheetid = StringUtils.stringisEmpty(imCheckSheetList.get(0).getSheetID());
					// Counts the local rows for this sheet and user, to choose between reusing
					// them and importing.
					int isCount = DataSupport.where("sheetid=? and usercode=?", sheetid, SystemFields.sysCurrentUsers.get_UserCode()).count(ImCheckSheet.class);
					Get_ID_util.getsetImCheckSheetID(getActivity(), true, sheetid);
					// Existing rows are kept as they are, so counts already made on this sheet
					// survive entering its number again.
					if (isCount > 0) {
						finaAll();
						MsgUtil.alertTop(getActivity(), "本地已存在！已加载");
						return;
					}
					listEoSheet.clear();
					Get_ID_util.getsetImCheckSheetID(getActivity(), true, sheetid);
					if (isCount > 0) {
						finaAll();
						MsgUtil.alertTop(getActivity(), "本地已存在！已加载");
					} else {
						// Each row is inserted with counted quantities "0", state "0" (normal), an
						// empty remark and the current user code.
						boolean resultmsgs = false;
						for (int i = 0; i < imCheckSheetList.size(); i++) {
							ImCheckSheet sheet = imCheckSheetList.get(i);
							sheet.setQua(StringUtils.subText(sheet.getQua()));
							sheet.setSumQua("0");
							sheet.setState("0");
							sheet.setSumPQua("0");
							sheet.setSheetID(sheetid);
							sheet.setRemark("");
							sheet.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
							// resultmsgs keeps only the last save's outcome, so the message
							// reports the final row.
							resultmsgs = sheet.save();
						}

						MsgUtil.alert(resultmsgs ? "保存成功" : "保存失败");
						finaAll();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (flag.equals(Im_SendBarCode)) {
				// Items are sorted by ImCheckItems' own ordering before the pick list opens.
				List<ImCheckItems> ImCheckItemsList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), ImCheckItems.class);
				Collections.sort(ImCheckItemsList);
				DialogListChose.getListDialog(getActivity(), "", ImCheckItemsList, new DialogListChose.onShowList<ImCheckItems>() {
					@Override
					public void onItemData(ImCheckItems erp, Object object) {
						// When resultMsg is "GList", choosing an item with a non-empty sheet id
						// sets the edit text to "GList" plus its scan code and posts the barcode
						// request again. An item with no sheet id gives an error sound and
						// message.
						if ("GList".equals(resultMsg)) {
							if (StringUtils.stringisEmpty(erp.getSheetID()).isEmpty()) {
								MsgUtil.alert("该条码不存在该单据中！");
								MsgUtil.playErr(getActivity());
							} else {
								setEditText("GList" + erp.getScanBarCode());
								loadPost(Im_SendBarCode, Im_SendBarCode, "加载中......");
							}
						} else if ("GoodsUnitsSet".equals(erp.getResultFlag())) {
							erp.setQua("0");
							erp.setMQua("0");
							erp.setPQua(defQua);
							new ProcDiaog.Bulder(mContext).scanProc(erp, new ProcClcik<ImCheckItems>() {
								@Override
								public void onRight(ImCheckItems imCheckItems, DialogController dialog) {
									dialog.cancel();
									if (stock.saveItemNotifySheet(imCheckItems)) {
										finaAll();
									}
								}
							}).show();
						} else {
							// Any other item is saved at once with defQua as its quantity, and the
							// list reloads only if the save reports success.
							erp.setQua(defQua);
							if (stock.saveItemNotifySheet(erp)) {
								finaAll();
							}
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialogErr(getActivity(), e);
		}

	}

	@Override
	protected void endPostErr(String flag, Object object, String resultMsg) {
		super.endPostErr(flag, object, resultMsg);
		// A failed sheet request reopens the sheet-number dialog so the user can try again; both
		// flags show the server message.
		if (flag.equals(Im_SendSheetID)) {
			dialogedittext();
			MsgUtil.alert(resultMsg);
		} else if (Im_SendBarCode.equals(flag)) {
			MsgUtil.alert(resultMsg);
		}
	}


	/***
	 * 刷新标题和列表数据
	 */
	public void finaAll() {
		// The header is refreshed first. Then only rows still needing attention are listed: state
		// "2" or counted not equal to planned. For example, a row at 5/5 drops out unless its
		// state is "2", while a row at 3/5 stays.
		updatetitle(false);
		String sheetid = Get_ID_util.getsetImCheckSheetID(getActivity(), false, "");
		if (!StringUtils.stringisEmpty(sheetid).isEmpty()) {
			List<ImCheckSheet> EoSheetList = DataSupport.where("sheetid=? and usercode=? and (state=? or sumqua<>qua)", sheetid, SystemFields.sysCurrentUsers.get_UserCode(), "2").order("id").find(ImCheckSheet.class);
			// The rows come back ordered by id and are then re-sorted by ImCheckSheet's own
			// ordering.
			Collections.sort(EoSheetList);
			listEoSheet = EoSheetList;
		} else {
			// With no stored sheet id the list is emptied.
			listEoSheet.clear();
		}
		notifyDataList(listEoSheet);

	}


	/**
	 * Sums counted (sumqua) and planned (qua) over all local rows of the current sheet and user.
	 * The header shows "[sheetid]branch" and "counted/planned", and only if a stored title exists.
	 * With isshowtip the same text pops up, plus the unit name when there is one.
	 */
	private void updatetitle(boolean isshowtip) {
		String sheetid = Get_ID_util.getsetImCheckSheetID(mContext, false, "");
		String sql = "select SUM(e.sumqua) as exCount ,SUM(e.qua) as qua ,e.state from imchecksheet e where  e.sheetid=? and e.usercode=? GROUP BY e.sheetid";
		List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql, sheetid, SystemFields.sysCurrentUsers.get_UserCode()), GoodsNumberData.class);
		if (goodsList.size() > 0) {
			GoodsNumberData goodsNumberData = goodsList.get(0);
			String exCount = goodsNumberData.getExCount();
			String qua = goodsNumberData.getQua();
			String title = StringUtils.stringisEmpty(Get_ID_util.getsetImCheckSheetTitle(mContext, false, ""));
			String branch = "";
			String unitName = "";
			if (!title.isEmpty()) {
				// Field 1 of the title is the branch and field 4 the unit name, so "a:B1:c:d:U"
				// gives branch B1 and unit U. A title with fewer than five fields leaves the unit
				// empty and only prints the caught index error.
				String[] split = title.split(":");
				if (split.length > 1) {
					branch = split[1];
					try {
						unitName = (StringUtils.stringisEmpty(split[4]));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				tvTotal.setVisibility(View.VISIBLE);
				marketTv.setText("[" + sheetid + "]" + branch);
				marketTvcount1.setText(exCount);
				marketTvcount2.setText("/" + qua);
				if (isshowtip) {
					if (unitName.isEmpty()) {
						MsgUtil.alertTip(getActivity(), "[" + sheetid + "]" + branch);
					} else {
						MsgUtil.alertTip(getActivity(), "[" + sheetid + "]" + branch + "\n" + unitName);
					}
				}
			}
			return;
		} else {
			// No rows for this sheet and user: the header is cleared and tvTotal hidden.
			tvTotal.setVisibility(View.INVISIBLE);
			marketTv.setText("");
			marketTvcount1.setText("");
			marketTvcount2.setText("");
		}

	}


	@Override
	public boolean isGongxu() {
		return false;
	}


	@Override
	protected void initListener() {
		uListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String userCode = SystemFields.sysCurrentUsers.get_UserCode();
				ImCheckSheet eoSheetList = listEoSheet.get(position);
				// The row's keys are captured as final strings, and every query and update below
				// matches on sheet, goods, user, barcode and SNID together.
				final String SheetID = StringUtils.stringisEmpty(eoSheetList.getSheetID());
				final String GoodsID = StringUtils.stringisEmpty(eoSheetList.getGoodsID());
				// Quantities go through stringToFloat and back to text, so the Float.parseFloat
				// calls below get float text.
				final String sumQua = StringUtils.stringToFloat(eoSheetList.getSumQua()) + "";
				final String Qua = StringUtils.stringToFloat(eoSheetList.getQua()) + "";
				final String stateone = StringUtils.stringisEmpty(eoSheetList.getState());
				final String gdsbarcode = StringUtils.stringisEmpty(eoSheetList.getGdsBarCode());
				final String snid = StringUtils.stringisEmpty(eoSheetList.getSNID());
				final String remark = StringUtils.stringisEmpty(eoSheetList.getRemark());	//备注

				DialogUtil.OnDialogEditClick o;
				DialogUtil.showDialogEditTip(getActivity(), "校验操作", o = new DialogUtil.OnDialogEditClick() {
					@Override
					public void onLeftClick(DialogController leftclick) {
						leftclick.cancel();
					}

					@Override
					public void onRightClick(DialogController controller) {
						try {
							if (!TextUtils.isEmpty(sumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(stateone)) {
								float sumQua2 = Float.parseFloat(sumQua);
								float Qua2 = Float.parseFloat(Qua);
								int state2 = Integer.parseInt(stateone);
								// Marking a row short is refused when counted exceeds planned, or
								// equals it while the row is normal. So 6/5, or 5/5 at state 0, is
								// refused and 3/5 is allowed, while a 5/5 row at state 1 can still
								// go back to normal.
								if (sumQua2 > Qua2 || (sumQua2 == Qua2 && state2 == 0)) {
									MsgUtil.alert("已达到计划数量，不能设为缺货。");
									controller.cancel();
									return;
								}

								List<ImCheckSheet> EoSheetList = DataSupport.where("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?", SheetID, GoodsID, userCode, gdsbarcode, snid).find(ImCheckSheet.class);

								if (EoSheetList.size() > 0) {
									int state = StringUtils.stringToInt(EoSheetList.get(0).getState());
									ImCheckSheet imCheckSheet = new ImCheckSheet();
									// State 0 becomes 1 and any other state becomes 0, and leaving
									// state 1 also clears the remark.
									imCheckSheet.setState((state == 0) ? "1" : "0");
									if (state == 1) {
										imCheckSheet.setRemark("");
									}

									// updateAll on a fresh object writes only the fields set on
									// it, to the rows matching all five keys.
									int upcount = imCheckSheet.updateAll("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?", SheetID, GoodsID, userCode, gdsbarcode, snid);
									showState(state == 0 ? 1 : 0);
									if (upcount > 0) {
										finaAll();
									}
								}
							}

							// The dialog closes and the list reloads whether or not the row
							// qualified.
							controller.cancel();
							finaAll();
						} catch (Exception e) {
							e.printStackTrace();
						}


					}

					@Override
					public void onView(DialogController controller, View view) {
							// Sets up the dialog from the stored state. A normal row gets a
							// "change to short" button. A short row shows the remark box with a
							// save button and focuses it. Any other state gets a combined label.
							controller.setText(R.id.dialog_tv_center,"");
							EditText edit=(EditText)view.findViewById(R.id.dialog_et_center);
							edit.setHint("缺货填写备注");
							// Remarks are limited to 100 characters.
							edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
							edit.setText(remark);
							try {
								// The state is read again from the database; if no row matches,
								// get(0) throws and the dialog keeps its defaults.
								List<ImCheckSheet> EoSheets = DataSupport.where("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?", SheetID, GoodsID, userCode, gdsbarcode, snid).find(ImCheckSheet.class);
								String state = EoSheets.get(0).getState();
								if ("0".equals(state)) {
									edit.setHint("正常状态备注无效");
									controller.setTextBtn(R.id.dialog_tv_enter,"修改为缺货");
								} else if ("1".equals(state)) {
									edit.setVisibility(View.VISIBLE);
									controller.setText(R.id.dialog_btn_center,"保存");
									view.findViewById(R.id.img_line2).setVisibility(View.VISIBLE);
									view.findViewById(R.id.dialog_btn_center).setVisibility(View.VISIBLE);
									controller.setTextBtn(R.id.dialog_tv_enter,"修改为正常");
									InputMethodControl.FocusController(controller, getActivity(), edit);
								} else {
									edit.setHint("正常状态备注无效");
									controller.setTextBtn(R.id.dialog_tv_enter,"正常/缺货");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}


					}

					@Override
					public void onCenterClick(DialogController controller, String edittext) {
							// Saves the typed remark to the matching rows and reloads the list
							// only if a row changed.
							ImCheckSheet eoSheet = new ImCheckSheet();
							eoSheet.setRemark(edittext);
							int upcount = eoSheet.updateAll("sheetid=? and goodsid=? and usercode=? and gdsbarcode=? and snid=?", SheetID, GoodsID, userCode, gdsbarcode, snid);
							if (upcount > 0) {
								finaAll();
							}
							controller.cancel();

					}
				}).show();
			}
		});
		tvL1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
					@Override
					public void OnNumberChangerLisener(String nuber) {
						// The entered value becomes the quantity for later scans and is shown on
						// tvL1.
						defQua = nuber;
						tvL1.setText(defQua);

					}
				}, getActivity(), defQua, "");
			}
		});
	}


	public void showState(int state) {
		// 0 announces normal and 1 announces short; other values show nothing.
		if (state == 0) {
			MsgUtil.alert("已修改为正常");
		} else if (state == 1) {
			MsgUtil.alert("已修改为缺货");
		}
	}


	@Override
	protected void addLoadData() {
		super.addLoadData();
		// Sends the barcode request, which uses the edit-box text and the stored sheet id.
		loadPost(Im_SendBarCode, Im_SendBarCode, "加载中......");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The list and header reload each time the fragment becomes visible again.
		if (!hidden) {
			initData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A scan result is used only while the sheet-number dialog is still open. It fills that
		// field, becomes dialogtext, closes the dialog and sends the sheet request.
		if (resultCode == getActivity().RESULT_OK) {
			if (requestCode == PHOTO_PIC_Location) {
				String result_location = data.getExtras().getString("result");

				if (thisdialog != null && thisdialog.isShowing()) {
					edit.setText(result_location + "");
					dialogtext = result_location;
					thisdialog.dismiss();
					loadPost(Im_SendSheetID, Im_SendSheetID, "获取数据中......");
				}
			}
		}
	}


	@Override
	protected <T> void convertlist(final ViewHolder holder, int position, T item) {
		// Fills one row with "(SNID)barcode", "[goods id]" and name, counted and planned quantity,
		// and unit. The state label, colour, bold and background are reset first, so a reused row
		// view keeps nothing from an earlier item.
		ImCheckSheet sheet = (ImCheckSheet) item;
		holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.stringisEmpty(sheet.getSNID()) + ")" + StringUtils.stringisEmpty(sheet.getGdsBarCode()));

		holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + sheet.getGoodsID() + "]\n" + sheet.getGdsName()));
		holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
		holder.setText(R.id.tv_marketone_SumQua, StringUtils.subNumberText(sheet.getSumQua()));
		holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(sheet.getUnit()));
		holder.setText(R.id.tv_marketone_Qua, "/" + StringUtils.subNumberText(sheet.getQua()));
		final String SumQua = StringUtils.subNumberText(sheet.getSumQua());
		final String Qua = StringUtils.subNumberText(sheet.getQua());
		final String state = sheet.getState();
		LinearLayout linearLayout = holder.getView(R.id.llt);
		linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);

		TextView textView = holder.getView(R.id.tv_marketone_state);
		holder.setText(R.id.tv_marketone_state, "");
		textView.setTextColor(this.getResources().getColor(com.selvenor.R.color.black_50_transparent));
		TextPaint tpaint = textView.getPaint();
		tpaint.setFakeBoldText(false);
		// When counted is at or below planned and the state is non-zero, the label shows a red
		// bold "缺货" (short). Counted above planned shows "数量异常" on an orange background. So 7/5 is
		// flagged, 3/5 at state 1 is short, and 3/5 at state 0 shows nothing.
		if (!TextUtils.isEmpty(SumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(state)) {
			try {
				if (Float.parseFloat(SumQua) <= Float.parseFloat(Qua)) {
					if (Float.parseFloat(state) != 0) {
						textView.setText("缺货");
						textView.setTextColor(this.getResources().getColor(com.selvenor.R.color.red));
						tpaint.setFakeBoldText(true);//加粗效果
					}
				} else {
					if (Float.parseFloat(SumQua) < Float.parseFloat(Qua)) {
						if (Float.parseFloat(state) != 0) {
							textView.setText("缺货");
							textView.setTextColor(this.getResources().getColor(com.selvenor.R.color.red));
							tpaint.setFakeBoldText(true);//加粗效果
						}
					} else {
						textView.setText("数量异常");
						linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
					}
				}
			} catch (Exception e) {
				// A parse failure is printed and shown in an error dialog.
				e.printStackTrace();
				DialogUtil.ShowAlertDialogErr(getActivity(), e);
			}
		}
	}


}
