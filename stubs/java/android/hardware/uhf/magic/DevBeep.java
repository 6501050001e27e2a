/*
 * Stand-in for the vendor's UHF RFID device SDK (android.hardware.uhf.magic), written for this
 * project: the reader's beeper. There is no beeper here; init and release only hold and drop the
 * context, as the app calls them.
 */
package android.hardware.uhf.magic;

import android.content.Context;

public class DevBeep {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void release() {
        context = null;
    }
}
