package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import start.Driver;

/** Printing: the printer test screens, and print after an upload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PrintJobsTest {

    Driver app;

    @Before
    public void start() throws Exception {
        app = new Driver(0);
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void labelPrinterTestPrintReachesThePrintLog() throws Exception {
        app.run("start com.example.Printer2_Activity\nclick button_scan\nclick text1\ntype edit_text_out L0001\nclick BtnSendData");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[printed] SIZE 110 mm,70 mm") && screen.contains("\"L0001\"") && screen.contains("PRINT 1,1"));
    }

    @Test
    public void cloudTestPrintReachesTheCloudService() throws Exception {
        app.login("admin", "123");
        app.run("start com.mibemex.activity.menu.MenuActivity type:int=11\nclick BtnPrint");
        List<Map<String, Object>> printed = app.server.rows("SELECT SheetKey, Content FROM PrintLog WHERE Kind = 'YLY'");
        assertEquals(1, printed.size());
        assertEquals("YOUR_MACHINE_CODE", printed.get(0).get("SheetKey"));
        assertTrue(printed.get(0).get("Content").toString().contains("阿婆砂锅饭"));
    }
}
