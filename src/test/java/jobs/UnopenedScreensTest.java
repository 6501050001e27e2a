/*
 * Opens screens that no menu icon leads to by starting them by class name, after logging in where
 * they need it, and checks what they show or store. They are the RFID tag list, the signature pad,
 * two logistics label screens, an empty menu page and a socket screen. Some steps act on views
 * directly rather than through the step language: a settings checkbox, the colour picker's swatch,
 * and touch strokes on the pad. The after-each method also clears the uhf.tags system property
 * that the tags step sets.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.Driver;

/** Screens no menu opens, started by class name as the start command's start step does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class UnopenedScreensTest {

    Driver app;

    @Before
    public void start() throws Exception {
        app = new Driver(0);
    }

    @After
    public void stop() {
        // The tags step stores tags as a JVM-wide system property; clearing it keeps them out of
        // later tests.
        System.clearProperty("uhf.tags");
        app.close();
    }

    @Test
    public void rfidTestListsTheTagsInTheField() throws Exception {
        // the RFID reader is switched on in the first-start settings
        app.run("click Syn_Set_Tv");
        // Clicks the checkbox inside the isuseRfid row of the first-start settings.
        app.top().findViewById(R.id.isuseRfid).findViewById(R.id.menu_checkbox).performClick();
        app.run("back");
        app.login("admin", "123");
        // Two EPCs are put in the field before the tag screen opens, and reading runs for 1.5
        // seconds between start and stop.
        app.run("wait 1500\ntags E2000017,E2000018\nstart com.mibemex.activity.ScanTid\nclick btn_StartRead\nwait 1500\nclick btn_StopRead");
        String screen = app.screen();
        // one row a tag, each with its read count; the button counts the tags
        assertTrue(screen, screen.contains("[mRecyclerView] rows: 2") && screen.contains("[tv_barcode] 0017")
                && screen.contains("[tv_barcode] 0018") && screen.contains("[btn_StartRead] 读取(2"));
    }

    /** A stroke across the pad, as a finger draws it. */
    void stroke(View pad, float y) {
        // All events share one down time. Each move is stamped x milliseconds after it, and the up
        // comes 400 ms after it.
        long time = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, y, 0));
        // Fourteen moves, x = 40, 60, … 300, each with y raised by x/10. The last move therefore
        // ends at (300, y + 30), where the up lands.
        for (int x = 40; x <= 300; x += 20) {
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + x, MotionEvent.ACTION_MOVE, x, y + x / 10, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, 300, y + 30, 0));
    }

    @Test
    public void signatureJoinsItsStrokesIntoOneImage() throws Exception {
        app.login("admin", "123");
        app.run("wait 1500\nstart com.mibemex.activity.sign.AddImageActivity\nclick btncolor");
        // the colour picker: four swatches a row, red the first of the second row
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) swatches.getChildAt(1)).getChildAt(0).performClick();
        View pad = app.top().findViewById(R.id.signature);
        // Two separate strokes, one starting at y = 50 and one at y = 150.
        stroke(pad, 50);
        stroke(pad, 150);
        // btnok is clicked after a two-second wait; the checks below read the result from the same
        // screen.
        app.run("wait 2000\nclick btnok");
        // both strokes are one signature: one thumbnail in the grid, one image joined from it
        assertEquals(1, ((android.widget.GridView) app.top().findViewById(R.id.gridView1)).getAdapter().getCount());
        Bitmap image = ((BitmapDrawable) ((ImageView) app.top().findViewById(R.id.ivw)).getDrawable()).getBitmap();
        // The image joined from both strokes is 200 pixels wide.
        assertEquals(200, image.getWidth());
        assertEquals(Color.RED, ((com.mibemex.activity.sign.SignatureView) pad).getPaintColor());
    }

    @Test
    public void sendOutShowsTheScannedLabelsMaterial() throws Exception {
        app.login("admin", "123");
        // The label code is typed with ",1" after it and sent with Enter. The one-second wait lets
        // the reply arrive.
        app.run("wait 1500\nstart com.mibemex.activity.mes.warehouse_cangk.Logistics_SendOut\ntype Code L0001,1\nenter Code\nwait 1000");
        assertTrue(app.screen(), app.screen().contains("物料: 螺丝M6 M6*20"));
        app.run("type Code X999\nenter Code\nwait 1000");
        // An unknown label shows its code in the error.
        assertTrue(app.screen(), app.screen().contains("标签不存在: X999"));
    }

    @Test
    public void packingShowsThePackingLabelAndStoresThePackedLabel() throws Exception {
        app.login("admin", "123");
        // P0001 is looked up with 查找, and the reply fills tvPkInfoMsg with its label and material.
        app.run("wait 1500\nstart com.mibemex.activity.mes.warehouse_cangk.Logistics_Packing\ntype packing P0001\nclick 查找\nwait 1000");
        assertTrue(app.screen(), app.screen().contains("[tvPkInfoMsg] 标签: P0001 物料: 电机"));
        // PackagLabel then takes label L0001 in the location field. Save opens Logistics_PkQty,
        // listing it as its one row.
        app.run("click PackagLabel\ntype location L0001\nclick Save");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.mes.warehouse_cangk.Logistics_PkQty") && screen.contains("[lv] rows: 1")
                && screen.contains("[tv_barcod] L0001"));
    }

    @Test
    public void theEmptyTestPageOpens() throws Exception {
        app.login("admin", "123");
        // The :int suffix makes type an int extra of 100 rather than a string.
        app.run("wait 1500\nstart com.mibemex.activity.menu.MenuActivity type:int=100");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("== com.mibemex.activity.menu.MenuActivity"));
    }

    @Test
    public void socketScreenTalksToTheServersEndpoint() throws Exception {
        // No login is needed: the screen connects to the server's socket port directly. It
        // connects, waits a second, sends, and waits 2.5 seconds for the message to be stored.
        app.run("start com.mibemex.tool.SocketActivity\ntype conn_editlocation 127.0.0.1\n"
                + "type conn_editlocationport " + app.server.socketPort() + "\nclick connecting\nwait 1000\nclick conn_btn_send\nwait 2500");
        String screen = app.screen();
        assertTrue(screen, screen.contains("连接成功！"));
        // The first stored message, by MsgID, is the text the send button sent.
        assertEquals("hello word", app.server.row("SELECT Content FROM SocketMessage ORDER BY MsgID").get("Content"));
    }
}
