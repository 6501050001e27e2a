/*
 * Checks receipts and stock counts end to end: steps go through the Driver, then the test reads
 * back Stock, BarCode, Receipt, purchase order and RFID count rows from the server. IM_START and
 * UPLOAD are step scripts shared by several tests. The first opens 采购入库 at location L0101 with a
 * supplier chosen, and the second uploads the scanned lines and confirms. Refusals that appear
 * only as toasts are checked with shown, which matches any toast shown so far. stock sums every
 * batch of a goods at one location and gives 0 rather than null when there is none.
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
import org.robolectric.shadows.ShadowToast;

import start.Driver;

/** Receipts and stock counts on the stand-in server: 采购入库, 库存盘点, 小件库存盘点 (RFID), 采购订单查询, 采购领用. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ReceiptJobsTest {

    Driver app;

    @Before
    public void start() throws Exception {
        app = new Driver(0);
        app.login("admin", "123");
        app.run("wait 1500");
    }

    @After
    public void stop() {
        app.close();
        System.clearProperty("uhf.tags");
    }

    /**
     * Returns the first column of the returned row as the server gives it. assertEquals compares
     * it with Strings, so those checks pass only when the value comes back as text.
     */
    Object value(String sql, Object... args) throws Exception {
        return app.server.row(sql, args).values().iterator().next();
    }

    Object stock(String goods, String base) throws Exception {
        return value("SELECT COALESCE(SUM(Qua), 0) FROM Stock WHERE GoodsID = ? AND BaseID = ?", goods, base);
    }

    /** A toast with this text was shown (another may have come after it). */
    static boolean shown(String text) {
        return ShadowToast.showedToast(text);
    }

    /**
     * Opens the purchase receipt screen, picks location L0101, then opens the supplier list and
     * picks a supplier.
     */
    static final String IM_START = "click 采购入库\nclick btn_right\ntype edit_scan L0101\nclick 确定\nclick btn_right2\nclick 华东五金供应商\n";
    /**
     * Upload sequence for every screen here: the scan page, two clicks on 上传 and the confirming
     * 确定.
     */
    static final String UPLOAD = "click 扫描\nclick 上传\nclick 上传\nclick 确定";

    @Test
    public void receiptWithoutOrderRaisesStockAtTheLocation() throws Exception {
        // RN001 adds 100 of G001 at L0101, so stock must rise by exactly 100 and the label must
        // end as State 0 at L0101.
        int before = Integer.parseInt(stock("G001", "L0101").toString());
        app.run(IM_START + "scan RN001\n" + UPLOAD);
        String screen = app.screen();
        assertTrue(screen, screen.contains("入库成功，入库单号IM0001"));
        assertEquals(String.valueOf(before + 100), stock("G001", "L0101"));
        assertEquals("0/L0101", value("SELECT State || '/' || BaseID FROM BarCode WHERE BarCode = 'RN001'"));
        assertEquals("S01", value("SELECT UnitID FROM Receipt WHERE SheetID = 'IM0001'"));
    }

    @Test
    public void receiptRefusesAnUnknownCodeAndALabelAlreadyInStock() throws Exception {
        Object before = stock("G001", "L0101");
        app.run(IM_START + "scan XYZ");
        assertTrue(shown("条码不存在: XYZ"));
        app.run("scan L0001\n" + UPLOAD);
        assertTrue(shown("条码已入库: L0001"));
        // Neither scan is kept, so the upload changes no stock and writes no Receipt.
        assertEquals(before, stock("G001", "L0101"));
        assertEquals("0", value("SELECT COUNT(*) FROM Receipt"));
    }

    @Test
    public void stockCountSetsTheCountedQuantity() throws Exception {
        app.run("click 库存盘点\nclick btn_right\ntype edit_scan L0101\nclick 确定\nscan L0001\n"
                + "click 改数量\ntype dialog_et_center 480\nclick dialog_tv_enter\n" + UPLOAD);
        String screen = app.screen();
        assertTrue(screen, screen.contains("盘点上传成功，盘点单号PD0001"));
        // Counting L0001 at 480 sets both its batch's stock row and the label's remainder to 480.
        assertEquals("480", value("SELECT Qua FROM Stock WHERE GoodsID = 'G001' AND BaseID = 'L0101' AND BatNo = 'B20261201'"));
        assertEquals("480", value("SELECT UQua FROM BarCode WHERE BarCode = 'L0001'"));
    }

    @Test
    public void stockCountByGoodsBarcodeSetsAllOfThatGoodsAtTheLocation() throws Exception {
        app.run("click 库存盘点\nclick btn_right\ntype edit_scan L0201\nclick 确定\nscan 6901000000042\n"
                + "click 改数量\ntype dialog_et_center 8\nclick dialog_tv_enter\n" + UPLOAD);
        // A goods barcode, rather than a label, sets the count for G004 at L0201 as a whole, so
        // the sum over its batches becomes 8.
        assertEquals("8", stock("G004", "L0201"));
    }

    @Test
    public void rfidCountUploadsEveryTagOnceInBatches() throws Exception {
        StringBuilder tags = new StringBuilder();
        // Adds 60 labels, RT100 to RT159, each holding 1 of G002 at L0102. Each tag is the
        // lowercase hex of the label's bytes, built through BigInteger and comma-separated for the
        // tags step.
        for (int i = 100; i < 160; i++) {
            app.server.update("INSERT INTO BarCode (BarCode, GoodsID, BatNo, Qua, UQua, BaseID, State) VALUES (?, 'G002', 'B20261206', 1, 1, 'L0102', '0')", "RT" + i);
            tags.append(tags.length() == 0 ? "" : ",").append(String.format("%x", new java.math.BigInteger(("RT" + i).getBytes("UTF-8"))));
        }
        app.run("tags " + tags + "\nclick 小件库存盘点\nclick 选择库位\ntype edit_scan L0102\nclick 确定\n"
                + "click 选择单号\ntype edit_scan RP0001\nclick 确定\ntrigger 523 800\n" + UPLOAD);
        String screen = app.screen();
        // Every one of the 60 tags is stored once (COUNT equals COUNT DISTINCT), the upload is
        // logged as two operations, and the G002 batch at L0102 becomes 60.
        assertTrue(screen, screen.contains("盘点单RP0001已盘60个"));
        assertEquals("60/60", value("SELECT COUNT(*) || '/' || COUNT(DISTINCT BarCode) FROM RfidCountItem WHERE SheetID = 'RP0001'"));
        assertEquals("2", value("SELECT COUNT(*) FROM Operation WHERE Action = 'PDA_Base_inventory_Rfid_Upload'"));
        assertEquals("60", value("SELECT Qua FROM Stock WHERE GoodsID = 'G002' AND BaseID = 'L0102' AND BatNo = 'B20261206'"));
    }

    @Test
    public void rfidCountRefusesASheetOfAnotherLocationAndUnknownTags() throws Exception {
        app.run("tags 5A5A5A5A5A\nclick 小件库存盘点\nclick 选择库位\ntype edit_scan L0101\nclick 确定\n"
                + "click 选择单号\ntype edit_scan RP0001\nclick 确定");
        // RP0001 belongs to L0102, so choosing it at L0101 is refused before any tag is read.
        assertTrue(shown("盘点单RP0001不是该储位的盘点单"));
        app.run("click 选择库位\ntype edit_scan L0102\nclick 确定\nclick 选择单号\ntype edit_scan RP0001\nclick 确定\ntrigger 523 800");
        // The tag has no label in BarCode, so 0 tags count as read and nothing is written to
        // RfidCountItem.
        assertTrue(shown("读到0个标签，未登记或不在盘点单中: ZZZZZ"));
        assertEquals("0", value("SELECT COUNT(*) FROM RfidCountItem"));
    }

    @Test
    public void purchaseOrderReceiptFillsTheOrderLine() throws Exception {
        app.run("click 采购订单查询\nclick btnright\ntype edit_scan IO\nclick 确定\nclick IO0001\n"
                + "scan 6901000000035\nscan 6901000000035\nclick (1)6901000000011\nclick 修改为缺货\n"
                + "click (2)6901000000035\nclick 修改为缺货\n" + UPLOAD);
        assertTrue(app.screen().contains("入库成功"));
        assertEquals("2", value("SELECT RecQua FROM PurOrderItem WHERE SheetID = 'IO0001' AND SNID = '2'"));
        assertEquals("52", stock("G003", "L0201"));
        // the order again: what is left to receive
        app.run("click 确定\nclick btnright\ntype edit_scan IO0001\nclick 确定");
        // Reopening the order shows 18 left: the 20 ordered less the 2 received.
        assertTrue(app.screen().contains("/18"));
    }

    @Test
    public void purchaseArrivalReceivesEveryLineOfTheOrder() throws Exception {
        app.run("click 采购领用\nclick btnright\ntype edit_scan IO0002\nclick 确定\nscan 6901000000028\nscan 6901000000042\n" + UPLOAD);
        assertTrue(app.screen().contains("入库成功"));
        // Each of IO0002's two lines receives 1, and G002 at L0102 rises by one to 701.
        assertEquals("2", value("SELECT COUNT(*) FROM PurOrderItem WHERE SheetID = 'IO0002' AND RecQua = 1"));
        assertEquals("701", stock("G002", "L0102"));
    }

    @Test
    public void arrivalScanAboveWhatIsLeftIsNotKept() throws Exception {
        // With 19 of 20 already received, only one more fits. The second scan is refused with a
        // toast and not kept, so the upload brings RecQua to exactly 20.
        app.server.update("UPDATE PurOrderItem SET RecQua = 19 WHERE SheetID = 'IO0001' AND SNID = '2'");
        app.run("click 采购领用\nclick btnright\ntype edit_scan IO0001\nclick 确定\nscan 6901000000035\nscan 6901000000035");
        assertTrue(shown("数量达到，保存失败"));
        app.run(UPLOAD);
        assertTrue(app.screen(), app.screen().contains("入库成功"));
        assertEquals("20", value("SELECT RecQua FROM PurOrderItem WHERE SheetID = 'IO0001' AND SNID = '2'"));
    }

    @Test
    public void receiptAboveWhatIsLeftOnTheOrderIsRefused() throws Exception {
        app.run("click 采购领用\nclick btnright\ntype edit_scan IO0002\nclick 确定\nscan 6901000000042\nscan 6901000000042");
        // meanwhile another handheld received 4 of the 5 ordered
        app.server.update("UPDATE PurOrderItem SET RecQua = 4 WHERE SheetID = 'IO0002' AND SNID = '2'");
        // The upload is checked against the order as it stands now: 5 ordered and 4 already
        // received leave 1 against the 2 scanned. So no Receipt is written and G004 at L0201 stays
        // at 10.
        app.run(UPLOAD);
        assertTrue(shown("数量超出: 采购单IO0002第2行剩余1，本次2"));
        assertEquals("0", value("SELECT COUNT(*) FROM Receipt"));
        assertEquals("10", stock("G004", "L0201"));
    }
}
