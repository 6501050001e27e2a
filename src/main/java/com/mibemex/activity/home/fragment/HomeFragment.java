/*
 * Builds the home menu screen and routes each menu tap to a work screen. handlerParams receives
 * the menu configuration, fills mDestList2, and builds a three-column tree grid with a header
 * showing the user and machine ID. navIntentActivity matches a tapped icon's Sheet_Name against
 * string resources. It then opens a screen directly, calls CheckWork, fetches a page URL through
 * getConfigParams, or sends a permission request whose answer comes back through handler. qc_zl
 * carries the chosen screen from the tap to that later reply, so it must be set before
 * isPermission is called, and controller must already exist from initData. When the MES config has
 * PDA_Message set to "true", the fragment also subscribes to EventBus and shows a message count on
 * the title's right button.
 */
package com.mibemex.activity.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.selvenor.dialog.AlertDialogTip;
import com.selvenor.utils.DensityUtil;
import com.dialog.AlertDialog;
import com.mibemex.DAL.WorkingProcedureHelper;
import com.mibemex.activity.erp.exsend.MarketActivity;
import com.mibemex.activity.erp.exturn.NoOrderEoex_Activity;
import com.mibemex.activity.erp.movlibrary.MovLibraryChkActivity;
import com.mibemex.activity.erp.pickingerp.Sales_pickingerp_Activity;
import com.mibemex.activity.home.Logo1Activity;
import com.mibemex.activity.menu.MenuActivity;
import com.mibemex.activity.mes.charging.ChargingActivity;
import com.mibemex.activity.mes.eoout.Eoex_Activity;
import com.mibemex.activity.mes.incomelist.IncomeList_Activity;
import com.mibemex.activity.mes.margin.Margin_main_Activity;
import com.mibemex.activity.mes.move_feed.Move_main_Activity;
import com.mibemex.activity.mes.noorder_exload.NmarketLoadActivity;
import com.mibemex.activity.mes.outsourcing.OutSourcingActivity;
import com.mibemex.activity.mes.quality_inspection_zhij.QC_ScanInput;
import com.mibemex.activity.mes.quality_inspection_zhij.QC_casual_inspection;
import com.mibemex.activity.mes.quality_inspection_zhij.QC_final_inspection;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.Tal_main_Activity;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.DialogContal;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_main_Activity;
import com.mibemex.activity.mes.quality_inspection_zhij.ring_huanjian.Ring_main_Activity;
import com.mibemex.activity.mes.report_task_baog.CW_ScanInput;
import com.mibemex.activity.mes.report_task_baogs.Cws_main_Activity;
import com.mibemex.activity.mes.warehouse_cangk.Logistics_Receiving;
import com.mibemex.activity.mes.warehouse_cangk.Logistics_SendOut;
import com.mibemex.activity.mes.warehouse_cangk.groundingFragments.Grounding_Activity;
import com.mibemex.activity.mes.warehouse_cangk.movelibrary.MoveLibrary_Activity;
import com.mibemex.activity.mes.warehouse_cangk.shipment.Shipment_Activity;
import com.mibemex.activity.mes.warehouse_cangk.shipmentback.ShipmentBack_Activity;
import com.mibemex.activity.mes.yesorder_exload.ProcPickingActivity;
import com.mibemex.activity.mes.yesorder_exloadback.ProcBackActivity;
import com.mibemex.activity.mes_erp.exload.MarketLoadActivity;
import com.mibemex.activity.mes_erp.imshe.ImActivity;
import com.mibemex.activity.mes_erp.invshe.InvActivity;
import com.mibemex.activity.mes_erp.rfid_invshe.RInvActivity;
import com.mibemex.activity.mes_erp.stockInventory.StockInvertory_Activity;
import com.mibemex.activity.procurement.ordercheck.ProcurentmentOrderGainActivity;
import com.mibemex.activity.procurement.yesorder_proc.ProcurentmentGainActivity;
import com.mibemex.activity.r9.goodsInfo.GoodsInfoActivity;
import com.mibemex.activity.r9.picking.Sales_picking_Activity;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.DataSynEvent;
import com.mibemex.model.MainIcon;
import com.mibemex.model.MenuConfig;
import com.mibemex.model.MenuResponsibilityConfig;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.BrowserActivity;
import com.mibemex.netutils.CallBack.DIYHttpCallBack;
import com.mibemex.netutils.EHttpUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.UIUtils;
import com.mibemex.scroll.HidingScrollListener;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.SocketActivity;
import com.mibemex.tool.WebServiceHelper;
import com.mibemex.widget.BadgeView;
import com.dorlania.BuildConfig;
import com.dorlania.R;
import com.utils.JSONUtil;
import com.utils.NavigatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseNetFragment {
    @BindView(R.id.searchRecyclerView)
    public RecyclerView searchRecyclerView;
    /**
     * 待搜索的所有数据
     */
    public List<MainIcon> mDestList2 = new ArrayList<>();
    /**
     * Created in initData with handler as its target, so permission replies from IsPermission are
     * delivered to handler; isPermission uses it and needs initData to have run first.
     */
    private WebServiceHelper controller;
    /**
     * 权限校验通过后要进入的界面种类
     */
    private int qc_zl=0;
    public int mDistanceY=0;
    /**
     * Anchored in initView to the title's right button view. setBadgeView shows the message count
     * on it, and onEventMainThread hides it when the count is not positive.
     */
    private BadgeView badgeView;
    /**
     * Root layout of the inflated view, which the scroll listener slides off screen and back.
     */
    private FrameLayout frameLayout;
    private HomeMenuHead homeMenuHead;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Receives results posted by WebServiceHelper and WorkingProcedureHelper and branches on
     * msg.what; each case reads its values from the message's data bundle by key.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WebServiceHelper.EXCEPTION: {
                    // The exception text from the bundle goes to the alert dialog as the middle of
                    // its three strings.
                    String strNetException = msg.getData().getString("Exception");
                    DialogUtil.ShowAlertDialog(getActivity(), new String[]{"网络异常",strNetException,"确定"});
                    break;
                }
                case WorkingProcedureHelper.GETDEF_DONE:{
                    String strDefWorkID = msg.getData().getString("DefWorkID");
                    msg.getData().getString("DefWorkName");
                    // An empty default ID leaves SystemFields.mWorkID as it was; only a non-empty
                    // one replaces it.
                    if (strDefWorkID.length() > 0) {
                        SystemFields.mWorkID = strDefWorkID;
                    }
                    break;
                }
                case WorkingProcedureHelper.EXCEPTION:{
                    String strException = msg.getData().getString("Exception");
                    DialogUtil.ShowAlertDialog(getActivity(), new String[]{"获取工序档案列表出现异常提示",strException,"确定"});
                    break;
                }
                case WebServiceHelper.QC_AFTERPermission_DONE:
                    // ErrorTips is split on colons: the first part names the permission key and
                    // the second part is the answer. For example, "LocaleCompleteLocaleMng:True"
                    // with qc_zl 6 opens CW_ScanInput with JobType 1.
                    String[] arr = msg.getData().getString("ErrorTips").split("\\:");
                    String k = arr[0];
                    String t = arr[1];
                    if (k.equals("frmQC_CheckListAddNew")) {
                        // Only the exact text True grants access; any other answer shows the
                        // no-permission dialog instead of a screen.
                        if (t.equals("True")) {
                            // A qc_zl of 0, set by the quality-management menu entry, opens
                            // QC_ScanInput with no extras.
                            if (qc_zl==0){
                                Intent intent=new Intent();
                                intent.setClass(getActivity(), QC_ScanInput.class);
                                HomeFragment.this.startActivity(intent);
                            }
                            if (qc_zl==1){
                                Intent lnent=new Intent();
                                lnent.putExtra("checkType",0);
                                lnent.putExtra("flagtype","TextFragment");
                                lnent.setClass(getActivity(),QC_casual_inspection.class);
                                HomeFragment.this.startActivity(lnent);
                            }
                            if (qc_zl==2){
                                Intent lnent=new Intent();
                                lnent.putExtra("checkType",1);
                                lnent.putExtra("flagtype","TextFragment");
                                lnent.setClass(getActivity(),QC_final_inspection.class);
                                HomeFragment.this.startActivity(lnent);
                            }
                            if (qc_zl==3){
                                Intent lnent=new Intent();
                                lnent.putExtra("checkType",2);
                                lnent.putExtra("flagtype","TextFragment");
                                lnent.setClass(getActivity(),QC_casual_inspection.class);
                                HomeFragment.this.startActivity(lnent);
                            }
                        } else {
                            DialogUtil.ShowAlertDialog(getActivity(),new String[]{"异常提示", "你没有权限", "确定"});
                        }
                    }
                    // Every qc_zl from 4 to 8 opens CW_ScanInput: 4 sends no JobType, 5 sends 3, 6
                    // sends 1, 7 sends 2 and 8 sends 4.
                    if (k.equals("LocaleCompleteLocaleMng")) {
                        if (t.equals("True")) {
                            if (qc_zl==4) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), CW_ScanInput.class);
                                HomeFragment.this.startActivity(intent);
                            }
                            if (qc_zl==5){
                                Intent intent = new Intent();
                                intent.putExtra("JobType", 3);
                                intent.setClass(getActivity(), CW_ScanInput.class);
                                HomeFragment.this.startActivity(intent);
                            }
                            if (qc_zl==6){
                                Intent intent = new Intent();
                                intent.putExtra("JobType", 1);
                                intent.setClass(getActivity(), CW_ScanInput.class);
                                HomeFragment.this.startActivity(intent);
                            }
                            if (qc_zl==7){
                                Intent intent = new Intent();
                                intent.putExtra("JobType", 2);
                                intent.setClass(getActivity(), CW_ScanInput.class);
                                HomeFragment.this.startActivity(intent);
                            }
                            if (qc_zl==8){
                                Intent intent = new Intent();
                                intent.putExtra("JobType", 4);
                                intent.setClass(getActivity(), CW_ScanInput.class);
                                HomeFragment.this.startActivity(intent);
                            }
                        } else {
                            DialogUtil.ShowAlertDialog(getActivity(),new String[]{"异常提示", "你没有权限", "确定"});
                        }
                    }
                    // The send and receive answers open their screens without reading qc_zl.
                    if (k.equals("frmLogistics_SendAddNew")) {//发货单权限
                        if (t.equals("True")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Logistics_SendOut.class);
                            HomeFragment.this.startActivity(intent);
                        } else {
                            DialogUtil.ShowAlertDialog(getActivity(),new String[]{"异常提示", "你没有权限", "确定"});
                        }
                    }
                    if (k.equals("frmLogistics_ReceiveAddNew")) {//收货单权限
                        if (t.equals("True")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Logistics_Receiving.class);
                            HomeFragment.this.startActivity(intent);
                        } else {
                            DialogUtil.ShowAlertDialog(getActivity(),new String[]{"异常提示", "你没有权限", "确定"});
                        }
                    }
                    // Keys matching none of the four names fall through to here without any
                    // visible effect.
                    break;
            }
        }
    };

    @Override
    protected View initView() {
        // Inflates fragment_home with no parent. The badge is attached to the right title button
        // inside this view, and frameLayout is taken from fragmentroot for the scroll animation.
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);
        badgeView = new BadgeView(getActivity(), view.findViewById(com.selvenor.R.id.MyTitleRightBtn));
        frameLayout = (FrameLayout)view.findViewById(R.id.fragmentroot);
        return view;
    }

    @Override
    protected void handlerParams(Object data) {
        super.handlerParams(data);
        List<MenuConfig> list_con;
        try {
            if(data instanceof List){
                // Serializing to JSON and parsing back turns whatever element type the list holds
                // into MenuConfig objects.
                list_con=JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(data),MenuConfig.class);
                if (list_con.size()>0){
                    for (MenuConfig list:list_con) {
                        mDestList2.addAll(list.getMenuItems());
                    }

                    final TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_ALL);
                    // Three columns per row.
                    GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                    searchRecyclerView.setLayoutManager(manager);
                    searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    searchRecyclerView.setAdapter(treeRecyclerAdapter);


                    // The header sits at index 0 ahead of every menu group. Its bottom offset is 1
                    // dp converted to pixels for the current density, which leaves a thin gap
                    // below it.
                    homeMenuHead = new HomeMenuHead(R.layout.home_headview).setTreeOffset(new Rect(0,
                            0,
                            0,
                            DensityUtil.dip2px(MainApplication.getContextObject(), 1)));

                    // setTextUserName does nothing while homeMenuHead is null, so it has to run
                    // again here, once the header exists, for the welcome text to appear.
                    setTextUserName();

                    // Each MenuConfig becomes a tree item. Groups are forced open so that all menu
                    // icons show under their headings in SHOW_ALL mode.
                    List<TreeItem> items = ItemHelperFactory.createItems(list_con, null);
                    for(TreeItem item:items){
                        if (item instanceof TreeItemGroup) {
                            ((TreeItemGroup)item).setExpand(true);
                        }
                    }
                    treeRecyclerAdapter.getItemManager().addItem(0,homeMenuHead);
                    treeRecyclerAdapter.getItemManager().addItems(items);
                    // The clicked adapter position is looked up in the item manager. Only items
                    // whose data is a MainIcon navigate; taps on items carrying any other data do
                    // nothing.
                    treeRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull ViewHolder viewHolder, int position) {
                            TreeItem treeItem=treeRecyclerAdapter.getItemManager().getItem(position);
                            Object object=treeItem.getData();
                            if (object instanceof MainIcon) {
                                MainIcon in = (MainIcon) object;
                                navIntentActivity(in);
                            }
                        }
                    });
                }else {
                    // The activity is finished before the alert is shown, so the alert is the last
                    // thing the user sees from this screen.
                    getActivity().finish();
                    MsgUtil.alert("获取菜单配置为空!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs a bind callback on the header instead of writing text directly. The welcome line
     * and the machine line are filled from SystemFields each time the header's view is bound. The
     * machine line is passed through UIUtils.setTextViewS_E with 1 and the red colour resource. It
     * is called from handlerParams, initData and setUserVisibleHint.
     */
    private void setTextUserName() {
        if (homeMenuHead!=null){
            homeMenuHead.setTreeBind(new HomeMenuHead.Consumer<ViewHolder>() {
                @Override
                public void accept(ViewHolder viewHolder) {
                    viewHolder.setText(R.id.txtusers,
                            "欢迎您! \t" + SystemFields.sysCurrentUsers.get_UserName());
                    viewHolder.setText(R.id.txtComputerID,
                            UIUtils.setTextViewS_E("当前*"+SystemFields.mComputer.getComputerID()+"*号机器", 1,com.selvenor.R.color.red));
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("主菜单");
        setmLeftBtn("注销");
        // MES 配置下,PDA_Message 为 true 时显示协同消息
        if (Get_ID_util.getConfig(getActivity(),null)== Get_ID_util.ConfigENUN.MES) {
            String dataString = Get_ID_util.getDataString(Get_ID_util.RType.PDA_Message);
            if ("true".equals(dataString)) {
                setmRightBtn("协同消息");
                // The isRegistered check keeps this call and the one in onEventMainThread from
                // registering twice, since EventBus throws on a second register of the same
                // subscriber.
                if (!EventBus.getDefault().isRegistered(this)) {//加上判断
                    EventBus.getDefault().register(this);
                }
            }
        }

        // Must exist before any menu tap reaches isPermission, because that method calls it
        // without a null check.
        controller = new WebServiceHelper(getActivity(), handler);
        setTextUserName();

        // onHide moves frameLayout up by the full screen height in pixels over 800 ms with an
        // accelerating curve. On a screen 1920 pixels tall that is -1920, which takes it out of
        // view. onShow animates it back to 0 with a decelerating curve.
        searchRecyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                Resources resources = getActivity().getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                float density = dm.density;
                int gai = dm.widthPixels;// 屏幕宽度（像素）
                int height = dm.heightPixels;
                //将FrameLayout向上平移
                frameLayout.animate().translationY(-height).setDuration(800).setInterpolator(new AccelerateInterpolator(2)).start();
            }

            @Override
            public void onShow() {
                //复原
                frameLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(800).start();
            }
        });
        BuildConfig.ENVIRONMENT.booleanValue();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 添加跳转意图
     *
     * @param mainIcon
     */
    private void navIntentActivity(MainIcon mainIcon) {
        if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.quality_management))) {//品质管理
            // qc_zl has to be assigned before isPermission, because the answer arrives later in
            // handler, which reads qc_zl at that point to choose the screen.
            qc_zl=0;
            isPermission("frmQC_CheckList\\AddNew");
        }
        else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.first_inspection))) {
            // Inspection entries skip the permission check and go straight to CheckWork.
            CheckWork(ZiJain.soujian);
        }
        else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.sampling))) {
            CheckWork(ZiJain.xunjian);
        }
        else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.final_inspection))) {

            CheckWork(ZiJain.zhongjian);
        }
        else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.report))) {//派工单报工
            // These five branches share one permission key and differ only in qc_zl, which handler
            // turns into the JobType extra for CW_ScanInput.
            qc_zl=4;
            isPermission("LocaleComplete\\LocaleMng");
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.job_orders_report))) {//派工单&任务单报工
            qc_zl=6;
            isPermission("LocaleComplete\\LocaleMng");
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.batch_number_report))) {//批号报工
            qc_zl=5;
            isPermission("LocaleComplete\\LocaleMng");
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.production_report))) {//工单完工报工
            qc_zl=7;
            isPermission("LocaleComplete\\LocaleMng");
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.material_tag_report))) {//物料领用多批号报工
            qc_zl=8;
            isPermission("LocaleComplete\\LocaleMng");
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.warehouse_management))) {//仓库管理
            // Only shows an alert with the menu name; no screen opens for this entry.
            MsgUtil.alert("仓库管理");
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.production_put_on))) {//生产上架
            NavigatorUtil.openActivity(getActivity(), Grounding_Activity.class);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.procurement_on))) {//外购上架
            MsgUtil.alert("采购上架");
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.picking_picking))) {//领料捡货
            MsgUtil.alert("领料捡货");
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.shipments_picking))) {//出货捡货

        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.inventory))) {//库存盘点
            NavigatorUtil.openActivity(getActivity(), InvActivity.class);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.delivery_batch))) {//发货批号
            NavigatorUtil.openActivity(getActivity(), MarketActivity.class);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.analysis_center))) {//分析中心
            // The page URL comes from getConfigParams. On success, the computer ID and user code
            // are packed into a JSON string and handed to BrowserActivity with the URL. The empty
            // Exception override replaces the default alert, so a failed lookup shows nothing
            // here.
            getConfigParams(mainIcon.getSheet_Key(), new ParamsConfigResult() {
                @Override
                public void Success(String url) {
                    Map<String, String> stateMap = new HashMap<>();
                    stateMap.put("CompID", SystemFields.mComputer.getComputerID());
                    stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
                    String json = JSONUtil.toJson(stateMap);
                    BrowserActivity.launch(getActivity(), url, "", json);
                }

                @Override
                public void Exception(Exception exception) {
                }
            });
        } else if (mainIcon.getSheet_Name().equals(getResources().getString(R.string.extend))) {
            //拓展
            getConfigParams(mainIcon.getSheet_Key(), new ParamsConfigResult() {
                @Override
                public void Success(String url) {
                    Map<String, String> stateMap = new HashMap<>();
                    stateMap.put("CompID", SystemFields.mComputer.getComputerID());
                    stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
                    String json = JSONUtil.toJson(stateMap);
                    BrowserActivity.launch(getActivity(), url, "", json);
                }

                @Override
                public void Exception(Exception exception) {
                }
            });
        } else if (mainIcon.getSheet_Name().equals(getResources().getString(R.string.StatisticalAnalysis))) {//统计分析

        } else if (mainIcon.getSheet_Name().equals(getResources().getString(R.string.PDAQueryProProgress))) {
            //跳转到菜单列表
            Intent intent=new Intent(getActivity(), MenuActivity.class);
            // MenuActivity serves several menus, and the int extra type selects which one; this
            // entry uses 3, and the following two use 4 and 2.
            intent.putExtra("type",3);
            startActivity(intent);
        } else if (mainIcon.getSheet_Name().equals(getResources().getString(R.string.PDAQueryBarCodeStatus))) {
            Intent intent=new Intent(getActivity(), MenuActivity.class);
            intent.putExtra("type",4);
            startActivity(intent);
        } else if (mainIcon.getSheet_Name().equals(getResources().getString(R.string.StockQuery))) {
            Intent intent=new Intent(getActivity(), MenuActivity.class);
            intent.putExtra("type",2);
            startActivity(intent);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.setting))) {//系统设置

        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.boss_query))) {//老板查询
            NavigatorUtil.openActivity(getActivity(), SocketActivity.class);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.process_tag_report))) {//工序标签报工
            NavigatorUtil.openActivity(getActivity(), Cws_main_Activity.class);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.noah_material))) {//物料转移
            NavigatorUtil.openActivity(getActivity(), Move_main_Activity.class);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.allowance_to_modify))) {//余量修改
            NavigatorUtil.openActivity(getActivity(), Margin_main_Activity.class);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.check_the_material))) {//查询物料
            NavigatorUtil.openActivity(getActivity(), MarketLoadActivity.class);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.theTally))) {//点检
            Intent intent = new Intent(getActivity(), Tal_main_Activity.class);
            // Tal_main_Activity serves three entries, told apart by sheettype: 10 here, 11 for
            // maintenance and 12 for repair.
            intent.putExtra("sheettype", 10);
            startActivity(intent);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.maintenance))) {//保养
            Intent intent = new Intent(getActivity(), Tal_main_Activity.class);
            intent.putExtra("sheettype", 11);
            startActivity(intent);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.repair))) {//维修
            Intent intent = new Intent(getActivity(), Tal_main_Activity.class);
            intent.putExtra("sheettype", 12);
            startActivity(intent);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.stock_check))) {//盘点
            NavigatorUtil.openActivity(getActivity(), StockInvertory_Activity.class);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.procurement_gain))) {//采购领用
            NavigatorUtil.openActivity(getActivity(), ProcurentmentGainActivity.class);
        } else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.procurement_put_storage))) {//采购入库
            // Started with a plain intent and no extras.
            startActivity(new Intent(getActivity(), ImActivity.class));
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.production_put_storage))) {//生产入库
            Intent intent = new Intent(getActivity(), Shipment_Activity.class);
            intent.putExtra("title","生产入库") ;
            // Shipment_Activity takes a title and an int type: 0 for this entry and 4 for the
            // no-order variant below.
            intent.putExtra("type",0) ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.noorder_shipment))) {//无指令生产入库
            Intent intent = new Intent(getActivity(), Shipment_Activity.class);
            intent.putExtra("title","无指令生产入库") ;
            intent.putExtra("type",4) ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.shipmentBack))) {//退货入库
            Intent intent = new Intent(getActivity(), ShipmentBack_Activity.class);
            // The title extra reuses the same string resource that the menu name was matched
            // against.
            intent.putExtra("title",getActivity().getString(R.string.shipmentBack)) ;
            intent.putExtra("type",0) ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.pDA_Sales_ExByNoOrder))) {//无指令发货
            NavigatorUtil.openActivity(getActivity(),NoOrderEoex_Activity.class);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.pDA_Sales_ExByOrder))) {//有指令发货
            NavigatorUtil.openActivity(getActivity(), Eoex_Activity.class);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.PDA_Quality_Check_Environment))) {//环检
            CheckWork(ZiJain.huanjian);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.movelibrary))) {//储位转移
            NavigatorUtil.openActivity(getActivity(), MoveLibrary_Activity.class);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.pickingCheck))) {//销售捡货查询
            NavigatorUtil.openActivity(getActivity(), Sales_picking_Activity.class);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.procurement_orderCheck))) {//采购订单查询
            NavigatorUtil.openActivity(getActivity(), ProcurentmentOrderGainActivity.class);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.erppickingCheck))) {//捡货出库表
            NavigatorUtil.openActivity(getActivity(),Sales_pickingerp_Activity.class);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.goodsinfoMaintenance))) {//物料库存维护
            NavigatorUtil.openActivity(getActivity(),GoodsInfoActivity.class);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.productionResourcesStates))) {//生产资源状态
            Intent intent = new Intent(getActivity(), MenuActivity.class);
            intent.putExtra("type",50) ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.movelibraryChk))) {//转移查询
            NavigatorUtil.openActivity(getActivity(), MovLibraryChkActivity.class);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.procurementPicking))) {//有指令采购订单捡货
            NavigatorUtil.openActivity(getActivity(), ProcPickingActivity.class);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.procurementPickingBack))) {//有指令采购订单捡货退货
            NavigatorUtil.openActivity(getActivity(), ProcBackActivity.class);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.rfidinv))) {//小件库存盘点
            NavigatorUtil.openActivity(getActivity(), RInvActivity.class);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.no_mksheet_picking))) {//无领料单捡货
            Intent intent = new Intent(getActivity(), NmarketLoadActivity.class);
            intent.putExtra("name",getActivity().getString(R.string.no_mksheet_picking)) ;
            // This screen receives its type as the String "0" or "1", unlike the int type extras
            // used for the other screens.
            intent.putExtra("type","0") ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.no_mksheet_pickingBack))) {//无领料单捡货退货
            Intent intent = new Intent(getActivity(), NmarketLoadActivity.class);
            intent.putExtra("name",getActivity().getString(R.string.no_mksheet_pickingBack)) ;
            intent.putExtra("type","1") ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.GoodsStockQuery))) {//物料库存查询
            Intent intent = new Intent(getActivity(), MenuActivity.class);
            // GoodsStockQuery uses MenuActivity with type 1. The entries further down use 5, 6, 7,
            // 8, 9, 10 and 50 for their own menus.
            intent.putExtra("type",1) ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.incomeListTest))) {//收货测试清单
            Intent intent = new Intent(getActivity(), IncomeList_Activity.class);
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.MovLibR9))) {//R9储位转移
            Intent intent = new Intent(getActivity(), MenuActivity.class);
            intent.putExtra("type",5) ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.PDA_LabelMng_Split))) {//标签拆分
            Intent intent = new Intent(getActivity(), MenuActivity.class);
            intent.putExtra("type",6) ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.StockQueryR9))) {//R9库存查询
            Intent intent = new Intent(getActivity(), MenuActivity.class);
            intent.putExtra("type",7) ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.charging))) {//充电
            Intent intent = new Intent(getActivity(), ChargingActivity.class);
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.LabelCreateAndBind))) {//标签生成并绑定
            Intent intent = new Intent(getActivity(), MenuActivity.class);
            intent.putExtra("type",8) ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.TransferCard))) {//调拨卡
            Intent intent = new Intent(getActivity(), MenuActivity.class);
            intent.putExtra("type",9) ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.CardChecking))) {//试验卡验证
            Intent intent = new Intent(getActivity(), MenuActivity.class);
            intent.putExtra("type",10) ;
            startActivity(intent);
        }else if (mainIcon.getSheet_Name().equals(getActivity().getString(R.string.OutSourcing))) {//外协入库
            Intent intent = new Intent(getActivity(), OutSourcingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Chooses the target screen and checkType inside CheckWork; navIntentActivity passes one value
     * per inspection entry.
     */
    private enum ZiJain {
        xunjian,
        zhongjian,
        soujian,
        huanjian
    }
    /**
     * 查询配置参数
     * @param key
     * @param result
     */
    private void getConfigParams(String key, ParamsConfigResult result) {
        Map<String,String> mParams=new HashMap<>();
        mParams.put("MenuKey",key);
        mParams.put("CompID", SystemFields.mComputer.getComputerID());
        mParams.put("UserCode",SystemFields.sysCurrentUsers.get_UserCode());
        //请求期间显示加载提示
        DialogContal.dialg58((Activity) mContext, "检查配置参数中", MainActivity.class.getName());
        // Caching is switched off, so every tap sends a fresh request.
        EHttpUtils.with(mContext).url(APIConst.PostIP(mContext)+"GetMenuConfigParams").get().cache(false).params(mParams).
                request(new DIYHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            // With a null callback the response is not parsed at all.
                            if(result!=null) {
                                MenuResponsibilityConfig responsibilityConfig = JSONUtil.parse(s, MenuResponsibilityConfig.class);
                                if ("1".equals(responsibilityConfig.getResultCode())) {
                                    if (result != null)
                                        result.Exception(new Exception(responsibilityConfig.getResultMsg()));
                                } else {
                                    if (responsibilityConfig.getResultDt().size() > 0) {
                                        result.Success(responsibilityConfig.getResultDt().get(0).getParmTValue());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        // A null exception or a null callback is ignored rather than forwarded.
                        if(e!=null&&result!=null){
                            result.Exception(e);
                        }
                    }

                    @Override
                    public void onClose() {
                        super.onClose();
                        DialogContal.close58(MainActivity.class.getName());
                    }
                });

    }

    /**
     * Callback base with no abstract methods, so callers override only what they need. By default
     * Success ignores the value and Exception alerts the exception's message. It is an inner
     * class, so each instance belongs to this fragment.
     */
    public abstract class ParamsConfigResult {
        public void Success(String params) {
        }

        public void Exception(Exception exception) {
            MsgUtil.alert(exception.getLocalizedMessage());
        }
    }

    /**
     * Builds one intent for the given value. xunjian gives checkType 0, zhongjian gives 1 and
     * soujian gives 2, all on Qc_final_main_Activity; huanjian gives 5 on Ring_main_Activity. Each
     * of the four values sets a class, and every case also gets flagtype TextFragment.
     */
    private void CheckWork(ZiJain zijian){
        Intent intent=new Intent();
        if (zijian.equals(ZiJain.xunjian)) {
            intent.putExtra("checkType",0);
            intent.setClass(getActivity(), Qc_final_main_Activity.class);
        }
        if (zijian.equals(ZiJain.soujian)) {
            intent.putExtra("checkType",2);
            intent.setClass(getActivity(), Qc_final_main_Activity.class);
        }
        if (zijian.equals(ZiJain.zhongjian)) {
            intent.putExtra("checkType",1);
            intent.setClass(getActivity(), Qc_final_main_Activity.class);
        }
        if (zijian.equals(ZiJain.huanjian)) {
            intent.putExtra("checkType",5);
            intent.setClass(getActivity(), Ring_main_Activity.class);
        }
        intent.putExtra("flagtype","TextFragment");
        startActivity(intent);
    }

    /**
     * 判断是否有权限
     *
     * @param permission 权限名称
     */
    private void isPermission(String permission) {
        // A permission request is sent only when a computer ID is set. With an empty ID, a toast
        // asks for the machine number and handler never receives a reply, so no screen opens.
        if (SystemFields.mComputer.getComputerID().length() > 0) {
            // The answer does not return here; it arrives later in handler as
            // QC_AFTERPermission_DONE.
            controller.IsPermission(SystemFields.sysCurrentUsers.get_UserCode(), permission);
        } else {
            Toast.makeText(getActivity(), "请填写机器号", Toast.LENGTH_SHORT).show();
        }
    }




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-installs the header bind each time the fragment becomes visible, so it reads the
        // current SystemFields values.
        if (isVisibleToUser) {  //当fragment从不可见变为可见时再刷新数据

            setTextUserName();
        }
    }

    /**
     * Shows the given text, the event count as a string, in white at badge position 2 with fully
     * opaque alpha and no margin.
     */
    private void setBadgeView(String number){
        badgeView.setTextColor(Color.WHITE);// 文本颜色
        badgeView.setBadgePosition(2);// 显示的位置
        badgeView.setAlpha(1);// 设置透明度
        badgeView.setBadgeMargin(0, 0);// 间距
        badgeView.setText(number);// 显示的内容
        badgeView.show();// 显示
    }

    @Override
    public void onRightOnclick(){
        NavigatorUtil.openActivity(getActivity(), Messages_Activity.class);
    }



    @Override
    public void onLeftOnclick(){
        new AlertDialogTip(mContext)
                .setTitle("系统提示").setContent("是否确认注销！").
                setOnItemClick(new AlertDialogTip.TabBottomItemListener() {
                    @Override
                    public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                        if (position == 0) {
                            mAlertDialog.dismiss();
                        } else {
                            mAlertDialog.dismiss();
                            mAlertDialog.cancel();

                            Intent intent = new Intent(getActivity(), Logo1Activity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getActivity().overridePendingTransition(0, 0);
                            startActivity(intent);
                        }
                    }
                }).setListBottomTab("取消",
                "确认").build();
    }
    /**
     * 收到协同消息数量后更新角标并按设置播放提示音
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataSynEvent event) {
        // The setting is read again on every event. If PDA_Message is no longer "true", the event
        // is ignored and the badge keeps its last state.
        String dataString = Get_ID_util.getDataString(Get_ID_util.RType.PDA_Message);
        if ("true".equals(dataString)) {
            setmRightBtn("协同消息");
            if (!EventBus.getDefault().isRegistered(this)) {//加上判断
                EventBus.getDefault().register(this);
            }
            if (event!=null){
                try {
                    // A positive count updates the badge, and plays a sound only when
                    // MainApplication.getMessageState() is true; a count of zero or less hides the
                    // badge.
                    if (event.getCount()>0){
                        if (MainApplication.getMessageState()){
                            //发送声音提示
                            MsgUtil.playSound(MainApplication.getContextObject(), event.getCount()+"");
                        }
                        setBadgeView(event.getCount()+"");
                    }else {
                        badgeView.hide();
                    }
                } catch (NumberFormatException e) {
                    // Number format errors while handling the count are printed and shown as an
                    // alert instead of being thrown out of the subscriber.
                    e.printStackTrace();
                    MsgUtil.alert(e.getLocalizedMessage());
                }
            }
        }
    }
}
