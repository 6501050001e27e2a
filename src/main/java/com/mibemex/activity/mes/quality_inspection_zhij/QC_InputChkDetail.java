/*
 * Edits one check item of the sheet passed in the Intent, chosen by the "strProjectItemID" extra.
 * onCreate fills the screen from the first matching item in sheet.getScanItems(), including a
 * picture stored as a Base64 string. The value can be typed, picked in OptionalValue or cleared
 * there. A camera capture replaces the picture, and tapping the picture enlarges it in a popup.
 * Saving writes the checkbox, value and picture back into the sheet's matching item, marks it
 * checked and returns the sheet with result 100.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mibemex.activity.OptionalValue;
import com.mibemex.model.QCCache_Items;
import com.mibemex.model.QCCache_Sheet;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.io.ByteArrayOutputStream;

import org.kobjects.base64.Base64;


public class QC_InputChkDetail extends Activity {
    private TextView textView;
    private Button button;
    private TextView pj;
    private TextView zb;
    private TextView bz;
    private TextView xx;
    private TextView sx;
    private EditText editText;
    private String strProjectItemID;
    /**
     * Item whose details are shown. It stays null when no scan item has the requested ID, and then
     * only a toast appears.
     */
    private QCCache_Items objMyItem;
    private QCCache_Sheet sheet;
    private CheckBox checkBox;
    private Button selectImage;
    private Button select;
    /**
     * Picture currently shown, either decoded from the stored string or taken by the camera.
     * saveData encodes this bitmap back into the item.
     */
    private Bitmap bitmap;
    private ImageView imageView;
    /**
     * Last string returned by OptionalValue.
     */
    String obj;
    /**
     * Default display, whose size sets the enlarged picture's dimensions.
     */
    Display display;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc__input_chk_detail);
        // A failure while looking up views is shown in a dialog instead of ending the activity.
        try{
            pj=(TextView)findViewById(R.id.pj);
            zb=(TextView)findViewById(R.id.zb);
            bz=(TextView)findViewById(R.id.bz);
            xx=(TextView)findViewById(R.id.xx);
            sx=(TextView)findViewById(R.id.sx);
            editText=(EditText)findViewById(R.id.inputText);
            checkBox=(CheckBox)findViewById(R.id.check);
            textView=(TextView)findViewById(R.id.tv);
            button=(Button)findViewById(R.id.btn);
            imageView=(ImageView)findViewById(R.id.imageView);
            selectImage=(Button)findViewById(R.id.selectImage);
            select=(Button)findViewById(R.id.select);
            display= this.getWindowManager().getDefaultDisplay();
            /////////////////////头部布局///////////////////////
            TextView mTxtTitle = (TextView)findViewById(com.selvenor.R.id.MyTitleText);
            Button mLeftBtn = (Button)findViewById(com.selvenor.R.id.MyTitleLeftBtn);
            Button mRightBtn = (Button)findViewById(com.selvenor.R.id.MyTitleRightBtn);
            mTxtTitle.setText("检验列表界面");
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText("返回");
            mLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }catch (Exception ex)
        {
            ex.printStackTrace();
            DialogUtil.ShowAlertDialog(this,
                    new String[] { "提示",ex.getLocalizedMessage(), "确定"} );
    }
        select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(QC_InputChkDetail.this, OptionalValue.class);
                        // objMyItem is read at click time, after onCreate has looked it up further
                        // below.
                        intent.putExtra("strProjectItemID", objMyItem.getProjectItemID());
                        intent.putExtra("strChkKpiCode", objMyItem.getChkKpiCode());
                        // Request code 2. The reply is told apart by result codes 210 and 240 in
                        // onActivityResult, not by this code.
                        startActivityForResult(intent,2);
                }
        });
        selectImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // 第一个参数为已经安装的应用程序提供的一个Activity接受此类型的IMAGE CAPTURE请求
                Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app returns RESULT_OK with a small thumbnail Bitmap under the "data"
                // extra, since no output file is given.
                startActivityForResult(intent, 1);
        }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        initPopWindow();
                }
        });
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // saveData runs first so the sheet put in the Intent already holds the edits.
                    // If it throws, the dialog appears and the screen stays open.
                    saveData();
	           				Intent intent=new Intent();
					intent.putExtra("QCCache_Sheet", sheet);
					// QC_ChkItemList reads result 100 as an updated sheet and reloads its list.
					setResult(100, intent);
					finish();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                    DialogUtil.ShowAlertDialog(QC_InputChkDetail.this,
                            new String[] { "提示",ex.getLocalizedMessage(), "确定"} );
                }
            }
        });

        Intent intent = getIntent();
        sheet = (QCCache_Sheet) this.getIntent().getSerializableExtra("QCCache_Sheet");
        strProjectItemID=intent.getStringExtra("strProjectItemID");
        // The loop stops at the first item whose ProjectItemID matches.
        for(QCCache_Items objItem : sheet.getScanItems())
        {
            if (objItem.getProjectItemID().equals(strProjectItemID)) {
                objMyItem = objItem;
                break;
            }
        }
        if (objMyItem != null) {
            pj.setText(objMyItem.getChkItemName());
            zb.setText(objMyItem.getChkKpiName());
            if (objMyItem.getBitmap() != null && objMyItem.getBitmap().length() > 0) {

                // The stored picture is Base64 text, and the decoded bytes are turned into the
                // Bitmap shown.
                byte[] decode = GenerateImage(objMyItem.getBitmap());
                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);


                imageView.setImageBitmap(bitmap);
            }
            // A value of "-1" marks an absent standard or limit and is shown as an empty field.
            // The same rule applies to both limits below.
            if (objMyItem.getcStandard().equals("-1")) {
                bz.setText("");
            }
            else
            {
                bz.setText(objMyItem.getcStandard());
            }

            if(objMyItem.getUpperLimit().equals("-1")){
                sx.setText("");
            }
            else
            {
                sx.setText(objMyItem.getUpperLimit());
            }

            if(objMyItem.getLowerLimit().equals("-1")){
                xx.setText("");
            }
            else
            {
                xx.setText(objMyItem.getLowerLimit());
            }
            editText.setText(objMyItem.getCheckValue());
            // Any non-zero IsOK ticks the checkbox.
            if (objMyItem.isIsOK() == 0) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        } else {
            Toast.makeText(this, "找不到明细:" + strProjectItemID, Toast.LENGTH_SHORT).show();
        }
    }



        /**
         * Shows the current picture scaled over a full-screen popup, which closes when the picture
         * is tapped.
         */
        private void initPopWindow() {
            // nothing to enlarge without a picture
            if (bitmap == null) {
                return;
            }
             /*获取LayoutInflater对象
            * Inflate another view resource
            * Inflate a new view hierarchy from the specified xml resource
            */
             LayoutInflater layoutInflater = (LayoutInflater) QC_InputChkDetail.this
                .getApplicationContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);


        View popupWindow_view = layoutInflater.inflate(R.layout.popup,null, false);

        popupWindow_view.setBackgroundColor(0xff000000);
        
        // FILL_PARENT on both axes makes the popup cover the whole window.
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view,
        LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);

        // Focusable lets the popup receive key events such as Back.
        popupWindow.setFocusable(true);
       
        // textView only supplies the window the popup attaches to.
        popupWindow.showAtLocation(textView, Gravity.CENTER_VERTICAL, 0, 0);
        
        ImageView logo_b=(ImageView) popupWindow_view.findViewById(R.id.logo_b);
        // Both target sizes come from the display less 50 pixels. On a 720x1280 display, height is
        // 670 and width is 1230.
        int height = display.getWidth()-50;
        int width = display.getHeight()-50;

            //将图片放大
		Bitmap temp = Bitmap.createScaledBitmap(bitmap, width,
			height, true);
                // 产生reSize后的Bitmap对象
		Matrix matrix = new Matrix();
		matrix.setRotate(360);

                // Produces a new bitmap covering the whole scaled image, passed through the
                // matrix.
                Bitmap tep = Bitmap.createBitmap(temp, 0, 0, width, height, matrix,
			true);
        
        logo_b.setImageBitmap(tep);
        
        // Tapping the enlarged picture dismisses the popup.
        logo_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                        popupWindow.dismiss();
                }
        });
        
        
}
                @Override
                protected void onActivityResult(int requestCode, int resultCode,
                Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // The method returns before data is read, since data can be null then.
                if (resultCode == RESULT_CANCELED) {
                return;
                }
                                // 210 is OptionalValue's cancel reply, so the input field is
                                // emptied.
                                if (resultCode == 210) {
                                obj = data.getStringExtra("Cancelresult");
                                editText.setText(null);
                        } 
                        // 240 carries the chosen value under "result", which is copied into the
                        // input field.
                        if (resultCode == 240) {
                                obj = data.getStringExtra("result");
                                editText.setText(obj);
                        } 
                                // Any RESULT_OK is read as a camera thumbnail.
                                if (resultCode == RESULT_OK) {
                                // Without mounted external storage the photo is ignored and the
                                // previous picture stays.
                                String status = Environment.getExternalStorageState();
                                // 判断是否有SD卡
                                if (!status.equals(Environment.MEDIA_MOUNTED)) {
                                    Log.v("TestFile",
                                    "SD card is not avaiable/writeable right now.");
                                    return;
                                }
                                // 获得拍摄照片
                                bitmap = (Bitmap) data.getExtras().get("data");
                                
                        // 加载图片
                                imageView.setImageBitmap(bitmap);
                                
                                }

        }

        /**
         * Writes the screen state into the sheet's own item, found again by ID, so the sheet
         * returned to the caller carries the edits.
         */
        private void saveData() {


                Boolean blnIsOk=checkBox.isChecked();
                String strChkValue=editText.getText().toString();

                String strProjectItemID = objMyItem.getProjectItemID();

            for (QCCache_Items objItem : sheet.getScanItems()) {
                if (objItem.getProjectItemID().equals(strProjectItemID)) {
                    int iIsOk = 0;
                    if(blnIsOk == true)
                    {
                        iIsOk = 1;
                    }
                    objItem.setIsOK(iIsOk);
                    objItem.setCheckValue(strChkValue);
                    // IsCheck 1 marks the item as inspected, which the list screen shows in its
                    // second checkbox.
                    objItem.setIsCheck(1);
                   // With no picture, getBytes gives null and the item's picture is set to null.
                   objItem.setBitmap(getBytes(bitmap));
                   break;
                }
            }
        }

    /**
     * Uses Android's Base64 decoder, which throws IllegalArgumentException on malformed text. That
     * exception is caught here, and the method returns null instead.
     */
    public byte[] GenerateImage(String imgStr) { // 对字节数组字符串进行Base64解码
       try { // Base64解码
          byte[] b = android.util.Base64.decode(imgStr, android.util.Base64.DEFAULT);
            return b;
       } catch (Exception e) {
          e.printStackTrace();
          return null;
       }
    }

    /**
     * Encodes the bitmap as PNG and then as a Base64 string with the kobjects encoder. PNG is
     * lossless, so quality 0 has no effect. A null bitmap yields null.
     */
    public static String getBytes(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);

            //  byte[] to Base64 String
           String string = new String(
                    Base64.encode(baos.toByteArray()));
            return string;
        }
        return null;
    }






}
