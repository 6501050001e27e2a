/*
 * Summarises the NoOrderEoexSheet rows stored locally for the current user and base, and uploads
 * them. initData counts the rows, sums their quantity, measures the minutes between the first and
 * the last record and fills the labels; it runs on setup and again whenever the fragment becomes
 * visible. Pressing commit asks for confirmation, then Ex_Uploads copies the rows into list2_tag
 * and loadPostUpdate sends them using the parameters from getParams. On success the local rows are
 * deleted, the summary is recomputed and a dialog offers to continue at page 0 or to close the
 * activity.
 */
package com.mibemex.activity.erp.exturn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.ExeoUpdata;
import com.mibemex.model.NoOrderEoexSheet;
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

public class NoOrderEoexFour_fragment extends BaseNetFragment implements View.OnClickListener {

    /**
     * Request flag that marks the upload in getParams and in both result callbacks.
     */
    private static String Ex_Upload = APIConst.Eo_Upload;
    @BindView(R.id.tv_r1)
    TextView tvR1;
    @BindView(R.id.tv_r2)
    TextView tvR2;
    @BindView(R.id.edt_r3)
    EditText edtR3;
    @BindView(R.id.tv_bootom)
    TextView tvBootom;
    @BindView(R.id.layoutcard)
    LinearLayout layoutcard;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Supplies the BaseID used, together with the user code, to filter every query and the delete.
     */
    private Base base;

    @Override
    protected View initView() {
        return View.inflate(mContext, R.layout.noorder_eoex_four, null);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        base = Get_ID_util.getsetONOorderEoExBase(getActivity(), null, false);
        // Reset before counting, so an empty table shows a total of 0 and a time of 0.
        sumqua = "0";
        timecha = "0";
        isCount = DataSupport.where("baseid=? and usercode=?", base.get_BaseID(), userCode).count(NoOrderEoexSheet.class);
        if (isCount >= 0 && isCount != 0) {
            btnCommit.setVisibility(View.VISIBLE);
            //时间
            String firsttime = DateUtils.getDate(), lasttime = DateUtils.getDate();
            // Reads the first row without an order clause; the newest row comes from the "id desc"
            // query below.
            List<NoOrderEoexSheet> sheets = DataSupport.where("baseid=? and usercode=?", base.get_BaseID(), userCode).limit(1).find(NoOrderEoexSheet.class);
            if (sheets.size() > 0) {
                firsttime = sheets.get(0).getDatetime();
            }
            List<NoOrderEoexSheet> endsheets = DataSupport.where("baseid=? and usercode=?", base.get_BaseID(), userCode).order("id desc").limit(1).find(NoOrderEoexSheet.class);
            if (endsheets.size() > 0) {
                lasttime = endsheets.get(0).getDatetime();
            }

            if (firsttime.isEmpty() && lasttime.isEmpty()) {
                timecha = "0";
            } else {
                // The difference is shown as minutes in the footer and sent as WorkTime.
                timecha = DateUtils.getDateCha(firsttime, lasttime);
            }

            //总量
            String sql = "select SUM(qua)as qua from NoOrderEoexSheet where usercode=? and baseid=?" + " group by usercode,username";
            Cursor cursor = DataSupport.findBySQL(sql, userCode, base.get_BaseID());
            try {
                if (cursor.moveToNext()) {
                    sumqua = cursor.getString(cursor.getColumnIndex("qua"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally, so the cursor is released even if reading the column throws.
                closeCursor(cursor);
            }
        } else {
            btnCommit.setVisibility(View.INVISIBLE);
            MsgUtil.alert("无上传数据！");
        }


        tvR1.setText(""+isCount);
        tvR2.setText(sumqua);
        // For example: "[3号机器]Name 用时12分钟".
        tvBootom.setText("[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时"+timecha+"分钟");
    }


    /**
     * 出库上传数据
     */
    public List<ExeoUpdata> list2_tag = new ArrayList<ExeoUpdata>();

    public void Ex_Uploads() {
        try {
            // Cleared first so that repeated uploads do not send rows twice.
            list2_tag.clear();
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            List<NoOrderEoexSheet> exsheet_list = DataSupport.where("baseid=? and usercode=?", base.get_BaseID(), userCode).find(NoOrderEoexSheet.class);
            for (NoOrderEoexSheet exItem : exsheet_list) {
                ExeoUpdata item = new ExeoUpdata();
                item.setBarCode(exItem.getGdsBarCode());
                item.setQua(exItem.getQua());
                item.setGoodsID(exItem.getGoodsID());
                // Order and remark fields are left blank because these sheets have no order; the
                // customer comes from the row's UnitID.
                item.setOrderSheetID("");
                item.setOrderSNID("");
                item.setRegionOrBaseID(exItem.getBaseID());
                item.setRemark("");
                item.setBatNo(exItem.getBatNo());
                item.setCustomerID(exItem.getUnitID());
                list2_tag.add(item);

            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }


    private String timecha = "";
    private String sumqua = "0";
    private int isCount = 0;

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Ex_Upload) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // Uses the timecha computed by the most recent initData.
            stateMap.put("WorkTime", timecha);
            stateMap.put("EoSheetID", "");
            stateMap.put("remark", StringUtils.stringisEmpty(edtR3.getText().toString()));
            // The rows must already be copied into list2_tag by Ex_Uploads, which the commit
            // handler calls just before the request.
            stateMap.put("objList", JSONUtil.toJson(list2_tag));
        }

        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        if (flag.equals(Ex_Upload)) {
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            edtR3.setText("");
            // Deletes the same user and base rows that were uploaded; initData then shows a count
            // of 0 and raises its "no data" alert.
            DataSupport.deleteAll(NoOrderEoexSheet.class, "baseid=? and usercode=?", base.get_BaseID(), userCode);
            list2_tag.clear();
            initData();
            // Not cancelable, so the user must choose between returning to page 0 and closing the
            // activity.
            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("上传成功！是否继续！").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((XFragmentManActivity) getActivity()).updatePosition(0);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            }).show();
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        if (flag.equals(Ex_Upload)) {
            MsgUtil.alert(resultMsg);
            // Local rows are kept after an error, so the upload can be retried.
            list2_tag.clear();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            // isCount comes from the most recent initData.
            if (isCount == 0) {
                MsgUtil.alert("没有数据,无法上传！");
            } else {
                new AlertDialog.Builder(getActivity()).setTitle("系统提示").setMessage("本次上传完成将清除本地记录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds list2_tag before the request so that getParams can serialize it.
                        Ex_Uploads();
                        loadPostUpdate(Ex_Upload, Ex_Upload, "PDA_Sales_ExByNoOrder");
                    }
                }).setNegativeButton("取消", null).show();

            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recomputes the summary whenever the fragment is shown again.
        if (!hidden) {
            initData();
        }
    }
}
