/*
 * Fourth step of the pick check: it summarises what is stored locally for the current sheet and
 * user, then uploads it. initData reads the ExLoadSheet and ExLoadItem tables to fill the labels
 * and compute timecha. onClick checks the rows, asks for confirmation, calls Ex_Uploads to fill
 * list2_tag, and then posts with loadPostUpdate. getParams serialises list2_tag and timecha, so
 * Ex_Uploads must run before the post. On success the sheet's local rows and stored sheet ID are
 * cleared; on error the local data is kept and the button is re-enabled.
 */
package com.mibemex.activity.mes_erp.exload;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.ExLoadItem;
import com.mibemex.model.ExLoadSheet;
import com.mibemex.model.ExSendItemEnt;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class Market_Load_Four_fragment extends BaseNetFragment implements View.OnClickListener{

    /**
     * Serves as the request flag for loadPostUpdate; getParams and both result callbacks branch on
     * it.
     */
    private static final String Load_Upload = APIConst.Load_Upload;
    private TextView tvList,tvUsername,tvShippingQua, tvStockout,tv_err,tv_sheetid;
    private LinearLayout layoutcard;
    private Button btnCommit;
    /**
     * Upload payload, rebuilt by Ex_Uploads right before each post. It is cleared again on success
     * and on error, so a later upload starts from fresh rows.
     */
    public ArrayList<ExSendItemEnt> list2_tag= new ArrayList<ExSendItemEnt>();
    /**
     * Elapsed time text, shown as minutes in the header and sent as WorkTime. It is "0" when there
     * are no rows or either timestamp is empty.
     */
    private String timecha = "";
    /**
     * Sum of the qua column over the sheet's ExLoadSheet rows. It is the denominator in the
     * quantity label, and each row's value is uploaded as DefQua.
     */
    private float qua=0;
    /**
     * Sum of the sumqua column. It is the numerator in the quantity label, and each row's value is
     * uploaded as Qua.
     */
    private float sumqua=0;
    private EditText edt_remark;
    /**
     * Kept as text because it is read with getString from the grouped count query and shown as is.
     */
    private String sumCount = "0";//见SQL命令
    private String firsttime = "";
    private String lasttime = "";

    /**
     * Number of ExLoadItem rows for this sheet and user.
     */
    private int listCount = 0;

    /**
     * The cursors are fields so the finally block in initData can close whichever ones were
     * opened.
     */
    private Cursor cursorfirst=null;
    private Cursor cursorlast=null;
    private Cursor cursor=null;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.market_send_four_frag, null);
        initViewfind(view);
        return view;
    }

    private void initViewfind(View view)
    {
        layoutcard=(LinearLayout)view.findViewById(R.id.layoutcard);
        tvList=(TextView)view.findViewById(R.id.tv_list);
        tvShippingQua=(TextView)view.findViewById(R.id.tv_shippingQua);
        tvStockout=(TextView)view.findViewById(R.id.tv_stockout);
        edt_remark=(EditText)view.findViewById(R.id.edt_remark);
        tvUsername=(TextView)view.findViewById(R.id.tv_username);
        tv_sheetid=(TextView)view.findViewById(R.id.tv_sheetid);
        ((TextView)view.findViewById(R.id.tv_left3)).setText("领料数量");
        tv_err=(TextView)view.findViewById(R.id.tv_err);
        btnCommit=(Button)view.findViewById(R.id.btn_commit);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        list2_tag.clear();
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();

        String sheet=Get_ID_util.getLoadSheetID(getActivity())+"";
        // Gate for the whole summary: with no sheet rows, the else branch resets every figure to
        // zero.
        int iscount= DataSupport.where("sheetid=? and usercode=?",sheet,userCode).count(ExLoadSheet.class);
        if(iscount>0) {
            btnCommit.setVisibility(View.VISIBLE);
            try {
                // Rows in state '2' are the ones onClick refuses to upload; the error view is
                // shown whenever at least one exists.
                int counterr= DataSupport.where("sheetid=? and usercode=? and state='2'",sheet,userCode).count(ExLoadSheet.class);
                if(counterr!=0)
                {
                    tv_err.setVisibility(View.VISIBLE);
                }else
                {
                    tv_err.setVisibility(View.GONE);
                }

                listCount = DataSupport.where("sheetid=? and usercode=?",sheet,userCode).count(ExLoadItem.class);
                // LitePal sums the column and returns it as float, so the label shows values such
                // as 10.0.
                qua = DataSupport.where("sheetid=? and usercode=?",sheet,userCode).sum(ExLoadSheet.class, "qua", float.class);
                sumqua= DataSupport.where("sheetid=? and usercode=?",sheet,userCode).sum(ExLoadSheet.class, "sumqua", float.class);

                //sqlite分组语句
                String sql = "select Count(*) as sumCount from (select e.snid from exloadsheet e where  e.state='1' and usercode=? and sheetid=? group by  e.snid, e.sheetid, e.goodsid, e.gdsbarcode) ";
                // The inner query keeps only state '1' rows and groups them by snid, sheetid,
                // goodsid and gdsbarcode; the outer query counts the groups. Example: three rows,
                // two of which share all four keys, give 2. An aggregate without GROUP BY returns
                // exactly one row, so the loop runs once.
                cursor = DataSupport.findBySQL(sql, userCode, sheet);
                sumCount = "0";
                while (cursor.moveToNext()) {
                    sumCount = cursor.getString(cursor.getColumnIndex("sumCount"));
                }

                //初始化扫描开始时间
                firsttime = "";
                // There is no ORDER BY, so which item counts as the first scan is left to SQLite's
                // row order.
                cursorfirst=DataSupport.findBySQL("SELECT datetime FROM exloaditem where sheetid=? and usercode=? limit 1", sheet, userCode);
                if(cursorfirst!=null)
                {
                    while (cursorfirst.moveToNext())
                    {
                        firsttime = cursorfirst.getString(cursorfirst.getColumnIndex("datetime"));
                    }
                }
                //初始化扫描结束时间
                cursorlast=DataSupport.findBySQL("SELECT datetime FROM exloaditem where sheetid=? and usercode=? order by id desc limit 1", sheet, userCode);
                if(cursorlast!=null)
                {
                    while (cursorlast.moveToNext())
                    {
                        lasttime = cursorlast.getString(cursorlast.getColumnIndex("datetime"));
                    }
                }

                // The end time used for the duration is the current time from DateUtils.getDate,
                // so the shown time runs up to now rather than up to the last scan.
                lasttime = DateUtils.getDate();
                if (firsttime.isEmpty() || lasttime.isEmpty()) {
                    timecha = "0";
                } else {
                    timecha = DateUtils.getDateCha(firsttime, lasttime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure part-way keeps whatever fields were already assigned, and the labels
                // below are still filled from them.
                DialogUtil.ShowAlertDialogErr(getActivity(),e);
            }finally {
                // The item cursors are closed only when both queries returned a cursor, while the
                // grouped cursor is closed on its own.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if(cursorfirst!=null&&cursorlast!=null ) {
                    if (!cursorfirst.isClosed()) {
                        cursorfirst.close();
                    }
                    if (!cursorlast.isClosed()) {
                        cursorlast.close();
                    }
                }
            }
        }else
        {
            // No sheet rows: zero every figure so the labels below show an empty summary instead
            // of a previous sheet's values.
            btnCommit.setVisibility(View.INVISIBLE);
            MsgUtil.alert("无上传数据,请扫描！");
            timecha = "0";
            qua = 0;
            sumqua= 0;
            sumCount = "0";
            firsttime = "";
            lasttime = "";
            listCount = 0;
        }

        tv_sheetid.setText(Get_ID_util.getLoadSheetID(getActivity()));
        // Header reads machine ID, user name and elapsed minutes, for example "[3号机器]name 用时12分钟"
        // when getDateCha returns "12".
        tvUsername.setText("["+SystemFields.mComputer.getComputerID()+"号机器]"+SystemFields.sysCurrentUsers.get_UserName()+" 用时"+timecha+"分钟");
        tvShippingQua.setText(sumqua+"/"+qua);
        // Colour compares the two float sums exactly. For example, 12.0/10.0 is red (over),
        // 10.0/10.0 is green and 8.0/10.0 is grey.
        if(sumqua>qua)
        {
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.red));
        }else if(sumqua==qua)
        {
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.green));
        }else
        {
            tvShippingQua.setTextColor(getResources().getColor(com.selvenor.R.color.black_50_transparent));
        }
        tvStockout.setText(sumCount);
        tvList.setText(""+listCount);
        // The commit button ends up visible in both branches, so onClick's own checks are what
        // stop an upload with no rows.
        btnCommit.setVisibility(View.VISIBLE);
    }

    /**
     * Maps each of the sheet's ExLoadSheet rows to an ExSendItemEnt. Picked sumQua becomes Qua,
     * required qua becomes DefQua, and the text fields go through StringUtils.stringisEmpty. On
     * failure list2_tag holds the rows added before the exception.
     */
    public void Ex_Uploads() {
        try {
            list2_tag.clear();
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            List<ExLoadSheet> exSheetList = DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getLoadSheetID(getActivity()), userCode).find(ExLoadSheet.class);
            ExSendItemEnt exEntList;
            for (ExLoadSheet exSheet : exSheetList) {
                exEntList = new ExSendItemEnt();
                exEntList.setBarCode(exSheet.getGdsBarCode());
                exEntList.setQua(exSheet.getSumQua());
                exEntList.setGoodsID(exSheet.getGoodsID());
                exEntList.setDefQua(exSheet.getQua());
                exEntList.setMakingSheetID(StringUtils.stringisEmpty(exSheet.getMakingSheetID()));
                exEntList.setSNID(StringUtils.stringisEmpty(exSheet.getSNID()));
                exEntList.setRemark(StringUtils.stringisEmpty(exSheet.getRemark()));
                list2_tag.add(exEntList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(),e);
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Starts from the base class parameters and adds the upload fields only for the upload
        // flag; other flags get the base map unchanged.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Load_Upload) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("ExSheetID", Get_ID_util.getLoadSheetID(getActivity()));
            stateMap.put("WorkTime", timecha);// 工作时间
            stateMap.put("remark", StringUtils.stringisEmpty(edt_remark.getText().toString()));
            // The whole row list travels as one JSON string field, so list2_tag must already be
            // filled at this point.
            stateMap.put("objList", JSONUtil.toJson(list2_tag));
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        if (flag.equals(Load_Upload)) {
            // initData runs before the deletes below, so the labels still show the uploaded
            // figures until the next refresh.
            initData();
            //告诉控件可以继续操作了
            btnCommit.setEnabled(true);
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            String sheet = Get_ID_util.getLoadSheetID(getActivity()) + "";
            //删除已经上传单号的记录和其子表
            DataSupport.deleteAll(ExLoadSheet.class, "sheetid=? and usercode=?", sheet, userCode);
            DataSupport.deleteAll(ExLoadItem.class, "sheetid=? and usercode=?", sheet, userCode);
            //删除完成后将当前编号号修改掉。
            Get_ID_util.setLoadMarket_scantitle(getActivity(),"");
            //清空单据号
            Get_ID_util.putLoadSheetID(getActivity(), "");
            list2_tag.clear();
            edt_remark.setText("");
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("上传成功！是否继续！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        // Continue: go back to the first step to start a new sheet; cancel closes
                        // the activity.
                        public void onClick(DialogInterface dialog, int which) {
                            ((XFragmentManActivity)(getActivity())).updatePosition(0);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            }).show();
        }

    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Local rows are not deleted here, so the user can retry. The button disabled in onClick
        // is enabled again.
        if (flag.equals(Load_Upload)) {
            MsgUtil.alert(resultMsg);
            list2_tag.clear();
            btnCommit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                String userCode = SystemFields.sysCurrentUsers.get_UserCode();
                String sheet = Get_ID_util.getLoadSheetID(getActivity()) + "";
                // Checks run in order: any state '2' row blocks upload first, then an empty
                // ExLoadItem table for the sheet.
                int exception = DataSupport.where("state=? and sheetid=? and usercode=?", "2", sheet, userCode).count(ExLoadSheet.class);

                int isCount = DataSupport.where("sheetid=? and usercode=?", sheet, userCode).count(ExLoadItem.class);
                if (exception > 0) {
                    MsgUtil.playErr(getActivity());
                    MsgUtil.alert("请解决异常条目后再上传");
                } else if (isCount == 0) {
                    MsgUtil.playErr(getActivity());
                    MsgUtil.alert("没有明细数据，无法上传");
                } else {
                    boolean iscommit=true;
                    List<ExLoadSheet> exSheetList=DataSupport.where("sheetid=? and usercode=?", sheet, userCode).find(ExLoadSheet.class);
                    for(ExLoadSheet exLoadSheet:exSheetList) {
                        // A row passes if qua and sumQua parse to the same double, or if its state
                        // is "1". For example, qua "10", sumQua "8" with state "0" blocks the
                        // upload; the same row with state "1" passes. Both values must be numeric
                        // text for parseDouble.
                        if ((Double.parseDouble(exLoadSheet.getQua())!= Double.parseDouble(exLoadSheet.getSumQua())) && (!exLoadSheet.getState().equals("1"))) {
                            iscommit = false;
                        }
                    }

                    if (iscommit) {
                        // Disabled until the post ends or the dialog is cancelled, so the upload
                        // cannot be started twice. The dialog cannot be dismissed by touching
                        // outside it.
                        btnCommit.setEnabled(false);
                        new AlertDialog.Builder(getActivity()).setTitle("系统提示").setMessage("本次上传完成将清除本地记录")
                                .setCancelable(false)
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                // Builds list2_tag before the post, because
                                                // getParams serialises it when the request is
                                                // created.
                                                Ex_Uploads();
                                                //提交数据
                                                loadPostUpdate(Load_Upload, Load_Upload,"PDA_Base_Load_Check");
                                            }
                                        })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancel re-enables the button, since no request was
                                                // sent.
                                                btnCommit.setEnabled(true);
                                            }
                                        }).show();
                    }else
                    {
                        MsgUtil.playErr(getActivity());
                        MsgUtil.alert("数量不够请设置为缺货！否则无法上传！");
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);     //只有用show,hide方法的时候才会走这里

        if (!hidden) {
            // Refreshes the summary each time this step is shown again, because the other steps
            // may have changed the local rows.
            initData();
        }
    }
}
