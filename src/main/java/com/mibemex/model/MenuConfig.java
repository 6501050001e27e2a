/*
 * Describes one home-menu group (a display title, a group key and an ordered list of MainIcon
 * entries) and builds the whole fixed menu from code. initData creates fourteen groups in a set
 * order and returns them in a new list on each call. Each entry takes its label from the string
 * resources of the given Context and its icon from the drawable resources. Each entry's last
 * argument repeats the key of the group it is added to. The TreeDataType annotation names
 * HomeMenuAdapter as the item class the tree recycler library uses for this type.
 */
package com.mibemex.model;

import android.content.Context;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.mibemex.activity.home.HomeMenuAdapter;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

@TreeDataType(iClass = HomeMenuAdapter.class)
public class MenuConfig extends PinYinOrder {
    private String MenuSheetName;
    private String MenuSheetKey;
    /**
     * Starts as an empty ArrayList, so an object made by the no-argument constructor returns an
     * empty, mutable list rather than null; the three-argument constructor and setMenuItems
     * replace it with the caller's own list.
     */
    private List<MainIcon> menuItems = new ArrayList<>();

    public MenuConfig() {
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to the caller's list show in this
     * group; passing null makes getMenuItems return null.
     */
    public MenuConfig(String menuSheetName, String menuSheetKey, List<MainIcon> menuItems) {
        MenuSheetName = menuSheetName;
        MenuSheetKey = menuSheetKey;
        this.menuItems = menuItems;
    }

    public String getMenuSheetName() {
        return MenuSheetName;
    }

    public void setMenuSheetName(String menuSheetName) {
        MenuSheetName = menuSheetName;
    }

    public String getMenuSheetKey() {
        return MenuSheetKey;
    }

    public void setMenuSheetKey(String menuSheetKey) {
        MenuSheetKey = menuSheetKey;
    }

    /**
     * Returns the live list, so adding to or removing from the result changes this group directly.
     */
    public List<MainIcon> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<MainIcon> menuItems) {
        this.menuItems = menuItems;
    }

    /**
     * Reads no state of the receiving object, so any instance, even an empty one, can build the
     * menu. ct must not be null because every entry calls ct.getString. Nothing is cached: each
     * call makes fresh objects and reads the labels again for the Context's current configuration.
     * Groups and entries keep the order in which they are added below.
     */
    public List<MenuConfig> initData(Context ct) {
        List<MenuConfig> menu = new ArrayList<>();
        //基础资料
        List<MainIcon> PDA_BasicData = new ArrayList<>();
        // Entry arguments are, in order: the entry key, the label from resources, the icon
        // resource and the owning group's key, which here matches the PDA_BasicData key given to
        // the group below.
        PDA_BasicData.add(new MainIcon("PDA_BasicData_GdsInfo", ct.getString(R.string.goodsinfoMaintenance), R.drawable.goodsinfomain, "PDA_BasicData"));
        PDA_BasicData.add(new MainIcon("PDA_BasicData_GdsStockQuery", ct.getString(R.string.GoodsStockQuery), R.drawable.stock, "PDA_BasicData"));
        PDA_BasicData.add(new MainIcon("PDA_BasicData_ProResStatus", ct.getString(R.string.productionResourcesStates), R.drawable.resoucesate, "PDA_BasicData"));
        // Group titles are literal strings rather than resources, so unlike the entry labels they
        // do not change with the device language.
        menu.add(new MenuConfig("基础资料", "PDA_BasicData", PDA_BasicData));
        //仓库管理
        List<MainIcon> PDA_Base = new ArrayList<>();
        // The largest group: nineteen entries are added between here and the group's construction,
        // and they show in this order.
        PDA_Base.add(new MainIcon("PDA_Base_Allowance_Modify", ct.getString(R.string.allowance_to_modify), R.drawable.yuliang, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_grounding", ct.getString(R.string.production_put_on), R.drawable.shengcanshangjia, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_imSheet", ct.getString(R.string.procurement_put_storage), R.drawable.caigouruku, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_imSheetCheck", ct.getString(R.string.stock_check), R.drawable.jinhuojiaoyan, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_inventory", ct.getString(R.string.inventory), R.drawable.pandian, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_inventory_Rfid", ct.getString(R.string.rfidinv), R.drawable.rfidpandian, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_Load", ct.getString(R.string.procurementPicking), R.drawable.shengchanlingliao, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_Load_Check", ct.getString(R.string.check_the_material), R.drawable.lingliaojiaoyan, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_Load_Red", ct.getString(R.string.procurementPickingBack), R.drawable.tuiliao, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_LoadByNothing", ct.getString(R.string.no_mksheet_picking), R.drawable.wuzhiling, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_LoadByNothing_Red", ct.getString(R.string.no_mksheet_pickingBack), R.drawable.nopicktuiliao, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_MoveMaterial", ct.getString(R.string.noah_material), R.drawable.move, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_MovSheet", ct.getString(R.string.movelibrary), R.drawable.movelibrary, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_MovSheetChk", ct.getString(R.string.movelibraryChk), R.drawable.movchk, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_MoveByStockPlace", ct.getString(R.string.MovLibR9), R.drawable.mov, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_SaveSheet", ct.getString(R.string.production_put_storage), R.drawable.shengcanruku, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_SaveSheet_4", ct.getString(R.string.noorder_shipment), R.drawable.jinhuo, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_SaveSheet_Red", ct.getString(R.string.shipmentBack), R.drawable.tuihuo, "PDA_Base"));
        PDA_Base.add(new MainIcon("PDA_Base_StockQuery", ct.getString(R.string.StockQueryR9), R.drawable.stockqueryr9, "PDA_Base"));
        menu.add(new MenuConfig("仓库管理", "PDA_Base", PDA_Base));
        //报工
        List<MainIcon> PDA_Complete = new ArrayList<>();
        PDA_Complete.add(new MainIcon("PDA_Complete_BarCode", ct.getString(R.string.material_tag_report), R.drawable.wuliaobqbg, "PDA_Complete"));
        PDA_Complete.add(new MainIcon("PDA_Complete_BatNO", ct.getString(R.string.batch_number_report), R.drawable.pihaobaogong, "PDA_Complete"));
        PDA_Complete.add(new MainIcon("PDA_Complete_MakingID", ct.getString(R.string.production_report), R.drawable.shengchanphbg, "PDA_Complete"));
        PDA_Complete.add(new MainIcon("PDA_Complete_MultiWork", ct.getString(R.string.process_tag_report), R.drawable.duorenwubg, "PDA_Complete"));
        PDA_Complete.add(new MainIcon("PDA_Complete_Plan", ct.getString(R.string.job_orders_report), R.drawable.paigongdanbg, "PDA_Complete"));
        menu.add(new MenuConfig("报工", "PDA_Complete", PDA_Complete));
        //设备管理
        List<MainIcon> PDA_DeviceMng = new ArrayList<>();
        PDA_DeviceMng.add(new MainIcon("PDA_DeviceMng_MT", ct.getString(R.string.maintenance), R.drawable.baoyang, "PDA_DeviceMng"));
        PDA_DeviceMng.add(new MainIcon("PDA_DeviceMng_Repair", ct.getString(R.string.repair), R.drawable.weixiu, "PDA_DeviceMng"));
        PDA_DeviceMng.add(new MainIcon("PDA_DeviceMng_SI", ct.getString(R.string.theTally), R.drawable.dianjian, "PDA_DeviceMng"));
        menu.add(new MenuConfig("设备管理", "PDA_DeviceMng", PDA_DeviceMng));
        //采购管理
        List<MainIcon> PDA_Purchasing = new ArrayList<>();
        PDA_Purchasing.add(new MainIcon("PDA_Purchasing_IoChk", ct.getString(R.string.procurement_orderCheck), R.drawable.caigoujiaoyan, "PDA_Purchasing"));
        PDA_Purchasing.add(new MainIcon("PDA_Purchasing_IoToIm", ct.getString(R.string.procurement_gain), R.drawable.caigoujianhuo, "PDA_Purchasing"));
        menu.add(new MenuConfig("采购管理", "PDA_Purchasing", PDA_Purchasing));
        //质量管理
        List<MainIcon> PDA_Quality = new ArrayList<>();
        PDA_Quality.add(new MainIcon("PDA_Quality_Check_andom", ct.getString(R.string.sampling), R.drawable.coujianxunjian, "PDA_Quality"));
        PDA_Quality.add(new MainIcon("PDA_Quality_Check_end", ct.getString(R.string.final_inspection), R.drawable.zongjian, "PDA_Quality"));
        PDA_Quality.add(new MainIcon("PDA_Quality_Check_Environment", ct.getString(R.string.PDA_Quality_Check_Environment), R.drawable.huanjian, "PDA_Quality"));
        PDA_Quality.add(new MainIcon("PDA_Quality_Check_first", ct.getString(R.string.first_inspection), R.drawable.soujian, "PDA_Quality"));
        PDA_Quality.add(new MainIcon("PDA_Quality_LogisticsSave", ct.getString(R.string.incomeListTest), R.drawable.incomelist, "PDA_Quality"));
        menu.add(new MenuConfig("质量管理", "PDA_Quality", PDA_Quality));
        //统计查询
        List<MainIcon> PDA_Query = new ArrayList<>();
        PDA_Query.add(new MainIcon("PDA_Query_BarCodeStatus", ct.getString(R.string.PDAQueryBarCodeStatus), R.drawable.barcodeq, "PDA_Query"));
        PDA_Query.add(new MainIcon("PDA_Query_ProProgress", ct.getString(R.string.PDAQueryProProgress), R.drawable.loadingq, "PDA_Query"));
        PDA_Query.add(new MainIcon("PDA_Query_WarehouseStock", ct.getString(R.string.StockQuery), R.drawable.baseq, "PDA_Query"));
        menu.add(new MenuConfig("统计查询", "PDA_Query", PDA_Query));
        //销售
        List<MainIcon> PDA_Sales = new ArrayList<>();
        PDA_Sales.add(new MainIcon("PDA_Sales_Check", ct.getString(R.string.delivery_batch), R.drawable.fahuopihao, "PDA_Sales"));
        PDA_Sales.add(new MainIcon("PDA_Sales_ExByOrder", ct.getString(R.string.pDA_Sales_ExByOrder), R.drawable.pdasalesexbyorder, "PDA_Sales"));
        PDA_Sales.add(new MainIcon("PDA_Sales_PickingByOrder", ct.getString(R.string.erppickingCheck), R.drawable.xiaosoujianhuo, "PDA_Sales"));
        // Uses the same drawable as the PDA_Purchasing_IoToIm entry, so changing that resource
        // changes both icons.
        PDA_Sales.add(new MainIcon("PDA_Sales_PickingCheck", ct.getString(R.string.pickingCheck), R.drawable.caigoujianhuo, "PDA_Sales"));
        menu.add(new MenuConfig("销售", "PDA_Sales", PDA_Sales));
        //扩展
        List<MainIcon> PDA_Extend = new ArrayList<>();
        // These two entry keys do not start with PDA_Extend; only the last argument ties them to
        // this group.
        PDA_Extend.add(new MainIcon("PDA_Boss", ct.getString(R.string.analysis_center), R.drawable.fenxizhongxin, "PDA_Extend"));
        PDA_Extend.add(new MainIcon("PDA_Business", ct.getString(R.string.extend), R.drawable.extend, "PDA_Extend"));
        menu.add(new MenuConfig("扩展", "PDA_Extend", PDA_Extend));
        //协同消息
        List<MainIcon> PDA_Message = new ArrayList<>();

        // Added with an empty entry list, so this group is present in the result but has no items.
        menu.add(new MenuConfig("协同消息", "PDA_Message", PDA_Message));
        //生产流程跟踪
        List<MainIcon> PDA_ProcessFlow = new ArrayList<>();

        // The only entry of this group.
        PDA_ProcessFlow.add(new MainIcon("PDA_ProcessFlow_FeesIn", ct.getString(R.string.charging), R.drawable.charging, "PDA_ProcessFlow"));
        menu.add(new MenuConfig("生产流程跟踪", "PDA_ProcessFlow", PDA_ProcessFlow));

        //条码标签管理
        List<MainIcon> PDA_LabelMng = new ArrayList<>();
        PDA_LabelMng.add(new MainIcon("PDA_LabelMng_Split", ct.getString(R.string.PDA_LabelMng_Split), R.drawable.labelsplit, "PDA_LabelMng"));
        PDA_LabelMng.add(new MainIcon("PDA_LabelMng_MakingOrBinding", ct.getString(R.string.LabelCreateAndBind), R.drawable.labelcreate, "PDA_LabelMng"));
        menu.add(new MenuConfig("条码标签管理", "PDA_LabelMng", PDA_LabelMng));
        //物流卡管理
        List<MainIcon> PDA_McMng = new ArrayList<>();
        PDA_McMng.add(new MainIcon("PDA_McMng_Change", ct.getString(R.string.TransferCard), R.drawable.change_card, "PDA_McMng"));
        PDA_McMng.add(new MainIcon("PDA_McMng_Chk", ct.getString(R.string.CardChecking), R.drawable.checking_card, "PDA_McMng"));

        menu.add(new MenuConfig("物流卡管理", "PDA_McMng", PDA_McMng));
        //委外
        List<MainIcon> PDA_OSP = new ArrayList<>();
        PDA_OSP.add(new MainIcon("PDA_OSP_SendOut", ct.getString(R.string.OutSourcing), R.drawable.outsourcing, "PDA_OSP"));

        menu.add(new MenuConfig("委外", "PDA_OSP", PDA_OSP));
        // Fourteen groups in total, with entry counts 3, 19, 5, 3, 2, 5, 3, 4, 2, 0, 1, 2, 2 and 1
        // in list order.
        return menu;
    }
}
