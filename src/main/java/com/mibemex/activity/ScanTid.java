/*
 * Screen that reads tags through the shared ScanManager and lists each distinct tag with how many
 * times it was read. The start button begins a read whose callback wraps each result in an
 * RFIDModel with count 1 and passes it to IshavaCode. IshavaCode either raises the matching
 * entry's count or appends a new entry, then calls initAdapter. initAdapter builds the list view
 * once over listData and afterwards only refreshes it, so the screen and the adapter share that
 * one list. The stop button and onDestroy both pause the scanner.
 */
package com.mibemex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.selvenor.utils.rViewHolder.ViewHolder;
import com.selvenor.utils.rViewHolder.WNAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mibemex.model.RFIDModel;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.tool.Scan.ScanManager;
import com.mibemex.tool.Scan.ScanResult;
import com.mibemex.views.SearchRecyclerViewList;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

public class ScanTid extends BaseNetActivity {

    @BindView(R.id.et_Search)
    ClearEditText etSearch;
    @BindView(R.id.btn_StartRead)
    public Button btn_StartRead;
    @BindView(R.id.btn_StopRead)
    public Button btn_StopRead;
    @BindView(com.selvenor.R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    SearchRecyclerViewList searchRecyclerViewList;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(getContentView());

    }

    @Override
    protected int getContentView() {
        return R.layout.testlayout;
    }

    @Override
    protected void initData() {
        super.initData();
        setmLeftBtn("返回");
        setTitle("读取");
        initAdapter();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The button fields must already be bound by this point, since a null button here would
        // throw.
        btn_StartRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the result string is used; the number argument is ignored, so every hit
                // counts as one read.
                ScanManager.getInstance().Read("", new ScanResult() {
                    @Override
                    public void ScanString(String string, String number) {
                        RFIDModel temp= new RFIDModel();
                        temp.setStr(string);
                        temp.setCount("1");
                        IshavaCode(temp,1);
                    }
                });
            }
        });
        btn_StopRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanManager.getInstance().Pause();
            }
        });
    }


    //数据部分

    private List<RFIDModel> listData = new ArrayList<RFIDModel>();

    // Adds a new tag to the list or increases the count of a known one; returns true if it was already listed
    private Boolean IshavaCode(RFIDModel barcode, int Number) {
        // Matching is by exact string. For example, reading "A" twice gives one entry whose count
        // goes from "1" to "2", and the label reads 读取(1 after the first read only.
        int count = listData.size();
        for (int i = 0; i < count; i++) {
            RFIDModel model = listData.get(i);
            if (model.getStr().equals(barcode.getStr())) {
                // Counts are stored as strings, so each one is parsed, added to and turned back
                // into text; a non-numeric count would throw NumberFormatException.
                listData.get(i).setCount(String.valueOf(Integer.parseInt(model.getCount()) + Number));
                this.initAdapter();
                // Only new tags reach the button label below.
                return true;
            }
        }
        RFIDModel temp = new RFIDModel();
        temp.setStr(barcode.getStr());
        temp.setCount(barcode.getCount());
        listData.add(temp);
        this.initAdapter();
        int card_num=listData.size();
        btn_StartRead.setText("读取("+String.valueOf(card_num));
        return false;
    }

    public void initAdapter() {
        // The first call creates the list view over listData itself. Later calls pass that same
        // list to notifyDataSetChanged, so changes show up without rebuilding the view.
        if (searchRecyclerViewList == null) {
            searchRecyclerViewList = new SearchRecyclerViewList<RFIDModel>(this, listData, mRecyclerView, new WNAdapter<RFIDModel>(this, R.layout.recycler_items, listData) {
                @Override
                public void setData(ViewHolder holder, RFIDModel mainIcon, int position) {
                    super.setData(holder, mainIcon, position);
                    // A failure while binding one row is printed and shown as an alert instead of
                    // being thrown.
                    try {
                        holder.setText(R.id.tv_barcode, mainIcon.getStr());
                        holder.setText(R.id.tv_number, mainIcon.getCount());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        MsgUtil.alert(ex.getLocalizedMessage());
                    }

                }
            }, new SearchRecyclerViewList.OnSysRecyclerViewConfig() {
                @Override
                public void initSetAdapterBegin(LRecyclerView lRecyclerView, LRecyclerViewAdapter lRecyclerViewAdapter) {
                    super.initSetAdapterBegin(lRecyclerView, lRecyclerViewAdapter);
                }
            });
        }else{
            searchRecyclerViewList.notifyDataSetChanged(listData);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the shared scanner as the screen is destroyed, the same call the stop button
        // makes.
        ScanManager.getInstance().Pause();
    }
}
