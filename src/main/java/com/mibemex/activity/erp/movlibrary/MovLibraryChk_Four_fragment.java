/*
 * Shows the totals of the current move-library check sheet and uploads it. refreshData reads this
 * user's local MovLibraryChkSheet and MovLibraryChkItems rows for the stored sheet ID and fills
 * the summary lines. btnUpLoad checks the rows, Mov_ChkSheetUploads packs them into sheetorItems,
 * and getParams serialises that into the post. On success the local rows, the stored sheet ID and
 * the title are cleared and a ProcState(true) event is posted; on failure sheetorItems is dropped
 * so the next attempt rebuilds it.
 */
package com.mibemex.activity.erp.movlibrary;

import android.database.Cursor;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.MovLibraryChkItems;
import com.mibemex.model.MovLibraryChkSheet;
import com.mibemex.model.Sheet;
import com.mibemex.model.SheetorItems;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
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

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class MovLibraryChk_Four_fragment extends BaseUploadingFragment {
    /**
     * Used both as the request flag and as all three arguments to loadPostUpdate, so the result
     * callbacks tell this request apart by it.
     */
    private static String Mov_ChkSheetUpload = APIConst.Mov_ChkSheetUpload;
    /**
     * Elapsed working time computed in refreshData; it is sent as WorkTime and shown next to a
     * minutes label.
     */
    private String timecha = "";
    /**
     * Totals from the last refreshData: qua sums the expected quantity and sumqua the checked
     * quantity; both are reset to zero when the sheet has no rows.
     */
    private  float qua = 0;
    private  float sumqua = 0;
    private  String sumCount = "0";
    private String firsttime = "";
    private String lasttime = "";
    private  int listCount = 0;

    public MovLibraryChk_Four_fragment() {

    }

    /**
     * Kept as fields so that refreshData's finally block can close them after the queries.
     */
    private Cursor cursorfirst = null;
    private Cursor cursorlast = null;
    private Cursor cursor = null;

    /**
     * Upload payload built by Mov_ChkSheetUploads; it is null before a build and again after a
     * request ends, whether it succeeds or fails.
     */
    public SheetorItems sheetorItems;

    /**
     * Converts each stored sheet row into a Sheet for the server, copies the item rows unchanged,
     * and wraps both lists in sheetorItems. It must run before loadPostUpdate, because getParams
     * serialises this field. The Sheet's Qua gets the checked SumQua and its DefItemQua gets the
     * expected Qua. Errors are shown in a dialog and leave sheetorItems as it was.
     */
    public void Mov_ChkSheetUploads() {

        try {
            String usercode = SystemFields.sysCurrentUsers.get_UserCode();
            String c = "sheetid=? and usercode=?";

            List<MovLibraryChkSheet> MovLibraryChkSheetList = DataSupport.where(c, Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(),false,null),usercode).find(MovLibraryChkSheet.class);

            List<MovLibraryChkItems> MovLibraryChkItemssList = DataSupport.where(c, Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(),false,null),usercode).find(MovLibraryChkItems.class);

            ArrayList<Sheet> orderList = new ArrayList<>();
            ArrayList<MovLibraryChkItems> exSendItemEntList = new ArrayList<>();
            for (MovLibraryChkSheet MovLibraryChkSheets : MovLibraryChkSheetList) {
                Sheet order = new Sheet();
                order.setRemark(StringUtils.stringisEmpty(MovLibraryChkSheets.getRemark()));
                order.setSheetID(MovLibraryChkSheets.getSheetID());
                order.setSNID(MovLibraryChkSheets.getSNID());
                order.setQua(MovLibraryChkSheets.getSumQua());
                order.setDefItemQua(MovLibraryChkSheets.getQua());
                order.setBarCode(MovLibraryChkSheets.getGdsBarCode());
                order.setGoodsID(MovLibraryChkSheets.getGoodsID());

                order.setPUnit(MovLibraryChkSheets.getPUnit());
                order.setPQua(MovLibraryChkSheets.getSumPQua());
                orderList.add(order);
            }
            for (MovLibraryChkItems MovLibraryChkItemss : MovLibraryChkItemssList) {
                exSendItemEntList.add(MovLibraryChkItemss);
            }

            sheetorItems = new SheetorItems(orderList, exSendItemEntList);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }

    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Relies on the base class returning a HashMap. Upload fields are added only for the
        // upload flag; other flags get just the base parameters.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Mov_ChkSheetUpload) {

            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strMovSheetID", Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(),false,null));
            stateMap.put("WorkTime", timecha);
            stateMap.put("remark", StringUtils.stringisEmpty(inputupload.getEditTextString()));

            // Serialises the sheet list and the item list together as JSON into one form field.
            stateMap.put("objList" , JSONUtil.toJson(this.sheetorItems));

        }
        return stateMap;
    }


    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (flag.equals(Mov_ChkSheetUpload)) {
            initData();
            String usercode = SystemFields.sysCurrentUsers.get_UserCode();
            String c = "sheetid=? and usercode=?";
           // Deletes only this user's rows of the uploaded sheet. The stored title and sheet ID
           // are then set to empty, so later reads of the sheet ID match no rows.
           DataSupport.deleteAll(MovLibraryChkSheet.class,c,Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(),false,null),usercode);
           DataSupport.deleteAll(MovLibraryChkItems.class,c,Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(),false,null),usercode);

            Get_ID_util.getsetMoveLibraryChkTitle(getActivity(), true,"");
            Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(), true,"");
            inputupload.setEditTextString("");
            sheetorItems=null;
            // The summary list fragment marks itself for a reload when it receives this event.
            EventBus.getDefault().post(new ProcState(true));

        }
    }

    @Override
    protected void refreshData() {
        inputupload.showRemark(0);
        String usercode = SystemFields.sysCurrentUsers.get_UserCode();
        String sheetID = Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(),false,null);
        String c = "sheetid=? and usercode=?";

        // Stats are computed only when this user has sheet rows. Otherwise the commit button is
        // disabled, an alert asks for scanning, and all totals are reset so that values from an
        // earlier sheet are not shown.
        int count = DataSupport.where(c,sheetID,usercode).count(MovLibraryChkSheet.class);
        if (count > 0) {

            try {
                 listCount = DataSupport.where(c,sheetID,usercode).count(MovLibraryChkItems.class);
                 qua = DataSupport.where(c,sheetID,usercode).sum(MovLibraryChkSheet.class, "qua", float.class);
                 sumqua = DataSupport.where(c,sheetID,usercode).sum(MovLibraryChkSheet.class, "sumqua", float.class);
                 // Counts this user's rows of the sheet marked out of stock (state '1'); with none,
                 // sumCount is "0".
                 String sql = "select Count(*) as sumCount from MovLibraryChkSheet e where  e.state='1' and usercode=? and sheetid=? " ;
                 cursor = DataSupport.findBySQL(sql, usercode, sheetID);
                 sumCount = "0";
                while (cursor.moveToNext()) {
                    sumCount = cursor.getString(cursor.getColumnIndex("sumCount"));
                }

                // The first item row returned gives the start time; the latest row by id is read
                // next.
                cursorfirst = DataSupport.findBySQL("SELECT datetime FROM MovLibraryChkItems where sheetid=? and usercode=? limit 1", sheetID, usercode);


                if (cursorfirst != null) {
                    while (cursorfirst.moveToNext()) {
                        firsttime = cursorfirst.getString(cursorfirst.getColumnIndex("datetime"));
                    }
                }

                cursorlast = DataSupport.findBySQL("SELECT datetime FROM MovLibraryChkItems where sheetid=? and usercode=? order by id desc limit 1", sheetID, usercode);

                if (cursorlast != null) {
                    while (cursorlast.moveToNext()) {
                        lasttime = cursorlast.getString(cursorlast.getColumnIndex("datetime"));

                    }
                }
                // The end time is then replaced by the current date from DateUtils, so the time
                // spent runs from the first item's datetime to now.
                lasttime = DateUtils.getDate();
                if (firsttime.isEmpty()&&lasttime.isEmpty()){
                    timecha = "0";
                }else {
                    timecha = DateUtils.getDateCha(firsttime, lasttime);
                }

            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (cursorfirst != null && cursorlast != null) {
                    if (!cursorfirst.isClosed()) {
                        cursorfirst.close();
                    }
                    if (!cursorlast.isClosed()) {
                        cursorlast.close();
                    }
                }
            }

        } else {
            btn_commit.setEnabled(false);
            MsgUtil.alert("无上传数据,请扫描！");
            timecha = "0";
             qua = 0;

             sumqua = 0;

             sumCount = "0";
             firsttime = "";
             lasttime = "";
             listCount =0;
        }

        inputupload.setTextView(R.id.tv_update1, "当前单号："+"*"+sheetID)
                .setTextView(R.id.tv_update2, "明细条目："+"*"+listCount)
                .setTextView(R.id.tv_update3, "缺货数量："+"*"+sumCount)
                .setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + timecha + "分钟");

        // Colours the checked/expected line: sumqua 12 with qua 10 gives red, 10/10 gives green,
        // and 8/10 gives the faded black.
        if (sumqua > qua) {
            inputupload.setTextViewEnd(R.id.tv_update4, "校验数量："+"*"+StringUtils.subNumberText(sumqua + "") + "/" + StringUtils.subNumberText(qua + ""), 1, com.selvenor.R.color.ti_red);
        } else if (sumqua == qua) {
            inputupload.setTextViewEnd(R.id.tv_update4, "校验数量："+"*"+StringUtils.subNumberText(sumqua + "") + "/" + StringUtils.subNumberText(qua + ""), 1, com.selvenor.R.color.green);
        } else {
            inputupload.setTextViewEnd(R.id.tv_update4, "校验数量："+"*"+StringUtils.subNumberText(sumqua + "") + "/" + StringUtils.subNumberText(qua + ""), 1, com.selvenor.R.color.black_40_transparent);
        }
    }


    @Override
    protected boolean btnUpLoad() {
        String usercode = SystemFields.sysCurrentUsers.get_UserCode();
        String sheetid = "" + Get_ID_util.getsetMoveLibraryChkSheetID(getActivity(),false,null);
        String wc = "state=? and sheetid=? and usercode=?";

        // Any row in state '2' blocks the upload. The commit button is re-enabled so the user can
        // retry once those rows are resolved.
        int exception = DataSupport.where(wc,"2",sheetid,usercode).count(MovLibraryChkSheet.class);

        if (exception > 0) {
            MsgUtil.playErr(getActivity());
            btn_commit.setEnabled(true);
            MsgUtil.alert("请解决异常条目后再上传");
            return false;
        }

        List<MovLibraryChkSheet> movelibrarychkSheetList = DataSupport.where("sheetid=? and usercode=?", sheetid,usercode).find(MovLibraryChkSheet.class);

        // Each row whose checked and expected quantities differ must be in state '1' (out of
        // stock). For example, qua "5" with sumqua "3" and state "0" stops the upload, while state
        // "1" lets it pass. Values are compared as doubles, so "5" and "5.0" count as equal.
        for (MovLibraryChkSheet entity : movelibrarychkSheetList) {
            if (Double.parseDouble(entity.getQua()) != Double.parseDouble(entity.getSumQua())) {
                if (!entity.getState().equals("1")) {
                    MsgUtil.playErr(getActivity());
                    MsgUtil.alert("数量不够请设置为缺货！否则无法上传！");
                    return false;
                }
            }
        }
        // The payload is built right before posting, so it reflects the rows that were just
        // checked.
        Mov_ChkSheetUploads();
        loadPostUpdate(Mov_ChkSheetUpload, Mov_ChkSheetUpload, Mov_ChkSheetUpload);
        return true;
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if(flag.equals(Mov_ChkSheetUpload)){
            MsgUtil.alert(resultMsg);
            // Dropping the payload makes the next upload rebuild it from the local rows.
            sheetorItems = null;
        }
    }

}
