/*
 * Final step of the picking check: it totals the locally stored picking rows for the current sheet
 * and user, blocks upload while any row is unresolved, then posts them and deletes the local
 * copies. initData runs on creation and each time the fragment is shown, filling the summary
 * fields and timecha. The commit click checks state '2' rows, quantity shortfalls and, when
 * batches are on, the batch total. After confirmation, Ex_Uploads fills list2_tag and
 * loadPostUpdate sends it through getParams. endPostRequestList clears the local tables and resets
 * the sheet ID on success; endPostErr keeps them for a retry. getParams reads timecha, so it
 * carries the value from the last initData run.
 */
package com.mibemex.activity.r9.picking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.EoItem;
import com.mibemex.model.EoSendItemEnt;
import com.mibemex.model.EoSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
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

public class Sales_picking_Four_fragment extends BaseNetFragment implements View.OnClickListener{
    private LinearLayout layoutcard;

    private TextView tvList;//行数
    private TextView tvShippingQua;//数量
    private TextView tvStockout;//断货
    private EditText edt_remark;//备注
    private TextView tvUsername;//用户
    private TextView tv_sheetid;//订单
    private Button btnCommit;//确认
    private TextView tv_err;//异常单据数
    /**
     * Request flag given to loadPostUpdate and matched in getParams and both callbacks to select
     * the upload branch.
     */
    private String Eo_Upload=APIConst.Eo_Upload;


    /**
     * Filled only by Ex_Uploads and sent as the JSON objList. Cleared on every initData, on
     * success and on error, so each attempt rebuilds it from the local tables.
     */
    public ArrayList<EoSendItemEnt> list2_tag=new ArrayList<EoSendItemEnt>();
    /**
     * Set by initData and sent as WorkTime, so the value sent is the one from the last time the
     * fragment was shown.
     */
    private String timecha="";//工作时长(分钟)
    private float qua=0;//总数
    private float sumqua=0;//已拣数量总数
    private String sumCount="0";//断货行数
    private String firsttime="";//第一次拣货时间
    private String lasttime="";//最后一次拣货时间
    private int listCount=0;//累计行数

    private Cursor cursorfirst=null;
    private Cursor cursorlast=null;
    private Cursor cursor=null;
    /**
     * Cached by initData; onClick and the success deletes use this value, not a fresh read.
     */
    private String sheetID="";
	@Override
	protected View initView() {
		View view = View.inflate(mContext, R.layout.market_send_four_frag, null);
		initViewfind(view);//找到控件
		return view;
	}
	private void initViewfind(View view) {
	    layoutcard = (LinearLayout) view.findViewById(R.id.layoutcard);
	    /**
	     * 捡货数量	，累计件数，时间，品种数，断货数
	     */
	    tvList = (TextView) view.findViewById(R.id.tv_list);
	    tvShippingQua = (TextView) view.findViewById(R.id.tv_shippingQua);
	    tvStockout = (TextView) view.findViewById(R.id.tv_stockout);
	    edt_remark = (EditText) view.findViewById(R.id.edt_remark);
	    tvUsername = (TextView) view.findViewById(R.id.tv_username);
	    tv_sheetid = (TextView) view.findViewById(R.id.tv_sheetid);
	    btnCommit = (Button) view.findViewById(R.id.btn_commit);
        tv_err = (TextView) view.findViewById(R.id.tv_err);
	}
	@Override
	protected void initListener() {
        btnCommit.setOnClickListener(this);
	}
	@Override
	protected void initData() {
        list2_tag.clear();
		String userCode=SystemFields.sysCurrentUsers.get_UserCode();
		sheetID=Get_ID_util.getsetEoSheetID(getActivity(), false, "");
        // A zero count takes the else branch, which zeroes every summary field so no totals from
        // an earlier sheet stay on screen.
        int count= DataSupport.where("sheetid=? and usercode=?",sheetID,userCode).count(EoSheet.class);
        if (count>0){
            btnCommit.setVisibility(View.VISIBLE);
            // State '2' marks an exception row. The same condition blocks the commit in onClick,
            // so tv_err tells the user why the upload will be refused.
            int counterr= DataSupport.where("sheetid=? and usercode=? and state='2'",sheetID,userCode).count(EoSheet.class);
            if (counterr!=0){
                tv_err.setVisibility(View.VISIBLE);
            }else {
                tv_err.setVisibility(View.GONE);
            }
            try{
//                获取累计行数
                listCount= DataSupport.where("sheetid=? and usercode=?",sheetID,userCode).count(EoItem.class);//获取行数
                // qua is the ordered total and sumqua the picked total; the label below compares
                // them.
                qua= DataSupport.where("sheetid=? and usercode=?",sheetID,userCode).sum(EoSheet.class,"qua",float.class);//获取单据总数量
                //	获取已捡数量
                sumqua= DataSupport.where("sheetid=? and usercode=?",sheetID,userCode).sum(EoSheet.class,"sumqua",float.class);
                //	获取断货行数
                String sql="select Count(*) as sumCount from eosheet e where  e.state='1' and usercode=? and sheetid=? group by  e.smid and e.sheetid and e.goodsid and e.gdsbarcode " ;
                // Counts rows in state '1', which onClick accepts as stock-outs. The loop keeps
                // the last returned count, and sumCount stays "0" when no stock-out row exists.
                cursor=DataSupport.findBySQL(sql,userCode,sheetID);
                sumCount="0";
                while (cursor.moveToNext()){
                    sumCount=cursor.getString(cursor.getColumnIndex("sumCount"));
                }
                // With no ORDER BY, this takes whichever matching row SQLite returns first.
                // firsttime is reset first, so with no matching row it stays empty.
                firsttime="";
                cursorfirst=DataSupport.findBySQL("SELECT datetime FROM eoitem where sheetid=? and usercode=? limit 1",sheetID,userCode);
                if(cursorfirst!=null) {
                    while (cursorfirst.moveToNext()) {
                        firsttime = cursorfirst.getString(cursorfirst.getColumnIndex("datetime"));//获取第一次拣货时间

                    }
                }

                cursorlast=DataSupport.findBySQL("SELECT datetime FROM eoitem where sheetid=? and usercode=? order by id desc limit 1",sheetID,userCode);
                if(cursorlast!=null){
                    while (cursorlast.moveToNext()){
                        lasttime =cursorlast.getString(cursorlast.getColumnIndex("datetime"));//获取最后一趟拣货时间
                    }
                }
                // This overwrites the value read above, so the work time runs from the first pick
                // to the current time.
                lasttime= DateUtils.getDate();//获取当前时间

                //	获取时间差
                if(firsttime.isEmpty()||lasttime.isEmpty()){
                    timecha="0";
                }else {
                    timecha=DateUtils.getDateCha(firsttime,lasttime);

                }
            }catch (Exception e){
                e.printStackTrace();
                // After a failure, fields set before the exception keep their new values and the
                // rest keep their old ones, and the labels below are still written.
                DialogUtil.ShowAlertDialogErr(getActivity(),e);
            }finally {
                // Each picking-time cursor is closed only when both are non-null.
                if(cursorfirst!=null&&cursorlast!=null){
                    if(!cursorfirst.isClosed()){
                        cursorfirst.close();
                    }
                    if(!cursorlast.isClosed()){
                        cursorlast.close();
                    }
                }
                if(cursor!=null&&!cursor.isClosed()){
                    cursor.close();
                }
            }
        }else {
            // Hiding the button means onClick cannot start an upload with no local rows.
            btnCommit.setVisibility(View.INVISIBLE);
            MsgUtil.alert("无上传数据,请扫描！");
            timecha="0";
            qua=0;//总数
            sumqua=0;//已拣数量总数
            sumCount="0";//断货行数
            firsttime="";//第一次拣货时间
            lasttime="";//最后一次拣货时间
            listCount=0;//累计行数

        }
// 给控件赋值
		tv_sheetid.setText(Get_ID_util.getsetEoSheetID(getActivity(), false, ""));
		// timecha is shown here as minutes, the same value getParams sends as WorkTime.
		tvUsername.setText("["+SystemFields.mComputer.getComputerID()+"号机器]"+SystemFields.sysCurrentUsers.get_UserName()+" 用时"+timecha+"分钟");
		tvShippingQua.setText(StringUtils.subNumberText("" + sumqua)+"/"+StringUtils.subNumberText("" + qua));
		// Colour shows progress: picked 12 of 10 is red (over-picked), 10 of 10 green, 8 of 10
		// grey.
		if(sumqua>qua){
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.red));
        }else if(sumqua==qua){
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.green));
        }else {
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        }
		tvStockout.setText(sumCount);
		tvList.setText(listCount+"");

        if(count>0){
            btnCommit.setVisibility(View.VISIBLE);
        }
	}
	/**
	 * Builds list2_tag from a left join of picking rows to batch rows on goods, sheet and shelf.
	 * Grouping by shelf, goods and batch gives one row per batch. For example, goods picked from
	 * batches of 3 and 2 on one shelf become two items, qua 3 and 2, both carrying the same
	 * ordered quantity. Goods with no batch row still yield one item with empty batch fields. When
	 * batch mode is on, the item quantity is the batch sum passed through
	 * StringUtils.stringisEmptyToZer0; otherwise it is the picked SumQua.
	 */
	public void Ex_Uploads() {
		// 组装上传数据
		try {
			list2_tag.clear();
			String userCode = SystemFields.sysCurrentUsers.get_UserCode();
			String sheetID = Get_ID_util.getsetEoSheetID(getActivity(), false, "");

//上传
			String sql = "select eoSheet.Qua,sum(BatchNoR9.BatchNoQua) as BatchNoQua ,eoSheet.SumQua,eoSheet.ItemsID,eoSheet.SMID,eoSheet.Remark,eoSheet.GoodsID,eoSheet.GdsName,BatchNoR9.BatchNoID,BatchNoR9.BatchNoName,eoSheet.SheetID,eoSheet.GdsBarCode\n"
							+ "from  eoSheet \n"
							+ "left join BatchNoR9 \n"
							+ "on BatchNoR9.GoodsID=eoSheet.GoodsID and BatchNoR9.SheetID=eoSheet.SheetID and BatchNoR9.SMID=eoSheet.SMID\n"
							+ "where eoSheet.SheetID=? and eoSheet.UserCode=?\n" +
							" group by  eoSheet.SMID,eoSheet.GoodsID,eoSheet.GdsName,BatchNoR9.BatchNoID,BatchNoR9.BatchNoName order by eoSheet.SMID"
					;
			// Arguments bind in placeholder order: sheet ID first, then user code.
			Cursor cursor = DataSupport.findBySQL(sql, sheetID, userCode);
			List<EoSheet> exSheetList = HappySQL.cursor2VOList(cursor, EoSheet.class);
			for (EoSheet exItem : exSheetList) {
				EoSendItemEnt item=new EoSendItemEnt();
				item.setBarCode(exItem.getGdsBarCode());
				if(MainApplication.R9BatNoIsVisi()){
					item.setQua(StringUtils.stringisEmptyToZer0(exItem.getBatchNoQua()));
				}else {
					item.setQua(exItem.getSumQua());
				}
				item.setBatchNoID(StringUtils.stringisEmpty(exItem.getBatchNoID()));
				item.setBatchNoName(StringUtils.stringisEmpty(exItem.getBatchNoName()));
				item.setDefQua(exItem.getQua());//原始数量
				item.setGoodsID(exItem.getGoodsID());
				item.setRemark(exItem.getRemark());
				item.setSmid(exItem.getSMID());//*货架

				item.setItemsID(exItem.getItemsID());//服务ID
				list2_tag.add(item);
			}

		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialogErr(getActivity(), e);
		}
	}

    /**
     * 传参数
     */
    @Override
    protected Map<String, String> getParams(String flag) {

        // Upload fields are added only for the upload flag. Other flags get the base parameters
        // unchanged.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Eo_Upload) {

            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("EoSheetID", Get_ID_util.getsetEoSheetID(getActivity(), false, ""));
            stateMap.put("WorkTime", timecha);
            stateMap.put("remark", StringUtils.stringisEmpty(edt_remark.getText().toString()));
            stateMap.put("objList", JSONUtil.toJson(list2_tag));
        }
        return stateMap;
    }
    // ---联网执行结束操作 刷新列表
    @Override
    protected void endPostRequestList(String flag,List resultData, String resultMsg) {
        // Posted for every finished request, before the flag is checked.
        EventBus.getDefault().post(new ProcState(true));
        if (flag.equals(Eo_Upload)) {
            // Runs while the local rows still exist, so the screen shows the totals just sent; the
            // deletes below come after it.
            initData();
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            // The deletes are limited to this sheet and user. Batch rows go only for type "EoEx",
            // the same type onClick sums.
            DataSupport.deleteAll(EoSheet.class,"sheetid=? and usercode=?",sheetID, userCode);
            DataSupport.deleteAll(EoItem.class,"sheetid=? and usercode=?",sheetID, userCode);
            DataSupport.deleteAll(BatchNoR9.class,"BatchNoType=? and SheetID=?  and UserCode=?","EoEx",sheetID, userCode);
            // Both helpers are called with true here, while every read elsewhere passes false, and
            // the sheet ID is read again on the next initData.
            Get_ID_util.getsetEoSheetTitle(getActivity(), true, "");
            Get_ID_util.getsetEoSheetID(getActivity(), true, "");
            list2_tag.clear();
            edt_remark.setText("");
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage(resultMsg+"\n"+"是否继续！")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                // 确定
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ((XFragmentManActivity) getActivity()).updatePosition(0);
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                // 取消（取消的功能是返回不刷新）
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closes the whole activity instead of returning to picking.
                                    getActivity().finish();
                                }
                            })
                    .show();


        }
    }
    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        if (flag.equals(Eo_Upload)) {
            // Local rows are left in place on error, so pressing commit again resends the same
            // data.
            MsgUtil.alert(resultMsg);//上传错误
            DialogUtil.ShowAlertDialog(getActivity(),new String[]{"提示", resultMsg, "确定"});
            list2_tag.clear();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_commit){//上传
            String userCode=SystemFields.sysCurrentUsers.get_UserCode();
            // Any state '2' row blocks the upload before the quantity checks run.
            int exception= DataSupport.where("state=? and sheetid=? and usercode=?","2",sheetID,userCode).count(EoSheet.class);
            if(exception>0){
                MsgUtil.playErr(getActivity());//提示音
                MsgUtil.alert("请解决异常条目后再上传");//断货/多货
            }else {
                boolean iscommit=true;
                List<EoSheet> exSheetList = DataSupport.where("sheetid=? and usercode=?",sheetID, userCode).find(EoSheet.class);
                for (EoSheet sheet : exSheetList) {
                    // A row whose picked quantity differs from its ordered quantity must be in
                    // state '1' (stock-out). For example, ordered 10 and picked 8 in any other
                    // state blocks the upload. The alert repeats for each such row.
                    if (Double.parseDouble(sheet.getQua()) != Double.parseDouble(sheet.getSumQua()) && !sheet.getState().equals("1")) {
                        iscommit=false;
                        MsgUtil.playErr(getActivity());//提示音
                        MsgUtil.alert("数量不够请设置为缺货！否则无法上传！");
                    }
                }
                if(MainApplication.R9BatNoIsVisi()){
                    String sheetID = Get_ID_util.getsetEoSheetID(getActivity(), false, "");
                    // Batch mode needs the sheet's total picked quantity to equal the total of its
                    // "EoEx" batch rows exactly. Picked 15 against batches of 14 blocks the
                    // upload.
                    Float goodsCount=DataSupport.where("SheetID=?  and UserCode=?", sheetID, userCode).sum(EoSheet.class, "SumQua",Float.class);
                    Float count = DataSupport.where("BatchNoType=? and SheetID=?  and UserCode=?","EoEx",sheetID, userCode).sum(BatchNoR9.class, "BatchNoQua",Float.class);
                    if(!goodsCount.equals(count)){
                        iscommit=false;
                        MsgUtil.playErr(getActivity());//提示音
                        MsgUtil.alert("库位数量合计不等于扫描数量不能上传!");
                    }
                }
                if(iscommit){
                    //提示
                    new AlertDialog.Builder(getActivity())
                            .setTitle("系统提示")
                            .setMessage("本次上传完成将清除本地记录")
                            .setPositiveButton("确定",  new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Must run before loadPostUpdate, because getParams serializes
                                    // list2_tag as it stands when the request is built.
                                    Ex_Uploads();//取本地数据组装

                                    loadPostUpdate(Eo_Upload, "Eo_Upload", "PDA_Sales_PickingCheck");//上传
                                }
                            })
                            .setNegativeButton("取消",null)
                            .show();
                }
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recomputing on each show picks up changes made on the other tabs.
        if (!hidden) {
            //进入的时候执行
            initData();
        }
    }
}
