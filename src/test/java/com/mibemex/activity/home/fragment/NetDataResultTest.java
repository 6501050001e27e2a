/*
 * Feeds reply texts to a base network activity's onPostResponse and checks which callback it
 * reaches. Screen records what endPostRequestList and endPostErr receive, and JUnit's new instance
 * per test method gives each test a fresh Screen. ResultCode "0" delivers the rows and the
 * message, and "1" delivers the message as an error. ResultDs takes the place of ResultDt, and
 * empty or incomplete replies reach neither callback.
 */
package com.mibemex.activity.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dorlania.R;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The reply envelope as a base screen receives it: rows, an error code, ResultDs tables, empty and broken replies. */
@RunWith(RobolectricTestRunner.class)
public class NetDataResultTest {

    /**
     * Both layout hooks point at the same existing layout; the tests look only at the values the
     * callbacks record.
     */
    public static class Screen extends BaseNetActivity {
        String flag;
        String msg;
        String error;
        List rows;

        @Override
        protected void createContentView(Bundle savedInstanceState) {
            setContentView(R.layout.logo);
        }

        @Override
        protected int getContentView() {
            return R.layout.logo;
        }

        @Override
        protected void endPostRequestList(String flag, List resultData, String msg) {
            this.flag = flag;
            this.rows = resultData;
            this.msg = msg;
        }

        <T> List<T> table(String name, Class<T> type) {
            // Hands the recorded rows and a table name to the base class's conversion into typed
            // objects.
            return reusltDsToLost(rows, name, type);
        }

        @Override
        protected void endPostErr(String flag, Object resultData, String msg) {
            this.flag = flag;
            this.error = msg;
        }
    }

    public static class Label {
        /**
         * The field names match the JSON keys exactly, and the test reads both values back from
         * these fields.
         */
        String BarCode;
        String UQua;
    }

    Screen screen = Robolectric.setupActivity(Screen.class);

    @Test
    public void rowsOfResultDtReachTheScreenWithTheMessage() {
        screen.onPostResponse("GetNavigationConfig", "{\"ResultCode\":\"0\",\"ResultMsg\":\"MES\",\"ResultDt\":"
                + "[{\"FmtKey\":\"PDA_Base_inventory\",\"IsPrintNow\":\"1\"},{\"FmtKey\":\"PDA_Message\",\"IsPrintNow\":\"\"}]}", "");
        assertEquals("GetNavigationConfig", screen.flag);
        assertEquals("MES", screen.msg);
        assertEquals(2, screen.rows.size());
        assertEquals("PDA_Base_inventory", ((Map) screen.rows.get(0)).get("FmtKey"));
        assertNull(screen.error);
    }

    @Test
    public void resultCodeOneIsAnErrorWithItsMessage() {
        screen.onPostResponse("DoLogin", "{\"ResultCode\":\"1\",\"ResultMsg\":\"用户名或密码错误\",\"ResultDt\":[]}", "");
        assertEquals("DoLogin", screen.flag);
        assertEquals("用户名或密码错误", screen.error);
        // The rows stay null, which shows endPostRequestList was not called.
        assertNull(screen.rows);
    }

    @Test
    public void resultDsTablesWinOverResultDtAndParseByName() {
        screen.onPostResponse("Scan", "{\"ResultCode\":\"0\",\"ResultMsg\":\"\",\"ResultDt\":null,"
                + "\"ResultDs\":[{\"Table\":[{\"BarCode\":\"L0001\",\"UQua\":\"10\"}]}]}", "");
        // ResultDs is an array holding one object, so one row arrives, and that object holds the
        // Table.
        assertEquals(1, screen.rows.size());
        List<Label> labels = screen.table("Table", Label.class);
        assertEquals("L0001", labels.get(0).BarCode);
        assertEquals("10", labels.get(0).UQua);
    }

    @Test
    public void emptyRowsStillReachTheScreen() {
        screen.onPostResponse("Upload", "{\"ResultCode\":\"0\",\"ResultMsg\":\"P1\",\"ResultDt\":null}", "");
        // A null ResultDt still arrives as an empty list, not null.
        assertTrue(screen.rows.isEmpty());
        assertEquals("P1", screen.msg);
    }

    @Test
    public void anEmptyOrIncompleteReplyReachesNoCallback() {
        screen.onPostResponse("Upload", "", "");
        // An empty reply only shows a toast, and a reply lacking ResultDt opens a dialog; neither
        // sets flag, so it stays null.
        assertEquals("返回数据记录为空", ShadowToast.getTextOfLatestToast());
        screen.onPostResponse("Upload", "{\"ResultCode\":\"0\",\"ResultMsg\":\"\"}", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(screen.flag);
    }
}
