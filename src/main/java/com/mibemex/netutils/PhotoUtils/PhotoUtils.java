/*
 * Camera capture and bitmap loading. photograph creates a timestamped JPEG path under the app's
 * Photo directory, stores it in the static path field and starts the camera to write there;
 * getBackBitmapInPhoto later reads that file back, downscaled. The static path links the two
 * calls, so starting a second capture before the first result is handled replaces the stored path.
 */
package com.mibemex.netutils.PhotoUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.mibemex.netutils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、读取与压缩图片
 */
public class PhotoUtils {
    /**
     * 拍照的请求码
     */
    public static final int REQUEST_TAKE_PHOTO = 1001;
    /**
     * 最近一次拍照的图片路径
     */
    public static String path = "";

    /**
     * 照片存放目录
     */
    public static File getFile() {
        // Creates the Photo directory on first use, under the directory FileUtils returns.
        File dir = new File(FileUtils.readAbsolutePathFile(), "Photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 打开相机拍照，照片存到 getFile() 目录，路径记在 path
     */
    public static void photograph(Activity activity) {
        // The name has one-second resolution, so two photos taken in the same second share a file.
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(getFile(), name);
        path = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From API 24 a file URI cannot be passed to another app, so a FileProvider content URI
        // with write permission is used; the authority has to match a provider the app declares.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, "com.dorlania.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 拍照返回时读取照片；不是拍照的结果或没有照片时返回 null
     */
    public static Bitmap getBackBitmapInPhoto(int requestCode, int resultCode, Intent data, Activity activity) {
        // The image is read from path, since EXTRA_OUTPUT tells the camera to write it there
        // rather than into the result Intent.
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != Activity.RESULT_OK) {
            return null;
        }
        // The file is missing if the camera wrote nothing.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return getSmallBitmap(path);
    }

    public static Bitmap getSmallBitmap(String filePath) {
        return getSmallBitmap(filePath, 480, 800);
    }

    /**
     * 按需要的宽高缩小采样读取图片
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // Doubles the sample size while halving again still leaves both sides at or above the
        // request. A 3000x4000 image with 480x800 goes to 2, then 4 (750x1000), and stops because
        // 375 < 480.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * JPEG 质量压缩到 100KB 以内
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Lowers quality in steps of 10 while the size exceeds 100 whole KB, so at most ten
        // encodes; at quality 10 it stops even if the result is still larger.
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Returns a new bitmap decoded from the compressed bytes; the input bitmap is left as it
        // is.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }
}
