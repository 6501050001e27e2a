/*
 * AsyncTask that streams one URL over HttpURLConnection into a file in the given directory. It
 * publishes percentage progress from the background thread and delivers success, failure or
 * cancellation to a DownloadListener on the main thread. doInBackground stores the target path and
 * any exception in fields that onPostExecute reads afterwards. A canceled or failed download
 * deletes the partial file, and cancelDownload only sets a flag that is checked between reads.
 */
package com.mibemex.netutils.Downapp;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件到指定目录，文件名取自 URL 最后一段；execute(url) 开始，cancelDownload() 取消
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {
    private static final int TYPE_SUCCESS = 0;
    private static final int TYPE_FAILED = 1;
    private static final int TYPE_CANCELED = 2;

    private final String dirPath;
    private final DownloadListener listener;
    /**
     * Volatile because cancelDownload runs on a different thread from the background loop that
     * reads the flag.
     */
    private volatile boolean isCanceled = false;
    /**
     * Starts at -1 so the first published value, even 0, is passed on.
     */
    private int lastProgress = -1;
    private String filePath;
    private Exception error;

    public DownloadTask(String dirPath, DownloadListener listener) {
        this.dirPath = dirPath;
        this.listener = listener;
    }

    /**
     * 下载 URL 的文件名（"+" 与 ":" 换成 %20）
     */
    private static String fileName(String url) {
        // Takes everything after the last slash, so "a+b.apk" becomes "a%20b.apk"; a query string
        // after that slash stays in the name.
        return url.substring(url.lastIndexOf("/") + 1).replace("+", "%20").replace(":", "%20");
    }

    @Override
    protected Integer doInBackground(String... params) {
        String url = params[0];
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName(url));
        filePath = file.getAbsolutePath();
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 goes to the failure path.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("下载失败：HTTP " + conn.getResponseCode());
            }
            // -1 when the server sends no length; then no percentages are published until the
            // final 100.
            long total = conn.getContentLength();
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int len;
            while ((len = is.read(buffer)) != -1) {
                // Checked only after a read returns, so a cancel takes effect when the next chunk
                // arrives. fos is closed and set to null so finally does not close it again.
                if (isCanceled) {
                    fos.close();
                    fos = null;
                    file.delete();
                    return TYPE_CANCELED;
                }
                fos.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // done * 100 is computed in long to avoid int overflow on large files; 4096 of
                    // 8192 bytes gives 50.
                    publishProgress((int) (done * 100 / total));
                }
            }
            // Published even when the length was unknown, so listeners always see 100 before
            // success.
            publishProgress(100);
            return TYPE_SUCCESS;
        } catch (Exception e) {
            // Kept so onPostExecute can pass it to onFailed.
            error = e;
            file.delete();
            return TYPE_FAILED;
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // Drops repeated and lower values, so several chunks within the same percent are reported
        // once.
        if (progress > lastProgress) {
            lastProgress = progress;
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        if (status == TYPE_SUCCESS) {
            listener.onSuccess(filePath);
        } else if (status == TYPE_CANCELED) {
            listener.onCanceled();
        } else {
            listener.onFailed(error);
        }
    }

    public void cancelDownload() {
        isCanceled = true;
    }
}
