/*
 * Runs each warehouse job as admin: choose a location or order, scan labels, upload, then read the
 * server's BarCode, Stock and order rows to see where each label went. A label's state is read as
 * State@BaseID:UQua and stock per goods, location and batch. A move therefore shows as one
 * location dropping to 0 while the other rises. The upload summary is confirmed with btn_update on
 * most screens and btn_commit on the return screens, hence the two helpers. Some refusals come
 * only as toasts, checked with assertToast because a later toast can replace the latest one.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import start.Driver;

/** Warehouse jobs: put-away, location transfer, production and return warehousing, picking and returning material. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class WarehouseJobsTest {

    Driver app;

    @Before
    public void start() throws Exception {
        app = new Driver(0);
        // Every test starts logged in as admin; the return-summing test logs out and back in as
        // erp itself.
        app.login("admin", "123");
    }

    @After
    public void stop() {
        app.close();
    }

    String label(String code) throws Exception {
        Map<String, Object> row = app.server.row("SELECT State, BaseID, UQua FROM BarCode WHERE BarCode = ?", code);
        // For example "0@L0201:500" is State 0, at L0201, quantity 500; an empty BaseID prints as
        // nothing, as in "2@:0".
        return row.get("State") + "@" + row.get("BaseID") + ":" + row.get("UQua");
    }

    String stock(String goods, String base, String batNo) throws Exception {
        Map<String, Object> row = app.server.row("SELECT Qua FROM Stock WHERE GoodsID = ? AND BaseID = ? AND BatNo = ?", goods, base, batNo);
        // "none" when there is no Stock row for that goods, location and batch. A row with
        // quantity 0 gives "0", which the move tests expect at the source.
        return row == null ? "none" : (String) row.get("Qua");
    }

    void assertShows(String... texts) {
        String screen = app.screen();
        for (String text : texts) {
            assertTrue(screen, screen.contains(text));
        }
    }

    /** A message the app showed as a toast (another toast, like a message notice, may have come after it). */
    void assertToast(String text) {
        // showedToast finds any toast shown so far, so it holds even after a later toast has
        // replaced this one. The screen goes into the failure message.
        assertTrue(text + "\n" + app.screen(), org.robolectric.shadows.ShadowToast.showedToast(text));
    }

    void upload() throws Exception {
        // Opens the upload summary, confirms with btn_update, and dismisses the result with 确定.
        app.run("click 上传\nclick btn_update\nclick 确定");
    }

    void uploadReturn() throws Exception {
        // As upload(), for screens whose summary confirms with btn_commit.
        app.run("click 上传\nclick btn_commit\nclick 确定");
    }

    @Test
    public void putAwayMovesTheLabelToTheLocation() throws Exception {
        // Location L0201 is typed into the warehouse dialog before the label is scanned.
        app.run("click 生产上架\nclick btn_warehouse\ntype ship_dialog_Edt_num1 L0201\nclick 确定\nscan L0001");
        assertShows("[tv_warehousecenter] B区1排");
        // another location has nothing to upload yet
        app.run("click btn_warehouse\ntype ship_dialog_Edt_num1 L0102\nclick 确定\nclick 上传");
        assertShows("总条目数：0");
        // Going back to L0201 brings the scanned label back for upload.
        app.run("click 扫描\nclick btn_warehouse\ntype ship_dialog_Edt_num1 L0201\nclick 确定");
        upload();
        assertShows("上架成功，共1个标签");
        // The label's 500 of batch B20261201 moved from L0101 to L0201.
        assertEquals("0@L0201:500", label("L0001"));
        assertEquals("0", stock("G001", "L0101", "B20261201"));
        assertEquals("500", stock("G001", "L0201", "B20261201"));
    }

    @Test
    public void transferMovesLabelsFromSourceToTarget() throws Exception {
        // Source and target are picked from lists by their shown text, name followed by id.
        app.run("click 储位转移\nclick btn_source\nclick A区1排(L0101)\nclick btn_target\nclick B区1排(L0201)\nscan L0002");
        upload();
        assertShows("单据YK1001已保存");
        // The label and its 300 of batch B20261202 now sit at L0201, and L0101 holds 0.
        assertEquals("0@L0201:300", label("L0002"));
        assertEquals("300", stock("G001", "L0201", "B20261202"));
        assertEquals("0", stock("G001", "L0101", "B20261202"));
    }

    @Test
    public void productionWarehousingReceivesMadeLabelsOnce() throws Exception {
        // The label's quantity is entered as 4 through the more-information form before upload.
        app.run("click 生产入库\nclick btn_warehouse\ntype edit_scan L0101\nclick 确定\nscan P0001\n"
                + "click 录入更多信息\ntype edt_WQua 4\nclick 确认录入");
        upload();
        assertShows("单据RK1001已保存");
        assertEquals("0@L0101:4", label("P0001"));
        // Goods G004 of batch B20261210 is now 4 at L0101.
        assertEquals("4", stock("G004", "L0101", "B20261210"));
        // After the result is dismissed, a second scan of P0001 is refused with a toast.
        app.run("click 确定\nscan P0001");
        assertToast("标签P0001已入库");
    }

    @Test
    public void aLabelWithoutOrderGoesInOnlyWithoutOrder() throws Exception {
        app.run("click 生产入库\nclick btn_warehouse\ntype edit_scan L0101\nclick 确定\nscan P0003");
        // P0003 has no production order, so this screen refuses it and names the job that takes
        // it.
        assertToast("标签P0003没有生产指令，请用无指令生产入库");
        app.run("back\nclick 无指令生产入库\nscan P0003");
        upload();
        assertEquals("0@L0101:20", label("P0003"));
        // The item stored by the no-order job carries SheetType "4".
        assertEquals("4", app.server.row("SELECT SheetType FROM WhSaveItem WHERE BarCode = 'P0003'").get("SheetType"));
    }

    @Test
    public void returnWarehousingSumsOnlyTheUsersOwnReturns() throws Exception {
        // admin scans R0001 and logs out without uploading.
        app.run("click 退货入库\nclick btn_warehouse\ntype edit_scan L0102\nclick 确定\nscan R0001\nback\nclick MyTitleLeftBtn\nclick 确认");
        app.run("type User_Name erp\ntype User_Pass 123\nclick btnLogin\nclick 退货入库\nclick btn_warehouse\ntype edit_scan L0102\nclick 确定\n"
                + "scan R0001\nclick 汇总");
        // The erp user's summary shows 100 for G002, from its own one scan; admin's earlier scan
        // of the same label is not added.
        assertShows("[tv_marketone_GoodsID] [G002] 螺母M6", "[tv_marketone_SumQua] 100");
    }

    @Test
    public void productionWarehousingShowsTheScannedLabel() throws Exception {
        app.run("click 生产入库\nclick btn_warehouse\ntype edit_scan L0101\nclick 确定\nscan P0001");
        // The scanned label's goods, spec, label code and batch appear in tv_HtmlContent.
        assertShows("[tv_HtmlContent] 电机(G004) Y90 标签:P0001 批号:B20261210");
        app.run("back\nclick 无指令生产入库\nscan P0003");
        assertShows("[tv_HtmlContent] 钢板(G003) 2mm 标签:P0003 批号:B20261212");
    }

    @Test
    public void returnWarehousingCountsTheReturnsAndTakesBackShippedLabels() throws Exception {
        app.run("click 退货入库\nclick btn_warehouse\ntype edit_scan L0102\nclick 确定\nscan L0003");
        // L0003 is still in stock, so it cannot be taken in as a return.
        assertToast("标签L0003在库，不能退货入库");
        app.run("scan R0001\nclick 上传");
        // One return label of 100 makes the whole upload.
        assertShows("产品总计数量：100", "总条目数：1");
        app.run("click btn_update\nclick 确定");
        assertEquals("0@L0102:100", label("R0001"));
        // After the upload, R0001 is at L0102 with 100, and G002's stock there for B20261201 reads
        // 500.
        assertEquals("500", stock("G002", "L0102", "B20261201"));
    }

    @Test
    public void orderPickingTakesLabelsOutAgainstTheOrder() throws Exception {
        // btn_click#1 is the first shown btn_click view and takes the order id; #3 opens the
        // location list.
        app.run("click 有指令采购订单捡货\nclick btn_click#1\ntype edit_scan LL001\nclick 确定\nclick btn_click#3\nclick [L0101]A区1排\n"
                + "scan L0004");
        // L0004's goods is not on order LL001.
        assertToast("标签L0004的商品不在领料单LL001中");
        app.run("scan L0001");
        upload();
        assertShows("单据LL1001已保存");
        assertEquals("2@:0", label("L0001"));
        assertEquals("500", app.server.row("SELECT LoadQua FROM WhMkItem WHERE SheetID = 'LL001' AND SNID = 1").get("LoadQua"));
        assertEquals("0", stock("G001", "L0101", "B20261201"));
    }

    @Test
    public void orderPickingCountsOnlyTheLabelsOfTheOpenOrder() throws Exception {
        // L0001 is picked against LL001. Switching to LL002 needs the 是 confirmation, and then
        // L0002 is scanned.
        app.run("click 有指令采购订单捡货\nclick btn_click#1\ntype edit_scan LL001\nclick 确定\nclick btn_click#3\nclick [L0101]A区1排\n"
                + "scan L0001\nclick btn_click#1\nclick 是\ntype edit_scan LL002\nclick 确定\nscan L0002");
        // The local PickSheet sum for LL002 and G001 is 300, L0002's quantity only; L0001's 500
        // belongs to LL001 and is not counted.
        assertEquals(300f, org.litepal.crud.DataSupport.where("sheetid=? and goodsid=?", "LL002", "G001")
                .sum(com.mibemex.model.PickSheet.class, "sumqua", float.class), 0f);
    }

    /** Picks a label against an order through the server, as an earlier picking upload would. */
    void picked(String label, String order, String base, String qua) throws Exception {
        Map<String, String> fields = new HashMap<>();
        // ItemList is a JSON array sent as a string inside the outer JSON, hence the escaped
        // quotes around its keys and values.
        fields.put("strArgs", "{\"T_Args\":[{\"UserCode\":\"admin\",\"RedBlue\":\"0\",\"OperatorID\":\"admin\",\"ItemList\":\"[{\\\"BarCode\\\":\\\""
                + label + "\\\",\\\"MkSheetID\\\":\\\"" + order + "\\\",\\\"BaseID\\\":\\\"" + base + "\\\",\\\"LoadQua\\\":\\\"" + qua + "\\\"}]\"}]}");
        // The regex keeps only the digit after ResultCode; a reply without one stays whole and
        // fails the comparison.
        assertEquals("0", app.server.call("ProLoad_Upload_JsonArg", fields).toJson().replaceAll(".*\"ResultCode\":\"(\\d)\".*", "$1"));
    }

    @Test
    public void orderReturnPutsPickedLabelsBack() throws Exception {
        // The server books L0002's 300 against LL001 from L0101, so there is something to return.
        picked("L0002", "LL001", "L0101", "300");
        app.run("click 有指令采购订单捡货退货\nclick btnright\ntype edit_scan LL001\nclick 确定\nscan L0002");
        uploadReturn();
        assertEquals("0@L0101:300", label("L0002"));
        assertEquals("0", app.server.row("SELECT LoadQua FROM WhMkItem WHERE SheetID = 'LL001' AND SNID = 1").get("LoadQua"));
    }

    @Test
    public void returnAboveTheOrderQuantityIsRefused() throws Exception {
        // The second scan reaches the quantity LL002 allows, so it is refused and only one local
        // PickItemsBack row is kept.
        app.run("click 有指令采购订单捡货退货\nclick btnright\ntype edit_scan LL002\nclick 确定\nscan L0001\nscan L0002");
        assertToast("数量已达到规定数量");
        assertEquals(1, org.litepal.crud.DataSupport.count(com.mibemex.model.PickItemsBack.class));
        // the server refuses a return of more than was picked
        uploadReturn();
        // Nothing of L0001 was picked in this test, so the server refuses the return and the label
        // stays at L0101 with 500.
        assertToast("标签L0001退料数量超出已领数量");
        assertEquals("0@L0101:500", label("L0001"));
    }

    @Test
    public void pickingWithoutOrderTakesOutAndReturnPutsBack() throws Exception {
        // Location L0201 is chosen, then L0004 and L0005 are scanned.
        app.run("click 无领料单捡货\nclick btn_warehouse\ntype edit_scan L0201\nclick 确定\nscan L0004\nscan L0005");
        upload();
        assertEquals("2@:0", label("L0004"));
        assertEquals("2@:0", label("L0005"));
        // After 取消, the return job on the same location takes back only L0004.
        app.run("click 取消\nclick 无领料单捡货退货\nclick btn_warehouse\ntype edit_scan L0201\nclick 确定\nscan L0004");
        upload();
        assertEquals("0@L0201:50", label("L0004"));
        // Goods G003 of batch B20261203 at L0201 reads 50, the returned label's quantity.
        assertEquals("50", stock("G003", "L0201", "B20261203"));
    }

    @Test
    public void pickingWithoutOrderShowsTheLabelInItsRowsAndEditDialog() throws Exception {
        app.run("click 无领料单捡货\nclick btn_warehouse\ntype edit_scan L0201\nclick 确定\nscan L0004\nclick 明细");
        // The detail row shows the label with its location's name in brackets.
        assertShows("[tv_barcode] L0004(B区1排)");
        app.run("click btn_update");
        // The edit dialog opened from the row shows the label code.
        assertShows("[tv_marketThreetag] L0004");
    }
}
