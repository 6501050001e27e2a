/*
 * Looks up stock for a scanned goods barcode within a chosen warehouse location and lists the
 * matching rows. The current location, a Base, is persisted through Get_ID_util and cached in a
 * field. showBase either reloads it or replaces it, and the top label shows its name. The right
 * button opens a scan dialog whose value triggers a location request. addLoadData posts a stock
 * query whose params carry the cached location id and the barcode. Stock results are saved to the
 * local StockInfo table, the user picks one goods from a grouped dialog, and that goods' rows fill
 * the list through ListAdapter.
 */
package com.mibemex.activity.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.InputTopUtils;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.StockInfo;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class GoodsStockQuery_fragment extends ScanNetFragment {

    @BindView(R.id.tv_top_center)
    TextView tvTopCenter;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_top2_center)
    TextView tv_top2_center;
    @BindView(R.id.et_scan)
    EditText etScan;
    @BindView(R.id.btn_scan)
    ImageButton btnScan;
    @BindView(R.id.btn_btn)
    Button btnBtn;
    @BindView(R.id.ulistview)
    ListView ulistview;

    public String defQua = "1";
    /**
     * These flag strings serve as request identifiers: they are passed to loadPost and matched in
     * getParams and in the response and error callbacks.
     */
    private String GoodsStockQuery = APIConst.GoodsStockQuery;
    //产品入库仓库
    private String ProSave_SendRegionID = APIConst.ProSave_SendRegionID;
    /**
     * Rows currently shown. The field is reassigned with parsed results or local query results, so
     * the list reaches the adapter only through showBarCode.
     */
    private List<StockInfo> invSheetList = new ArrayList<>();

    private ListAdapter adapter;
    /**
     * Cached current location. It is set by showBase and read by getParams, so showBase (called
     * from initData) must run before a stock query builds its params.
     */
    private Base base;
    /**
     * Request code matched in onActivityResult.
     */
    private final int UnitIDFLAG = 1231;
    InputTopUtils inputtopUtils;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.stock_query_frag, null);
        // Hides the second row of the layout, which this screen does not use.
        view.findViewById(R.id.llt_two).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputtopUtils = (InputTopUtils) viewRoot.findViewById(R.id.inputtopUtils);
        // The action button is looked up through the host activity rather than this fragment's
        // view, so it matches the first view with this id in the activity.
        setHiddenText("请扫描商品标签");
        ((Button) getActivity().findViewById(R.id.btn_btn)).setText("查询");
    }

    @Override
    protected void initData() {
        // The clear icon on the location label stores an empty Base and reruns initData, which
        // then shows a blank location name.
        UIUtils.addTextImgBtn(tvTopCenter, R.drawable.x, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                setBase(null);
                initData();
            }
        });
        // A new adapter is built on every initData call, including after the location is cleared
        // and each time the fragment is shown again.
        adapter = new ListAdapter(getActivity(), invSheetList, R.layout.goodsitems);
        ulistview.setAdapter(adapter);
        showBase(null);
    }

    /**
     * Never returns null. When nothing is stored, it returns a Base with an empty id and name, so
     * callers can use its getters directly.
     */
    public Base getBase() {
        Base base = Get_ID_util.getDataClass(Get_ID_util.RType.StockQuery_fragmentBase, Base.class);
        if (base == null)
            base = new Base("", "");
        return base;
    }

    /**
     * A null argument is stored as an empty Base, so this method never persists null.
     */
    public void setBase(Base base) {
        if (base == null)
            base = new Base("", "");
        Get_ID_util.setDataClass(Get_ID_util.RType.StockQuery_fragmentBase, base);
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Starts from the base class's params and adds request-specific keys. Any other flag gets
        // only the base params.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == GoodsStockQuery) {
            //商品库存查询
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // Uses the cached base field rather than getBase(), so the id comes from the last
            // showBase call.
            stateMap.put("strRegionID", StringUtils.stringisEmpty(base.get_BaseID()));
            stateMap.put("strBarCode", StringUtils.stringisEmpty(getEditText()));
        } else if (flag == ProSave_SendRegionID) {
            //产品入库仓库
            stateMap.put("strRegionID", StringUtils.stringisEmpty(scanTopStr));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        }

        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // A stock response has three outcomes. An empty list only alerts. The message
            // "Action[ChangeLot]" means the first row is a location that replaces the current one.
            // Otherwise the rows are stock.
            if (flag.equals(GoodsStockQuery)) {
                if (resultData.size() < 1) {
                    MsgUtil.alert("没有相关数据！");
                } else if (resultMsg.equals("Action[ChangeLot]")) {
                    Map map = (Map) resultData.get(0);
                    showBase(map);
                } else {
                    // The local table is cleared and refilled with this response, so the grouping
                    // query and the later per-goods lookup see only the latest query's rows.
                    DataSupport.deleteAll(StockInfo.class);
                    invSheetList = JSONUtil.parseJsonArrayWithGson(
                            JSONUtil.toJson(resultData), StockInfo.class);
                    if (invSheetList.size() == 0) {
                        MsgUtil.alert("无数据！");
                        return;
                    }
                    // Sorted by StockInfo's natural ordering before saving.
                    Collections.sort(invSheetList);
                    DataSupport.saveAll(invSheetList);
                    // Grouping by GoodsID and GdsName gives one dialog entry per goods. For
                    // example, three rows for goods A and one for goods B give two choices.
                    Cursor cursor = DataSupport.findBySQL("select GoodsID,GdsName from StockInfo Group by GoodsID,GdsName");
                    List<StockInfo> goodsList = HappySQL.cursor2VOList(cursor, StockInfo.class);

                    DialogUtil.showListDialog2(getActivity(), "请选择商品", goodsList, new DialogUtil.DialogChoose<StockInfo
                            >() {
                        @Override
                        public void OnConvert(ViewHolder holder, int position, StockInfo map, final Dialog dialog) {
                            holder.setText(R.id.tv_right, "[" + map.getGoodsID() + "]" +
                                    map.getGdsName());
                            holder.getView(R.id.cbx).setVisibility(View.GONE);
                        }

                        @Override
                        public void CheckData(StockInfo pickItems) {
                            // Picking a goods reloads all of its rows from the local table rather
                            // than from the response list.
                            invSheetList = DataSupport.where("GoodsID=?", pickItems
                                    .getGoodsID()).find(StockInfo.class);
                            showBarCode(invSheetList);
                        }

                        @Override
                        public void OnDialogView(View view, final Dialog dialog) {
                        }
                    });
                }
            } else if (flag.equals(ProSave_SendRegionID)) {
                if (resultData.size() < 1) {
                    MsgUtil.alert("没有仓库数据！");
                    return;
                }
                // Only the first row is used as the new location.
                Map map = (Map) resultData.get(0);
                showBase(map);
            }
        } catch (Exception e) {
            // Any exception while handling a response, including a failed cast or parse, ends in
            // one generic alert.
            e.printStackTrace();
            MsgUtil.alert("数据解析失败！");
        }
    }

    /**
     * With a map that contains BaseName, the row becomes the current location: it is cached,
     * persisted, shown, announced with a ProcState(true) event, and the scan dialog is closed. A
     * map without BaseName only alerts. With null, the stored location is reloaded into the field
     * and the label.
     */
    private void showBase(Map map) {
        if (map != null) {
            if (map.containsKey("BaseName")) {
                // Concatenating with "" avoids a null pointer for missing or non-string values; a
                // missing value becomes the text "null" before StringUtils sees it.
                String baseName = StringUtils.stringisEmpty("" + map.get("BaseName"));
                String BaseID = StringUtils.stringisEmpty("" + map.get("BaseID"));
                base = new Base(BaseID, baseName);
                setBase(base);
                tvTopCenter.setText(baseName);
                MsgUtil.alert("更换库位成功");
                EventBus.getDefault().post(new ProcState(true));
                closeTopDialog();
            } else
                MsgUtil.alert("没有仓库数据！");
        } else {
            base = getBase();
            tvTopCenter.setText(base.get_BaseName());
        }
    }

    private void showBarCode(List<StockInfo> sheet) {
        // A null list clears the screen by giving the adapter a fresh empty list, which also
        // resets invSheetList.
        if (sheet != null) {
            adapter.setListDatas(sheet);
            adapter.notifyDataSetChanged();
        } else {
            invSheetList = new ArrayList<>();
            adapter.setListDatas(invSheetList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // A failed stock query empties the list before showing the server message. A failed
        // location lookup only shows the message.
        if (GoodsStockQuery.equals(flag)) {
            showBarCode(null);
            MsgUtil.alert(resultMsg);
        } else if (flag.equals(ProSave_SendRegionID)) {
            MsgUtil.alert(resultMsg);
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Posts the stock query. Its params come from getParams under this flag, using the cached
        // location and the scan field's text.
        loadPost(GoodsStockQuery, GoodsStockQuery, "获取数据中......");
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected void initListener() {

    }

    class ListAdapter extends CommonAdapter<StockInfo> {

        public ListAdapter(Context context, List<StockInfo> data, int layoutId) {
            super(context, data, layoutId);

        }

        @Override
        public void convert(ViewHolder holder, int position, StockInfo item) {
            // Without a code, the text has two lines: location name, then [GoodsID]name. With a
            // code, the code goes on its own middle line. For example, code "C7" gives
            // "Shelf\nC7\n[G1]Bolt".
            if (StringUtils.stringisEmpty(item.getCode()).length() == 0) {
                holder.setText(R.id.tv_GoodsID_GoodsName, item.getBaseName() + "\n[" + item
                        .getGoodsID() + "]" + item.getGdsName());
            } else {
                holder.setText(R.id.tv_GoodsID_GoodsName, item.getBaseName() +
                        "\n" + item.getCode() +
                        "\n[" + item.getGoodsID() + "]" + item.getGdsName());
            }
            String wQua = item.getUnAccPosExQua();
            // The stock text, with the quantity between asterisks, goes to UIUtils.setTextViewS_E
            // with 1.5f and a red colour resource, and the returned span is shown as the balance.
            SpannableString ss = UIUtils.setTextViewS_E("(库存)*" + wQua + "*" + item
                    .getUnit(), 1.5f, com.selvenor.R.color.red);
            holder.setText(R.id.tv_BalQua, ss);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, it refocuses the scan field, rebuilds the
        // adapter and location label through initData, and empties the list, so results from an
        // earlier visit are not shown.
        if (!hidden) {
            InputMethodControl.focusEdit(getEdit());
            initData();
            showBarCode(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case UnitIDFLAG:
                    Map<String, String> map = new HashMap<>();
                    map.put("UnitID", data.getExtras().getString("UnitID"));
                    map.put("UnitName", data.getExtras().getString("UnitName"));
                    break;
                default:
                    break;
            }

    }

    /**
     * Bound to btn_right through the view binder. It opens the top scan dialog and keeps it in
     * topdialog so that showBase can close it after a location is accepted.
     */
    @OnClick(R.id.btn_right)
    public void onViewClicked() {
        //产品入库仓库扫描
        topdialog = showScanEdit("", "扫描仓库");
    }

    @Override
    protected void topScanLoad(String nuber) {
        super.topScanLoad(nuber);
        // Requests the location for the scanned value. For this flag, getParams sends scanTopStr
        // as the region id.
        loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
    }
}
