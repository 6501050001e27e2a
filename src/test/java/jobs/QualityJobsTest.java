/*
 * Robolectric tests of the quality inspection jobs, each on a new Driver built after start resets
 * static state left by earlier tests. The helpers poll instead of asserting at once: see runs
 * steps, then waits up to 30 one-second steps for a text, and returns the screen it stopped on.
 * text and row read the first row of a server query. openReceiptLabel, count and pick walk an
 * inspection's edit page. Each test enters counts, reasons, levels or persons, uploads, and then
 * checks the QcSheet and related rows the server wrote, or the refusal shown on the screen.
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

/** The quality jobs: 收货测试清单, 首检 / 巡检 / 终检, 环检, and 品质管理's screens, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class QualityJobsTest {

    Driver app;

    @Before
    public void start() throws Exception {
        // the double-tap guard keeps its last time across tests, while each test's clock starts anew
        java.lang.reflect.Field last = com.mibemex.netutils.ClickUtils.class.getDeclaredField("lastClickTime");
        // lastClickTime is private and static, so it is reached by reflection; with 0 stored, the
        // first click's distance from the last click is the whole uptime so far.
        last.setAccessible(true);
        last.setLong(null, 0L);
        // so does the handheld database's open helper: each test opens its own, empty database
        Class<?> litePal = Class.forName("org.litepal.crud.LitePalBase");
        java.lang.reflect.Field helper = litePal.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        java.lang.reflect.Field ready = litePal.getDeclaredField("READY");
        ready.setAccessible(true);
        ((java.util.Set<?>) ready.get(null)).clear();
        app = new Driver(0);
        app.login("admin", "123");
        // Login counts as done only once the menu lists 收货测试清单, so every test begins on the menu.
        see("[tv_menu_name] 收货测试清单");
    }

    @After
    public void stop() {
        app.close();
    }

    /** Runs the steps, then waits (at most 30 s) until the screen shows the text; that screen, or the last one. */
    String see(String steps, String expected) throws Exception {
        app.run(steps);
        return see(expected);
    }

    String see(String expected) throws Exception {
        String screen = app.screen();
        // At most 30 waits of 1000 ms, with a fresh read after each; the loop stops as soon as the
        // text shows.
        for (int i = 0; i < 30 && !screen.contains(expected); i++) {
            app.step("wait 1000");
            screen = app.screen();
        }
        // A missing text is printed but does not fail here; the callers assert on the returned
        // screen, or a later step fails.
        if (!screen.contains(expected)) {
            System.out.println("-- no '" + expected + "' on\n" + screen);
        }
        return screen;
    }

    String text(String sql, Object... args) throws Exception {
        // Returns the first value the row map yields; a null value becomes "null", and a row map
        // with no values throws NoSuchElementException.
        return String.valueOf(app.server.row(sql, args).values().iterator().next());
    }

    /** The first row's values, joined by '|'. */
    String row(String sql, Object... args) throws Exception {
        // Values are joined in the map's order, so CpQua 95, DVTAcceptQua 5, ReasonID R01 and
        // DVTLevelID A give 95|5|R01|A only when the map keeps the SELECT order.
        StringBuilder out = new StringBuilder();
        for (Object value : app.server.row(sql, args).values()) {
            out.append(out.length() == 0 ? "" : "|").append(value);
        }
        return out.toString();
    }

    /** 收货测试清单 up to the edit page of a scanned label. */
    void openReceiptLabel(String sheet, String label) throws Exception {
        // The sheet number is typed into btnright's dialog and the header must show it; the label
        // scan must then offer 去检验, which leads to the edit page with 保存.
        see("click 收货测试清单\nclick btnright\ntype edit_scan " + sheet + "\nclick 确定", "[tv_total1] [" + sheet + "]");
        see("scan " + label, "[btn_goQc] 去检验");
        see("click btn_goQc", "[btn_lcf] 保存");
    }

    /** Long-presses a row of the edit page's list and types the number into its dialog. */
    void count(String row, String number) throws Exception {
        // hold long-presses the row, and the number is typed only once the dialog's edit field is
        // on the screen.
        see("hold " + row, "dialog_et_center");
        app.run("type dialog_et_center " + number + "\nclick dialog_tv_enter");
    }

    /** Taps the row of the edit page's list that shows the text. */
    void pick(String text) throws Exception {
        // Only the rows laid out now are searched; adding the first visible position to the child
        // index gives the adapter position the click reports.
        android.widget.ListView list = (android.widget.ListView) app.top().findViewById(com.dorlania.R.id.right_lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                // A short wait lets the click's handlers run before the next step.
                app.step("wait 100");
                return;
            }
        }
        // No matching row fails the test at once, with the screen attached.
        throw new AssertionError("no row " + text + " in\n" + app.screen());
    }

    /**
     * Depth-first over the view tree: true if this view or any view below it is a TextView whose
     * text contains the text.
     */
    static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void receiptLabelInspectionUploadsAndCountsAsInspected() throws Exception {
        openReceiptLabel("RC001", "QL001");
        count("良品", "100");
        // 100 good of RC001's 360 makes the sheet line's tally 100/360.
        see("click 保存\nwait 1000\nclick 上传", "[tv_shippingQua] 100/360");
        see("click btn_commit\nclick 确定", "上传成功");
        // After upload the receipt line holds 100 inspected, the label is marked checked and a
        // QcSheet row links the label to RC001.
        assertEquals("100", text("SELECT HasChkQua FROM QcReceipt WHERE SheetID = 'RC001' AND SNID = 1"));
        assertEquals("1", text("SELECT Checked FROM QcReceiptLabel WHERE BarCode = 'QL001'"));
        assertEquals("100", text("SELECT CpQua FROM QcSheet WHERE ScanSheetID = 'QL001' AND SourceSheetID = 'RC001'"));
        // the label is done: scanning it again is refused
        see("click 取消", "[tv_menu_name] 收货测试清单");
        see("click 收货测试清单\nclick btnright\ntype edit_scan RC001\nclick 确定", "[tv_total1] [RC001]");
        String screen = see("scan QL001", "该标签已检验");
        assertTrue(screen, screen.contains("该标签已检验: QL001"));
    }

    @Test
    public void aFirstTouchOnAnItemsLeftThirdMarksItUnqualified() throws Exception {
        openReceiptLabel("RC001", "QL003");
        count("良品", "10");
        see("click 检验项目", "外观");
        // The first item's toggle, 外观, is reached inside the list's first laid-out row.
        android.widget.ListView list = (android.widget.ListView) app.top().findViewById(com.dorlania.R.id.right_lv);
        android.view.View toggle = list.getChildAt(0).findViewById(com.dorlania.R.id.mTogBtn);
        long time = android.os.SystemClock.uptimeMillis();
        // Down and up 50 ms apart at x = 2, y = 2 put the touch at the toggle's left edge, inside
        // its left third.
        toggle.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 2, 2, 0));
        toggle.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, 2, 2, 0));
        see("click 保存\nwait 1000\nclick 上传", "[tv_shippingQua]");
        see("click btn_commit\nclick 确定", "上传成功");
        // the upload sends 不合格 as 2 (and an unset item as 0)
        assertEquals("2", text("SELECT IsOk FROM QcSheetKpi WHERE ProjectItemID = 'QI011'"));
    }

    @Test
    public void receiptEntryRulesBeforeALabelIsSaved() throws Exception {
        openReceiptLabel("RC001", "QL002");
        // Saving with no quantity is refused; then 5 concession with 0 good is refused since 5 is
        // above 0, and 95 good clears that check.
        see("click 保存", "请至少输入一个数量");
        count("让步", "5");
        String screen = see("click 保存", "让步数不能大于良品数");
        assertTrue(screen, screen.contains("让步数不能大于良品数"));
        count("良品", "95");
        // Once the counts pass, the reason is demanded, then the concession level; each choice
        // moves the save on to the next rule.
        screen = see("click 保存", "必须选择废次品原因");
        assertTrue(screen, screen.contains("废次品让步数量大于0，必须选择废次品原因！"));
        see("click 废次品原因", "划伤");
        screen = see("click 划伤\nclick 保存", "必须选择让步等级");
        assertTrue(screen, screen.contains("让步数大于0,必须选择让步等级"));
        see("click 让步等级", "一级让步(轻微)");
        see("click 一级让步(轻微)\nclick 保存\nwait 1000\nclick 上传", "[tv_shippingQua] 100/360");
        see("click btn_commit\nclick 确定", "上传成功");
        // The chosen 划伤 and 一级让步(轻微) are stored as R01 and A beside 95 good and 5 concession.
        assertEquals("95|5|R01|A", row("SELECT CpQua, DVTAcceptQua, ReasonID, DVTLevelID FROM QcSheet WHERE ScanSheetID = 'QL002'"));
    }

    @Test
    public void receiptLabelAboveTheUninspectedQuantityIsRefused() throws Exception {
        see("click 收货测试清单\nclick btnright\ntype edit_scan RC002\nclick 确定", "[tv_total1] [RC002]");
        // QL005 is refused against RC002's 50 uninspected, and QL001, which belongs to RC001, is
        // refused as not part of RC002.
        String screen = see("wait 1000\nscan QL005", "该标签超过未检验数量");
        assertTrue(screen, screen.contains("该标签超过未检验数量50"));
        screen = see("scan QL001", "不属于收货单");
        assertTrue(screen, screen.contains("标签 QL001 不属于收货单 RC002"));
    }

    @Test
    public void firstInspectionOfALotAtAProcedure() throws Exception {
        // btn_gongxu lists the procedures; 下料 is chosen before lot QP001 is scanned.
        see("click 首检\nclick btn_gongxu", "下料");
        see("click 下料\nscan QP001", "[btn_jianyan] 检验");
        see("click btn_jianyan", "[btn_lcf] 保存");
        count("良品", "40");
        see("click 保存", "保存成功");
        see("click 上传\nclick btn_update\nclick 确定", "上传成功");
        // The row records check type 2 for 首检, procedure W01, 40 good and plan QP02.
        assertEquals("2|W01|40|QP02", row("SELECT CheckType, WorkID, CpQua, QcProjectSheetID FROM QcSheet WHERE ScanSheetID = 'QP001'"));
    }

    @Test
    public void aSearchThatMatchesNothingEmptiesTheEditPagesLists() throws Exception {
        see("click 终检\nclick btn_gongxu", "下料");
        see("click 下料\nscan QP001", "[btn_jianyan] 检验");
        see("click btn_jianyan", "[btn_lcf] 保存");
        see("click 完工人员", "张三");
        // A search with no match must empty the list rather than keep the previous rows, for
        // persons and for concession levels alike.
        String screen = see("type edtscan 无此人", "[edtscan] 无此人");
        assertTrue(screen, !screen.contains("张三"));
        see("click 让步等级", "一级让步(轻微)");
        screen = see("type edtscan 无此等级", "[edtscan] 无此等级");
        assertTrue(screen, !screen.contains("一级让步(轻微)"));
    }

    @Test
    public void processInspectionNeedsAResponsiblePersonForWorkScrap() throws Exception {
        see("click 巡检\nclick btn_gongxu", "装配");
        see("click 装配\nscan QP002", "[btn_jianyan] 检验");
        see("click btn_jianyan", "[btn_lcf] 保存");
        count("良品", "28");
        count("工废", "2");
        see("click 废次品原因", "划伤");
        // With 2 work scrap and a reason, saving still asks for a responsible person.
        String screen = see("click 划伤\nclick 保存", "必须选择责任人");
        assertTrue(screen, screen.contains("工废大于0，必须选择责任人！"));
        see("click 责任归属", "装配组");
        see("click 装配组\nclick 责任人", "李四");
        // The person is tapped through pick on the right_lv list, after 装配组 is chosen under 责任归属.
        pick("李四");
        see("click 保存", "保存成功");
        see("click 上传\nclick btn_update\nclick 确定", "上传成功");
        // 巡检 is stored as check type 0, the scrap as WBadQua 2 and 李四 as E02, at procedure W02.
        assertEquals("0|W02|2|E02|MK-Q01-2", row("SELECT CheckType, WorkID, WBadQua, DutyEmployeeID, MakingID FROM QcSheet WHERE ScanSheetID = 'QP002'"));
    }

    @Test
    public void environmentInspectionOfALabel() throws Exception {
        // 环检 starts from a label scan with no procedure chosen, and saving with no counts entered
        // succeeds.
        see("click 环检\nscan QL004", "[btn_jianyan]");
        see("click btn_jianyan", "[btn_lcf] 保存");
        see("click 保存", "保存成功");
        String screen = see("click 上传\nclick btn_update\nclick 确定", "上传成功");
        assertTrue(screen, screen.contains("上传成功！是否继续！检验单:QC00001"));
        // The sheet is stored as type 5 with the label's goods QG01.
        assertEquals("5|QG01", row("SELECT QcSheetType, GoodsID FROM QcSheet WHERE ScanSheetID = 'QL004'"));
    }

    /** 品质管理 has no menu item: its scan screen is started directly, the procedure chosen by scanning its code. */
    void openQualityManagementOfQP001AtW01() throws Exception {
        // gongxu_btn_change followed by a scan of W01 sets the procedure, shown as 下料; the lot
        // code is then typed and checking begins.
        see("start com.mibemex.activity.mes.quality_inspection_zhij.QC_ScanInput\nclick gongxu_btn_change\nscan W01", "[gonxutv] 下料");
        see("type Code QP001\nclick btnBeginCheck", "明细列表界面");
        see("click btn", "[add] 添加");
    }

    @Test
    public void qualityManagementUploadsEveryEnteredQuantityRow() throws Exception {
        openQualityManagementOfQP001AtW01();
        // Each add keeps a row, 30 and then 10 good; btn uploads both as two QcSheet rows of check
        // type 1 summing to 40.
        String screen = see("type lp 30\nclick add\ntype lp 10\nclick add\nclick btn", "上传成功");
        assertTrue(screen, screen.contains("上传成功！(QC00002)"));
        assertEquals("2|40", row("SELECT COUNT(*) AS N, SUM(CpQua) AS Q FROM QcSheet WHERE ScanSheetID = 'QP001' AND CheckType = '1' AND WorkID = 'W01'"));
    }

    @Test
    public void lotLabelShowsWhatItHoldsOnceAProcedureIsPicked() throws Exception {
        see("start com.mibemex.activity.mes.quality_inspection_zhij.QC_ScanInput\nclick gongxu_btn_change", "装配");
        // With 装配 picked first, entering QP002 fills the scan line with the lot's material, batch
        // and quantity.
        String screen = see("click 装配\ntype Code QP002\nenter Code", "标签: QP002");
        assertTrue(screen, screen.contains("[tvScanInfoMsg] 标签: QP002 物料: 冲压支架 2mm 批号: P20261215 数量: 30件"));
    }

    @Test
    public void qualityManagementRowsEachCarryTheirOwnReason() throws Exception {
        openQualityManagementOfQP001AtW01();
        // Row one gets 28 good, 2 inferior and reason 尺寸超差, row two 10 good only; the 28 row alone
        // must carry RC01 and InfQua 2.
        see("type lp 28\ntype cp 2\nclick selectbutton", "尺寸超差");
        String screen = see("click 尺寸超差\nclick add\ntype lp 10\nclick add\nclick btn", "上传成功");
        assertTrue(screen, screen.contains("上传成功！(QC00002)"));
        assertEquals("RC01|2", row("SELECT ReasonID, InfQua FROM QcSheet WHERE ScanSheetID = 'QP001' AND CpQua = 28"));
    }

    @Test
    public void qualityManagementCountsEachRowsScrapOnce() throws Exception {
        openQualityManagementOfQP001AtW01();
        // Two rows of 2 work scrap each must sum to 4 over 2 rows.
        see("type lp 18\ntype gf 2\nclick selectbutton", "尺寸超差");
        see("click 尺寸超差\nclick add\ntype lp 18\ntype gf 2\nclick selectbutton", "尺寸超差");
        String screen = see("click 尺寸超差\nclick add\nclick btn", "上传成功");
        assertTrue(screen, screen.contains("上传成功！(QC00002)"));
        assertEquals("2|4", row("SELECT COUNT(*) AS N, SUM(WBadQua) AS Q FROM QcSheet WHERE ScanSheetID = 'QP001' AND CheckType = '1'"));
    }

    @Test
    public void planListShowsEachPlansName() throws Exception {
        // The casual inspection screen, with checkType 0 from the menu, lists the plans after
        // qc_change; each must show its name in text1.
        String screen = see("start com.mibemex.activity.mes.quality_inspection_zhij.QC_casual_inspection checkType:int=0 flagtype=menu\nclick qc_change", "检验方案");
        assertTrue(screen, screen.contains("[text1] 来料外观尺寸检验") && screen.contains("[text1] 钢板工序检验") && screen.contains("[text1] 物料环境检验"));
    }
}
