package com.mibemex.netutils.Downapp;

/**
 * DownloadTask 的下载回调（在主线程调用）
 */
public interface DownloadListener {

    /**
     * @param progress 0-100
     */
    void onProgress(int progress);

    /**
     * @param strPath 下载好的文件路径
     */
    void onSuccess(String strPath);

    void onFailed(Exception e);

    void onPaused();

    void onCanceled();
}
