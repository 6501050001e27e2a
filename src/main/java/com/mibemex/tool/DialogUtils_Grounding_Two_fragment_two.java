/*
 * A dialog that shows the fields of one GoodsBarCode_By_ID record, plus the current user's name,
 * with an editable quantity and four buttons. The change, delete and delete-all buttons are handed
 * to an OnGrounding_twoListener together with the dialog, so any closing is left to the listener.
 * The cancel button closes the dialog through the base class, which also restores the Activity's
 * alpha.
 */
package com.mibemex.tool;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.GoodsBarCode_By_ID;
import com.dorlania.R;

/**
 * 对话框工具类
 */
public  class DialogUtils_Grounding_Two_fragment_two extends DialogUtilsBase implements View.OnClickListener {
    private LinearLayout llDialogRoot;
    private Context mContext;
    private View view;
    private WindowManager.LayoutParams params;
    private OnGrounding_twoListener listener;
    public TextView tvTitle;
    private Button btn_shiptwoChang,btn_shoptwoCel,btn_shoptwoDel,btn_shoptwoDelAll;
    private EditText tv_shiptwo_num;
    private TextView tv_shiptwoph,tv_shiptwotag,tv_shioptwoname,
                    tv_shoptwoshop,tv_shiptwopeople,tv_shiptwotime;
    private TextView tv_shiptwoUnit;
    /**
     * The listener is assigned after the base constructor has already registered the click
     * handlers; onClick checks for null, so clicks before this point do nothing.
     */
    public DialogUtils_Grounding_Two_fragment_two(Context context, OnGrounding_twoListener listener) {
        this(context, R.style.add_dialog);
        this.listener = listener;
    }
    public DialogUtils_Grounding_Two_fragment_two(Context context, int theme) {
        super(context, theme);
    }
    @Override
    int getLayout() {
        return R.layout.fragment_grounding_two_dailog;
    }

    @Override
    void initView(View view) {
        // These assignments happen inside the base constructor. The fields have no initializers,
        // so the values survive the subclass's construction.
        tvTitle=(TextView)view.findViewById(R.id.load_tips);
        btn_shiptwoChang=(Button)view.findViewById(R.id.btn_shiptwoChang);
        btn_shoptwoCel=(Button)view.findViewById(R.id.btn_shoptwoCel);
        btn_shoptwoDel=(Button)view.findViewById(R.id.btn_shoptwoDel);
        btn_shoptwoDelAll=(Button)view.findViewById(R.id.btn_shoptwoDelAll);
        tv_shiptwo_num=(EditText) view.findViewById(R.id.tv_shiptwo_num);
        tv_shiptwoph=(TextView) view.findViewById(R.id.tv_shiptwoph);
        tv_shiptwotag=(TextView)view.findViewById(R.id.tv_shiptwotag);
        tv_shioptwoname=(TextView)view.findViewById(R.id.tv_shioptwoname);
        tv_shoptwoshop=(TextView)view.findViewById(R.id.tv_shoptwoshop);
        tv_shiptwopeople=(TextView)view.findViewById(R.id.tv_shiptwopeople);
        tv_shiptwotime=(TextView)view.findViewById(R.id.tv_shiptwotime);
        tv_shiptwoUnit= (TextView) view.findViewById(R.id.tv_shiptwoUnit);
    }

    @Override
    protected void initListener() {
        btn_shiptwoChang.setOnClickListener(this);
        btn_shoptwoCel.setOnClickListener(this);
        btn_shoptwoDel.setOnClickListener(this);
        btn_shoptwoDelAll.setOnClickListener(this);
    }
    public void setValues(GoodsBarCode_By_ID by_id){
        // A null record leaves the views unchanged. Each value is concatenated with "", so a null
        // getter result shows the text "null".
        if (by_id!=null){
           tv_shiptwotag.setText(by_id.getBarCode()+"");
            tv_shiptwoph.setText(by_id.getBatNo()+"");
            tv_shioptwoname.setText(by_id.getGoodsID()+"");
            tv_shoptwoshop.setText(by_id.getRegionName()+"");
            // The user name comes from the static SystemFields.sysCurrentUsers, not from the
            // record.
            tv_shiptwopeople.setText(SystemFields.sysCurrentUsers.get_UserName()+"");
            tv_shiptwotime.setText(by_id.getDatetime()+"");
            tv_shiptwo_num.setText(by_id.getQua()+"");
            tv_shiptwoUnit.setText(by_id.getUnit()+"");
        }
    }
    public EditText isEditTextCheeck(){
        // Exposes the quantity field so the caller can check its content.
        return tv_shiptwo_num;
    }
    @Override
    public void setText(String tilte) {
        // tvTitle is null when the layout has no load_tips view.
        if (tvTitle!=null){
            tvTitle.setText(tilte);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_shiptwoChang:
                // Passes the quantity EditText so the listener can read the edited value.
                if (listener != null&&tv_shiptwo_num!=null) {
                    listener.onSelectChange(this,tv_shiptwo_num);
                }
                break;
            case R.id.btn_shoptwoCel:
                // Goes through the base cancel, which restores the Activity's alpha.
                cancel();
                break;
            case R.id.btn_shoptwoDel:
                if (listener != null) {
                    listener.onSelectDel(this);
                }
                break;
            case R.id.btn_shoptwoDelAll:
                if (listener != null) {
                    listener.onSelectDelAll(this);
                }
                break;
            default:
        }
    }
    public interface OnGrounding_twoListener {

        void onSelectChange(DialogUtils_Grounding_Two_fragment_two dialogUtils,EditText editText);

        void onSelectDel(DialogUtils_Grounding_Two_fragment_two dialogUtils);

        void onSelectDelAll(DialogUtils_Grounding_Two_fragment_two dialogUtils);
    }
}
