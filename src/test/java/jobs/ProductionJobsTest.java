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

/** Production jobs on the stand-in server: 投料, 余量修改, 物料转移, 外协入库. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ProductionJobsTest {

    Driver app;

    @Before
    public void start() throws Exception {
        app = new Driver(0);
        // message sounds off (as the long press on 退出 does), so the message poll's toast does not cover a job's own
        com.mibemex.logic.MainApplication.closeMessage();
        app.login("admin", "123");
        app.run("wait 2000");
    }

    @After
    public void stop() {
        app.close();
    }

    /** The screen now shows the text (screen() tells a toast once, so it is read once). */
    void sees(String text) {
        String screen = app.screen();
        assertTrue(screen, screen.contains(text));
    }

    String left(String label) throws Exception {
        return (String) app.server.row("SELECT UQua FROM BarCode WHERE BarCode = ?", label).get("UQua");
    }

    /** Feeding work place, product, two materials; the upload records the feeding and lowers the labels. */
    @Test
    public void feedingUploadsMaterialsOfTheProduct() throws Exception {
        app.run("click 投料\nclick 选择\nwait 2000\nclick 装配一号工位--WP01\nscan PP001\nscan PM001\nscan PM003\n"
                + "click 上传\nclick 确认上传\nclick 确定");
        sees("上传成功！是否继续上料！ 投料单:FI");
        assertEquals("2", app.server.row("SELECT COUNT(*) AS N FROM FeesIn WHERE GdsBarCode = 'PP001' AND TaskID = 'T101'").get("N"));
        assertEquals("80", left("PM001"));
        assertEquals("60", left("PM003"));
        assertEquals("20", app.server.row("SELECT FedQua FROM MkBom WHERE MkSheetID = 'MK101' AND MaterialID = 'P101'").get("FedQua"));
        // a material already fed into that product is refused
        app.run("click 确定\nscan PP001\nscan PM001");
        sees("[toast] 该物料已投入此产品: PM001");
    }

    /** A material scanned twice stays once locally; one outside the order's bill of materials, or unknown, is refused. */
    @Test
    public void feedingRefusesDuplicateForeignAndUnknownMaterial() throws Exception {
        app.run("click 投料\nclick 选择\nwait 2000\nclick 装配一号工位--WP01\nscan PP001\nscan PM001\nscan PM001");
        sees("[toast] 本地已存在！");
        app.run("scan PM004");
        sees("[toast] 该物料不在工单MK101的用料清单中: 轴承");
        app.run("scan PX999");
        sees("[toast] 物料标签不存在: PX999");
        app.run("click 明细");
        sees("[ulistview] rows: 1");
    }

    /** A fed material's quantity is changed from 加载更多 and from its 明细 row. */
    @Test
    public void feedingQuantityChangesFromLoadMoreAndDetail() throws Exception {
        app.run("click 投料\nclick 选择\nwait 2000\nclick 装配一号工位--WP01\nscan PP001\nscan PM001\n"
                + "click 加载更多\ntype tv_marketThree_num 15\nclick 修改");
        sees("修改成功！");
        app.run("click 明细\nclick btn_update\ntype tv_marketThree_num 12\nclick 修改");
        sees("[tv_qua] 12");
    }

    @Test
    public void marginChangesTheLabelsRemainingQuantity() throws Exception {
        app.run("click 余量修改\nscan PM001\nclick btn_update\ntype ship_dialog_Edt_num1 90\nclick 修改");
        sees("修改成功！是否继续！ PM001 余量 100 → 90");
        assertEquals("90", left("PM001"));
        assertEquals("1", app.server.row("SELECT COUNT(*) AS N FROM LabelQuaChange WHERE BarCode = 'PM001' AND OldUQua = 100").get("N"));
    }

    /** A remaining quantity above the label's quantity is refused; so is an unknown label, and no change without a scan. */
    @Test
    public void marginRefusesTooMuchUnknownLabelAndNoScan() throws Exception {
        app.run("click 余量修改\nclick btn_update");
        sees("[toast] 请先扫描！");
        app.run("scan PM001\nwait 1000\nclick btn_update\ntype ship_dialog_Edt_num1 120\nclick 修改");
        sees("[toast] 余量不能大于标签数量100");
        assertEquals("100", left("PM001"));
        app.run("scan PX999");
        sees("[toast] 标签不存在: PX999");
    }

    /** Target PM002 lacks 60, source PM003 has 80: 60 move, and the local rows are deleted. */
    @Test
    public void moveFillsTheTargetFromTheSource() throws Exception {
        app.run("click 物料转移\nscan PM002\nclick shipmentBtn2\nscan PM003\nclick shipmentBtn3\nclick 确定");
        sees("[toast] 转移成功! 单号:NL");
        sees("[movelv] rows: 0");
        assertEquals("100", left("PM002"));
        assertEquals("20", left("PM003"));
        assertEquals("60", app.server.row("SELECT MoveQua FROM MaterialMove WHERE SrcBarCode = 'PM003' AND DstBarCode = 'PM002'").get("MoveQua"));
    }

    /** No source: the move is refused on the device; a source of another material is refused by the server and nothing moves. */
    @Test
    public void moveRefusesMissingSourceAndOtherMaterial() throws Exception {
        app.run("click 物料转移\nscan PM002\nclick shipmentBtn3");
        sees("[toast] 来源或目标无数据！");
        app.run("click shipmentBtn2\nscan PM001\nclick shipmentBtn1\nclick shipmentBtn3\nclick 确定");
        sees("[toast] 来源与目标不是同一物料: PM001 → PM002");
        assertEquals("40", left("PM002"));
        assertEquals("100", left("PM001"));
        assertEquals("0", app.server.row("SELECT COUNT(*) AS N FROM MaterialMove").get("N"));
    }

    /** Supplier and process chosen, a label sent out against its plan line; the same label and process again is refused. */
    @Test
    public void outsourcingSendsTheLabelToTheSupplier() throws Exception {
        app.run("click 外协入库\nclick 选择\nwait 2000\nclick 精工外协厂\nscan W11\nscan PP001\nclick 上传\nclick 确认上传\nclick 确定");
        sees("上传成功！是否继续！外协发出单:WX");
        assertEquals("10", app.server.row("SELECT SentQua FROM OspPlan WHERE PlItemID = 'PL101'").get("SentQua"));
        assertEquals("S02", app.server.row("SELECT SupplierID FROM OspSendOut WHERE BarCode = 'PP001' AND WorkID = 'W11'").get("SupplierID"));
        app.run("click 确定\nclick 扫描\nscan PP001");
        sees("[toast] 该标签此工序已外协发出: WX");
    }

    /** A label scanned before a supplier is chosen, or with no open plan line for that process, is refused. */
    @Test
    public void outsourcingRefusesLabelWithoutSupplierOrPlan() throws Exception {
        app.run("click 外协入库\nscan W11\nscan PP001");
        sees("[toast] 请先选择供应商");
        app.run("click 选择\nwait 2000\nclick 华东五金供应商\nscan PP001");
        sees("[toast] 没有该标签此工序、此供应商未发完的外协计划: PP001");
        assertEquals("0", app.server.row("SELECT COUNT(*) AS N FROM OspSendOut").get("N"));
    }
}
