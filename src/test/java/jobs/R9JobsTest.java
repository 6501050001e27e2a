/*
 * Runs the R9 screens as user r9 and checks the Goods and Stock rows they change. These cover a
 * goods barcode change, quantity moves between bins under location L0101, and sales picking split
 * over two bins. Setup builds a Driver, clears local rows through SheetJobsTest, logs in and waits
 * two seconds before any test step. bin reads back how much one bin holds after each step. The
 * tests' numbers start G001 at 50 in K-A01 and 20 in K-A02.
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

/** The R9 screens (物料库存维护, R9储位转移, 销售捡货查询) on the stand-in server, user r9 (R9 mode). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class R9JobsTest {

    Driver app;

    @Before
    public void start() throws Exception {
        app = new Driver(0);
        SheetJobsTest.clearLocalRows();
        app.login("r9", "123");
        app.run("wait 1000\nwait 1000");
    }

    @After
    public void stop() {
        app.close();
    }

    /**
     * Checks each text in turn against a single screen dump, failing with that screen as the
     * message.
     */
    void assertShows(String... texts) {
        String screen = app.screen();
        for (String text : texts) {
            assertTrue(screen, screen.contains(text));
        }
    }

    /**
     * Reads one goods' stock under location L0101, with the bin code matched against BatNo. The
     * cast and the String comparisons hold only when the server returns Qua as text.
     */
    String bin(String goods, String bin) throws Exception {
        return (String) app.server.row("SELECT Qua FROM Stock WHERE GoodsID = ? AND BaseID = 'L0101' AND BatNo = ?", goods, bin).get("Qua");
    }

    @Test
    public void changedBarcodeIsStoredAndThenFindsTheGoods() throws Exception {
        app.run("click 物料库存维护\ntype et_scan M6-01\nclick 查找\nclick btn_goodsupdate\n"
                + "type dialog_et_center 6901000009991\nclick dialog_tv_enter");
        assertShows("[tv_leftCode] 6901000009991", "修改成功");
        assertEquals("6901000009991", app.server.row("SELECT GdsBarCode FROM Goods WHERE GoodsID = 'G001'").get("GdsBarCode"));
        app.run("type et_scan 6901000009991\nclick 查找");
        assertShows("品名：螺丝M6");
        // a code another goods already has is refused and nothing changes
        app.run("click btn_goodsupdate\ntype dialog_et_center 6901000000028\nclick dialog_tv_enter");
        assertShows("条形码已被使用：6901000000028");
        assertEquals("6901000009991", app.server.row("SELECT GdsBarCode FROM Goods WHERE GoodsID = 'G001'").get("GdsBarCode"));
    }

    @Test
    public void locationMoveChangesBothLocations() throws Exception {
        app.run("click R9储位转移\nclick 仓库\ntype edit_scan L0101\nclick 确定\nclick 调出\ntype edit_scan K-A01\nclick 确定\n"
                + "click 调入\ntype edit_scan K-A02\nclick 确定\nscan 6901000000011\ntype goodsNumberEt 5\nclick goodsSubmitBtn");
        assertShows("上传成功");
        // Moving 5 of G001 from K-A01 to K-A02 turns 50/20 into 45/25.
        assertEquals("45", bin("G001", "K-A01"));
        assertEquals("25", bin("G001", "K-A02"));
        // more than the out location holds is refused
        app.run("click 调入\ntype edit_scan K-A02\nclick 确定\nscan 6901000000011\ntype goodsNumberEt 60\nclick goodsSubmitBtn");
        // 60 is more than the 45 left in K-A01, so the upload is refused and K-A01 stays at 45.
        assertShows("库存不足");
        assertEquals("45", bin("G001", "K-A01"));
        // the move is in the bin's in/out history
        app.run("back\nclick R9库存查询\nclick btn_click\ntype edit_scan WH01\nenter edit_scan\nscan 6901000000011\nclick K-A01");
        assertShows("进出明细记录", "[tv2] -5", "摘要:储位转移");
    }

    @Test
    public void pickSplitOverTwoLocationsUploadsTwoLinesAndLowersBoth() throws Exception {
        app.run("click 销售捡货查询\nclick btnright\ntype edit_scan EO\nclick 确定");
        assertShows("请选择单据", "EO002");
        app.run("click EO002\nscan 6901000000011\ntype edt_qua 6\nclick dialog_tv_enter\nclick 汇总\nclick 批号\n"
                + "type et_scan K-A01\nclick btn_btn\nclick A01货架\ntype dialog_et_center 4\nclick dialog_tv_enter\n"
                + "type et_scan K-A02\nclick btn_btn\nclick 关闭\nclick 扫描\nclick (2)6901000000028\nclick 修改为缺货\n"
                + "click 上传\nclick btn_commit\nclick 确定");
        // 6 of G001 are picked as 4 from K-A01 and the other 2 from K-A02, and the second goods is
        // marked out of stock. The upload writes one ShtScan line per bin, lowers K-A01 to 50 − 4
        // = 46 and K-A02 to 20 − 2 = 18, and sets the order's State to 1.
        assertShows("上传成功：EO002");
        assertEquals("[K-A01=4, K-A02=2]", app.server.rows("SELECT BinID, Qua FROM ShtScan WHERE SheetID = 'EO002' AND GoodsID = 'G001' ORDER BY BinID")
                .stream().map(r -> r.get("BinID") + "=" + r.get("Qua")).collect(java.util.stream.Collectors.toList()).toString());
        assertEquals("46", bin("G001", "K-A01"));
        assertEquals("18", bin("G001", "K-A02"));
        assertEquals("1", app.server.row("SELECT State FROM ShtHead WHERE SheetID = 'EO002'").get("State"));
    }

    @Test
    public void pickQuantityOfAGoodsWithoutPackageSizeIsAllLoose() throws Exception {
        app.server.update("UPDATE Goods SET Ref = 0 WHERE GoodsID = 'G001'");
        app.run("click 销售捡货查询\nclick btnright\ntype edit_scan EO\nclick 确定\nclick EO002\nscan 6901000000011\ntype edt_qua 6");
        // With Ref set to 0 the 6 cannot be split into packs, so the whole 6 lands in the loose
        // field and the pack field shows 0.
        assertShows("[edt_pqua] 0", "[edt_mqua] 6");
    }

    @Test
    public void transferCheckLineMovesBetweenLocationsAtOnce() throws Exception {
        app.run("click 转移查询\nclick btnright\ntype edit_scan MOV001\nclick 确定\nclick 库位调拨\nclick 调出\ntype edit_scan K-A01\nclick 确定\n"
                + "click 调入\ntype edit_scan K-A01\nclick 确定");
        // The same location for out and in is refused before any quantity is asked.
        assertShows("调入库位和调出库位不能一样！");
        app.run("click 调入\ntype edit_scan K-A02\nclick 确定\ntype goodsNumberEt 3\nclick 确认提交\nwait 1000");
        assertShows("提交成功!");
        // Moving 3 gives 50 − 3 = 47 in K-A01 and 20 + 3 = 23 in K-A02.
        assertEquals("47", bin("G001", "K-A01"));
        assertEquals("23", bin("G001", "K-A02"));
    }

    @Test
    public void goodsDataScreenOpensWhenStartedDirectly() throws Exception {
        app.run("start com.mibemex.activity.r9.goodsInfo.GoodsDataActivity");
        // The dump starts with "== " and the current activity's class name, so this shows that
        // activity is open.
        assertTrue(app.screen(), app.screen().startsWith("== com.mibemex.activity.r9.goodsInfo.GoodsDataActivity"));
    }
}
