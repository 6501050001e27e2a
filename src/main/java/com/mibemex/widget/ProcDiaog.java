/*
 * Builds a modal dialog, inflated by a DialogController from dialog_packtype, for editing a
 * product's pack count, loose count and total. The constructor looks up every view. A mode method
 * then fills the fields from a Packing, hides unused rows and wires the buttons, and show()
 * displays the dialog. The fields follow total = packs × spec + loose, with spec taken from the
 * Packing's ref. Focus listeners let only the focused field drive the others, and the buttons
 * write the edited values back into the same Packing before calling the OnProcClick listener.
 */
package com.mibemex.widget;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvenor.utils.DensityUtil;
import com.mibemex.model.Packing;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.tool.DecimalInputTextWatcher;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.TextWatcherE;
import com.mibemex.tool.VibratorPlayer;
import com.dorlania.R;

import java.math.BigDecimal;

/**
 * 包装数量编辑对话框
 */

public class ProcDiaog {
    /**
     * All looked-up views are fields, so the mode methods, focus listeners and button handlers
     * share the same widgets. Every mode method returns this for chaining.
     */
    public static class Bulder {
        private Context mContext;
        /**
         * Passed to setCancelabl in the constructor. Nothing here changes it, so it is always
         * false.
         */
        private boolean mIsCancle = false;
        private DialogController controller;
        /**
         * The root view inflated by the controller. Every view lookup, including the button
         * lookups in setOnListener, goes through it.
         */
        private View viewRoot;

        /**
         * 包装数量编辑框
         */
        final ExtendedEditText edt_pqua;
        /**
         * 散码数量
         */
        final ExtendedEditText edt_mqua;
        /**
         * 总数量
         */
        final ExtendedEditText edt_qua;

        /**
         * 批号
         */
        ExtendedEditText edt_batno;
        /**
         * The dialog heading; each update mode writes its own text here, while scanProc keeps the
         * layout's text.
         */
        private TextView title;

        /**
         * 包装规格
         */
        final TextView tv_ref;

        /**
         * 包装单位
         */
        final TextView pUnit;

        /**
         * 单位
         */
        final TextView unit;

        /**
         * 单位
         */
        final TextView unit2;

        /**
         * 商品编号
         */
        final TextView tv_goodsid;
        /**
         * 商品名称
         */
        final TextView tv_goodsname;
        /**
         * 包装层线性容器
         */
        LinearLayout plLayout;
        /**
         * 散装线性容器
         */
        LinearLayout llt_mqua;

        /**
         * 包装模式线性容器
         */
        LinearLayout llt_pqua;

        /**
         * 中间的按钮
         */
        Button btn_center;

        /**
         * 分割线
         */
        ImageView imageLine;

        /**
         * Inflates the dialog once and resolves every view, so one builder instance serves one
         * dialog. If the root's measured height exceeds two fifths of the window, the scroll view
         * is clamped to that limit; for example, a 1600 px window gives a 640 px cap.
         */
        public Bulder(Context context) {
            this.mContext = context;
            controller = new DialogController(mContext, R.layout.dialog_packtype);
            viewRoot = controller.setAttr(Gravity.CENTER, 9)
                    .setCancelabl(mIsCancle)
                    .getview();
            int maxHight=DensityUtil.getWindowHight(mContext)*2/5;
            int hight= viewRoot.getMeasuredHeight();
            if(hight>maxHight){
                ScrollView  scrollView=viewRoot.findViewById(R.id.scroll_view);
                ViewGroup.LayoutParams layoutParams= scrollView.getLayoutParams();
                layoutParams.height=maxHight;
                scrollView.setLayoutParams(layoutParams);
            }
            edt_pqua = viewRoot.findViewById(R.id.edt_pqua);
            edt_mqua = viewRoot.findViewById(R.id.edt_mqua);
            edt_qua = viewRoot.findViewById(R.id.edt_qua);
            // Each quantity field gets a DecimalInputTextWatcher with 5 as its argument. These
            // watchers are attached in the constructor, not on focus like the linking watchers.
            edt_pqua.addTextChangedListener(new DecimalInputTextWatcher(edt_pqua,5));
            edt_mqua.addTextChangedListener(new DecimalInputTextWatcher(edt_mqua,5));
            edt_qua.addTextChangedListener(new DecimalInputTextWatcher(edt_qua,5));
            edt_batno = viewRoot.findViewById(R.id.edt_batno);
            title = viewRoot.findViewById(R.id.dialog_tv_content);
            tv_ref = viewRoot.findViewById(R.id.tv_ref);
            pUnit = viewRoot.findViewById(R.id.pUnit);
            unit = viewRoot.findViewById(R.id.unit);
            unit2 = viewRoot.findViewById(R.id.unit2);
            tv_goodsid = viewRoot.findViewById(R.id.tv_goodsid);
            tv_goodsname = viewRoot.findViewById(R.id.tv_goodsname);
            plLayout = viewRoot.findViewById(R.id.plLLt);
            llt_mqua = viewRoot.findViewById(R.id.llt_mqua);
            llt_pqua = viewRoot.findViewById(R.id.llt_pqua);
            btn_center = viewRoot.findViewById(R.id.dialog_btn_center);
            imageLine = viewRoot.findViewById(R.id.img_line);
            // In the ERP configuration the pack layer container is hidden from the start; some
            // mode methods hide it as well.
            Get_ID_util.ConfigENUN configENUN = Get_ID_util.getConfig(context, null);
            if (configENUN == Get_ID_util.ConfigENUN.ERP) {
                plLayout.setVisibility(View.GONE);
            }

        }



        /**
         * Derives pack and loose counts from the total and the spec and stores them on the Packing
         * without touching any view, so call it before a mode method that reads getPQua and
         * getMQua. For example, total 25 with spec 10 gives 25 % 10 = 5 loose and floor(2.5) = 2
         * packs. A spec of 0 puts the whole total in loose and 0 in packs, which avoids dividing
         * by zero.
         */
        public Bulder jisuan(Packing erp) {
            float sQua = StringUtils.stringToFloat(erp.getQua());
            float ref = StringUtils.stringToFloat(erp.getRef());
            float mQua = ref == 0 ? sQua : sQua % ref;
            float pQua = ref == 0 ? 0 : (float) Math.floor(sQua / ref);

            erp.setMQua(StringUtils.subNumberText(mQua + ""));
            erp.setPQua(StringUtils.subNumberText(pQua + ""));
            return this;
        }


        /**
         * 扫码加工包装
         */
        public <T extends Packing> Bulder scanProc(final T erp, OnProcClick<T> listener) {
            // Vibrates for 100 ms to signal the scan before the fields are filled.
            VibratorPlayer vibratorPlayer = new VibratorPlayer(mContext);
            vibratorPlayer.play(100L);
            edt_pqua.setText(StringUtils.subNumberText(erp.getPQua()));
            edt_mqua.setText(StringUtils.subNumberText(erp.getMQua()));
            edt_qua.setText(StringUtils.subNumberText(erp.getQua()));
            pUnit.setText(StringUtils.stringisEmpty(erp.getPUnit()));
            unit.setText(StringUtils.stringisEmpty(erp.getUnit()));
            unit2.setText(StringUtils.stringisEmpty(erp.getUnit()));
            tv_ref.setText("包装规格:" + StringUtils.stringisEmpty(erp.getRef()));
            tv_ref.setTag(erp.getRef());
            tv_goodsid.setText("商品编号:" + erp.getGoodsID());
            tv_goodsname.setText("商品名称:" + erp.getGdsName());

            // The spec and the pack and loose values are read once here. ref is also handed to
            // setEditText, so the linked recalculation uses this value for as long as the dialog
            // lives.
            final float ref = StringUtils.stringToFloat(erp.getRef());
            final float pqua = StringUtils.stringToFloat(edt_pqua.getText().toString());
            final float mqua = StringUtils.stringToFloat(edt_mqua.getText().toString());

            StringUtils.stringToFloat(edt_qua.getText().toString()).floatValue();
            // The displayed total is recomputed from packs and loose instead of taken from the
            // Packing; for example, 2 packs × 10 + 5 loose = 25.
            final float qua = pqua * ref + mqua;
            edt_qua.setText(StringUtils.subNumberText(qua + ""));


            // Scan mode hides the pack layer and the center button with its divider, so only the
            // cancel and enter buttons remain.
            plLayout.setVisibility(View.GONE);
            btn_center.setVisibility(View.GONE);
            imageLine.setVisibility(View.GONE);
            setOnListener(listener, erp);
            setEditText(ref);

            if (listener != null) {
                setOnListener(listener, erp);
            }
            return this;
        }

        /**
         * ResultFlag为GoodsUnitsSet时按包装修改，否则按数量修改
         */
        public <T extends Packing> Bulder updata(T erp, OnProcClick<T> listener) {
            // Only the exact flag GoodsUnitsSet selects the pack editor. Any other value,
            // including null, goes to the plain quantity editor, because equals is called on the
            // literal.
            if ("GoodsUnitsSet".equals(erp.getResultFlag())) {
                updataProc(erp, listener);
            } else {
                updataItem(erp, listener);
            }
            return this;
        }

        /**
         * 数量修改，隐藏包装数量和零数
         */
        public <T extends Packing> Bulder updataItem(T erp, OnProcClick<T> listener) {

            // In this quantity-only mode the pack and loose rows are hidden and setEditText is not
            // called, so editing the total does not re-split it into packs and loose. The spec tag
            // is still set below because the enter handler reads it.
            tv_goodsid.setText("商品编号:" + erp.getGoodsID());
            tv_goodsname.setText("商品名称:" + erp.getGdsName());

            title.setText("数量修改");
            StringUtils.stringToFloat(erp.getRef()).floatValue();
            edt_pqua.setText(StringUtils.subNumberText(erp.getPQua()));
            edt_pqua.selectAll();
            edt_mqua.setText(StringUtils.subNumberText(erp.getMQua()));
            edt_qua.setText(StringUtils.subNumberText(erp.getQua()));
            pUnit.setText(StringUtils.stringisEmpty(erp.getPUnit()));
            unit.setText(StringUtils.stringisEmpty(erp.getUnit()));
            unit2.setText(StringUtils.stringisEmpty(erp.getUnit()));
            edt_batno.setText(StringUtils.stringisEmpty(erp.getBatNo()));
            tv_ref.setText("包装规格:" + StringUtils.stringisEmpty(erp.getRef()));
            tv_ref.setTag(erp.getRef());
            UIUtils.isGoods(erp.getResultFlag(), edt_batno);
            llt_pqua.setVisibility(View.GONE);
            llt_mqua.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the spec line's space in the layout.
            tv_ref.setVisibility(View.INVISIBLE);
            if (listener != null) {
                setOnListener(listener, erp);
            }
            return this;
        }

        /**
         * 包装数量修改
         */
        public <T extends Packing> Bulder updataProc(T erp, OnProcClick<T> listener) {
            // In full pack editing all three quantity fields stay visible and are linked through
            // setEditText using the Packing's spec.
            title.setText("包装数量");

            tv_goodsid.setText("商品编号:" + erp.getGoodsID());
            tv_goodsname.setText("商品名称:" + erp.getGdsName());

            float ref = StringUtils.stringToFloat(erp.getRef());
            edt_pqua.setText(StringUtils.subNumberText(erp.getPQua()));
            edt_mqua.setText(StringUtils.subNumberText(erp.getMQua()));
            edt_qua.setText(StringUtils.subNumberText(erp.getQua()));
            pUnit.setText(StringUtils.stringisEmpty(erp.getPUnit()));
            unit.setText(StringUtils.stringisEmpty(erp.getUnit()));
            unit2.setText(StringUtils.stringisEmpty(erp.getUnit()));
            edt_batno.setText(StringUtils.stringisEmpty(erp.getBatNo()));
            tv_ref.setText("包装规格:" + StringUtils.stringisEmpty(erp.getRef()));
            tv_ref.setTag(erp.getRef());
            setEditText(ref);

            if (listener != null) {
                setOnListener(listener, erp);
            }
            return this;
        }

        /**
         * Confirmation mode hides every row except the total, along with the center button and its
         * divider, and preselects the total so typing replaces it. setEditText still runs, so
         * changing the total keeps the hidden pack and loose fields split for the enter handler.
         */
        public <T extends Packing> Bulder updataProc2(T erp, OnProcClick<T> listener) {

            title.setText("确认数量");
            tv_goodsid.setText("商品编号:" + erp.getGoodsID());
            tv_goodsname.setText("商品名称:" + erp.getGdsName());

            float ref = StringUtils.stringToFloat(erp.getRef());

            edt_pqua.setText(StringUtils.subNumberText(erp.getPQua()));
            edt_mqua.setText(StringUtils.subNumberText(erp.getMQua()));
            edt_qua.setText(StringUtils.subNumberText(erp.getQua()));
            pUnit.setText(StringUtils.stringisEmpty(erp.getPUnit()));
            unit.setText(StringUtils.stringisEmpty(erp.getUnit()));
            unit2.setText(StringUtils.stringisEmpty(erp.getUnit()));
            edt_batno.setText(StringUtils.stringisEmpty(erp.getBatNo()));
            tv_ref.setText("包装规格:" + StringUtils.stringisEmpty(erp.getRef()));
            tv_ref.setTag(erp.getRef());
            tv_ref.setVisibility(View.GONE);
            llt_pqua.setVisibility(View.GONE);
            llt_mqua.setVisibility(View.GONE);
            plLayout.setVisibility(View.GONE);
            btn_center.setVisibility(View.GONE);
            imageLine.setVisibility(View.GONE);
            edt_qua.selectAll();
            setEditText(ref);

            if (listener != null) {
                setOnListener(listener, erp);
            }
            return this;
        }

        /**
         * All three focus listeners capture the same ref. Changing the Packing's spec after this
         * call therefore does not affect the linked recalculation.
         */
        private void setEditText(final float ref) {

            /**
             * 获得焦点时添加联动计算的监听器，失去焦点时移除，避免相互触发
             */
            edt_pqua.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    final ExtendedEditText editText = (ExtendedEditText) v;
                    if (hasFocus) {
                        editText.addTextChangedListener(new TextWatcherE() {
                            @Override
                            public void afterTextChanged(Editable s) {
                                super.afterTextChanged(s);
                                // A pack edit recomputes the total as packs × spec + loose; for
                                // example, 3 × 12 + 4 = 40.
                                if (editText == edt_pqua) {
                                    float pqua = StringUtils.stringToFloat(edt_pqua.getText().toString());
                                    float mqua = StringUtils.stringToFloat(edt_mqua.getText().toString());
                                    float qua = StringUtils.stringToFloat( edt_qua.getText().toString()) ;
                                     qua = pqua * ref + mqua;
                                    edt_qua.setText(StringUtils.subNumberText(qua + ""));
                                }
                            }
                        });
                    } else {
                        editText.clearTextChangedListeners();
                    }
                }
            });
            edt_mqua.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    final ExtendedEditText editText = (ExtendedEditText) v;
                    if (hasFocus) {
                        editText.addTextChangedListener(new TextWatcherE() {
                            @Override
                            public void afterTextChanged(Editable s) {
                                super.afterTextChanged(s);
                                // A loose edit uses the same total formula as a pack edit.
                                if (editText == edt_mqua) {
                                    float pqua = StringUtils.stringToFloat(edt_pqua.getText().toString());
                                    float mqua = StringUtils.stringToFloat(edt_mqua.getText().toString());
                                    float qua = StringUtils.stringToFloat( edt_qua.getText().toString()) ;
                                    qua = pqua * ref + mqua;
                                    edt_qua.setText(StringUtils.subNumberText(qua + ""));
                                }
                            }
                        });
                    } else {
                        editText.clearTextChangedListeners();
                    }
                }
            });


            edt_qua.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    final ExtendedEditText editText = (ExtendedEditText) v;
                    if (hasFocus) {
                        editText.addTextChangedListener(new TextWatcherE() {
                            @Override
                            public void afterTextChanged(Editable s) {
                                super.afterTextChanged(s);
                                if (editText == edt_qua) {
                                    float edtqua = StringUtils.stringToFloat(edt_qua.getText().toString());
                                    float mmqua;
                                    float ppqua;
                                    // Editing the total splits it back into packs and loose. When
                                    // the total is below the spec or the spec is 0, everything
                                    // goes to loose. Otherwise packs = floor(total / spec) and
                                    // loose is the remainder; for example, 37 with spec 12 gives 3
                                    // packs and 1 loose.
                                    if (edtqua < ref || ref == 0) {
                                        mmqua = edtqua;
                                        ppqua = 0;
                                    } else {
                                        mmqua = edtqua % ref;
                                        // The float remainder is rounded half-up to five decimal
                                        // places to trim binary error before it is shown.
                                        mmqua = new BigDecimal(mmqua).setScale(5, BigDecimal.ROUND_HALF_UP).floatValue();
                                        ppqua = (float) Math.floor(edtqua / ref);

                                    }
                                    edt_pqua.setText(StringUtils.subNumberText(ppqua + ""));
                                    edt_mqua.setText(StringUtils.subNumberText(mmqua + ""));
                                }
                            }
                        });
                    } else {
                        editText.clearTextChangedListeners();
                    }
                }
            });
        }

        /**
         * 注意String到float转换不准确问题
         */
        private <T extends Packing> void setOnListener(final OnProcClick<T> listener, final T t) {
            // Wires the three buttons for one Packing, and each later call replaces the earlier
            // click handlers. Cancel only forwards to onLeft. The center button copies the edited
            // quantities and batch number into the Packing and calls onCenter without any checks.
            // The enter button validates before it calls onRight.
            final View tv_cancal = viewRoot.findViewById(R.id.dialog_tv_cancal);
            tv_cancal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLeft(t, controller);
                    }
                }
            });
            View btn_ok = viewRoot.findViewById(R.id.dialog_btn_center);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        float pqua = StringUtils.stringToFloat(edt_pqua.getText().toString());
                        float mqua = StringUtils.stringToFloat(edt_mqua.getText().toString());
                        float qua = StringUtils.stringToFloat(edt_qua.getText().toString());
                        String batNo = StringUtils.stringisEmpty(edt_batno.getText().toString());
                        t.setMQua(StringUtils.subText(mqua + ""));
                        t.setPQua(StringUtils.subText(pqua + ""));
                        t.setQua(StringUtils.subText(qua + ""));
                        t.setBatNo(batNo);
                        listener.onCenter(t, controller);
                    }
                }
            });
            View tv_enter = viewRoot.findViewById(R.id.dialog_tv_enter);
            tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {

                        float ppqua = 0;
                        float mmqua = 0;

                        // The spec comes from tv_ref's tag, which every mode method sets, so it
                        // matches what the dialog showed. A missing tag shows an alert and stops.
                        Object object = tv_ref.getTag();
                        String ref = null;
                        if (tv_ref.getTag() == null) {
                            MsgUtil.alert("规格为空");
                            return;
                        } else {
                            ref = object.toString();
                        }
                        float sQua = 0f;
                        float mQua = 0f;
                        sQua = StringUtils.stringToFloat(ref);

                        mQua = StringUtils.stringToFloat(edt_mqua.getText().toString());
                        float eQua = StringUtils.stringToFloat(edt_qua.getText().toString());
                        // 零数不小于规格时按总数量重新拆分
                        if (mQua >= sQua) {
                            // For example, spec 10 with loose 12 and total 32 is re-split into 3
                            // packs and 2 loose.
                            if (eQua < sQua || sQua == 0) {
                                mmqua = eQua;
                                ppqua = 0;
                            } else {
                                mmqua = eQua % sQua;
                                mmqua = new BigDecimal(mmqua).setScale(5, BigDecimal.ROUND_HALF_UP).floatValue();
                                ppqua = (float) Math.floor(eQua / sQua);
                            }
                            edt_pqua.setText(StringUtils.subNumberText(ppqua + ""));
                            edt_mqua.setText(StringUtils.subNumberText(mmqua + ""));
                        }


                        // Values are read back after any re-split and written into the Packing
                        // before the checks below. The Packing therefore holds the edited numbers
                        // even when an alert stops the confirm.
                        float pqua = StringUtils.stringToFloat(edt_pqua.getText().toString());
                        float mqua = StringUtils.stringToFloat(edt_mqua.getText().toString());
                        float qua = StringUtils.stringToFloat(edt_qua.getText().toString());

                        String batNo = StringUtils.stringisEmpty(edt_batno.getText().toString());
                        t.setMQua(StringUtils.subText(mqua + ""));
                        t.setPQua(StringUtils.subText(pqua + ""));
                        t.setQua(StringUtils.subText(qua + ""));
                        t.setBatNo(batNo);
                        // Loose may equal the spec but not exceed it. With a spec of 0, any
                        // positive total ends up in loose and is rejected here.
                        if (mqua > sQua) {
                            MsgUtil.alert("零数不能大于包装规格");
                            return;
                        }

                        // onRight runs only for a positive total, and the listener decides whether
                        // to close the dialog; ProcClcik's default closes it with
                        // controller.cancel.
                        if (StringUtils.stringToFloat(t.getQua()) > 0) {
                            listener.onRight(t, controller);

                        } else {
                            MsgUtil.alert("总数量不能为空");
                        }
                    }
                }
            });
        }

        /**
         * Displays the dialog; call it after a mode method so the fields and click handlers are
         * already set.
         */
        public Bulder show() {
            controller.show();
            return this;
        }
    }
}
