/*
 * Lists the sheet lines (ExSheet rows) stored locally for the current sheet ID and user, and marks
 * each line's stock status from its quantities. initData loads the rows through RxJavaHelper, with
 * loadService as the loading and empty view, sorts them and passes them to the base adapter, whose
 * convertList draws each row. A ProcState event only sets the isupdate flag, and the reload
 * happens the next time the fragment is shown. Item clicks edit a row's remark under one
 * configuration, and addIMEI opens a scan dialog whose result is written back to the row; both
 * then reload.
 */
package com.mibemex.activity.erp.exsend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ExSheet;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.lcodecore.extextview.ExpandTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Market_Send_Three_fragment extends BaseListViewFragment {
	/**
	 * Backing list for the adapter; initData replaces this reference with each query result and
	 * passes the new list to notifyDataList.
	 */
	public List<ExSheet> list2_tag = new ArrayList<>();
	/**
	 * Set from ProcState events; read and cleared in onHiddenChanged when the fragment becomes
	 * visible.
	 */
	private boolean isupdate;
	/**
	 * Kept so onActivityResult can forward scan results to the dialog; stays null until addIMEI
	 * runs.
	 */
	private ScanDialogIMEI scanDialogIMEI;

	@Override
	protected Object getLoadView() {
		return viewRoot;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//设置 配置参数
		initAdapter(list2_tag, R.layout.list_item_market_one_frag);
		uListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Get_ID_util.ConfigENUN enun = Get_ID_util.getConfig(getActivity(), null);
                // Remark editing is offered only when Get_ID_util reports the R9 configuration;
                // under any other configuration a click does nothing.
                if (enun == Get_ID_util.ConfigENUN.R9) {
                    // Looked up by position in list2_tag, so this depends on the adapter showing
                    // list2_tag in the same order.
                    final ExSheet exSheet = list2_tag.get(position);
                     DialogUtil.dialogRemark(getActivity(), exSheet.getSheetRemark(), new DialogUtil.onRemarkTextClick() {
                        @Override
                        public void onRemarkListener(View view, String RemarkString) {
                            exSheet.setSheetRemark(RemarkString);
                            // Saves the new remark to the row with this id, then reloads so the
                            // list shows it.
                            exSheet.update(exSheet.getId());
                            initData();
                        }});
                }
			}
		});
	}

	/**
	 * @param exSheet 根据 ExSheet 里的商品数量 增加 商品的IMIE号  通用
	 */
	public void addIMEI(final ExSheet exSheet) {
		String goodsImei = exSheet.getIMEI();
		String goodsNumber = exSheet.getSumQua();
		scanDialogIMEI = new ScanDialogIMEI(getActivity());
		scanDialogIMEI.showDialogIEMI(goodsImei, goodsNumber).setCallBack(new ScanDialogIMEI.OnDialogIMIECallBack() {
			@Override
			public void IMEIStr(String Str) {
				// A fresh ExSheet carries only the IMEI, so updating by id writes that field and
				// leaves the row's other columns as stored.
				ExSheet exSheet1 = new ExSheet();
				exSheet1.setIMEI(Str);
				exSheet1.update(exSheet.getId());
				initData();
			}
		});
	}

	@Override
	public void initData() {
		//获取 所有的数据
		String userCode = SystemFields.sysCurrentUsers.get_UserCode();
		final String sheetID = Get_ID_util.getSheetID(getActivity()) + "";
		RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<ExSheet>() {
			@Override
			public List<ExSheet> onCall() {
				// Filtered by sheet and user and ordered by snid, but onNext re-sorts with
				// ExSheet's natural ordering, and that sort decides the final order.
				List<ExSheet> exSheetList = DataSupport.where("sheetid=? and usercode=? ", sheetID, userCode).order("snid").find(ExSheet.class);
				return exSheetList;
			}

			@Override
			public void onNext(List<ExSheet> list) {
				Collections.sort(list);
				list2_tag=list;
				notifyDataList(list2_tag);
				// An empty result switches loadService to the empty placeholder after the adapter
				// has already received the empty list.
				if (list.size() == 0) {
					loadService.showCallback(EmptyCallback.class);
				}
			}

			@Override
			public void onError(Throwable throwable) {

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected <T> void convertList(ViewHolder holder, int position, T item) {
		final ExSheet exSheet = (ExSheet) item;
		holder.setText(R.id.tv_marketone_SNID, "(" + StringUtils.stringisEmpty(exSheet.getSNID()) + ")" + StringUtils.stringisEmpty(exSheet.getGdsBarCode()));
		holder.setText(R.id.tv_marketone_GoodsID, StringUtils.stringisEmpty("[" + exSheet.getGoodsID() + "]" + "\n" + exSheet.getGdsName()));
		holder.getView(R.id.tv_marketone_Base).setVisibility(View.GONE);
		holder.setText(R.id.tv_marketone_SumQua, exSheet.getSumQua() + "");
		holder.setText(R.id.tv_marketone_unit, StringUtils.stringisEmpty(exSheet.getUnit()));
		holder.setText(R.id.tv_marketone_Qua, "/" + exSheet.getQua());

		ExpandTextView expandTextView = (ExpandTextView) holder.getView(R.id.expandTextView);
		if (StringUtils.stringisEmpty(exSheet.getSheetRemark()).isEmpty()) {
			expandTextView.setVisibility(View.GONE);
		} else {
			expandTextView.setText("备注：" + StringUtils.stringisEmpty(exSheet.getSheetRemark()));
			expandTextView.setVisibility(View.VISIBLE);
		}
		String SumQua = exSheet.getSumQua();
		String Qua = exSheet.getQua();
		String state = exSheet.getState();
		LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llt);
		linearLayout.setBackgroundResource(R.drawable.circle_tips_bgcenter);
		//解析 是否 有
		TextView textView = (TextView) holder.getView(R.id.tv_marketone_state);
		// Views are recycled, so the status text, colour, bold flag and background are reset
		// before the checks below decide whether to set them.
		holder.setText(R.id.tv_marketone_state, "");
		textView.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
		TextPaint tpaint = textView.getPaint();
		tpaint.setFakeBoldText(false);

		// The status is worked out only when all three strings are present; otherwise the row
		// keeps the reset look.
		if (!TextUtils.isEmpty(SumQua) && !TextUtils.isEmpty(Qua) && !TextUtils.isEmpty(state)) {
			//最后计算的数值  是否缺货
			try {
				// Example: SumQua 3 and Qua 5 with state 1 shows 缺货 in bold red; with state 0 the
				// label stays blank; SumQua 6 and Qua 5 falls to the else branch and shows 数量异常 on
				// the orange background.
				if (Float.parseFloat(SumQua) <= Float.parseFloat(Qua)) {
					if (Integer.parseInt(state) != 0) {
						textView.setText("缺货");
						textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
						tpaint.setFakeBoldText(true);
					}
				} else if (Float.parseFloat(SumQua) < (Float.parseFloat(Qua))) {
					if (Integer.parseInt(state) != 0) {
						textView.setText("缺货");
						textView.setTextColor(getResources().getColor(com.selvenor.R.color.red));
						tpaint.setFakeBoldText(true);
					}
				} else {
					textView.setText("数量异常");
					//设置
					linearLayout.setBackgroundResource(R.drawable.circle_tips_orange);
				}
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtil.ShowAlertDialogErr(getActivity(), e);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Reloads once for each flagged change, then clears the flag so later shows do not
			// query again.
			if (isupdate) {
				initData();
				isupdate = false;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach the scan dialog only after addIMEI has created it.
		if (scanDialogIMEI != null) {
			scanDialogIMEI.onActivityResultIMEI(requestCode,resultCode,data);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onEventMainThread(ProcState event) {
		// Only records the flag; nothing reloads while the fragment is hidden.
		isupdate = event.isState();
	}
}
