/*
 * Checks the sheet-check screens and the two delivery screens end to end, logged in as erp. Each
 * test loads a sheet by its id, scans barcodes, marks lines short or sets quantities, and uploads.
 * It then reads the server's ShtLine, ShtHead and Stock rows to see what the upload wrote. Every
 * step goes through the Driver, which acts on the top screen and then runs the main looper until
 * the server has been quiet, so a server query right after a step sees that step's result. Each
 * test gets a new Driver, an empty local database and a fresh login, and the Driver is closed
 * after it.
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

import com.mibemex.model.BatchNoR9;
import com.mibemex.model.EoItem;
import com.mibemex.model.EoItemErp;
import com.mibemex.model.EoSheet;
import com.mibemex.model.EoSheetErp;
import com.mibemex.model.EoexItems;
import com.mibemex.model.EoexSheet;
import com.mibemex.model.ExItem;
import com.mibemex.model.ExLoadItem;
import com.mibemex.model.ExLoadSheet;
import com.mibemex.model.ExSheet;
import com.mibemex.model.ImCheckItems;
import com.mibemex.model.ImCheckSheet;
import com.mibemex.model.MovLibraryChkItems;
import com.mibemex.model.MovLibraryChkSheet;
import com.mibemex.model.NoOrderEoexSheet;

import org.litepal.crud.DataSupport;

import start.Driver;

/** The sheet checks (发货批号, 转移查询, 捡货出库表, 领料校验, 进货校验) and the deliveries on the stand-in server, user erp (ERP mode). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SheetJobsTest {

    /**
     * Made anew for each test by start(); its server is reached as app.server.
     */
    Driver app;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port; login() writes that port into the app's
        // server address through ${port}.
        app = new Driver(0);
        // Runs after the Driver has opened the app and before login, so the screens after login
        // find no local rows from an earlier test in this process.
        clearLocalRows();
        app.login("erp", "123");
        // Each step first idles the looper one second, and each wait then drives it for a further
        // second of real time, so replies to what the app asks for after login can arrive before a
        // test's first step.
        app.run("wait 1000\nwait 1000");
    }

    /** The handheld's local tables outlive one test in the same process: start each test with none. */
    static void clearLocalRows() {
        // Local sheet and item tables of the check screens; a table a screen writes to but missing
        // here keeps its rows from one test to the next.
        for (Class<?> table : new Class<?>[]{ExSheet.class, ExItem.class, EoSheetErp.class, EoItemErp.class, ExLoadSheet.class, ExLoadItem.class,
                ImCheckSheet.class, ImCheckItems.class, MovLibraryChkSheet.class, MovLibraryChkItems.class, EoexSheet.class, EoexItems.class,
                NoOrderEoexSheet.class, EoSheet.class, EoItem.class, BatchNoR9.class}) {
            DataSupport.deleteAll(table);
        }
    }

    @After
    public void stop() {
        app.close();
    }

    /** Loads a sheet through the 单据 button of a check screen. */
    void load(String menu, String sheetId) throws Exception {
        // btnright opens the dialog whose edit_scan field takes the sheet id, and 确定 confirms it.
        // The menu text must equal an icon's text exactly, since click looks a view up by id name
        // first and then by its full text.
        app.run("click " + menu + "\nclick btnright\ntype edit_scan " + sheetId + "\nclick 确定");
    }

    String line(String sheetId, String snid) throws Exception {
        // The row's values in list form, for example "[12, 0]" for 12 done and 0 short; the tests
        // compare this text, so the values must come in the order of the select list.
        return app.server.row("SELECT DoneQua, Short FROM ShtLine WHERE SheetID = ? AND SNID = ?", sheetId, snid).values().toString();
    }

    int stock(String goods, String base) throws Exception {
        // Sums every batch of the goods at the location; COALESCE gives 0 when there is no Stock
        // row, so an empty location compares as 0. The sum comes back as a string, hence the
        // parse.
        return Integer.parseInt((String) app.server.row("SELECT COALESCE(SUM(Qua), 0) AS Q FROM Stock WHERE GoodsID = ? AND BaseID = ?", goods, base).get("Q"));
    }

    void assertShows(String... texts) {
        // Read once: screen() reports a toast only the first time it sees it, so a second call
        // could miss it.
        String screen = app.screen();
        for (String text : texts) {
            // The whole screen dump is the failure message, so a missing text shows what was there
            // instead.
            assertTrue(screen, screen.contains(text));
        }
    }

    @Test
    public void shipmentCheckUploadsTheCheckedQuantitiesAndClosesTheSheet() throws Exception {
        // Taken before loading, so the check at the end sees only what this upload removed.
        int before = stock("G001", "L0101");
        load("发货批号", "EX001");
        assertShows("[tv_total1] [EX001]东方机电客户");
        // a package of 10, two pieces, one of three nuts marked short
        app.run("scan 6901000000101\nclick dialog_tv_enter\nscan 6901000000011\nscan 6901000000011\nscan 6901000000028\n"
                + "click (2)6901000000028\nclick 修改为缺货\nclick 上传\nclick btn_commit\nclick 确定");
        assertShows("上传成功");
        assertEquals("[12, 0]", line("EX001", "1"));
        assertEquals("[1, 1]", line("EX001", "2"));
        // State 1: the upload closed the sheet.
        assertEquals("1", app.server.row("SELECT State FROM ShtHead WHERE SheetID = 'EX001'").get("State"));
        // The 12 checked pieces leave location L0101.
        assertEquals(before - 12, stock("G001", "L0101"));
        // The local check rows are gone after the upload.
        assertEquals(0, DataSupport.count(ExItem.class));
        // Loading the same sheet again from the scan screen is refused because it is finished.
        app.run("click 确定\nclick 扫描\nclick btnright\ntype edit_scan EX001\nclick 确定");
        assertShows("单据已完成");
    }

    @Test
    public void unknownBarcodeAndGoodsOffTheSheetAreRefused() throws Exception {
        load("发货批号", "EX002");
        // A code that matches no goods is refused by name. The next code is a known barcode whose
        // goods are not on EX002, and it is refused too.
        app.run("scan X999");
        assertShows("条码不存在：X999");
        app.run("scan 6901000000028");
        assertShows("该商品不在单据中：6901000000028");
    }

    @Test
    public void pickingCheckUploadsTheSheet() throws Exception {
        load("捡货出库表", "EO001");
        app.run("scan 6901000000101\nclick dialog_tv_enter\nscan 6901000000011\nscan 6901000000011\n"
                + "scan 6901000000028\nscan 6901000000028\nscan 6901000000028\nclick 上传");
        // Six scans make six detail entries. The checked quantity is 10 + 2 + 3 = 15, equal to the
        // planned 15.
        assertShows("明细条目：6", "校验数量：15/15");
        app.run("click btn_update\nclick 确定");
        assertEquals("[12, 0]", line("EO001", "1"));
        assertEquals("[3, 0]", line("EO001", "2"));
        assertEquals("1", app.server.row("SELECT State FROM ShtHead WHERE SheetID = 'EO001'").get("State"));
    }

    @Test
    public void overPlanIsKeptAsAnExceptionThatCannotBeShortNorUploaded() throws Exception {
        load("捡货出库表", "EO001");
        app.run("scan 6901000000028\nscan 6901000000028\nscan 6901000000028\nscan 6901000000028");
        assertShows("[tv_marketone_state] 数量异常");
        app.run("click (2)6901000000028\nclick dialog_tv_enter");
        // A row already at its planned quantity cannot be marked short.
        assertShows("已达到计划数量，不能设为缺货。");
        app.run("click 上传\nclick btn_update\nclick 确定");
        // Upload is refused while the exception row remains, so the sheet stays at State 0.
        assertShows("请解决异常条目后再上传");
        assertEquals("0", app.server.row("SELECT State FROM ShtHead WHERE SheetID = 'EO001'").get("State"));
    }

    @Test
    public void aWrongScanIsDeletedFromTheDetailsAndTheSheetUploads() throws Exception {
        load("发货批号", "EX002");
        app.run("scan 6901000000011\nscan 6901000000011\nscan 6901000000011\nclick 明细\nclick btn_update\nclick 删除\n"
                + "click 扫描\nclick 上传\nclick btn_commit\nclick 确定");
        assertShows("上传成功");
        assertEquals("[2, 0]", line("EX002", "1"));
    }

    @Test
    public void requisitionCheckUploadsShortLines() throws Exception {
        load("领料校验", "LD001");
        app.run("scan 6901000000011\nscan 6901000000011\nscan 6901000000028\nclick 上传\nclick btn_commit");
        // Upload is refused while lines lack their quantity and are not marked short.
        assertShows("数量不够请设置为缺货！否则无法上传！");
        app.run("click 扫描\nclick (1)6901000000011MK001\nclick 修改为缺货\nclick (2)6901000000028MK001\nclick 修改为缺货\n"
                + "click 上传\nclick btn_commit\nclick 确定");
        // Both lines keep their scanned counts, 2 and 1, each with Short 1 after being marked
        // short, and the sheet closes.
        assertEquals("[2, 1]", line("LD001", "1"));
        assertEquals("[1, 1]", line("LD001", "2"));
        assertEquals("1", app.server.row("SELECT State FROM ShtHead WHERE SheetID = 'LD001'").get("State"));
    }

    @Test
    public void receiptCheckRaisesStockByTheCheckedQuantities() throws Exception {
        int before = stock("G004", "L0201");
        load("进货校验", "IM001");
        app.run("scan 6901000000035\nscan 6901000000042\nscan 6901000000042\nclick (1)6901000000035\nclick 修改为缺货\n"
                + "click 上传\nclick btn_update\nclick 确定");
        assertShows("上传成功：IM001");
        assertEquals("[1, 1]", line("IM001", "1"));
        assertEquals("[2, 0]", line("IM001", "2"));
        assertEquals(before + 2, stock("G004", "L0201"));
    }

    @Test
    public void transferCheckMovesTheCheckedQuantities() throws Exception {
        int before = stock("G001", "L0102");
        load("转移查询", "MOV001");
        // The quantity field is set before each scan, so the first scan counts 4 and the second
        // counts 2.
        app.run("click tv_number\ntype dialog_et_center 4\nclick dialog_tv_enter\nscan 6901000000011\n"
                + "click tv_number\ntype dialog_et_center 2\nclick dialog_tv_enter\nscan 6901000000028\nclick 上传\nclick btn_update\nclick 确定");
        assertShows("上传成功：MOV001");
        assertEquals("[4, 0]", line("MOV001", "1"));
        assertEquals("[2, 0]", line("MOV001", "2"));
        assertEquals(before + 4, stock("G001", "L0102"));
    }

    @Test
    public void shipmentByOrderAddsToTheOrderAndRefusesMoreThanOrdered() throws Exception {
        int before = stock("G002", "L0101");
        // Sheet EO003 and location L0101 are chosen through their dialogs before scanning. The two
        // scans then show 2 of the ordered 15.
        app.run("click 有指令发货\nclick 单据\ntype edit_scan EO003\nclick 确定\nclick 仓库\ntype edit_scan L0101\nclick 确定\n"
                + "scan 6901000000011\nscan 6901000000028");
        assertShows("合计2/15");
        app.run("scan 6901000000102");
        // A scan beyond what was ordered is refused and not saved.
        assertShows("数量超出!保存失败。");
        app.run("click 上传\nclick btn_commit\nclick 确定");
        // Each line gets 1 done with Short 1, yet the header stays at State 0, and the stock of
        // G002 at L0101 falls by only 1.
        assertEquals("[1, 1]", line("EO003", "1"));
        assertEquals("[1, 1]", line("EO003", "2"));
        assertEquals("0", app.server.row("SELECT State FROM ShtHead WHERE SheetID = 'EO003'").get("State"));
        assertEquals(before - 1, stock("G002", "L0101"));
    }

    @Test
    public void deliveryWithoutOrderMakesAShippedSheetForTheCustomer() throws Exception {
        // The screen is started by class name. The run picks location L0201 and the customer by
        // its shown name, scans one barcode, and sets its quantity to 3 in the row's dialog.
        app.run("start com.mibemex.activity.erp.exturn.NoOrderEoex_Activity\nclick btn_right\ntype edit_scan L0201\nclick 确定\n"
                + "click btn_right2\nclick 东方机电客户\nscan 6901000000035\n"
                + "click btn_content1\ntype dialog_et_center 3\nclick dialog_tv_enter\nclick 上传\nclick btn_commit\nclick 确定");
        // The uploaded sheet's id begins with EON; it belongs to customer C01 and is already at
        // State 1.
        assertEquals("{UnitID=C01, State=1}", app.server.row("SELECT UnitID, State FROM ShtHead WHERE SheetID LIKE 'EON%'").toString());
        // Its line holds goods G003 with the 3 typed in.
        assertEquals("{GoodsID=G003, DoneQua=3}", app.server.row("SELECT l.GoodsID, l.DoneQua FROM ShtLine l WHERE SheetID LIKE 'EON%'").toString());
    }
}
