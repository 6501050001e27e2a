/*
 * Base for screens that need a chosen process step. The change button opens WorkSelcetor with
 * request code gongxuFlag, the chosen text is shown through setGongxutv, and isGongxu blocks work
 * until that text is filled. It also has helpers that focus an EditText and hide the soft
 * keyboard.
 */
package com.mibemex.netutils.BaseActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.activity.mes.quality_inspection_zhij.WorkSelcetor;
import com.mibemex.netutils.MsgUtil;
import com.dorlania.R;

public abstract class BaseGongxuActivity extends BaseNetActivity {

    public static final int gongxuFlag = 245;
    private TextView gonxutv;
    private Button gongxu_btn_change;

    /**
     * Views are bound in onStart, not onCreate, so they exist only after the first start; the
     * click listener is set again on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        bindViews();
    }

    private void bindViews() {
        try {
            gonxutv = (TextView) findViewById(R.id.gonxutv);
            gongxu_btn_change = (Button) findViewById(R.id.gongxu_btn_change);
            gongxu_btn_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(BaseGongxuActivity.this, WorkSelcetor.class);
                    startActivityForResult(intent, gongxuFlag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGongxutv(String gongxutv) {
        // The field stays null until bindViews has run in onStart, so earlier calls are ignored.
        if (this.gonxutv != null) this.gonxutv.setText(gongxutv);
    }

    public boolean isGongxu() {
        // Looks the view up again, so the check also works before onStart; an empty text shows an
        // alert and returns false.
        gonxutv = (TextView) findViewById(R.id.gonxutv);
        if (TextUtils.isEmpty(gonxutv.getText().toString())) {
            MsgUtil.alert("先选择工序");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 让editText输入框获取输入焦点
     */
    public void giveFocus(EditText et) {
        // Both focusable flags are set first because requestFocus has no effect on a view that
        // cannot take focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.requestFocusFromTouch();
    }

    /**
     * 在本窗體下隱藏軟鍵盤
     */
    public void hiddenInput(EditText edit) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
}
