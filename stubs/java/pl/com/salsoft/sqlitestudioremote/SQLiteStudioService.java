// This project's plain stand-in for SQLiteStudio's remote debugging service (SQLiteStudioService,
// which has no Maven coordinates). The real one is a network server that lets the SQLiteStudio
// desktop program open the app's databases; this stand-in starts no server and only records
// that it was asked to, so debuggable builds run as before.
package pl.com.salsoft.sqlitestudioremote;

import android.content.Context;
import android.util.Log;

public class SQLiteStudioService {
    private static final SQLiteStudioService INSTANCE = new SQLiteStudioService();
    private boolean started; // asked to start (only logged once)

    public static SQLiteStudioService instance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) {
        if (!started) {
            started = true;
            Log.i("SQLiteStudioService", "远程数据库调试服务在此构建中不可用，未启动");
        }
    }
}
