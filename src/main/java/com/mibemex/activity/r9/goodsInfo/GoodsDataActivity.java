/*
 * Shows a goods detail screen: a list of eight labelled rows and a picture the user can replace
 * with a camera shot or a picked image. initView fills objects with placeholder Base entries and
 * hands them to ListViewAdapter. The edit icon opens a bottom sheet whose two action buttons first
 * request camera and storage permission through RxPermissions. One button then starts
 * PhotoUtils.photograph, and the other starts an image picker with request code 1.
 * onActivityResult loads the result into ivGoodsPicture with Glide, treating code 1 as the picker
 * and every other code as a camera result.
 */
package com.mibemex.activity.r9.goodsInfo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dialog.AlertDialog;
import com.mibemex.model.Base;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.PhotoUtils.PhotoUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.dorlania.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 商品资料
 */
public class GoodsDataActivity extends BaseNetActivity {
    /**
     * Same camera and storage pair that the dialog buttons pass to RxPermissions.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.goodsdataListview)
    ListView goodsdataListview;
    @BindView(R.id.iv_goods_picture)
    ImageView ivGoodsPicture;
    @BindView(R.id.iv_goods_pictureeditors)
    ImageView ivGoodsPictureeditors;
    private List<com.mibemex.model.Base> objects = new ArrayList<>();
    private com.mibemex.activity.r9.goodsInfo.GoodsDataActivity.ListViewAdapter adapter;

    /**
     * Reassigned on each edit click; the sheet's button listeners read it to cancel the dialog.
     */
    AlertDialog builder;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.goods_data_act);
    }

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle("商品资料");
        // Full-width spaces pad the two-character labels to the width of three-character ones such
        // as 包装价. Each row's code is the text plus its index, so the sixth row gets "数据 = 5".
        String[] labels = {"名　称：", "编　号：", "条　码：", "单　位：", "规　格：", "单　价：", "包装价：", "备　注："};
        for (int i = 0; i < labels.length; i++) {
            Base ba = new Base();
            ba.set_BaseName(labels[i]);
            ba.set_BaseCode("数据 = " + i);
            objects.add(ba);
        }

        // The adapter renders from the objects list built above, one row per label.
        adapter = new ListViewAdapter(this, objects, R.layout.goods_data_act_items);
        goodsdataListview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        //修改商品图片
        ivGoodsPictureeditors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners only read builder when clicked, and by then create() has assigned
                // it.
                builder = new AlertDialog.Builder(GoodsDataActivity.this)
                        .setContentView(R.layout.sheetview_dialog)
                        .fullWidth()
                        .setOnClickListener(R.id.btn_tackphoto, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //启用rxjava请求返回
                                RxPermissions.getInstance(GoodsDataActivity.this)
                                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                // RxPermissions emits true only when every requested
                                                // permission is granted, so one denial shows the
                                                // alert.
                                                if (aBoolean) {
                                                    //拍照传值
                                                    PhotoUtils.photograph(GoodsDataActivity.this);
                                                } else {
                                                    MsgUtil.alert("手机权限获取失败！");
                                                }
                                            }
                                        });
                                // cancel runs right after subscribing, whatever the permission
                                // outcome, so the sheet closes either way.
                                builder.cancel();
                            }
                        })
                        .setOnClickListener(R.id.btn_loaclhost, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //启用rxjava请求返回
                                RxPermissions.getInstance(GoodsDataActivity.this)
                                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    Intent intent = new Intent();
                                                    intent.setType("image/*");
                                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                                    // Request code 1 is how onActivityResult tells a
                                                    // picked image from a camera photo.
                                                    startActivityForResult(intent, 1);
                                                } else {
                                                    MsgUtil.alert("手机权限获取失败！");
                                                }
                                            }
                                        });
                                builder.cancel();
                            }
                        })
                        .setOnClickListener(R.id.btn_cancal, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                builder.cancel();
                            }
                        })
                        .formBottom(true)
                        .create();
                builder.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current picture stays.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                // Glide shows default_picture until the picked uri finishes loading.
                Glide.with(GoodsDataActivity.this).load(uri).placeholder(R.drawable.default_picture).into(ivGoodsPicture);
                ContentResolver cr = getContentResolver();
            } else {
                //拍照
                Bitmap bitmap = PhotoUtils.getBackBitmapInPhoto(requestCode, resultCode, data, GoodsDataActivity.this);
                // A non-null bitmap counts as a successful capture, but the picture is then loaded
                // from PhotoUtils.path, not from the bitmap itself.
                if (bitmap != null) {
                    String zpPath = PhotoUtils.path;
                    Glide.with(GoodsDataActivity.this).load(zpPath).placeholder(R.drawable.default_picture).into(ivGoodsPicture);
                }
            }
        }
    }


    /**
     * Adapter over Base rows; each row uses goods_data_act_items.
     */
    class ListViewAdapter extends CommonAdapter<Base> {
        public ListViewAdapter(Context context, List data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, Base base) {
            // Only the name reaches the row. The code set in initView is not shown.
            holder.setText(R.id.tv_left1, base.get_BaseName());
        }
    }

    /**
     * Returns the same layout that createContentView sets.
     */
    @Override
    protected int getContentView() {
        //设置布局
        return R.layout.goods_data_act;
    }
}
