/*
 * Drives equipment screens end to end through a scripted Driver and checks both what is shown and
 * the rows written on the server side. Each test logs in afresh and closes the app afterwards.
 * Steps are newline-separated commands such as click, scan, type, enter, start and wait, and
 * assertions query the server's tables with SQL. The helpers chain the common flow: pick and scan
 * a resource, open its check, type into check rows, then summarise and upload.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.dorlania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.Driver;

/** Equipment spot check, upkeep, repair and production-resource status, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class EquipmentJobsTest {

    Driver app;

    @Before
    public void start() throws Exception {
        app = new Driver(0);
        app.login("admin", "123");
        // The wait gives the login time to finish before a test's first step.
        app.run("wait 1500");
    }

    @After
    public void stop() {
        app.close();
    }

    /** Picks the resource type 设备 and scans the resource, then opens the check of its plan. */
    void openCheck(String resource) throws Exception {
        app.run("click btn_resourcesel\nclick 设备\nscan " + resource + "\nwait 1000\nclick 开始检验\nwait 500");
    }

    /** Types a value into the row of the check list, as a person does in that row's field. */
    void typeInRow(int row, String value) throws Exception {
        // getChildAt counts only rows the ListView has laid out; the very tall screen set in
        // @Config keeps every check row laid out, so the index equals the row number.
        ListView list = (ListView) app.top().findViewById(R.id.right_lv);
        EditText field = (EditText) list.getChildAt(row).findViewById(R.id.test3);
        // the person taps into the field (the list may have handed it the focus already)
        field.clearFocus();
        field.requestFocus();
        field.setText(value);
        // The pause lets the typed value be taken up before the next row or click.
        app.run("wait 1000");
    }

    void upload() throws Exception {
        app.run("click 汇总\nclick 上传\nclick btn_update\nclick 确定\nwait 1000");
    }

    /** The screen shows every text, or showed it as a toast (the message count may toast after it). */
    void assertShows(String... texts) {
        String screen = app.screen();
        for (String text : texts) {
            // The screen text is the assertion message, so a failure shows what was visible.
            assertTrue(screen, screen.contains(text) || ShadowToast.showedToast(text));
        }
    }

    @Test
    public void spotCheckUploadsThePlanItemsAndMarksAValueOutsideTheLimits() throws Exception {
        app.run("click 点检");
        openCheck("M001");
        assertShows("[test1] 油温", "[test1] 液压压力");
        typeInRow(0, "70");
        typeInRow(1, "12");
        app.run("click 保存");
        upload();
        assertShows("上传成功: CK0001");
        // The sheet keeps the resource's plan SI001; below, 70 is judged unqualified, 12
        // qualified, and the untouched third item is stored empty and not judged.
        assertEquals("SI001", app.server.row("SELECT PlanSheetID FROM CheckSheet WHERE CheckSheetID = 'CK0001' AND ResID = 'M001'").get("PlanSheetID"));
        // the server's codes: 1 qualified, 2 unqualified, 0 not judged
        assertEquals("[{ChkItemID=CI01, ChkValue=70, Result=2}, {ChkItemID=CI02, ChkValue=12, Result=1}, {ChkItemID=CI03, ChkValue=, Result=0}]",
                app.server.rows("SELECT ChkItemID, ChkValue, Result FROM CheckItem ORDER BY ChkItemID").toString());
    }

    @Test
    public void upkeepUploadTakesItsMaterialsFromStock() throws Exception {
        app.run("click 保养");
        openCheck("M001");
        app.run("click 用料选择\ntype et_scan X999\nenter et_scan");
        // An unknown material code is refused by name before a known one is scanned.
        assertShows("物料不存在: X999");
        app.run("type et_scan G001\nenter et_scan");
        assertShows("[tv_goodsname] 螺丝M6");
        app.run("click 保存");
        // Stock is summed before the upload so the check can expect exactly one unit less
        // afterwards, for example 50 becoming "49"; toPlainString matches the server's text form.
        java.math.BigDecimal before = new java.math.BigDecimal((String) app.server.row("SELECT SUM(Qua) AS Q FROM Stock WHERE GoodsID = 'G001'").get("Q"));
        upload();
        assertEquals("[{ResID=M001, PlanSheetID=MT001, GoodsID=G001, Qua=1}]", app.server.rows("SELECT s.ResID, s.PlanSheetID, g.GoodsID, g.Qua"
                + " FROM CheckSheet s JOIN CheckGoods g ON g.CheckSheetID = s.CheckSheetID WHERE s.SheetType = '11'").toString());
        assertEquals(before.subtract(java.math.BigDecimal.ONE).toPlainString(), app.server.row("SELECT SUM(Qua) AS Q FROM Stock WHERE GoodsID = 'G001'").get("Q"));
    }

    @Test
    public void repairOfARequestRecordsItsKpisAndClosesTheRequest() throws Exception {
        // Opens the check screen directly as a repair of request RP001 with sheet type 12, instead
        // of going through a menu.
        app.run("start com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.Tal_main_Activity sheettype:int=12 applysheetid=RP001");
        openCheck("R001");
        app.run("click ibn_jia\nclick 加热圈 电阻(Ω)");
        typeInRow(0, "26");
        app.run("click 保存");
        upload();
        // the repair plan of the resource, not its upkeep plan
        assertEquals("[{ResID=R001, ApplySheetID=RP001, PlanSheetID=WX001, ChkItemID=CI07, ChkKpiID=K07, ChkValue=26}]", app.server.rows("SELECT s.ResID,"
                + " s.ApplySheetID, s.PlanSheetID, i.ChkItemID, i.ChkKpiID, i.ChkValue FROM CheckSheet s JOIN CheckItem i ON i.CheckSheetID = s.CheckSheetID").toString());
        // Uploading the repair sets the request's State to "1".
        assertEquals("1", app.server.row("SELECT State FROM RepairApply WHERE ApplySheetID = 'RP001'").get("State"));
        // a KPI already picked is not offered again
        app.run("click 取消");
        app.run("start com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.Tal_main_Activity sheettype:int=12 applysheetid=RP001");
        openCheck("R001");
        app.run("click ibn_jia\nclick 加热圈 电阻(Ω)\nclick ibn_jia");
        String screen = app.screen();
        // The KPI picked before is missing from the picker, while another one is still offered.
        assertTrue(screen, screen.contains("电机 绝缘电阻(MΩ)") && !screen.contains("| [text1] 加热圈"));
        app.run("click 取消\nclick 保存");
        upload();
        // The second upload reports the request as completed.
        assertShows("维修申请单已完成: RP001");
    }

    @Test
    public void aRepairKpiRemovedFromASavedSheetStaysRemoved() throws Exception {
        app.run("start com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.Tal_main_Activity sheettype:int=12 applysheetid=RP001");
        openCheck("R001");
        app.run("click ibn_jia\nclick 加热圈 电阻(Ω)");
        typeInRow(0, "26");
        // Saves, reopens the saved sheet from its details, removes the KPI row and saves again;
        // reopening once more must not bring the row back.
        app.run("click 保存\nclick 明细\nclick 标签：R001\nclick 修改\nclick imageX\nclick 保存");
        app.run("click 明细\nclick 标签：R001\nclick 修改");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[MyTitleText]") && !screen.contains("加热圈"));
    }

    @Test
    public void statusChangeIsStoredAndAnUnknownResourceRefused() throws Exception {
        app.run("click 生产资源状态\nclick btn_resourcesel\nclick 设备\nscan M009\nwait 1000");
        // A resource unknown to the server is refused before a known one is set to stop.
        assertShows("资源不存在: M009");
        app.run("scan M001\nwait 1000\nclick 选择生产资源状态\nclick 停机\nwait 1000");
        assertShows("1号注塑机 状态已设置为: 停机");
        // The shown state name is stored as the code STOP.
        assertEquals("STOP", app.server.row("SELECT Status FROM Resource WHERE ResID = 'M001'").get("Status"));
    }

    @Test
    public void aPlanPickedAfterASearchLoadsThatPlansItemsAndIsSaved() throws Exception {
        app.run("click 点检");
        openCheck("M002");
        app.run("click ibn_jia\ntype etSerch 生产线\nwait 500\nclick 生产线班前点检");
        String screen = app.screen();
        // The picked plan's items replace those of the default plan.
        assertTrue(screen, screen.contains("[test1] 传送带") && !screen.contains("[test1] 油温"));
        // the sheet keeps the plan picked
        typeInRow(0, "6");
        app.run("click 保存");
        upload();
        assertEquals("SI002", app.server.row("SELECT PlanSheetID FROM CheckSheet WHERE ResID = 'M002'").get("PlanSheetID"));
    }

    @Test
    public void editingASavedCheckKeepsItsPlan() throws Exception {
        app.run("click 点检");
        openCheck("M001");
        typeInRow(0, "40");
        app.run("click 保存\nclick 明细\nclick 标签：M001\nclick 修改");
        typeInRow(0, "61.5");
        app.run("click 保存");
        upload();
        // A single row for CI01 means the edit replaced the first value 40 instead of adding a
        // second item, and the new value 61.5 was judged again.
        assertEquals("[{PlanSheetID=SI001, ChkItemID=CI01, ChkValue=61.5, Result=2}]", app.server.rows("SELECT s.PlanSheetID, i.ChkItemID,"
                + " i.ChkValue, i.Result FROM CheckSheet s JOIN CheckItem i ON i.CheckSheetID = s.CheckSheetID WHERE i.ChkItemID = 'CI01'").toString());
    }

    @Test
    public void thePlanListOpensOnItsOwn() throws Exception {
        app.run("start com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.MachineActivity");
        // Started with no extras, the plan list still loads; the regex needs a row count whose
        // first digit is 1 to 9, so an empty list fails.
        String screen = app.screen();
        // the plans of the sheet type last opened (any other than spot check and upkeep lists the repair plans)
        assertTrue(screen, screen.contains("[MyTitleText] 检验方案") && screen.matches("(?s).*\\[ulistview\\] rows: [1-9].*"));
    }
}
