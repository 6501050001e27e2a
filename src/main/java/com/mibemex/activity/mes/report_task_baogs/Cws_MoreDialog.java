/*
 * A dialog for editing one or more CW_submitted records through a single form. It prefills the
 * fields from the first record and keeps WQua recomputed from the weight fields as they change.
 * SWeight and tWeight can also be filled from a calculator dialog, and a photo can be taken or
 * viewed. The image URL lives in the tack-photo view's tag under R.id.urlTag: initView sets it,
 * the photo result updates it and chkDataIsCorrect reads it. Callers construct the dialog, call
 * showDialog, and then call chkDataIsCorrect, which on success copies the form's values into every
 * record of the list.
 */
package com.mibemex.activity.mes.report_task_baogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.dialog.AlertDialog;
import com.mibemex.model.CW_submitted;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.PhotoUtils.ImageShowActivity;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.widget.CalculatorEditText;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Cws_MoreDialog {
    Context mContext;
    /**
     * Built once in the constructor around the inflated form; showDialog shows it.
     */
    AlertDialog.Builder builder;
    EditText edtWQua, edtPWeight, edtWastage;
    CalculatorEditText edtTWeight, edtSWeight;
    EditText edtLuNo, edtMould, edtMaterialBatchNo, edtRemark;
    private ImageView tackPhoto;
    /**
     * Holds the caller's list itself, not a copy, so chkDataIsCorrect writes the edited values
     * straight into the caller's records. Only the first element is used to prefill the form.
     */
    List<CW_submitted> list;

    public Cws_MoreDialog(Context mContext, List<CW_submitted> list) {
        this.mContext = mContext;
        this.list = list;
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_cws_one_dailog_more, null);
        // Sized to nine tenths of the window in each dimension with integer arithmetic; for
        // example, a 1080-pixel-wide window gives 972.
        builder = new AlertDialog.Builder(mContext)
                .setContentView(view)
                .setWidthAndHeight((DensityUtil.getWindowWidth(mContext) * 9 / 10), (DensityUtil.getWindowHight(mContext) * 9 / 10))
                .addDefaultAnimation();
        // initView runs before initListener, so prefilling the fields fires no watcher. WQua keeps
        // the stored value instead of being recomputed, and SWeight gets no red or black colour
        // until it is first edited.
        initView(view);
        initListener();
    }

    public Cws_MoreDialog(Context mContext, CW_submitted sub) {
        this.mContext = mContext;
        // Wraps the single record in a new list so the rest of the class treats one record and
        // many alike; the record object itself is still the caller's.
        list = new ArrayList<>();
        list.add(sub);
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_cws_one_dailog_more, null);
        builder = new AlertDialog.Builder(mContext)
                .setContentView(view)
                .setWidthAndHeight((DensityUtil.getWindowWidth(mContext) * 9 / 10), (DensityUtil.getWindowHight(mContext) * 9 / 10))
                .addDefaultAnimation();
        initView(view);
        initListener();
    }

    private void initView(View view) {
        edtWQua = (EditText) view.findViewById(R.id.edt_WQua);
        edtTWeight = (CalculatorEditText) view.findViewById(R.id.edt_tWeight);
        edtSWeight = (CalculatorEditText) view.findViewById(R.id.edt_sWeight);
        edtPWeight = (EditText) view.findViewById(R.id.edt_pWeight);
        edtWastage = (EditText) view.findViewById(R.id.edt_Wastage);
        edtLuNo = (EditText) view.findViewById(R.id.edt_luNo);
        edtMould = (EditText) view.findViewById(R.id.edt_Mould);
        edtMaterialBatchNo = (EditText) view.findViewById(R.id.edt_MaterialBatchNo);
        edtRemark = (EditText) view.findViewById(R.id.edt_remark);
        tackPhoto = (ImageView) view.findViewById(R.id.ivw_tackphoto);
        // With an empty list nothing is prefilled and the urlTag tag stays unset.
        if (list.size() > 0) {
            CW_submitted cw_submitted = list.get(0);
            //原始数据赋值
            edtWQua.setText(cw_submitted.getUnfinishedQua());
            edtSWeight.setText(cw_submitted.getsWeight());
            edtTWeight.setText(cw_submitted.gettWeight());
            edtPWeight.setText(cw_submitted.getpWeight());
            edtWastage.setText(cw_submitted.getWastage());
            edtLuNo.setText(cw_submitted.getLuNo());
            edtMould.setText(cw_submitted.getMould());
            edtMaterialBatchNo.setText(cw_submitted.getMaterialBatchNo());
            edtRemark.setText(cw_submitted.getRemark());
            Glide.with(mContext)
                    .load(StringUtils.stringisEmpty(cw_submitted.getImageUrl()))
                    .placeholder(R.drawable.tackphoto)
                    .into(tackPhoto);
            // Keeping the URL in the view tag lets the photo click and chkDataIsCorrect read the
            // current image without a separate field.
            tackPhoto.setTag(R.id.urlTag, StringUtils.stringisEmpty(cw_submitted.getImageUrl()));
        }
    }

    private void initListener() {
        // This first watcher on edtSWeight only colours the field: red while its text reads as
        // zero, black otherwise. A second watcher added below recomputes WQua, so both run on
        // every change.
        edtSWeight.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (StringUtils.stringisEmptyToZer0Float(edtSWeight.getText().toString()) == 0.0f) {
                    edtSWeight.setTextColor(Color.RED);
                } else {
                    edtSWeight.setTextColor(Color.BLACK);
                }
            }
        });
        // Opens a Cws_CalculatorDialog with bottom buttons; returning true reports the event as
        // handled.
        edtSWeight.setListener(new CalculatorEditText.CalculatorListener() {
            @Override
            public boolean CalculatorListener() {
                final Cws_CalculatorDialog dialog = new Cws_CalculatorDialog(mContext);
                new AlertBottomAdapter(dialog.showDialog(),
                        new AlertBottomAdapter.TabBottomItemListener() {
                            @Override
                            public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                                // Position 0 copies the calculator result into the field, which
                                // fires its text watchers and so recomputes WQua. Position 1 only
                                // closes, and any other position does nothing.
                                switch (position) {
                                    case 0:
                                        edtSWeight.setText(dialog.getCalculatorNumber());
                                        mAlertDialog.cancel();
                                        break;
                                    case 1:
                                        mAlertDialog.cancel();
                                        break;
                                }
                            }
                        }, "填入结果")
                        .build();
                return true;
            }
        });
        edtTWeight.setListener(new CalculatorEditText.CalculatorListener() {
            @Override
            public boolean CalculatorListener() {
                final Cws_CalculatorDialog dialog = new Cws_CalculatorDialog(mContext);
                new AlertBottomAdapter(dialog.showDialog(),
                        new AlertBottomAdapter.TabBottomItemListener() {
                            @Override
                            public void OnTabItemClick(View view, int position, AlertDialog mAlertDialog) {
                                switch (position) {
                                    case 0:
                                        edtTWeight.setText(dialog.getCalculatorNumber());
                                        mAlertDialog.cancel();
                                        break;
                                    case 1:
                                        mAlertDialog.cancel();
                                        break;
                                }
                            }
                        }, "填入结果")
                        .build();
                return true;
            }
        });
        // Each of tWeight, SWeight, PWeight and Wastage recomputes WQua on every text change.
        edtTWeight.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkDataData();
            }
        });
        edtSWeight.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkDataData();
            }
        });
        edtPWeight.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkDataData();
            }
        });

        edtWastage.addTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkDataData();
            }
        });

        tackPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the click does nothing.
                CW_submitted cw_submitted = list.isEmpty() ? null : list.get(0);
                if (cw_submitted != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String urlImage = tackPhoto.getTag(R.id.urlTag) + "";
                    // An empty tag sends the key photo with the value photo. A stored URL sends
                    // see plus the URL under ImageURL. Either map goes as JSON under the extra
                    // data.
                    if (StringUtils.stringisEmpty(urlImage).trim().equals("")) {
                        map.put("photo", "photo");
                    } else {
                        map.put("photo", "see");
                        map.put("ImageURL", urlImage);
                    }

                    Intent intent = new Intent(mContext, ImageShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", JSONUtil.toJson(map));
                    intent.putExtras(bundle);
                    // The result callback needs BaseNetActivity.startActivityForResultData, so
                    // from any other Context the click starts nothing.
                    if (mContext instanceof BaseNetActivity) {
                        BaseNetActivity activity = (BaseNetActivity) mContext;
                        activity.startActivityForResultData(intent, new ResultBack() {
                            @Override
                            public void resultOk(Intent data) {
                                String urlImagePath = data.getStringExtra("urlImagePath");
                                // The returned urlImagePath replaces the tag, so the next click
                                // and chkDataIsCorrect use the new image.
                                tackPhoto.setTag(R.id.urlTag, urlImagePath);
                                Glide.with(mContext)
                                        .load(StringUtils.stringisEmpty(urlImagePath))
                                        .placeholder(R.drawable.tackphoto)
                                        .into(tackPhoto);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Sets WQua to (tWeight - PWeight) / SWeight, formatted by numberFormatFloat and then passed
     * through subNumberText. For example, tWeight 10.5, PWeight 0.5 and SWeight 2 give 5. Each
     * field is read through stringisEmptyToZer0Float.
     */
    public void checkDataData() {
        float tWeight = StringUtils.stringisEmptyToZer0Float(edtTWeight.getText().toString());
        float SWeight = StringUtils.stringisEmptyToZer0Float(edtSWeight.getText().toString());
        float PWeight = StringUtils.stringisEmptyToZer0Float(edtPWeight.getText().toString());
        float wastage = StringUtils.stringisEmptyToZer0Float(edtWastage.getText().toString());
        // SWeight is the divisor, so both it and tWeight must be nonzero. While either is zero,
        // WQua is left as it is rather than overwritten. A PWeight larger than tWeight gives a
        // negative WQua, which chkDataIsCorrect then rejects.
        if (tWeight != 0 && SWeight != 0) {
            String qua = StringUtils.numberFormatFloat((tWeight - PWeight) / SWeight);
            // edtWQua has no watcher, so this write does not loop back into checkDataData.
            edtWQua.setText(StringUtils.subNumberText(qua));
        }

    }

    /**
     * When WQua is zero or negative, this shows an alert and returns false, leaving the records
     * untouched. Otherwise it writes the form into every record of the list and returns true.
     * Every record receives the same values, so with several records the form acts as one shared
     * edit.
     */
    public boolean chkDataIsCorrect() {
        float WQua = StringUtils.stringisEmptyToZer0Float(edtWQua.getText().toString());
        if (WQua <= 0) {
            MsgUtil.alert("完工数不能为0");
            return false;
        }
        float tWeight = StringUtils.stringisEmptyToZer0Float(edtTWeight.getText().toString());
        float SWeight = StringUtils.stringisEmptyToZer0Float(edtSWeight.getText().toString());
        float PWeight = StringUtils.stringisEmptyToZer0Float(edtPWeight.getText().toString());
        float wastage = StringUtils.stringisEmptyToZer0Float(edtWastage.getText().toString());
        String luNo = edtLuNo.getText().toString();
        String mould = edtMould.getText().toString();
        String MaterialBatchNo = edtMaterialBatchNo.getText().toString();
        String remark = edtRemark.getText().toString();
        // Numbers are written back as the float's string, such as 5.0, passed through
        // subNumberText. WQua goes into both UnfinishedQua and CpQua.
        for (CW_submitted cws : list) {
            cws.settWeight(StringUtils.subNumberText(tWeight + ""));
            cws.setsWeight(StringUtils.subNumberText(SWeight + ""));
            cws.setpWeight(StringUtils.subNumberText(PWeight + ""));
            cws.setWastage(StringUtils.subNumberText(wastage + ""));
            cws.setUnfinishedQua(StringUtils.subNumberText(WQua + ""));
            cws.setLuNo(luNo);
            cws.setMould(mould);
            cws.setCpQua(StringUtils.subNumberText(WQua + ""));
            cws.setMaterialBatchNo(MaterialBatchNo);
            cws.setRemark(remark.trim());
            // A null tag means no image was ever set, so an empty URL is stored.
            if (tackPhoto.getTag(R.id.urlTag) != null) {
                cws.setImageUrl(StringUtils.stringisEmpty(tackPhoto.getTag(R.id.urlTag) + ""));
            } else {
                cws.setImageUrl("");
            }
        }
        return true;
    }

    /**
     * Shows the dialog built in the constructor and returns it so the caller can control it.
     */
    public AlertDialog showDialog() {
        AlertDialog alertDialog = builder.show();
        return alertDialog;
    }
}
