/*
 * Shows one image for a project item, either taken on the spot with the camera or loaded from a
 * given path, and hands the resulting path back to the caller. handlerParams picks the mode from
 * the incoming Map: the camera mode runs a permission request, then PhotoUtils.photograph, then
 * onActivityResult, while the show mode loads the image with Glide. bitmapPath is the shared
 * state, set by handlerParams or onActivityResult and read when leaving. Every result set carries
 * "urlImagePath" and "projectitmeid", and an empty path is sent when the user picks delete.
 */
package com.mibemex.netutils.PhotoUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.MsgUtil;
import com.dorlania.R;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.changeskin.attr.StatusBarUtil;

import java.util.Map;

import rx.functions.Action1;

/**
 * 此类是显示各个项目的图片
 */

public class ImageShowActivity extends BaseNetActivity  implements ActivityCompat.OnRequestPermissionsResultCallback {

    private PinchImageView iv_image_show;
    /**
     * Holds the bitmap from the camera result so onDestroy can recycle it; stays null when only an
     * existing image is shown.
     */
    private Bitmap backBitmapInPhoto;
    private String projectitmeid; //项目的子项目ID
    /**
     * Starts empty so that leaving without a photo or image path sets no result; see
     * onLeftOnclick.
     */
    private String bitmapPath = "";

    // 相机权限
    static final String[] PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.image_show_item);
    }

    /**
     * 返回当前布局文件的资源ID
     */
    @Override
    protected int getContentView() {

        return R.layout.image_show_item;

    }

   /**
     * 初始化所有控件
     */
    @Override
    protected void initView() {

        super.initView();
        setTitle("查看");
        setmLeftBtn("返回");
        setmRightBtn("重拍或清除");

        iv_image_show = (PinchImageView)findViewById(R.id.iv_image_show);
        findViewById(R.id.fragmentroot).setBackgroundColor(getResources().getColor(com.selvenor.R.color.transparent50) );
        StatusBarUtil.setColor(this, getResources().getColor(com.selvenor.R.color.black), 255);//透明度

    }

    /**
     * 处理传入的参数：拍照或显示已有图片
     */
    @Override
    protected void handlerParams(Object obj) {
        super.handlerParams(obj);

        // Anything other than a Map leaves the screen blank, with no path and no item ID.
        if (!(obj instanceof Map)) return;
        Map<String,Object> dicdatas = (Map<String, Object>) obj;
        // Concatenating with "" turns a missing key into the text "null", so imgtag is never null
        // and projectitmeid may read "null".
        String imgtag = dicdatas.get("photo")+"";
        projectitmeid = dicdatas.get("projectitmeid")+"";

        // Only the exact value "photo" starts the camera; any other value, including a missing
        // key, means show the image at ImageURL.
        if (imgtag.equals("photo"))
        {

            RxPermissions.getInstance(ImageShowActivity.this)
                    .request(PERMISSIONS)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // The Boolean is true only when both CAMERA and WRITE_EXTERNAL_STORAGE
                            // were granted.
                            if (aBoolean) {
                                PhotoUtils.photograph(ImageShowActivity.this);

                            } else {
                                // Oups permission denied
                                MsgUtil.alert("手机权限获取失败！");
                            }
                        }
                    });
        }
        else
        {
            // A missing ImageURL becomes "null", which is not empty, so the left button would
            // still return it.
            bitmapPath = dicdatas.get("ImageURL")+"";

            // Only exceptions thrown while setting up the load land here; errpng is shown while
            // the image loads.
            try {
                Glide.with(ImageShowActivity.this)
                        .load(bitmapPath)
                        .placeholder(R.drawable.errpng)
                        .into(iv_image_show);

            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("err", ex.getLocalizedMessage());
                MsgUtil.alertbottom(this, "本地图片已被删除，无法显示。");
            }

        }

    }

    /**
     * 设置左上角按钮
     */
    @Override
    public void setmLeftBtn(String lefttitle) {
        super.setmLeftBtn(lefttitle);

    }

    /**
     * 头部左侧按钮事件
     */
    @Override
    public void onLeftOnclick() {

        // A non-empty path is returned with the item ID as the result; otherwise the screen closes
        // without setting one.
        if (!TextUtils.isEmpty(bitmapPath)) {
            Intent it = new Intent();
            it.putExtra("urlImagePath", bitmapPath);
            it.putExtra("projectitmeid", projectitmeid);
            setResult(RESULT_OK, it);
            finish();
        } else {
            finish();
        }

    }

    /**
     * 头部右侧按钮事件
     */
    @Override
    public void onRightOnclick() {

        // Indexes matter: 0 retakes, 1 deletes, and 2 matches neither branch, so it only dismisses
        // the list.
        String[]  piclist = {"重拍","删除","取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(piclist, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                    if (i == 0) {

                    RxPermissions.getInstance(ImageShowActivity.this)
                            .request(PERMISSIONS)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        PhotoUtils.photograph(ImageShowActivity.this);
                                    } else {
                                        // Oups permission denied
                                        MsgUtil.alert("手机权限获取失败！");
                                    }
                                }
                            });
                } else if (i == 1) {
                    // Same extras as a normal result, but with an empty path and no image.
                    Intent it = new Intent();
                    it.putExtra("urlImagePath", "");
                    it.putExtra("projectitmeid", projectitmeid);
                    setResult(RESULT_OK, it);
                    finish();
                }

            }
        });
        builder.create().show();

    }

    // 拍照结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed capture closes the screen without setting a result here.
        if (resultCode == RESULT_OK) {
            backBitmapInPhoto = PhotoUtils.getBackBitmapInPhoto(requestCode, resultCode, data, this);
            if (backBitmapInPhoto != null) {

                iv_image_show.setImageBitmap(backBitmapInPhoto);
                // The new path is read from the static PhotoUtils.path, so it depends on
                // PhotoUtils having stored it for this capture.
                bitmapPath = PhotoUtils.path;
                if (!TextUtils.isEmpty(bitmapPath))
                {
                    Intent it = new Intent();
                    it.putExtra("urlImagePath", bitmapPath);
                    it.putExtra("projectitmeid", projectitmeid);
                    setResult(RESULT_OK, it);
                }
                // The screen closes right after a capture even when the path is empty, in which
                // case no result is set.
                finish();

            } else {

                finish();

            }
        }
        else {
            finish();
        }
    }

    /**
     * 请求权限结果
     *
     * @param requestCode 权限请求的识别码
     * @param permissions 申请的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 销毁时释放拍照得到的位图
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera bitmap is freed here because this activity holds it; it is null when only an
        // existing image was shown.
        if (backBitmapInPhoto != null) {
            backBitmapInPhoto.recycle();
        }
    }
}
