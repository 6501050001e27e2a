/*
 * Signature screen: a SignatureView collects handwritten strokes and hands back its list of saved
 * snapshots. A GridView shows that list through an inner adapter, adding a placeholder cell while
 * more snapshots can be added. The delete button drops the last snapshot, the color button sets
 * the pen color, and the OK button stitches all snapshots side by side into one bitmap shown in an
 * ImageView. After the first save, the list field holds the signature view's own list object, so
 * the grid, delete and stitching all work on that shared list.
 */
package com.mibemex.activity.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

public class AddImageActivity extends BaseNetActivity {
    /**
     * The save callback replaces this list with the signature view's list; the adapter reads this
     * field on every call, so it sees the swap without being rebuilt.
     */
    List<Bitmap> mBitmaps = new ArrayList<>();
    private GridView gridView;
    private MyAdapter adapter;
    private SignatureView signatureView;

    @Override
    protected void createContentView(Bundle savedBundle) {
        setContentView(R.layout.sginmain);
        gridView = (GridView) findViewById(R.id.gridView1);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("签名");
        setmLeftBtn("返回");
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.deletebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = mBitmaps.size() - 1;
                if (!mBitmaps.isEmpty()) {
                    // Once the list is shared, removing here also shrinks the signature view's
                    // list, which frees a slot so another signature can be saved.
                    mBitmaps.remove(i);
                    // Scrolls to the index equal to the new size, which is the placeholder cell
                    // whenever the count is below the maximum.
                    gridView.smoothScrollToPosition(mBitmaps.size());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        findViewById(R.id.btncolor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ColorPickerDialog(AddImageActivity.this, new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void colorChanged(int color) {
                        findViewById(R.id.btncolor).setBackgroundColor(color);
                        signatureView.setPaintColor(color);
                    }
                }, signatureView.getPaintColor()).show();
            }
        });
        findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) findViewById(R.id.ivw);
                // With an empty list, get(0) in add2Bitmap throws, the catch returns null, and the
                // ImageView is cleared.
                Bitmap bitmap = add2Bitmap(mBitmaps);
                imageView.setImageBitmap(bitmap);
            }
        });
        // Assigned before the adapter is set because getCount asks this view for its maximum
        // count.
        signatureView = (SignatureView) findViewById(R.id.signature);
        signatureView.OnImage(new SignatureView.okImage() {
            @Override
            public void onResultImgList(List<Bitmap> list) {
                mBitmaps = list;
                adapter.notifyDataSetChanged();
            }
        });
        adapter = AddImageActivity.this.new MyAdapter(this, mBitmaps, R.layout.imageview);
        gridView.setAdapter(adapter);
    }

    @Override
    protected int getContentView() {
        return R.layout.sginmain;
    }

    /**
     * Width is the first bitmap's width times the count, and each bitmap is drawn at its index
     * times its own width; three 200 by 200 snapshots give 600 by 200, with x offsets 0, 200 and
     * 400.
     */
    private Bitmap add2Bitmap(List<Bitmap> mBitmap) {
        Bitmap bitmap = null;
        try {
            Bitmap first = mBitmap.get(0);
            int tWidth = first.getWidth() * mBitmap.size();
            int tHeight = first.getHeight();
            bitmap = Bitmap.createBitmap(tWidth, tHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int left = 0;
            for (Bitmap bit : mBitmap) {
                canvas.drawBitmap(bit, left * bit.getWidth(), 0, null);
                left++;
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    class MyAdapter extends CommonAdapter {

        @Override
        public int getCount() {
            // Adds one trailing placeholder while below the maximum; with a maximum of one, an
            // empty list gives one placeholder cell and one snapshot gives one cell with no
            // placeholder.
            if (mBitmaps.size() < signatureView.getMaxLength()) {
                return mBitmaps.size() + 1;
            } else {
                return mBitmaps.size();
            }
        }

        public MyAdapter(Context mContext, List<Bitmap> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
            // Null is passed as the item because convert looks items up by position in the
            // activity's list.
            convert(holder, position, null);
            return holder.getConvertView();
        }

        @Override
        public void convert(ViewHolder holder, int position, Object o) {
            ImageView imageView = holder.getView(R.id.imgview);
            int size = mBitmaps.size();
            // Positions past the end of the list are the placeholder and show the edit drawable.
            if (position < size) {
                Bitmap bitmap = mBitmaps.get(position);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                imageView.setImageResource(R.drawable.edit);
            }
        }
    }
}
