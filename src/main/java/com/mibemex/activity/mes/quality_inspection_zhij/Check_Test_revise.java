/*
 * Screen for reviewing and re-submitting a quality inspection sheet passed in through the intent.
 * onCreate wires the buttons, builds a WebServiceHelper bound to handler, and requests the sheet's
 * project check items. handler then drives a chain of steps. Project items arrive into
 * objWorkList, which triggers a request for the items already recorded on the sheet. Those
 * recorded values and pass flags are merged into objWorkList, which the list adapter displays.
 * Save asks the service to check the input, and an empty ErrorTips reply leads to QC_Upload with
 * the chosen goods type and reason. onActivityResult collects the goods type, the reason and a
 * photo from child screens into shared fields that the upload reads.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mibemex.model.InspectionModification;
import com.mibemex.model.QCCache_Items;
import com.mibemex.model.QCCache_Sheet;
import com.mibemex.model.WorkProCauses;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.WebServiceHelper;
import com.dorlania.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.kobjects.base64.Base64;


public class Check_Test_revise extends Activity {

    private TextView lblproducts;
    private WebServiceHelper controller;
    private QCCache_Items objMyItem;
    private Button check;             //检验查看
    private Button Save;
    private Button products;          //检验查看产品类型
    private Button select_reason;     //选择原因
    private TextView lblreason;
    private ImageView imageView;
    private Button takephone;         //拍照
    /**
     * Check items of the sheet's project. The adapter displays them and the upload sends them,
     * after saved values are merged in.
     */
    private ArrayList<QCCache_Items> objWorkList;
    /**
     * Items already recorded on the sheet, used only to fill values into objWorkList.
     */
    private ArrayList<InspectionModification> objInlist;
    private ListView mfsfw_list;
    /**
     * Sheet from the intent extra "QCCache_Sheet". Its project ID and sheet ID key both item
     * requests.
     */
    private QCCache_Sheet sheet;
    private MyAdapter mAdapter;
    private TextView textView;
    private Bitmap bitmap;
    /**
     * Reason chosen in WorkProcedureSelcet. It stays null until one is picked, and the upload then
     * sends empty ID and name.
     */
    private WorkProCauses obj;
    /**
     * Chinese label of the goods type. initGoodsType turns it into the numeric code sent to the
     * service.
     */
    private String goodsType;

    private Display display;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_test_revise);
        // A failure while finding views shows an alert, but onCreate still goes on to create the
        // controller and request data.
        try {
            Save = (Button) findViewById(R.id.Save);
            select_reason = (Button) findViewById(R.id.select_reason);
            products = (Button) findViewById(R.id.products);
            lblproducts = (TextView) findViewById(R.id.lblproducts);
            lblreason = (TextView) findViewById(R.id.lblreason);
            textView = (TextView) findViewById(R.id.tv);
            check = (Button) findViewById(R.id.check);
            mfsfw_list = (ListView) findViewById(R.id.fsfw_list);
            imageView = (ImageView) findViewById(R.id.imageView);

            //初始化获得屏幕
            display = getWindowManager().getDefaultDisplay();
            //商品是否合格
            lblproducts.setText("良品");
            // Starts as the good-product label, which initGoodsType maps to 0.
            goodsType = "良品";


            // The title bar views come from another R class and are found in this activity's
            // layout.
            TextView mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
            Button mLeftBtn = (Button) findViewById(com.selvenor.R.id.MyTitleLeftBtn);
            Button mRightBtn = (Button) findViewById(com.selvenor.R.id.MyTitleRightBtn);
            mTxtTitle.setText("检验查看");
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText("返回");
            mLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            //选择原因
            select_reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(Check_Test_revise.this, WorkProcedureSelcet.class);
                    // Request code 2 is never checked. onActivityResult recognises this screen's
                    // answer by result code 250.
                    startActivityForResult(intent, 2);
                }
            });

            //检验结果（合格或者不合格）
            products.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(Check_Test_revise.this, Product.class);
                    // Product answers with result code 3 and the chosen label in the extra
                    // "lblproducts".
                    startActivityForResult(intent, 1);
                }
            });

            //点击保存，提交检验数据
            Save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check answers through the handler. An empty ErrorTips in message
                    // QC_AFTERINPUTQUA_DONE is what triggers the actual upload.
                    controller.QC_AfterInputQua( sheet,initGoodsType(), 0.0);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(this, new String[]{"提示", e.getLocalizedMessage(), "确定"});

        }

        // The controller is created with handler, so every service result arrives as a message
        // handled below.
        controller = new WebServiceHelper(this, handler);
        sheet = (QCCache_Sheet) (getIntent()).getSerializableExtra("QCCache_Sheet");
        String qcCheckProjectID = sheet.getQCCheckProjectID();
        controller.QC_GetQcProjectItemsDT(qcCheckProjectID, "");
        objMyItem = new QCCache_Items();
    }


    /**
     * A label outside the eight known ones falls back to 0, the same as a good product. For
     * example, "返工" returns 4 and "料废" returns 6.
     */
    private int initGoodsType() {
        //goodsType表示商品类型 0 = 良品 1 = 次品 2 = 废品 3 = 返修 4 = 返工 5= 工废 6 = 料废 7= 下工序返工
        if (goodsType.equals("良品")) {
            return 0;
        } else if (goodsType.equals("次品")) {
            return 1;
        } else if (goodsType.equals("废品")) {
            return 2;
        } else if (goodsType.equals("返修")) {
            return 3;
        } else if (goodsType.equals("返工")) {
            return 4;
        } else if (goodsType.equals("工废")) {
            return 5;
        } else if (goodsType.equals("料废")) {
            return 6;
        } else if (goodsType.equals("下工序返工")) {
            return 7;
        } else {
            return 0;
        }
    }

    /**
     * Doubles each single quote so the value fits inside a quoted SQL literal; for example A'1
     * becomes A''1. String.valueOf turns a null value into the text "null".
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WebServiceHelper.EXCEPTION:
                    String strException = msg.getData().getString("Exception");
                    DialogUtil.ShowAlertDialog(Check_Test_revise.this,
                            new String[]{"异常提示", strException, "确定"});
                    break;
                case WebServiceHelper.GETQCPROJECTITEMSDT_DONE:
                    ArrayList list = msg.getData().getParcelableArrayList("ItemList");
                    // The bundle's ItemList holds a wrapper list whose first element is the actual
                    // item list.
                    ArrayList<QCCache_Items> listItems = (ArrayList<QCCache_Items>) list.get(0);
                    objWorkList = listItems;
                    // The second request runs only after the project items are stored, so the
                    // merge in the next case always has objWorkList to write into.
                    controller.GetItemList(" Shop_OutProcessQCItems.SheetID = '" + escapeSqlLiteral(sheet.getQCSheetID()) + "'");
                    break;
                case WebServiceHelper.GEItemListLIST_DONE:
                    try {
                        // The adapter is attached before the merge and reads objWorkList, which
                        // already holds the project items at this point.
                        mAdapter = new MyAdapter();
                        mfsfw_list.setAdapter(mAdapter);
                        ArrayList<Parcelable> objC = msg.getData().getParcelableArrayList("ItemList");
                        objInlist = (ArrayList<InspectionModification>) objC.get(0);
                        for (InspectionModification qcItem : objInlist) {
                            String strChkItemCode = qcItem.getChkItemCode();
                            String strChkKpiCode = qcItem.getQC_KPI_Code();
                            // A recorded item matches a project item only when both its item code
                            // and its KPI code are equal. The first match is updated, and recorded
                            // items with no match are ignored.
                            for (QCCache_Items qSheetItem : objWorkList) {
                                if (qSheetItem.getChkitemCode().equals(strChkItemCode) && qSheetItem.getChkKpiCode().equals(strChkKpiCode)) {
                                    qSheetItem.setChkValue(qcItem.getChkValue());
                                    // The service's IsOK text "True" becomes 1, and any other text
                                    // becomes 0.
                                    if (qcItem.getIsOK().equals("True")) {
                                        qSheetItem.setIsOK(1);
                                    } else {
                                        qSheetItem.setIsOK(0);
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.ShowAlertDialog(Check_Test_revise.this,
                                new String[]{"提示", e.getLocalizedMessage(), "确定"});

                    }

                    break;
                case WebServiceHelper.QC_UPLOAD_SUCCESS:
                    String str = msg.getData().getString("QcSheetID");
                    // Confirm returns result code 200 to the caller and closes the screen, while
                    // cancel leaves it open. Either way, the recorded items are requested again
                    // and re-merged.
                    new AlertDialog.Builder(Check_Test_revise.this).setTitle("提示")
                            .setMessage("上传成功！(" + str + ")\n是否继续质检?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    setResult(200, intent);
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                    controller.GetItemList(" Shop_OutProcessQCItems.SheetID = '" + escapeSqlLiteral(sheet.getQCSheetID()) + "'");

                    break;
                case WebServiceHelper.QC_AFTERINPUTQUA_DONE:
                    String tips = msg.getData().getString("ErrorTips");
                    // Non-empty tips block the upload and are shown to the user.
                    if (tips.length() > 0) {
                        DialogUtil.ShowAlertDialog(Check_Test_revise.this,
                                new String[]{"检验提示", tips, "确定"});
                    } else {
                        String reasonid = "";
                        if (obj != null) {
                            reasonid = obj.getID();
                        }

                        String reasonname = "";
                        if (obj != null) {
                            reasonname = obj.getName();
                        }
                        // The merged items are attached to the sheet so QC_Upload sends them with
                        // the goods type code and the reason.
                        sheet.setScanItems(objWorkList);
                        controller.QC_Upload(sheet, initGoodsType(), 0.0, reasonid, reasonname);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }

        }
    };


    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // objWorkList is null until the first reply, so the list shows no rows until then.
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

        /**
         * A single holder field shared by the adapter, reassigned on every getView call.
         */
        public ViewHolder viewHolder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row inflates its views once and keeps them in the tag. A recycled row takes
            // them back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(Check_Test_revise.this).inflate(R.layout.list_item4, null);
                viewHolder = new ViewHolder();
                viewHolder.textView1 = (TextView) convertView.findViewById(R.id.test1);//抽检项目
                viewHolder.textView2 = (TextView) convertView.findViewById(R.id.test2);//抽检kpi
                viewHolder.textView3 = (EditText) convertView.findViewById(R.id.test3);//抽检值
                viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.mTogBtn);//抽检是否合格
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //抽检项目
            viewHolder.textView1.setText(objWorkList.get(position).getChkItemName());
            //抽检kpi
            viewHolder.textView2.setText(objWorkList.get(position).getChkKpiName());
            //抽检测值
            viewHolder.textView3.setText(objWorkList.get(position).getChkValue());
            //抽检是否合格
            if (objWorkList.get(position).isIsOK() == 0) {
                viewHolder.toggleButton.setChecked(false);
            } else {
                viewHolder.toggleButton.setChecked(true);
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView1;
            TextView textView2;
            EditText textView3;
            ToggleButton toggleButton;
        }


    }



    //返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 3 is handled before the cancel check, and it expects a data intent carrying
        // "lblproducts".
        if (resultCode == 3) {
            //切换产品类型
            goodsType = data.getStringExtra("lblproducts");
            lblproducts.setText(goodsType);
        }
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        //获得选择原因
        if (resultCode == 250) {
            //返工/流转原因
            obj = (WorkProCauses) data.getSerializableExtra("d");
            lblreason.setText(obj.getName());
        }
        if (resultCode == RESULT_OK) {
            //照相后背景
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.v("TestFile", "SD card is not avaiable/writeable right now.");
                return;
            }
            //选择照相
            bitmap = (Bitmap) (data.getExtras().get("data"));
            imageView.setImageBitmap(bitmap);
        }
    }

    //把base64转化为图片
    public byte[] GenerateImage(String imgStr) {
        try {
            // Decodes with Android's DEFAULT Base64 flags. Malformed input makes the method return
            // null.
            byte[] b = android.util.Base64.decode(imgStr, android.util.Base64.DEFAULT);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public static String getBytes(Bitmap bitmap) {

        if (null != bitmap) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 does not reduce the image. The bytes are
            // then Base64-encoded with the kobjects encoder, and a null bitmap gives null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);

            return new String(Base64.encode(baos.toByteArray()));
        }
        return null;
    }


}
