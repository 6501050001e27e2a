/*
 * Bound service that downloads an update package into the public Downloads directory with a
 * DownloadTask. It reports progress, the finished file or an error to one listener held in a
 * static field. Creating a Downloads object registers that listener, and it should happen before
 * startDownload; registering again replaces the previous listener.
 */
package com.mibemex.netutils.Downapp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

/**
 * 下载新版本安装包到系统下载目录；进度和结果交给 Downloads 登记的 OnSuccesslistener
 */
public class DownloadService extends Service {
    /**
     * Static, so the listener registered through Downloads is seen by every binder and is held
     * until it is replaced.
     */
    private static OnSuccesslistener onSuccesslistener;
    private final DownloadBinder mBinder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class DownloadBinder extends Binder {

        public void startDownload(String url) {
            // The shared Downloads directory on external storage; DownloadTask creates it if it is
            // missing.
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            new DownloadTask(dir, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    // Each callback checks for a listener, so with none registered the download
                    // still runs and its results are dropped.
                    if (onSuccesslistener != null) onSuccesslistener.onProgress(progress);
                }

                @Override
                public void onSuccess(String strPath) {
                    if (onSuccesslistener != null) onSuccesslistener.onSuccess(new File(strPath));
                }

                @Override
                public void onFailed(Exception e) {
                    e.printStackTrace();
                    if (onSuccesslistener != null) onSuccesslistener.onErr();
                }

                @Override
                public void onPaused() {
                }

                @Override
                public void onCanceled() {
                    // A cancel is reported as an error; pauses are ignored, and DownloadTask never
                    // reports one.
                    if (onSuccesslistener != null) onSuccesslistener.onErr();
                }
            }).execute(url);
        }
    }

    /**
     * 登记下载回调
     */
    public static class Downloads {
        public Downloads(OnSuccesslistener listener) {
            onSuccesslistener = listener;
        }
    }

    public interface OnSuccesslistener {
        void onSuccess(File appPath);

        void onProgress(int progress);

        void onErr();
    }
}
