/*
 * Uploads the current user's locally stored machine check sheets of the active sheet type and
 * shows a summary of them. refreshData counts the sheets and distinct devices and the time between
 * the first and last sheet. btnUpLoad rebuilds goodsRoot in a background call from the sheet, item
 * and supplies tables, then onNext starts the post with a procedure name chosen by sheet type.
 * getParams serializes goodsRoot with a header map for the upload flag, and delectData then
 * deletes the uploaded local rows and broadcasts a ProcState event. The fields cursor, cursoritem
 * and goodsRoot are shared between these steps.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.database.Cursor;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ChkInfo;
import com.mibemex.model.GoodsInfo;
import com.mibemex.model.Machine_Check_Item;
import com.mibemex.model.Machine_Check_Sheet;
import com.mibemex.model.Machine_Check_Supplies;
import com.mibemex.model.Root;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Every query is scoped to the current user's code and Tal_main_Activity.sheettype, so only one
 * sheet type is summarized and uploaded at a time.
 */
public class Tal_Four_fragment extends BaseUploadingFragment {
	/**
	 * cursor serves both the device count query in refreshData and the sheet query in btnUpLoad;
	 * cursoritem holds the item rows of one sheet at a time; onError closes both if a failure left
	 * them open.
	 */
	private Cursor cursor, cursoritem;
	private String firsttime = "2014-12-24 12;12;12";
	private String lasttime = "2014-12-24 12;12;12";
	/**
	 * Minutes text shown in the summary label, set to "0" when no sheets are stored.
	 */
	private String minacha;
	/**
	 * Upload payload with one Root per stored sheet; it is cleared at the start of each upload and
	 * serialized by getParams.
	 */
	ArrayList<Root> goodsRoot = new ArrayList<Root>();
	/**
	 * Function flag passed to loadPostUpdate and checked in getParams, delectData and endPostErr
	 * to pick out the upload call.
	 */
	private String Upload_FLAG = "TAL";

	@Override
	protected void initData() {
		// Turns on the remark input before the base setup; its text is sent as the "remark" header
		// field.
		showRemark(true);
		super.initData();
	}

	@Override
	protected Map<String, String> getParams(String functionFlg) {
		Map<String, String> params = null;
		// Any other flag leaves params null.
		if (functionFlg == Upload_FLAG) {
			Map<String, String> paramsMain = new HashMap<>();
			paramsMain.put("strCompID", SystemFields.mComputer.getComputerID());
			paramsMain.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
			paramsMain.put("remark", inputupload.getEditTextString() + "");
			// The posted JSON is a two-element array: the header map first, then the list of Root
			// sheets.
			List<Object> postList = new ArrayList<>();
			postList.add(paramsMain);
			postList.add(goodsRoot);
			params = getParamsJson(JSONUtil.toJson(postList), Tal_main_Activity.methods.getUpload());
		}
		return params;
	}

	@Override
	protected String delectData(String functionFlg, List resultData, String resultMessage) {
		if (Upload_FLAG.equals(functionFlg)) {
			// Item and supply rows are deleted by each sheet's uuid before the sheets themselves,
			// because once the sheets are gone their uuids can no longer be looked up.
			EventBus.getDefault().post(new ProcState(true));
			List<Machine_Check_Sheet> sheetList = DataSupport.where("OperatorID = ? and sheettype=?", SystemFields.sysCurrentUsers.get_UserCode(), Tal_main_Activity.sheettype + "").find(Machine_Check_Sheet.class);
			for (Machine_Check_Sheet sheet : sheetList) {
				DataSupport.deleteAll(Machine_Check_Item.class, "uuid=?", sheet.getUUID());
				DataSupport.deleteAll(Machine_Check_Supplies.class, "uuid=?", sheet.getUUID());
			}
			DataSupport.deleteAll(Machine_Check_Sheet.class, "OperatorID = ? and sheettype=?", SystemFields.sysCurrentUsers.get_UserCode(), Tal_main_Activity.sheettype + "");
			sheetList.clear();
		}
		return "";
	}

	@Override
	protected void refreshData() {

		int count = 0;
		// Total sheet count for the item-count label; the ordering has no effect on a count.
		count = DataSupport.where("OperatorID = ? and sheettype=?", SystemFields.sysCurrentUsers.get_UserCode(), Tal_main_Activity.sheettype + "").order("id desc").count(Machine_Check_Sheet.class);
		try {
			// Ascending and descending order by id with limit 1 give the first and last saved
			// sheet; for ids 3 to 9 these are sheets 3 and 9, whose DateTime values bound the
			// elapsed time.
			List<Machine_Check_Sheet> orderlist = DataSupport.where("OperatorID = ? and sheettype=?", SystemFields.sysCurrentUsers.get_UserCode(), Tal_main_Activity.sheettype + "").order("id ").limit(1).find(Machine_Check_Sheet.class);
			List<Machine_Check_Sheet> orderlistdesc = DataSupport.where("OperatorID = ? and sheettype=?", SystemFields.sysCurrentUsers.get_UserCode(), Tal_main_Activity.sheettype + "").order("id desc").limit(1).find(Machine_Check_Sheet.class);
			// With no stored sheets no minutes are counted and the labels show zero.
			if (orderlist.isEmpty() || orderlistdesc.isEmpty()) {
				minacha = "0";
			} else {
				firsttime = orderlist.get(0).getDateTime();
				lasttime = orderlistdesc.get(0).getDateTime();
				minacha = DateUtils.getDateCha(firsttime, lasttime);
			}
			
			// one row per distinct device (resid)
			cursor = DataSupport.findBySQL("select  count(resid) as countsum from machine_check_sheet where sheettype=? and OperatorID=? group by resid ", Tal_main_Activity.sheettype + "", SystemFields.sysCurrentUsers.get_UserCode());
			
			// Stays 0 if the query returns no cursor.
			int count2=0;
			if(cursor != null){
				count2 = cursor.getCount();
			}
			
			inputupload.setTextView(R.id.tv_update1, "条目数量：*" + count)
			.setTextView(R.id.tv_update2, "设备种类：*" + count2)
			.setTextView(R.id.tv_update6,
							"[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " " + "用时" + minacha + "分钟");
			
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialog(getActivity(), new String[] { "查询错误提示", e.getLocalizedMessage(), "确定" });
		} finally {
			// Closed in finally so the cursor is released whether the labels were set or the query
			// failed.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

	}

	@Override
	protected boolean btnUpLoad() {
		// The progress dialog is closed on every exit: the empty check below, onNext and onError.
		openmyDialog();
		// 清除上一次的数据
		goodsRoot.clear();
		// 判断是否有数据
		int count = 0;
		// Nothing is uploaded without at least one sheet for this user and type, and the method
		// then returns false.
		count = DataSupport.where("operatorID = ? and sheettype=?", SystemFields.sysCurrentUsers.get_UserCode(), Tal_main_Activity.sheettype + "").order("id desc").count(Machine_Check_Sheet.class);
		if (count < 1) {
			MsgUtil.alert("无上传数据！");
			closemyDialog();
			return false;
		}

		// onCall builds the payload, and onNext or onError then handles its outcome.
		RxJavaHelper.getHelper().RxGetData(getActivity(),loadService, new RxJavaHelper.RxReultlData<Root>() {

			@Override
			public List<Root> onCall() {
				// Each selected sheet row becomes one Root, and its uuid links it to its item and
				// supply rows.
				String sql = "select  resid,restype,sheetid,sheettype,applysheetID,operatorID,remark,uuid from machine_check_sheet where sheettype=? and operatorid=?";
				cursor = DataSupport.findBySQL(sql, Tal_main_Activity.sheettype + "", SystemFields.sysCurrentUsers.get_UserCode());
				if (cursor != null) {
					int itemindex = 1;
					while (cursor.moveToNext()) {
						String resourceid = cursor.getString(cursor.getColumnIndex("resid"));
						String resourcetype = cursor.getString(cursor.getColumnIndex("restype"));
						String sheetid = cursor.getString(cursor.getColumnIndex("sheetid"));
						String sheettype = cursor.getString(cursor.getColumnIndex("sheettype"));
						String remark = cursor.getString(cursor.getColumnIndex("remark"));
						String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
						String employeeid = cursor.getString(cursor.getColumnIndex("operatorid"));
						String applysheetid = cursor.getString(cursor.getColumnIndex("applysheetid"));
						Root root = new Root();

						root.setApplySheetID(applysheetid);
						root.setEmployeeID(employeeid);
						root.setItemIndex("" + itemindex);
						// The making and manufacturing sheet fields are sent empty, and the
						// operator code is also used as the employee.
						root.setMakingID("");
						root.setMkSheetID("");
						root.setOperator(employeeid);
						root.setRemark(remark);
						root.setResourceID(resourceid);
						root.setResourceType(resourcetype);
						root.setPlanSheetID(sheetid);
						root.setSheetType(sheettype);

						// The check items of this sheet, read through cursoritem, which is closed
						// after the loop.
						String sqlitem = "select itemid,remark,result,sheetid,chkvalue,chkkpicode,chkitemcode from machine_check_item where uuid=?";
						cursoritem = DataSupport.findBySQL(sqlitem, uuid);
						ChkInfo chkinfo;
						ArrayList<ChkInfo> infolist = new ArrayList<ChkInfo>();
						ArrayList<GoodsInfo> list = new ArrayList<GoodsInfo>();
						while (cursoritem.moveToNext()) {
							cursoritem.getString(cursoritem.getColumnIndex("itemid"));
							String result = cursoritem.getString(cursoritem.getColumnIndex("result"));
							String chkvalue = cursoritem.getString(cursoritem.getColumnIndex("chkvalue"));
							// The column reads are crossed with the variable names, so the net
							// effect is ChkItemID from the chkitemcode column and ChkKpiID from
							// the chkkpicode column.
							String chkkpicode = cursoritem.getString(cursoritem.getColumnIndex("chkitemcode"));
							String chkitemcode = cursoritem.getString(cursoritem.getColumnIndex("chkkpicode"));
							String itemremark = cursoritem.getString(cursoritem.getColumnIndex("remark"));
							chkinfo = new ChkInfo();
							chkinfo.setChkItemID(chkkpicode);
							chkinfo.setChkKpiID(chkitemcode);
							chkinfo.setChkValue(chkvalue);
							// The stored result is swapped between Tal_main_Activity.def and
							// unqualified on upload; any other value is sent unchanged.
							if (Tal_main_Activity.def.equals(result)) {
								chkinfo.setResult(Tal_main_Activity.unqualified);
							} else if (Tal_main_Activity.unqualified.equals(result)) {
								chkinfo.setResult(Tal_main_Activity.def);
							} else {
								chkinfo.setResult(result);
							}
							chkinfo.setItemRemark(itemremark);
							// The extra remark fields are sent as empty strings.
							chkinfo.setItemRemark1("");
							chkinfo.setItemRemark2("");
							chkinfo.setItemRemark3("");
							chkinfo.setItemRemark4("");
							chkinfo.setItemRemark5("");
							infolist.add(chkinfo);
						}
						cursoritem.close();
						root.setChkInfo(infolist);
						// Each supply row with the same uuid becomes one GoodsInfo with an empty
						// remark and amount.
						List<Machine_Check_Supplies> slist = DataSupport.where("uuid=?", uuid).find(Machine_Check_Supplies.class);
						for (Machine_Check_Supplies msupplies : slist) {
							GoodsInfo goo = new GoodsInfo();
							goo.setRemark("");
							goo.setAmo("");

							goo.setGoodsID(msupplies.getGoodsID());

							goo.setPrice(StringUtils.stringisEmpty(msupplies.getPrice()));
							goo.setQua(msupplies.getQua());
							goo.setRemark1("");
							goo.setRemark2("");
							goo.setRemark3("");
							goo.setRemark4("");
							goo.setRemark5("");
							list.add(goo);
						}
						root.setGoodsInfo(list);
						// 添加到集合goodsRoot内
						goodsRoot.add(root);
					}
					cursor.close();
				}
				// Returns the shared field itself, so the list that onNext receives is the same
				// list that getParams later serializes.
				return goodsRoot;
			}
			@Override
			public void onNext(List<Root> data) {
				closemyDialog();
				// Sheet types 10, 11 and 12 (spot check, maintenance, repair) each map to their
				// own procedure name; any other type closes the dialog without posting.
				if (Tal_main_Activity.sheettype==10) {//设备点检
					loadPostUpdate(Upload_FLAG, APIConst.doActionBySpConfig, "PDA_DeviceMng_SI");
				}else if (Tal_main_Activity.sheettype==11) {//设备维护
					loadPostUpdate(Upload_FLAG, APIConst.doActionBySpConfig, "PDA_DeviceMng_MT");
				}else if (Tal_main_Activity.sheettype==12) {//设备检修
					loadPostUpdate(Upload_FLAG, APIConst.doActionBySpConfig, "PDA_DeviceMng_Repair");
				}
			}
			@Override
			public void onError(Throwable e) {
				closemyDialog();
				// Either cursor may still be open if reading failed mid-loop, so both are closed
				// here.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (cursoritem != null && !cursoritem.isClosed()) {
					cursoritem.close();
				}
				// Shows the empty state on loadService before the error message is reported.
				loadService.showCallback(EmptyCallback.class);
				DialogUtil.ShowAlertDialog(getActivity(), new String[] { "查询错误提示", e.getLocalizedMessage(), "确定" });
			}
		});

		// True means the upload was started; the post itself is started later from onNext.
		return true;
	}

	@Override
	protected void endPostErr(String functionFlg, Object resultData, String resultMessage) {
		super.endPostErr(functionFlg, resultData, resultMessage);
		// Only the upload's failure message is shown on top of the base handling.
		if (Upload_FLAG.equals(functionFlg)) {
			MsgUtil.alert(resultMessage);
		}

	}
}
