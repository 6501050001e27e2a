/*
 * Shows a searchable list of the current module's records for today or yesterday and lets the user
 * print a chosen record over Bluetooth. initData reads the module from the activity intent,
 * requests data and builds the list. Each tab switch sets day, clears the list and the search
 * text, and requests again. getParams fills in the request for that flag, and endPostRequestList
 * or endPostErr turns the reply into rows or an empty view, with every list reply ending in
 * initAdapter. isConnection is shared between the print-service listener and a Bluetooth broadcast
 * receiver, and it gates printing.
 */
package com.mibemex.activity.home.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.dialog.AlertDialogTip;
import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.db.SqlBean;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.HistoricalModel;
import com.mibemex.model.MainIcon;
import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.Print.BluetoothService;
import com.mibemex.netutils.SearchList.ListClickListener;
import com.mibemex.netutils.SearchUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.views.HtmlTextView;
import com.mibemex.views.SearchRecyclerViewList;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.Transport;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 历史数据
 */
public class Historical_Operation extends BaseNetFragment {

    /**
     * Server method name; the same string also serves as the request flag, so getParams and the
     * reply handlers match on it with equals.
     */
    private String GetModuleDayMessage = "GetModuleDayMessage";

    private String flag_GetModuleDayMessage = GetModuleDayMessage;
    private MainIcon mainIcon;
    /**
     * Sent as ToDayOrYesterDay: the tab tagged "1" sets 3 and the tab tagged "2" sets 4.
     */
    private int day = 3;//默认为今天
    /**
     * Rows shown by the list. endPostRequestList replaces this reference with a newly parsed list
     * rather than filling it, which is why initAdapter passes the current list on every refresh.
     */
    private List<HistoricalModel> historicalModelList = new ArrayList<HistoricalModel>();
    @BindView(R.id.et_Search)
    ClearEditText etSearch;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    @BindView(R.id.loadSirRootView)
    LinearLayout loadSirRootView;
    SearchRecyclerViewList searchRecyclerViewList;
    private TabLayout tabLayout;
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.base_scanlist_fragment, null);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // The tabs carry string tags that onTabSelected maps to day; the tag is what gets checked,
        // not the label.
        tabLayout = (TabLayout) viewRoot.findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addTab(tabLayout.newTab().setText("今 天").setTag("1"));
        tabLayout.addTab(tabLayout.newTab().setText("昨 天").setTag("2"));

        mainIcon = (MainIcon) getActivity().getIntent().getSerializableExtra("menuBean");
        // Without the module key there is nothing to request or print, so the host activity is
        // closed and the receiver is never registered.
        if (mainIcon == null) {
            MsgUtil.alert("获得查看类型失败");
            getActivity().finish();
            return;
        }

        LoadData();
        // The receiver acts only on ACTION_STATE_CHANGED; ACTION_FOUND broadcasts arrive but match
        // no branch.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(BluetoothReciever, filter);

        setLoadSirView(loadSirRootView);
        initAdapter();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if ("1".equals(tab.getTag())) {
                    day = 3;
                } else if ("2".equals(tab.getTag())) {
                    day = 4;
                }
                // The list and the search filter are cleared before the new request, so rows from
                // the other day are not shown while it runs. If the reply is empty, the list stays
                // cleared.
                historicalModelList.clear();
                searchRecyclerViewList.clearSearchEditText();
                LoadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        // The first call builds the list view around historicalModelList and wires etSearch to
        // filter rows on the Remark field; later calls only push the current list into it.
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList = new SearchRecyclerViewList<HistoricalModel>(getActivity(),
                    historicalModelList, mRecyclerView,
                    new WNAdapter<HistoricalModel>(getActivity(), R.layout.cardtextview, historicalModelList) {
                        @Override
                        public void setData(ViewHolder holder, HistoricalModel item, int position) {
                            super.setData(holder, item, position);
                            try {
                                // The row text and the highlight term both come from item.
                                CharSequence sequence = StringUtils.stringToHtml(item.getRemark());
                                HtmlTextView htmlTextView = (HtmlTextView) holder.getView(R.id.tv_cardView);
                                CheckBox checkBox = (CheckBox) holder.getView(R.id.cbx_check);
                                checkBox.setVisibility(View.GONE);
                                // Colors the parts of the remark text that match the item's search
                                // string. The checkbox from the shared card layout is hidden
                                // because this list has no selection.
                                SearchUtils.TextChangeColor(htmlTextView, sequence, item.getSearchStr());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                MsgUtil.alert(ex.getLocalizedMessage());
                            }
                        }
                    }, new SearchRecyclerViewList.OnSysRecyclerViewConfig() {
                @Override
                public void initSetAdapterBegin(LRecyclerView lRecyclerView, LRecyclerViewAdapter lRecyclerViewAdapter) {
                    super.initSetAdapterBegin(lRecyclerView, lRecyclerViewAdapter);
                }
            }).searchListData(etSearch, "Remark");


        } else {
            searchRecyclerViewList.notifyDataSetChanged(historicalModelList);
        }
        searchRecyclerViewList.setAdapterListener(new ListClickListener() {
            @Override
            public void onItemClick(View view, BaseFilter obj, final int position) {
                super.onItemClick(view, obj, position);
                // Each click registers a state listener on the shared print utilities that writes
                // isConnection. The check below reads isConnection as last written by such a
                // listener or by BluetoothReciever.
                final String sheetID = ((HistoricalModel) obj).getPrintSheetID();
                MainApplication.getBluetoothPrintUtils()
                        .openPrintServiceListener(new BluetoothService.BlueToothStateListener() {
                            @Override
                            public void ConnectionState(boolean connState) {
                                isConnection = connState;
                            }
                        });
                SqlBean printBean = SqlBean.getData();
                // The connection is required only when the saved print settings select Bluetooth
                // printing; otherwise the dialog opens whatever isConnection holds.
                if (printBean.isBluePrint() && !isConnection) {
                    MsgUtil.alert("请到设置先连接蓝牙，再进行打印操作！");
                    return;
                }
                new AlertDialogTip(mContext).setTitle("提示")
                        .setContent("是否打印选择的项!")
                        .setOnItemClick(new AlertDialogTip.TabBottomItemListener() {
                            @Override
                            public void OnTabItemClick(View view, final int positionDialog, AlertDialog mAlertDialog) {
                                // Index 0 is the first bottom tab, 取消, which only closes the
                                // dialog. Any other index is 确认, which closes the dialog and
                                // prints the chosen sheet.
                                switch (positionDialog) {
                                    case 0:
                                        mAlertDialog.dismiss();
                                        break;
                                    default:
                                        mAlertDialog.dismiss();
                                        // Printing runs only when ClickUtils.isFastClick returns
                                        // true and the shared print utilities exist. The sheet ID
                                        // captured from the clicked row and the module's sheet key
                                        // are passed to printPDF.
                                        if (ClickUtils.isFastClick())
                                            if (MainApplication.getBluetoothPrintUtils() != null) {
                                                MainApplication.bluetoothPrintUtils.printPDF(getActivity(),
                                                        sheetID, mainIcon.getSheet_Key(), "", false);
                                            }
                                        break;
                                }
                            }
                        }).setListBottomTab("取消", "确认").build();
            }
        });
    }

    /**
     * 获取数据
     */
    public void LoadData() {
        loadPost(flag_GetModuleDayMessage, GetModuleDayMessage, "获取数据中......");
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        Map<String, String> stateMap = super.getParams(flag);
        // Only the day-message request gets these fields. day is sent as its decimal text, for
        // example "4" after the second tab is chosen.
        if (flag.equals(flag_GetModuleDayMessage)) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("UserName", SystemFields.sysCurrentUsers.get_UserName());
            stateMap.put("ModuleTypeCode", mainIcon.getSheet_Key());
            stateMap.put("ToDayOrYesterDay", day + "");
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, final String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (flag.equals(flag_GetModuleDayMessage)) {
            // A non-empty reply is converted to HistoricalModel through a JSON round trip. If that
            // fails, the empty view text is set to the server message and a parse-error dialog is
            // shown, but the search box is still made visible.
            if (resultData.size() > 0) {
                try {
                    historicalModelList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData),
                            HistoricalModel.class);
                    loadService.showCallback(SuccessCallback.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    loadService.setCallBack(EmptyCallback.class, new Transport() {
                        @Override
                        public void order(Context context, View view) {
                            TextView tv = (TextView) view.findViewById(R.id.emptytv);
                            if (tv != null) {
                                tv.setText(resultMsg);
                            }
                        }
                    });
                    DialogUtil.ShowAlertDialog(getActivity(), new String[]{"错误提示", "数据解析异常"});
                }
                etSearch.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the search box but keeps its space in the layout, unlike GONE.
                etSearch.setVisibility(View.INVISIBLE);
                // The Transport writes resultMsg into the empty layout's emptytv when that view
                // exists, so the server's message is what the user reads.
                loadService.setCallBack(EmptyCallback.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        TextView tv = (TextView) view.findViewById(R.id.emptytv);
                        if (tv != null) {
                            tv.setText(resultMsg);
                        }
                    }
                });
            }
        }
        // Runs for every flag and outcome, so the list is rebuilt or refreshed after each list
        // reply, including empty replies and failed parses.
        initAdapter();
    }

    @Override
    protected void endPostErr(String flag, Object resultData, final String resultMsg) {
        super.endPostErr(flag, resultData, resultMsg);
        // A failed request gets the same empty-view text treatment as an empty reply, using the
        // error message.
        if (flag.equals(flag_GetModuleDayMessage)) {
            loadService.setCallBack(EmptyCallback.class, new Transport() {
                @Override
                public void order(Context context, View view) {
                    TextView tv = (TextView) view.findViewById(R.id.emptytv);
                    if (tv != null) {
                        tv.setText(resultMsg);
                    }
                }
            });
        }
    }

    /**
     * Written by the receiver and the print-service listener; read only by the click handler
     * before printing.
     */
    boolean isConnection = false;//蓝牙是否连接

    /**
     * 检查蓝牙连接状态的广播接收
     **/
    private BroadcastReceiver BluetoothReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the off and transitional states clear the flag. STATE_ON leaves it unchanged,
            // so only the print-service listener sets it to true. A missing extra defaults to
            // Integer.MIN_VALUE, which matches no case.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE)) {
                    case BluetoothAdapter.STATE_OFF:
                        isConnection = false;
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        isConnection = false;
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        isConnection = false;
                        break;
                }
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData, which is skipped when mainIcon is null.
        if (mainIcon != null) {
            getActivity().unregisterReceiver(BluetoothReciever);
        }
    }
}
