/*
 * Stand-in for the vendor's UHF RFID device SDK (android.hardware.uhf.magic, the reader built into
 * the handheld), written for this project. Only the members the app calls. There is no serial
 * reader: the tags in the field come from the uhf.tags / uhf.tags.file settings (see
 * standin.uhf.TagField), and each tag seen goes to m_handler as a message msgreadepc whose obj is
 * the EPC string. Return codes as the app reads them: 0 = done, 17 = failed.
 */
package android.hardware.uhf.magic;

import android.os.Handler;

import standin.uhf.TagField;

public class reader {

    /** Message what of a tag read; obj is the EPC. */
    public static final int msgreadepc = 1;
    /** Message what sent when a single inventory has finished. */
    public static int readover = 3;

    /** Receives the reads; the app sets it before opening. */
    public static Handler m_handler;

    private static final int OK = 0;
    private static final int FAIL = 17;

    private static String port;
    private static boolean open;
    private static int power;
    private static TagField.Loop loop;

    public static void init(String serialPort) {
        port = serialPort;
    }

    /** Opens the reader on the serial port; 0 when opened. */
    public static synchronized int Open(String serialPort) {
        port = serialPort;
        open = true;
        return OK;
    }

    public static synchronized int SetTransmissionPower(int value) {
        if (!open) {
            return FAIL;
        }
        power = value;
        return OK;
    }

    /** One inventory round: every tag in the field is reported once, then readover. */
    public static synchronized int InventoryLables() {
        if (!open) {
            return FAIL;
        }
        for (String epc : TagField.tags()) {
            send(msgreadepc, epc);
        }
        send(readover, null);
        return OK;
    }

    /** Inventories round after round until StopLoop. */
    public static synchronized int InventoryLablesLoop() {
        if (!open) {
            return FAIL;
        }
        if (loop == null) {
            loop = new TagField.Loop(new TagField.Sink() {
                @Override
                public void seen(String epc) {
                    send(msgreadepc, epc);
                }
            });
        }
        return OK;
    }

    public static synchronized void StopLoop() {
        if (loop != null) {
            loop.stop();
            loop = null;
        }
    }

    /** Stops reading and drops the reads not yet handled. */
    public static synchronized void Clean() {
        StopLoop();
        Handler handler = m_handler;
        if (handler != null) {
            handler.removeMessages(msgreadepc);
        }
    }

    public static synchronized void Close() {
        StopLoop();
        open = false;
    }

    private static void send(int what, Object obj) {
        Handler handler = m_handler;
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
