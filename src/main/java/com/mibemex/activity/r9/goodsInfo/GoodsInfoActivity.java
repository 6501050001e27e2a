/*
 * Looks up one goods item by the code typed into the scan field and lets the user edit its main
 * barcode and its package-unit barcodes. A lookup fills a header row with the item's details and
 * main barcode, and a list with one row per package unit. Each edit button opens a dialog whose
 * confirmed value is written into the model at once and sent as an update. The two request
 * constants serve as both address and flag, and getParams, endPostRequestList and endPostErr
 * branch on them. A saved update triggers a fresh lookup, and a failed one restores the previous
 * barcode from the rollback fields.
 */
package com.mibemex.activity.r9.goodsInfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.utils.DensityUtil;
import com.dialog.AlertDialog;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.db.SystemFields;
import com.mibemex.model.GoodsInfoBaen;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.ScanNetActivity;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.HintCallback;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class GoodsInfoActivity        extends ScanNetActivity
{

    private ListAdapter adapter;
    /**
     * Query text sent with the last lookup, kept so it can be put back into the edit field before
     * the reload that follows a saved update.
     */
    private String serchStr;
    @BindView(R.id.lrv)
    public LRecyclerView lRecyclerView;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    private View handlerView;
    private ViewHolder handlerViewHolder;

    /**
     * Last parsed lookup result. It stays null until a lookup succeeds, which is why endPostErr
     * checks it before restoring a barcode.
     */
    private GoodsInfoBaen infoBaen;
    // 请求地址
    private String Gds_GetDetail    =APIConst.Gds_GetDetail;
    /**
     * Like Gds_GetDetail above, this constant is passed to loadPost as both address and flag, and
     * the handlers below compare the flag against it.
     */
    private String GdsUpdataDetail  =APIConst.Gds_UpdataDetail;
    private AlertDialog dialogUpdata;
    /**
     * Package units shown by ListAdapter. Each lookup replaces this with the model's own list, so
     * setting a barcode on one of its elements also changes infoBaen.
     */
    private List<GoodsInfoBaen.GdsPUnits> gdsPunitsList =new ArrayList<>();
    /**
     * gdsBarCode, goodsID and gdsUnitID hold the pending update: a dialog's confirm button sets
     * them and getParams reads them. An empty gdsUnitID means the item's main barcode rather than
     * a package unit.
     */
    private String gdsBarCode;
    private String goodsID;
    private String gdsUnitID;
    /**
     * Rollback state for endPostErr: the barcode before the last edit and, for package-unit edits,
     * the unit object that was changed.
     */
    private String prevGdsBarCode;
    private GoodsInfoBaen.GdsPUnits prevGdsPUnits;


    @Override
    protected void createContentView(Bundle savedInstanceState)
    {
        setContentView(R.layout.goods_info_act);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        super.initView();
        setmLeftBtn("返回");
        setTitle("商品信息维护");
        ((Button)findViewById(R.id.btn_btn)).setText("查找");
        // The scan field's height is set to 40 dip, converted to pixels for this display.
        ViewGroup.LayoutParams layoutParams =etScan.getLayoutParams();
        layoutParams.height=DensityUtil.dip2px(this,40);
        etScan.setLayoutParams(layoutParams);
        etScan.setHint("输入编号条码查询");
        adapter =new ListAdapter();
        lRecyclerViewAdapter =new LRecyclerViewAdapter(adapter);
        DividerDecoration divider =new DividerDecoration.Builder(this)
                .setHeight(R.dimen.list_text_margin)
                .setPadding(R.dimen.list_text_margin)
                .setColorResource(com.selvenor.R.color.bg_color)
                .build();
        lRecyclerView.addItemDecoration(divider);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is inflated with the list as parent but not attached, then handed to
        // LRecyclerViewAdapter, so ListAdapter's positions cover only the package units.
        handlerView = LayoutInflater.from(this).inflate(R.layout.goodinfo_recycler_header,lRecyclerView,false);
        handlerViewHolder  =  new ViewHolder(handlerView);
        lRecyclerViewAdapter.addHeaderView(handlerView);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(false); //设置不能下拉刷新
        lRecyclerView.setLoadMoreEnabled(false); //禁止加载更多
        // Until a lookup succeeds, the list area shows the hint state instead of content.
        initLoadSir(lRecyclerView);
        loadService.showCallback(HintCallback.class);
    }

    @Override
    protected void addLoadData()
    {
        super.addLoadData();
        // Passes the lookup constant as both address and flag, so getParams and the result
        // handlers take their lookup branch.
        loadPost(Gds_GetDetail, Gds_GetDetail,"");//网络请求
    }


    @Override
    protected int getContentView()
    {
        return R.layout.goods_info_act;
    }



    @Override
    protected Map<String, String> getParams(String flag)
    {
        // This cast needs the base class to return a HashMap; any other Map type throws
        // ClassCastException here.
        HashMap<String,String> stateMap  =   (HashMap<String, String>) super.getParams(flag);
        if(flag==Gds_GetDetail) {
            // The query is saved so that a successful update can restore it before reloading.
            serchStr =getEditText();
            stateMap.put("CompID",SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strInput",serchStr);
        }  else if (flag==GdsUpdataDetail){
            stateMap.put("CompID",SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // gdsUnitID is empty for the main barcode and holds the unit's id for a package
            // barcode, as set by the two confirm handlers.
            stateMap.put("gdsBarCode",gdsBarCode);
            stateMap.put("goodsID",goodsID);
            stateMap.put("gdsUnitID",gdsUnitID);
        }
        return stateMap;
    }

    /**
     * On a lookup, shows the header and rebuilds the header and rows. On an update, restores the
     * query, sends the lookup again and then shows the server's message.
     */
    @Override
    protected void endPostRequestList(String flag,List resultData, String resultMsg)
    {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {

            if (flag==Gds_GetDetail){

                handlerView.setVisibility(View.VISIBLE);
                // Item details come from resultMsg parsed as JSON, not from resultData. A parse
                // failure lands in the catch below and is shown in an error dialog.
                infoBaen=JSONUtil.parse(resultMsg,GoodsInfoBaen.class);
                setTitleListData();
                adapter.notifyDataSetChanged();
                loadService.showSuccess();
            }else if (flag==GdsUpdataDetail){
                // Puts the saved query back into the edit field before the lookup is sent again,
                // so the reload searches for the same item.
                getEdit().setText(serchStr);
                loadPost(Gds_GetDetail, Gds_GetDetail, "");
                MsgUtil.alert(resultMsg);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(this, e);
        }
    }
    /**
     * Fills the header from infoBaen, swaps in the new package-unit list and rebinds the header's
     * edit button. It runs after each successful lookup.
     */
    private void setTitleListData()
    {

        handlerViewHolder.tvGoodsbarcode.setText("编号："+StringUtils.stringisEmpty(infoBaen.getGdsCode()));
        handlerViewHolder.tvGoodsname.setText("品名："+StringUtils.stringisEmpty(infoBaen.getGdsName()));
        handlerViewHolder.tvGoodsRef.setText("规格："+StringUtils.subNumberText(infoBaen.getGdsStandard()));
        handlerViewHolder.tvGoodsUnit.setText("单位："+StringUtils.stringisEmpty(infoBaen.getUnit()));
        handlerViewHolder.tvGoodsRemark.setText("备注："+StringUtils.stringisEmpty(infoBaen.getRemarks()));
        // The adapter now reads the model's list directly, since the assignment only shares the
        // reference.
        gdsPunitsList=infoBaen.getGdsPUnits();

        handlerViewHolder.tv_title.setVisibility(View.VISIBLE);
        handlerViewHolder.tv_title.setText("【条形码】");
        handlerViewHolder.tv_barCode.setText(infoBaen.getGdsBarCode());
        // The listener is set again on every lookup. It reads the infoBaen field when clicked, so
        // it always edits the item that was loaded last.
        handlerViewHolder.btn_goodsupdate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                View viewRoot = LayoutInflater.from(GoodsInfoActivity.this).inflate(R.layout.dialog_one_edit, null);
                final EditText editText = (EditText) viewRoot.findViewById(R.id.dialog_et_center);
                // Input is capped at 80 characters, and the key listener accepts only ASCII
                // letters, digits and the period, so a typed space or dash is rejected.
                InputFilter[] filters = {new InputFilter.LengthFilter(80)};
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM."));
                editText.setFilters(filters);
                editText.setFocusable(true);
                editText.setText(infoBaen.getGdsBarCode());
                editText.selectAll();
                editText.setHint("修改条码");
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(GoodsInfoActivity.this)
                        .setContentView(viewRoot);
                dialogUpdata = alertDialog.setText(R.id.dialog_tv_content, "修改条码")

                        .setOnClickListener(R.id.dialog_tv_cancal, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialogUpdata.cancel();
                            }
                        })
                        .setOnClickListener(R.id.dialog_tv_enter, new View.OnClickListener(){
                            @Override
                            public void onClick(View v)
                            {
                                dialogUpdata.cancel();
                                // The model is changed before the server confirms and is put back
                                // if the update fails. Only a successful save triggers the reload.
                                prevGdsBarCode=infoBaen.getGdsBarCode();
                                infoBaen.setGdsBarCode(editText.getText().toString());
                                gdsBarCode=editText.getText().toString();
                                goodsID=infoBaen.getGoodsID();
                                // An empty unit id marks this as an edit of the main barcode,
                                // which selects the infoBaen branch in endPostErr.
                                gdsUnitID="";
                                loadPost( GdsUpdataDetail, GdsUpdataDetail,"");//网络请求

                            }
                        })
                        .create();
                dialogUpdata.show();
            }
        });
    }

    /**
     * When either request fails the server message is shown. The lookup branch switches to the
     * empty state, and the update branch rolls back the edited barcode.
     */
    @Override
    protected void endPostErr(String flag, Object object, String resultMsg)
    {
        super.endPostErr(flag, object, resultMsg);
        if (flag==Gds_GetDetail) {
            // A failed lookup empties the unit list and replaces the list area with the empty
            // state and its message.
            gdsPunitsList.clear();
            loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, "无相关数据");
            loadService.showCallback(EmptyCallback.class);
            MsgUtil.alert(resultMsg);
        }else if (flag==GdsUpdataDetail) {
            MsgUtil.alert(resultMsg);
            // After a failed update, the previous barcode is put back.
            if ("".equals(gdsUnitID) && infoBaen!=null) {
                infoBaen.setGdsBarCode(prevGdsBarCode);
            } else if (prevGdsPUnits!=null) {
                prevGdsPUnits.setGdsBarCode(prevGdsBarCode);
            }
            // The loaded details stay visible after a failed update.
            loadService.showSuccess();
        }

    }

    /**
     * Adapter for the package-unit rows below the header. Each row shows a unit barcode and an
     * edit button that opens the same kind of dialog as the header.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListHolder>
    {
        /**
         * Points at the edit field of the dialog opened most recently, and the confirm handler
         * reads the new barcode from it.
         */
        private EditText editText;

        @Override
        public ListAdapter.ListHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(GoodsInfoActivity.this).inflate(R.layout.goodinfo_recycler_view_item, lRecyclerView, false);
            return new ListHolder(view);
        }

        @Override
        public void onBindViewHolder(ListAdapter.ListHolder holder, final int position)
        {
            // Only the first package row shows the section title, so the label appears once above
            // the group.
            if(position==0) {
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_title.setText("【包装条码】");
            }else {
                holder.tv_title.setVisibility(View.GONE);
            }
            final GoodsInfoBaen.GdsPUnits gdsPUnits=gdsPunitsList.get(position);
            // Barcode, unit name and ref are joined inside the brackets with no separator: barcode
            // 123, unit BOX and ref 12 give 123(BOX12).
            holder.tv_barCode.setText(gdsPUnits.getGdsBarCode()+"("+gdsPUnits.getUnitName()+gdsPUnits.getRef()+")");
            holder.goodsupdate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    View viewRoot = LayoutInflater.from(GoodsInfoActivity.this).inflate(R.layout.dialog_one_edit, null);
                    editText = (EditText) viewRoot.findViewById(R.id.dialog_et_center);
                    InputFilter[] filters = {new InputFilter.LengthFilter(80)};
                    editText.setKeyListener(DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM."));
                    editText.setFilters(filters);
                    editText.setFocusable(true);
                    editText.setText(gdsPUnits.getGdsBarCode());
                    editText.selectAll();
                    editText.setHint("修改包装条码");
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(GoodsInfoActivity.this)
                            .setContentView(viewRoot);
                    dialogUpdata = alertDialog.setText(R.id.dialog_tv_content, "修改包装条码")

                            .setOnClickListener(R.id.dialog_tv_cancal, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    dialogUpdata.cancel();
                                }
                            })
                            .setOnClickListener(R.id.dialog_tv_enter, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    dialogUpdata.cancel();
                                    // The unit id is read before the model changes. prevGdsBarCode
                                    // and prevGdsPUnits record what endPostErr needs to undo this
                                    // edit.
                                    String id=gdsPUnits.getGdsUnitID();
                                    prevGdsBarCode=gdsPUnits.getGdsBarCode();
                                    prevGdsPUnits=gdsPUnits;
                                    gdsPUnits.setGdsBarCode(editText.getText().toString());
                                    gdsBarCode=editText.getText().toString();
                                    goodsID=gdsPUnits.getGoodsID();
                                    // A non-empty unit id tells getParams and endPostErr that a
                                    // package barcode, not the main one, is being changed.
                                    gdsUnitID=id;
                                    loadPost( GdsUpdataDetail, GdsUpdataDetail,"");//网络请求

                                }
                            })
                            .create();
                    dialogUpdata.show();
                }
            });

        }

        @Override
        public int getItemCount()
        {
            return gdsPunitsList.size();
        }


        /**
         * Looks up the same three ids as the header holder, but from each row's layout, using
         * findViewById.
         */
        class ListHolder extends RecyclerView.ViewHolder
        {
            private TextView tv_barCode;
            private Button goodsupdate;

            private TextView tv_title;

            public ListHolder(View itemView)
            {
                super(itemView);
                tv_barCode =  itemView.findViewById(R.id.tv_leftCode);
                goodsupdate =  itemView.findViewById(R.id.btn_goodsupdate);
                tv_title =  itemView.findViewById(R.id.tv_title);

            }
        }
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected void initListener()
    {
        super.initListener();
    }

    /**
     * 过滤特殊字符
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes every character except ASCII letters, digits and CJK ideographs U+4E00 to
        // U+9FA5; for example "A-1 b#" becomes "A1b".
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
    /**
     * Views of the header row, bound by Butter Knife from the view passed in. initView creates one
     * for the header and setTitleListData writes to it.
     */
    static class ViewHolder
    {
        @BindView(R.id.tv_goodsBarcode)
        TextView tvGoodsbarcode;
        @BindView(R.id.tv_goodsname)
        TextView tvGoodsname;
        @BindView(R.id.tv_goodsUnit)
        TextView tvGoodsUnit;
        @BindView(R.id.tv_goodsRef)
        TextView tvGoodsRef;
        @BindView(R.id.tv_goodsRemark)
        TextView tvGoodsRemark;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_leftCode)
        TextView tv_barCode;
        @BindView(R.id.btn_goodsupdate)
        Button btn_goodsupdate;


        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

}
