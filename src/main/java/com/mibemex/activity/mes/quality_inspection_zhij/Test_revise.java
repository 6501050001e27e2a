/*
 * Edits or adds the check results of one inspection sheet and uploads them. onCreate reads the
 * sheet from the intent and asks the web service for the project's check items. The handler
 * receives each reply and starts the next call: first the item definitions, then the sheet's saved
 * values merged into them, and after Save a pre-upload check followed by the upload. objWorkList
 * is the shared list that the adapter draws, saveData writes into and the upload sends. Goods
 * type, reason and photo come back from child screens through onActivityResult and are held in s,
 * obj and bitmap until the upload reads them.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mibemex.model.InspectionModification;
import com.mibemex.model.QCCache_Items;
import com.mibemex.model.QCCache_Sheet;
import com.mibemex.model.WorkProCauses;
import com.mibemex.scroll.NoScrollListView;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.WebServiceHelper;
import com.dorlania.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.kobjects.base64.Base64;


public class Test_revise extends Activity {
    private TextView textView;
    private Button takephone;
    private Button check;
    private Button products;
    private Button Save;
    /**
     * Latest camera thumbnail. It is null until a photo is taken, and the check button refuses to
     * open the preview while it is null.
     */
    private Bitmap bitmap;
    private ArrayList<Bitmap> bitmapList;
    private WebServiceHelper controller;
    private NoScrollListView mfsfw_list;
    private QCCache_Items objMyItem;
    /**
     * Check items of the sheet's project, replaced on each item-definition reply. The adapter
     * holds this same list object, so values merged into it show when rows are drawn.
     */
    private ArrayList<QCCache_Items> objWorkList;
    private ArrayList<InspectionModification> objInlist;
    private MyAdapter mAdapter;
    private ImageView imageView;
    private Display display;
    private Button select_reason;
    private TextView lblreason;
    private TextView lblproducts;
    /**
     * Reason picked in WorkProcedureSelcet. It stays null if none was picked, and the upload then
     * sends an empty reason id and name.
     */
    private WorkProCauses obj;
    private QCCache_Sheet sheet;
    /**
     * Current goods-type label. initGoodsType turns it into the numeric code sent on check and
     * upload, and any text it does not know maps to 0.
     */
    private String s;
    /**
     * Copied from the Intentstate extra only when that extra is nonzero, so otherwise it keeps its
     * default 0. The value 2 makes the adapter skip filling the check state and value fields.
     */
    private int intentstate;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case WebServiceHelper.QC_AFTERINPUTQUA_DONE: {
                    String sErrorTips = msg.getData().getString("ErrorTips");
                    // A non-empty ErrorTips stops the flow at the alert. Only an empty string
                    // leads on to the upload.
                    if (sErrorTips.length() > 0) {
                        DialogUtil.ShowAlertDialog(Test_revise.this, new String[]{"检验提示", sErrorTips, "确定"});

                    } else {
                        String reasonid = "";
                        if (obj != null) {
                            reasonid = obj.getID();
                        }
                        String reasonname = "";
                        if (obj != null) {
                            reasonname = obj.getName();
                        }
                        // Attaches the edited items so the upload carries the values saveData
                        // copied in.
                        sheet.setScanItems(objWorkList);
                        controller.QC_Upload(sheet, initGoodsType(), 0.0, reasonid, reasonname);
                    }
                }
                break;
                case WebServiceHelper.QC_UPLOAD_SUCCESS:
                    String QcSheetID = msg.getData().getString("QcSheetID");
                    // show() does not block, so the item reload below is issued at once, while the
                    // dialog is still open.
                    new AlertDialog.Builder(Test_revise.this).setTitle("提示")
                            .setMessage("上传成功！(" + QcSheetID + ")\n是否继续质检?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    // Code 200 tells the caller to keep inspecting. The cancel
                                    // button finishes without setting a result, so the caller sees
                                    // the default canceled result.
                                    setResult(200, intent);
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                    // Reloads the saved values of this sheet; the reply arrives in
                    // GEItemListLIST_DONE.
                    controller.GetItemList(" Shop_OutProcessQCItems.SheetID = '" + sqlLiteral(sheet.getQCSheetID()) + "'");
                    break;
                case WebServiceHelper.GETQCPROJECTITEMSDT_DONE:
                    ArrayList<Parcelable> list = msg.getData().getParcelableArrayList("ItemList");
                    // The list travels wrapped as the first element of a parcelable list, so it is
                    // unwrapped and cast here.
                    ArrayList<QCCache_Items> listItems = (ArrayList<QCCache_Items>) list.get(0);
                    objWorkList = listItems;
                    // Saved values can only be merged once the item definitions exist, so this
                    // request is made only after they arrive.
                    controller.GetItemList(" Shop_OutProcessQCItems.SheetID = '" + sqlLiteral(sheet.getQCSheetID()) + "'");
                    break;
                case WebServiceHelper.QC_AFTERPermission_DONE:
                    String[] arr = null;
                    String k = null;// 关键字
                    String t = null;// 对应给的权限
                    // ErrorTips has the form "key:value". Only the key frmQC_CheckListAddNew with
                    // the value True passes. Any other key or value shows the no-permission alert.
                    arr = msg.getData().getString("ErrorTips").split("\\:");
                    k = arr[0];
                    t = arr[1];
                    if (k.equals("frmQC_CheckListAddNew")) {
                        if (t.equals("True")) {
                            break;
                        } else {
                            DialogUtil.ShowAlertDialog(Test_revise.this, new String[]{"异常提示", "你没有权限", "确定"});
                            break;
                        }
                    } else {
                        DialogUtil.ShowAlertDialog(Test_revise.this, new String[]{"异常提示", "你没有权限", "确定"});

                    }

                    break;
                case WebServiceHelper.GEItemListLIST_DONE:
                    try {
                        Bundle bd2 = msg.getData();
                        // Rebuilt on each reply with the current objWorkList. The merge below
                        // changes that same list, and the rows show the merged values.
                        Test_revise.this.mAdapter = new MyAdapter(Test_revise.this, objWorkList);
                        Test_revise.this.mfsfw_list.setAdapter(mAdapter);
                        ArrayList<Parcelable> arrs2 = bd2.getParcelableArrayList("ItemList");
                        ArrayList<InspectionModification> items2 = (ArrayList<InspectionModification>) arrs2.get(0);
                        Test_revise.this.objInlist = items2;
                        // Each saved record is matched to the item with the same check item code
                        // and KPI code. The break stops at the first match, so a record updates at
                        // most one item. For example, a record with codes A and K sets value, OK
                        // flag, reason and goods type on the item whose codes are A and K.
                        for (InspectionModification item : objInlist) {
                            String strChkItemCode = item.getChkItemCode();
                            String strChkKpiCode = item.getQC_KPI_Code();
                            for (QCCache_Items qSheetItem : objWorkList) {
                                if (qSheetItem.getChkitemCode().equals(strChkItemCode) && qSheetItem.getChkKpiCode().equals(strChkKpiCode)) {
                                    qSheetItem.setChkValue(item.getChkValue());

                                    // Only the exact text "True" counts as passed; anything else
                                    // stores 0.
                                    if (item.getIsOK().equals("True")) {
                                        qSheetItem.setIsOK(1);
                                    } else {
                                        qSheetItem.setIsOK(0);
                                    }
                                    qSheetItem.setReason(item.getReason());
                                    qSheetItem.setReasonID(item.getReasonID());
                                    // Throws if the saved goods type is not an integer, and the
                                    // catch below shows the message.
                                    qSheetItem.setGoodsType(Integer.parseInt(item.getGoodsType()));
                                    // The label and reason shown on screen come from the first
                                    // item, whichever item matched. s is read back from the label
                                    // so that initGoodsType sends the same code.
                                    setGoodsType(objWorkList.get(0).getGoodsType());
                                    s = lblproducts.getText().toString();
                                    lblreason.setText(objWorkList.get(0).getReason());
                                    break;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        DialogUtil.ShowAlertDialog(Test_revise.this, new String[]{"提示", ex.getLocalizedMessage(), "确定"});
                    }
                    break;
                case WebServiceHelper.EXCEPTION: {
                    String strException = msg.getData().getString("Exception");
                    // Any failed web call arrives here with its message.
                    DialogUtil.ShowAlertDialog(Test_revise.this, new String[]{"异常提示", strException, "确定"});
                }
                break;
            }
        }
    };
    /**
     * 照相
     */
    private static final int PHOTOHRAPH = 1;

    /**
     * Views and listeners are set up inside the try, so a missing view shows an alert instead of
     * ending the screen. The web helper and the first request come after the try and need the
     * QCCache_Sheet extra to be present.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_revise);
        try {
            Save = (Button) findViewById(R.id.Save);
            select_reason = (Button) findViewById(R.id.select_reason);
            products = (Button) findViewById(R.id.products);
            lblproducts = (TextView) findViewById(R.id.lblproducts);
            lblreason = (TextView) findViewById(R.id.lblreason);
            takephone = (Button) findViewById(R.id.takephone);
            textView = (TextView) findViewById(R.id.tv);
            check = (Button) findViewById(R.id.check);
            mfsfw_list = (NoScrollListView) findViewById(R.id.fsfw_list);
            imageView = findViewById(R.id.imageView);
            display = getWindowManager().getDefaultDisplay();
            // Starts on the first goods-type label, which initGoodsType maps to 0.
            s = "良品";
            TextView mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
            Button mLeftBtn = (Button) findViewById(com.selvenor.R.id.MyTitleLeftBtn);
            Button button = (Button) findViewById(com.selvenor.R.id.MyTitleRightBtn);
            mTxtTitle.setText("检验修改/新增");
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText("返回");
            mLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            select_reason.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(Test_revise.this, WorkProcedureSelcet.class);
                    // onActivityResult does not check request codes. The child's result code 250
                    // is what marks a reason.
                    startActivityForResult(intent, 2);
                }
            });
            products.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(Test_revise.this, Product.class);
                    // Product returns result code 3 with the chosen label. This request code
                    // equals PHOTOHRAPH, but results are told apart by result code only.
                    startActivityForResult(intent, 1);

                }
            });
            takephone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without an output URI the camera returns a small thumbnail in the "data"
                    // extra, which onActivityResult reads.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, PHOTOHRAPH);
                }
            });
            Save.setOnClickListener(new View.OnClickListener() {
                                        //保存
                                        @Override
                                        public void onClick(View v) {
                                            // Values must be copied from the rows first, or the
                                            // check and upload would send stale items.
                                            saveData();
                                            // Sends the sheet for checking. Its reply,
                                            // QC_AFTERINPUTQUA_DONE, starts the upload.
                                            controller.QC_AfterInputQua(sheet, initGoodsType(), 0.0);

                                        }
                                    }
            );
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bitmap != null) {
                        initPopWindow();
                    } else {
                        Toast.makeText(Test_revise.this, "请拍照", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(Test_revise.this, new String[]{"提示", e.getLocalizedMessage(), "确定"});
        }
        // Replies go to handler, so each request made below completes in handleMessage.
        controller = new WebServiceHelper(this, handler);
        Intent intent = getIntent();
        sheet = (QCCache_Sheet) intent.getSerializableExtra("QCCache_Sheet");
        Bundle bd = getIntent().getExtras();
        int state = bd.getInt("Intentstate");
        // Zero means the extra is absent or unset, so intentstate then keeps its default 0.
        if (state != 0) {
            intentstate = state;
        }
        String qcCheckProjectID = sheet.getQCCheckProjectID();
        // First request of the chain; its reply is GETQCPROJECTITEMSDT_DONE.
        controller.QC_GetQcProjectItemsDT(qcCheckProjectID, "");
        objMyItem = new QCCache_Items();

        if (objMyItem != null) {
            // If the item carries a stored Base64 image, it is decoded into bitmap and shown.
            if (objMyItem.getBitmap() != null && objMyItem.getBitmap().length() > 0) {
                byte[] bytes = GenerateImage(objMyItem.getBitmap());
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                imageView.setImageBitmap(bitmap);
            }
        } else {
            Toast.makeText(this, "找不到明细:" + objMyItem, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies each row's EditText and toggle back into objWorkList by child index. Child i stands
     * for item i only while every row is laid out as a child. A photo goes onto the first item, so
     * the upload carries it. Without a photo, the stored image is left as it was.
     */
    private void saveData() {
        for (int i = 0; i < mfsfw_list.getChildCount(); i++) {
            EditText et = (EditText) mfsfw_list.getChildAt(i).findViewById(R.id.test3);
            String edto = et.getText().toString();
            objWorkList.get(i).setChkValue(edto);
            ToggleButton tbn = (ToggleButton) mfsfw_list.getChildAt(i).findViewById(R.id.mTogBtn);
            Boolean booleans = tbn.isChecked();
            if (booleans) {
                objWorkList.get(i).setIsOK(1);
            } else {
                objWorkList.get(i).setIsOK(0);
            }
        }
        if (bitmap != null && objWorkList != null && objWorkList.size() > 0) {
            objWorkList.get(0).setBitmap(getBytes(bitmap));
        }
    }


    /**
     * Shows the photo full screen in a focusable popup, turned a quarter turn. Tapping the image
     * closes it.
     */
    private void initPopWindow() {
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup, null);
        contentView.setBackgroundColor(Color.BLACK);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);

        popupWindow.showAtLocation(textView, Gravity.CENTER_VERTICAL, 0, 0);
        ImageView imageView = contentView.findViewById(R.id.logo_b);
        // 取得父布局的布局参数
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        imageView.setLayoutParams(layoutParams);
        // Leaves a 50 pixel margin in each direction.
        int width = display.getWidth() - 50;
        int height = display.getHeight() - 50;
        // Width and height are swapped before the 90 degree rotation so the turned image fits the
        // screen. On a 1080 by 1920 display, width is 1030 and height is 1870. The photo is scaled
        // to 1870 wide by 1030 tall, and the rotation turns it into 1030 by 1870.
        Bitmap bb = Bitmap.createScaledBitmap(bitmap, height, width, true);
        Matrix m = new Matrix();
        m.setRotate(90); // 旋转角度
        Bitmap b = Bitmap.createBitmap(bb, 0, 0, height, width, m, true);
        imageView.setImageBitmap(b);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Maps the goods-type label in s to codes 0 to 7 in the order listed. Text matching no label
     * returns 0, the same as the first label. setGoodsType does the reverse mapping.
     */
    private int initGoodsType() {
        int QCGoodsType = 0;
        if (s.equals("良品")) {
            QCGoodsType = 0;
        } else if (s.equals("次品")) {
            QCGoodsType = 1;
        } else if (s.equals("废品")) {
            QCGoodsType = 2;
        } else if (s.equals("返修")) {
            QCGoodsType = 3;
        } else if (s.equals("返工")) {
            QCGoodsType = 4;
        } else if (s.equals("工废")) {
            QCGoodsType = 5;
        } else if (s.equals("料废")) {
            QCGoodsType = 6;
        } else if (s.equals("下工序返工")) {
            QCGoodsType = 7;
        }
        return QCGoodsType;
    }

    /**
     * Draws one row per check item with its item name, KPI name, an editable value and a pass
     * toggle. saveData reads those widgets back by row position.
     */
    public class MyAdapter extends BaseAdapter {
        public ViewHolder viewHolder;
        private Context ct;
        ArrayList<QCCache_Items> objWorkList;

        public MyAdapter(Context test_revise, ArrayList<QCCache_Items> objWorkList) {
            this.ct = test_revise;
            this.objWorkList = objWorkList;
        }

        @Override
        public int getCount() {
            if (objWorkList != null) {
                return objWorkList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return objWorkList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ct).inflate(R.layout.list_item3, null);
                viewHolder.textView1 = (TextView) convertView.findViewById(R.id.test1);
                viewHolder.textView2 = (TextView) convertView.findViewById(R.id.test2);
                viewHolder.textView3 = (EditText) convertView.findViewById(R.id.test3);
                viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.mTogBtn);
                convertView.setTag(viewHolder);
            }
            // When intentstate is 2 the value and toggle are not set. A fresh row then keeps its
            // layout defaults, and a recycled row keeps what it showed before.
            if (intentstate != 2) {
                if (objWorkList.get(position).isIsOK() == 0) {
                    viewHolder.toggleButton.setChecked(false);
                } else {
                    viewHolder.toggleButton.setChecked(true);
                }
                viewHolder.textView3.setText(objWorkList.get(position).getChkValue());
            }
            viewHolder.textView1.setText(objWorkList.get(position).getChkItemName());
            viewHolder.textView2.setText(objWorkList.get(position).getChkKpiName());
            return convertView;
        }

        final class ViewHolder {
            TextView textView1;
            TextView textView2;
            EditText textView3;
            ToggleButton toggleButton;
        }
    }

    /**
     * Results are told apart by result code, not request code: 3 is a goods type, 250 a reason and
     * RESULT_OK a photo. The code 3 branch comes before the canceled check.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 3) {

            s = data.getStringExtra("lblproducts");
            lblproducts.setText(s);

        }
        // A canceled result carries no data, so returning here keeps the later branches from
        // reading it.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == 250) {

            obj = (WorkProCauses) data.getSerializableExtra("d");

            lblreason.setText(obj.getName());

        }
        if (resultCode == Activity.RESULT_OK) {
            // 存储卡是否可见
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // The thumbnail is read only while external storage is mounted; otherwise the
                // photo is dropped and only logged.
                bitmap = (Bitmap) data.getExtras().get("data");
                if (bitmap != null) {
                    // A new list is made each time, so it holds only the latest photo.
                    bitmapList = new ArrayList<Bitmap>();
                    bitmapList.clear();
                    bitmapList.add(bitmap);
                }
            } else {
                Log.v("TestFile", "SD card is not avaiable/writeable right now.");
            }
        }
    }

    /**
     * Decodes a Base64 string to bytes. It returns null when the text is not valid Base64.
     */
    public byte[] GenerateImage(String imgStr) {//对Base64编码的字符串进行解码
        try {
            //Base64解码
            byte[] b = android.util.Base64.decode(imgStr, android.util.Base64.DEFAULT);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Encodes the bitmap as PNG bytes in Base64. PNG is lossless, so the quality argument of 0 has
     * no effect. A null bitmap gives null.
     */
    public static String getBytes(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            return new String(Base64.encode(baos.toByteArray()));
        }
        return null;
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; for example, a'b
     * becomes a''b. A null value becomes the text null.
     */
    private static String sqlLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Shows the label for a goods-type code. Codes outside 0 to 7 leave the label unchanged.
     */
    private void setGoodsType(int iGoodsType) {
        switch (iGoodsType) {
            case 0:
                lblproducts.setText("良品");
                break;
            case 1:
                lblproducts.setText("次品");
                break;
            case 2:
                lblproducts.setText("废品");
                break;
            case 3:
                lblproducts.setText("返修");
                break;
            case 4:
                lblproducts.setText("返工");
                break;
            case 5:
                lblproducts.setText("工废");
                break;
            case 6:
                lblproducts.setText("料废");
                break;
            case 7:
                lblproducts.setText("下工序返工");
                break;
        }
    }
}
