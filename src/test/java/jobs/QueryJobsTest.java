/*
 * Drives the query and label screens through the Driver and checks two things: the text dump of
 * the screen and the server's tables. The Driver takes newline-separated steps such as click,
 * type, enter, scan, wait and tags. Each test starts logged in as admin, and setup waits until the
 * menu's first item is drawn before any test step runs. The two see methods poll once a second, so
 * a slow reply fails a test only if it is still missing after about 30 s. Asserts run on the
 * screen see returns, which also serves as the failure message, and text reads single values back
 * from the server so screen quantities can be compared with the data.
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

import start.Driver;

/** The query and label screens of the menu (MenuActivity types 1-4, 6-10), on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class QueryJobsTest {

    /**
     * One Driver per test, built in start and closed in stop; its server field is read and written
     * directly to set up and check data.
     */
    Driver app;

    @Before
    public void start() throws Exception {
        // the double-tap guard keeps its last time from an earlier test, while each test's clock starts anew
        java.lang.reflect.Field last = com.mibemex.netutils.ClickUtils.class.getDeclaredField("lastClickTime");
        // setAccessible allows the write through reflection, and the null target works because the
        // field is static, so the reset holds for the whole JVM.
        last.setAccessible(true);
        last.setLong(null, 0L);
        app = new Driver(0);
        app.login("admin", "123");
        see("[tv_menu_name] 物料库存查询");
    }

    @After
    public void stop() {
        // A system property is JVM-wide and outlives the test, so clearing it keeps one test's tag
        // list out of the next.
        System.clearProperty("uhf.tags");
        app.close();
    }

    /** Runs the steps, then waits (at most 30 s) until the screen shows the text; that screen, or the last one. */
    String see(String steps, String expected) throws Exception {
        app.run(steps);
        return see(expected);
    }

    /**
     * Returns as soon as the text is on screen; a screen that never shows it comes back after 30
     * one-second waits, and the caller's assert then fails with that screen as its message.
     */
    String see(String expected) throws Exception {
        String screen = app.screen();
        for (int i = 0; i < 30 && !screen.contains(expected); i++) {
            // a message may show as a toast that a later one covers
            if (org.robolectric.shadows.ShadowToast.showedToast(expected)) {
                return screen + "  [toast shown] " + expected + "\n";
            }
            app.step("wait 1000");
            screen = app.screen();
        }
        return screen;
    }

    /**
     * Takes the first value of the returned row, so the query should select one column.
     * String.valueOf turns a SQL null into "null", which is why checks on optional columns wrap
     * them in COALESCE(..., '').
     */
    String text(String sql, Object... args) throws Exception {
        return String.valueOf(app.server.row(sql, args).values().iterator().next());
    }

    @Test
    public void goodsStockByLabelInTheChosenWarehouse() throws Exception {
        see("click 物料库存查询\nclick btn_right\ntype edit_scan WH01\nenter edit_scan", "更换库位成功");
        // Warehouse WH01 is chosen through btn_right before the label scan, and the result must
        // show both the 300 and the 500 quantities.
        String screen = see("scan L0001", "(库存)300个");
        assertTrue(screen, screen.contains("A区1排 B20261201 [G001]螺丝M6") && screen.contains("(库存)500个"));
        screen = see("scan NOPE", "条码不存在: NOPE");
        assertTrue(screen, screen.contains("条码不存在: NOPE"));
    }

    @Test
    public void warehouseStockOfAProductPerLocation() throws Exception {
        String screen = see("click 库存查询\nscan G001", "[101]A区1排");
        // The expected total is summed from Stock rather than written in, so the check follows
        // whatever G001 rows the data holds.
        String total = text("SELECT SUM(Qua) FROM Stock WHERE GoodsID = 'G001'");
        assertTrue(screen, screen.contains("(G001)螺丝M6") && screen.contains("(总库存)" + total));
        screen = see("scan ZZ", "没有找到产品: ZZ");
        assertTrue(screen, screen.contains("没有找到产品: ZZ"));
    }

    @Test
    public void productionProgressOfASheetAndItsProcesses() throws Exception {
        String screen = see("click 生产进度查询\nscan L0001", "MID001");
        assertTrue(screen, screen.contains("(G001)螺丝M6") && screen.contains("(计)1000"));
        // Clicking the making ID opens the process list; W01 shows 900 of the 1000 planned as
        // reported.
        screen = see("click MID001", "进度列表");
        assertTrue(screen, screen.contains("(W01)下料") && screen.contains("(已报/计划)900/1000") && screen.contains("(W03)包装"));
    }

    @Test
    public void barcodeStatusByLabelOrBatch() throws Exception {
        String screen = see("click 条码状态查询\nscan B20261201", "[G002]螺母M6");
        assertTrue(screen, screen.contains("[G001]螺丝M6") && screen.contains("(余)400"));
        screen = see("scan NOPE", "标签或批号不存在: NOPE");
        assertTrue(screen, screen.contains("标签或批号不存在: NOPE"));
    }

    @Test
    public void r9StockWithInOutHistory() throws Exception {
        // A scan before any warehouse is chosen is refused; the same label scanned after choosing
        // WH01 lists the stock.
        String screen = see("click R9库存查询\nscan L0001", "请先选择仓库");
        assertTrue(screen, screen.contains("请先选择仓库"));
        see("click btn_click\ntype edit_scan WH01\nenter edit_scan", "扫描仓库成功");
        screen = see("scan L0001", "合计");
        // Only G001 stock whose Base row lies in region WH01 is summed, matching the warehouse
        // chosen on screen.
        String total = text("SELECT SUM(s.Qua) FROM Stock s JOIN Base b ON b.BaseID = s.BaseID WHERE s.GoodsID = 'G001' AND b.RegionID = 'WH01'");
        assertTrue(screen, screen.contains("品名:【螺丝M6】") && screen.contains("合计：" + total + "个"));
        screen = see("click B20261201", "进出明细记录");
        // The history of batch B20261201 shows the 100 issued for PO0001 as −100.
        assertTrue(screen, screen.contains("摘要:生产领料 PO0001") && screen.contains("-100"));
    }

    @Test
    public void labelSplitLeavesTwoLabels() throws Exception {
        see("click 标签拆分\nscan L0001", "余量: 500个");
        String screen = see("type label_changeNumber 120\nclick btn_commit", "生成新标签");
        // Worked split: L0001 holds 500, and 120 go to the new label L9001, leaving 500 − 120 =
        // 380 on L0001.
        assertTrue(screen, screen.contains("生成新标签L9001"));
        assertEquals("380", text("SELECT UQua FROM BarCode WHERE BarCode = ?", "L0001"));
        assertEquals("120", text("SELECT UQua FROM BarCode WHERE BarCode = ?", "L9001"));
        screen = see("scan L9001", "余量: 120个");
        assertTrue(screen, screen.contains("余量: 120个"));
    }

    @Test
    public void labelSplitRefusesTheWholeOrMore() throws Exception {
        see("click 标签拆分\nscan L0002", "余量: 300个");
        // Splitting all 300 of L0002 is refused because the split must be strictly below the
        // label's remainder, so the remainder stays 300.
        String screen = see("type label_changeNumber 300\nclick btn_commit", "拆分数量必须小于标签余量 300");
        assertTrue(screen, screen.contains("拆分数量必须小于标签余量 300"));
        assertEquals("300", text("SELECT UQua FROM BarCode WHERE BarCode = ?", "L0002"));
        screen = see("scan NOPE", "标签不存在: NOPE");
        assertTrue(screen, screen.contains("标签不存在: NOPE"));
    }

    @Test
    public void labelCreateMakesTheAskedNumberOfLabels() throws Exception {
        see("click 标签生成并绑定\nscan M6-01", "规格: M6*20");
        // Auto-create fills a batch ending in "-01". Asking for 3 labels of 50 then yields L9001
        // to L9003, counted in BarCode by goods, quantity and that batch pattern.
        see("type cet_LabelQua 50\nclick btn_AutoCreate", "-01");
        String screen = see("type et_inputCount 3\nclick btn_CreateLabel", "L9001,L9002,L9003");
        assertTrue(screen, screen.contains("L9001,L9002,L9003"));
        assertEquals("3", text("SELECT COUNT(*) FROM BarCode WHERE GoodsID = 'G001' AND Qua = 50 AND BatNo LIKE 'B%-01'"));
    }

    @Test
    public void labelBindPutsTheExtendNumberOnTheLabel() throws Exception {
        see("click 标签生成并绑定\nscan L0002", "标签: L0002");
        String screen = see("click btn_ExtendBind", "请输入扩展号");
        // In extend-bind mode the label-quantity field cet_LabelQua is off the screen and only the
        // extend-number prompt shows.
        assertTrue(screen, screen.contains("请输入扩展号") && !screen.contains("[cet_LabelQua]"));
        screen = see("type edit_scan EX02\nenter edit_scan", "绑定成功");
        assertEquals("EX02", text("SELECT ExtendSerialNo FROM BarCode WHERE BarCode = ?", "L0002"));
    }

    @Test
    public void labelBindRefusesAnExtendNumberInUse() throws Exception {
        // EX01 is placed on L0001 first, so binding it to L0002 is refused and L0002's extend
        // number stays empty.
        app.server.update("UPDATE BarCode SET ExtendSerialNo = 'EX01' WHERE BarCode = 'L0001'");
        see("click 标签生成并绑定\nscan L0002", "标签: L0002");
        see("click btn_ExtendBind", "请输入扩展号");
        String screen = see("type edit_scan EX01\nenter edit_scan", "扩展号已绑定标签 L0001");
        assertTrue(screen, screen.contains("扩展号已绑定标签 L0001"));
        assertEquals("", text("SELECT COALESCE(ExtendSerialNo, '') FROM BarCode WHERE BarCode = ?", "L0002"));
    }

    @Test
    public void transferCardMovesTheDataToTheNewCard() throws Exception {
        see("click 调拨卡\nscan MC0001", "生产单: MK001");
        // MC0003 already holds data, so it is refused as the new card. MC0001 is then scanned
        // again before the move to MC0002.
        String screen = see("click btn_transercommit\ntype edit_scan MC0003\nenter edit_scan", "新卡已绑定数据: MC0003");
        assertTrue(screen, screen.contains("新卡已绑定数据: MC0003"));
        see("scan MC0001", "生产单: MK001");
        screen = see("click btn_transercommit\ntype edit_scan MC0002\nenter edit_scan", "转卡成功");
        assertTrue(screen, screen.contains("转卡成功"));
        assertEquals("MK001", text("SELECT MkSheetID FROM McCard WHERE CardNo = ?", "MC0002"));
        // After the move MC0002 holds MK001 and MC0001 holds nothing, so scanning MC0001 again
        // reports it unbound.
        assertEquals("", text("SELECT COALESCE(MkSheetID, '') FROM McCard WHERE CardNo = ?", "MC0001"));
        screen = see("scan MC0001", "该卡未绑定数据: MC0001");
        assertTrue(screen, screen.contains("该卡未绑定数据: MC0001"));
    }

    @Test
    public void aRefusedOldCardLeavesNoCardToTransfer() throws Exception {
        see("click 调拨卡\nscan MC0001", "生产单: MK001");
        // The refused MC0002 scan leaves no old card chosen, so the commit finds no card and
        // MC0001 keeps MK001.
        see("scan MC0002", "该卡未绑定数据: MC0002");
        String screen = see("click btn_transercommit\ntype edit_scan MC0002\nenter edit_scan", "卡号不存在");
        assertTrue(screen, screen.contains("卡号不存在"));
        assertEquals("MK001", text("SELECT MkSheetID FROM McCard WHERE CardNo = ?", "MC0001"));
    }

    @Test
    public void cardCheckComparesBarcodeAndTag() throws Exception {
        // The tags step is given the hex of MC0001 before the screen opens, so the RFID line and
        // the scanned QR code agree. The later MC0002 scan then differs from the tag.
        String screen = see("tags " + hex("MC0001") + "\nclick 试验卡验证\nscan MC0001", "RFID：MC0001");
        assertTrue(screen, screen.contains("二维码：MC0001") && screen.contains("相同") && !screen.contains("不相同"));
        screen = see("wait 1000\nscan MC0002", "不相同");
        assertTrue(screen, screen.contains("二维码：MC0002") && screen.contains("不相同"));
    }

    /**
     * Writes each US-ASCII byte as two uppercase hex digits, so the six-character "MC0001" becomes
     * a 12-digit string.
     */
    static String hex(String text) {
        StringBuilder out = new StringBuilder();
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.US_ASCII)) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }
}
