/*
 * Collects a list of serial strings (IMEIs) for one goods line, capped by the goods count, inside
 * a custom dialog. showDialogIEMI parses the count and, if it is nonzero, builds the dialog with
 * showDialog and shows it. showDialog rebuilds listIMEI from the pipe-separated input, and the
 * adapter, the count label and the input checks all read that list. Entries come from the text
 * field or from a camera scan started with startActivityForResult, whose result the host activity
 * must pass to onActivityResultIMEI. The confirm button hands the list back, joined with "|",
 * through the callback.
 */
package com.mibemex.activity.erp.exsend;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.utils.DensityUtil;
import com.dialog.AlertDialog;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

public class ScanDialogIMEI {

    private final Activity activity;
    /**
     * Receives the joined list when confirm is pressed; if it is null, confirm only closes the
     * dialog.
     */
    private OnDialogIMIECallBack callBack;
    private AlertDialog builder=null;
    private ListView listView;
    private IMEIAdapter imeiAdapter;
    /**
     * Shared by the adapter, the count label and checkInputStr; each showDialog call replaces it
     * with a new list.
     */
    private List<String> listIMEI = new ArrayList<>();
    /**
     * Expected number of serials, parsed from the goods quantity; the list may not grow past it.
     */
    private int IMEICount;
    /**
     * While true, the confirm and cancel buttons refuse to close the dialog while the list holds
     * more entries than IMEICount.
     */
    private boolean isCheckNubmer = true;

    public ScanDialogIMEI(Activity activity) {
        this.activity = activity;
    }

    public ScanDialogIMEI showDialogIEMI(String imeiStr,String goodsNubmer){
        IMEICount = StringUtils.stringToInt(goodsNubmer);
        // A count of zero means there are no goods to attach serials to, so an alert is shown and
        // the dialog is never built.
        if(IMEICount ==0){
            MsgUtil.alert("请扫描商品后再添加串号！");
            return this;
        }
        this.showDialog(imeiStr,goodsNubmer).show();
        return this;
    }

    public  AlertDialog showDialog(String imeiStr,String goodsNubmer) {

        listIMEI = StringUtils.subList(imeiStr, "\\|");
        IMEICount = StringUtils.stringToInt(goodsNubmer);
        // This only warns; the dialog still opens so the user can delete the extra entries.
        if(listIMEI.size() > IMEICount ){
            MsgUtil.alert("串号数量大于商品数量，请修改！");
        }

        // The dialog takes 9/10 of the window width and 4/5 of its height, e.g. 972 px on a 1080
        // px wide screen.
        builder = new AlertDialog.Builder(activity)
                .setContentView(R.layout.dialog_iemi_scanlist)
                .setWidthAndHeight((DensityUtil.getWindowWidth(activity)*9)/10,(DensityUtil.getWindowHight(activity)*4)/5)
                .setOnClickListener(R.id.dialog_tv_enter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback gets the joined list on every press; the dialog then closes
                        // only if the count fits.
                        if(callBack!=null)
                            callBack.IMEIStr(StringUtils.list2Sub(listIMEI,"|"));
                        if(listIMEI.size() > IMEICount && isCheckNubmer){
                            MsgUtil.alert("串号数量大于商品数量，请修改");
                        }else{
                            builder.cancel();
                        }
                    }
                })
                .setOnClickListener(R.id.dialog_tv_cancal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listIMEI.size()> IMEICount && isCheckNubmer){
                            MsgUtil.alert("串号数量大于商品数量，请修改");
                        }else{
                            builder.cancel();
                        }
                    }
                })
                .setOnClickListener(R.id.btn_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText strInput = builder.getView(R.id.et_scan);
                        // The field is cleared only when the entry is accepted, so rejected text
                        // stays there to be edited.
                        if (checkInputStr(strInput.getText().toString()))
                            strInput.setText("");
                    }
                })
                .setOnClickListener(R.id.btn_scan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, CaptureActivity.class);
                        // The scan result goes back to the activity, which has to forward it to
                        // onActivityResultIMEI.
                        activity.startActivityForResult(intent, APIConst.IMEIFLAGScan);
                    }
                })
                .create();

        EditText editText = builder.getView(R.id.et_scan);
        editText.setMaxLines(15);
        editText.setHint("输入或者扫描串号");
        listView = builder.getView(R.id.ulistview);

        // Refreshes the list and the count label each time the dialog appears, because listIMEI
        // may have changed since the last show.
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                notifyAdapter();
            }
        });

        return builder;
    }

    /**
     * Creates the adapter once, attaches it only if the ListView holds a different adapter, then
     * points it at the current listIMEI.
     */
    private void notifyAdapter(){
        if(imeiAdapter==null){
            imeiAdapter = new IMEIAdapter(activity,listIMEI,R.layout.listviewitem);
        }
        if(listView.getAdapter()!=imeiAdapter){
            listView.setAdapter(imeiAdapter);
        }
        imeiAdapter.setListDatas(listIMEI);
        imeiAdapter.notifyDataSetChanged();
        TextView tvCount = builder.getView(R.id.tv_imeiCount);
        // For example, with 3 entries and a count of 5 the label reads "(3/5)".
        tvCount.setText("商品串号数量("+listIMEI.size()+"/"+IMEICount+")");
    }

    private boolean checkInputStr(String string){
        // The capacity check runs first, so once the list is full, any input (even empty input)
        // raises the alert.
        if(IMEICount <= listIMEI.size()){
            MsgUtil.alert("数量已足够无需扫描！");
            return false;
        }
        // Input is trimmed before the duplicate check, so " A1 " counts as a duplicate of "A1";
        // empty input then returns false without an alert.
        string = string.trim();
        if(listIMEI.contains(string)){
            MsgUtil.alert("已存在相同的串号！");
            return false;
        }
        if(!string.isEmpty()){
            string = string.trim();
            listIMEI.add(string);
            notifyAdapter();
            return true;
        }
        return false;
    }


    public void onActivityResultIMEI(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == APIConst.IMEIFLAGScan) {
            // Scanned text, read from the "result" extra, goes through the same checks as typed
            // input.
            String result_tag = data.getExtras().getString("result");
            checkInputStr(result_tag);
        }
    }

    public void setCallBack(OnDialogIMIECallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnDialogIMIECallBack {
        void IMEIStr(String imeiStr);
    }


    /**
     * Each row shows the serial text with the checkbox hidden and a delete icon visible.
     */
    class IMEIAdapter extends CommonAdapter<String>
    {

        public IMEIAdapter(Context context, List<String> data, int layoutId)
        {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, final String item)
        {
            holder.setText(R.id.item_tv,item);
            holder.getView(R.id.item_cb).setVisibility(View.INVISIBLE);
            holder.getImageView(R.id.imageViewX).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.imageViewX).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first equal string; duplicates are never added, so this removes
                    // exactly that row and then refreshes the list and the count.
                    listIMEI.remove(item);
                    notifyAdapter();
                }
            });
        }
    }
}
