/*
 * Installs itself as the process-wide default uncaught-exception handler. It writes each crash's
 * stack trace to logcat and to a timestamped file under the app's internal files/crash directory,
 * then passes the crash on to the handler that was installed before. init must run before any
 * crash can be recorded, because mContext is only set there.
 */
package com.mibemex.netutils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * 崩溃日志：未捕获的异常写入 files/crash/crash-时间.log，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Makes repeated init calls harmless; otherwise a second call would store this handler as
        // its own predecessor and recurse on a crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        Log.e("CrashHandler", writer.toString());
        try {
            File dir = new File(mContext.getFilesDir(), "crash");
            dir.mkdirs();
            // The name has one-second resolution, and FileWriter overwrites, so two crashes in the
            // same second leave only the later log.
            FileWriter out = new FileWriter(new File(dir,
                    "crash-" + DateUtils.dataToString(new Date(), "yyyyMMddHHmmss") + ".log"));
            try {
                out.write(writer.toString());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.e("CrashHandler", "写崩溃日志失败", e);
        }
        // Null when no handler was set before init; then nothing more happens after the log is
        // written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
