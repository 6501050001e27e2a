/*
 * Keeps a fixed six-row list of quality counts (good, defective, work scrap, material scrap,
 * concession, weight) and shows it in a ListView through an inner adapter whose rows each carry a
 * plus/minus counter. The constructor builds the rows once, and later calls only overwrite their
 * quantity strings in place, so the adapter and every caller share the same row objects.
 * updateListData fills the counts from a QC_Items or an IncomeListPlanItems and redraws the list.
 * A counter change is written back to its row only when the registered listener approves it.
 * setCheckData copies the current quantities into a Check by row id before saving.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.mibemex.model.Check;
import com.mibemex.model.IncomeListPlanItems;
import com.mibemex.model.QC_Items;
import com.mibemex.model.QWasteDefectiveGoods;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.widget.CicleAddAndSubView;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 废次良数据监听处理类
 */
public class WasteDefectiveGoods implements IQcAdapter<WasteDefectiveGoods>, IQcManger {
    /**
     * The position of each name sets its row's typeID, since the index becomes the id: 良品 is "0"
     * and 重量 is "5". setCheckData maps by those ids, while updateListData matches on the names
     * themselves.
     */
    private static String[] strString = {"良品", "次品", "工废", "料废", "让步", "重量"};
    private WasteDefectiveGoodsAdapter wasteAdapter;
    private Context mContext;
    private int mLayoutId;
    private ListView mListView;
    private onListViewReusltData listViewReusltDataListener = null;
    /**
     * This same list object is passed to the adapter, so in-place quantity changes appear once
     * notifyAdapter runs.
     */
    private List<QWasteDefectiveGoods> listData = new ArrayList<>();

    private WasteDefectiveGoods(Context context, ListView listView) {
        this.mContext = context;
        this.mListView = listView;
        for (int i = 0; i < strString.length; i++) {
            // Each row starts with its array index as id and "0" as quantity; for example, i = 2
            // gives ("工废", "2", "0").
            QWasteDefectiveGoods typeNameNews = new QWasteDefectiveGoods(strString[i], (i) + "", "0");
            listData.add(typeNameNews);
        }
    }

    /**
     * This is the only way to build an instance, because the constructor is private. The ListView
     * gets no adapter until notifyAdapter or play runs.
     */
    public static WasteDefectiveGoods width(Context context, ListView listView) {
        return new WasteDefectiveGoods(context, listView);
    }

    /*
     * 得到最新的数据
     */
    public List<QWasteDefectiveGoods> getListDataNews() {
        // Returns the live list rather than a copy, so edits made by a caller change what the
        // adapter shows.
        return listData;
    }

    /*
     * 清除最新的数据
     */
    public List<QWasteDefectiveGoods> clearListDataNews() {
        // Resets every quantity to "0" but does not redraw; notifyAdapter is needed before the
        // ListView shows zeros.
        for (QWasteDefectiveGoods datas : listData) {
            datas.setTypeQua("0");
        }
        return listData;
    }

    /*
     * 替换数据后要更新
     */
    public List<QWasteDefectiveGoods> updateListData(QC_Items items) {
        // Rows are matched by display name rather than id, so renaming an entry in strString
        // leaves that row untouched here. Each value becomes text through string concatenation, so
        // its exact form follows the getter's return type.
        for (int i = 0; i < listData.size(); i++) {
            QWasteDefectiveGoods datas = listData.get(i);
            if (datas.getTypeName().equals("良品")) {
                datas.setTypeQua(items.getCpQua() + "");
            } else if (datas.getTypeName().equals("次品")) {
                datas.setTypeQua(items.getInfQua() + "");
            } else if (datas.getTypeName().equals("工废")) {
                datas.setTypeQua(items.getWBadQua() + "");
            } else if (datas.getTypeName().equals("料废")) {
                datas.setTypeQua(items.getMBadQua() + "");
            } else if (datas.getTypeName().equals("让步")) {
                datas.setTypeQua(items.getDVTAcceptQua() + "");
            } else if (datas.getTypeName().equals("重量")) {
                datas.setTypeQua(items.getWeight() + "");
            }
        }
        // Redraws so the counters show the quantities just copied in.
        notifyAdapter();
        return listData;
    }

    /*
     * 替换数据后要更新
     */
    public List<QWasteDefectiveGoods> updateListData(IncomeListPlanItems items) {
        // Uses the same name-based mapping as the QC_Items overload, with the values taken from an
        // IncomeListPlanItems instead.
        for (int i = 0; i < listData.size(); i++) {
            QWasteDefectiveGoods datas = listData.get(i);
            if (datas.getTypeName().equals("良品")) {
                datas.setTypeQua(items.getCpQua() + "");
            } else if (datas.getTypeName().equals("次品")) {
                datas.setTypeQua(items.getInfQua() + "");
            } else if (datas.getTypeName().equals("工废")) {
                datas.setTypeQua(items.getWBadQua() + "");
            } else if (datas.getTypeName().equals("料废")) {
                datas.setTypeQua(items.getMBadQua() + "");
            } else if (datas.getTypeName().equals("让步")) {
                datas.setTypeQua(items.getDVTAcceptQua() + "");
            } else if (datas.getTypeName().equals("重量")) {
                datas.setTypeQua(items.getWeight() + "");
            }
        }
        notifyAdapter();
        return listData;
    }

    //要保存数据的时候得到最新列表信息： 良  次 工 料  让 重量 的值
    public void setCheckData(Check check) {
        // Maps by typeID parsed as an integer, not by name: 0 good, 1 defective, 2 work scrap, 3
        // material scrap, 4 concession, 5 weight. Quantities are passed on as the stored strings,
        // so a row the counter set to 3 sends "3.0".
        List<QWasteDefectiveGoods> mlistdata = getListDataNews();
        for (int i = 0; i < mlistdata.size(); i++) {
            if (Integer.parseInt(mlistdata.get(i).getTypeID()) == 0) {
                check.setLp(mlistdata.get(i).getTypeQua());
            }
            if (Integer.parseInt(mlistdata.get(i).getTypeID()) == 1) {
                check.setCp(mlistdata.get(i).getTypeQua());
            }
            if (Integer.parseInt(mlistdata.get(i).getTypeID()) == 2) {
                check.setGf(mlistdata.get(i).getTypeQua());
            }
            if (Integer.parseInt(mlistdata.get(i).getTypeID()) == 3) {
                check.setLf(mlistdata.get(i).getTypeQua());
            }
            if (Integer.parseInt(mlistdata.get(i).getTypeID()) == 4) {
                check.setRb(mlistdata.get(i).getTypeQua());
            }
            if (Integer.parseInt(mlistdata.get(i).getTypeID()) == 5) {
                check.setWeight(mlistdata.get(i).getTypeQua());
            }
        }
    }


    @Override
    public WasteDefectiveGoods refreshData() {
        return this;
    }

    public WasteDefectiveGoods play() {
        // Binds the adapter to the ListView, creating it on first use, and returns this so calls
        // can be chained after setup.
        notifyAdapter();
        if (listData.size() == 0) {
            refreshData();
        }
        return this;
    }

    /***
     * CicleAddAndSubView ListView 中数据 添加减的 监听接口
     */
    public WasteDefectiveGoods setOnCicleAddAndSubViewListener(WasteDefectiveGoods.onListViewReusltData listener) {
        // With no listener set, counter changes are never stored in the rows (see convert).
        this.listViewReusltDataListener = listener;
        return this;
    }

    @Override
    public WasteDefectiveGoods serchStr(String str) {
        return this;
    }

    @Override
    public WasteDefectiveGoods notifyAdapter() {
        // The adapter is created once. Later calls set it on the ListView again and hand it the
        // list before notifyDataSetChanged, so the view reflects in-place edits.
        mLayoutId = R.layout.rightlistview_items;
        if (wasteAdapter == null) {
            wasteAdapter = new WasteDefectiveGoodsAdapter(mContext, listData, mLayoutId);
            mListView.setAdapter(wasteAdapter);
        } else {
            mListView.setAdapter(wasteAdapter);
            wasteAdapter.setListDatas(listData);
            wasteAdapter.notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public void checked() {

    }

    /**
     * Asked on each counter change. Returning true saves the new number to the row; returning
     * false leaves the row's quantity unchanged. The int it receives is the counter's stype value
     * from onNumChange.
     */
    public interface onListViewReusltData {
        boolean onCicleAddAndSubView(View view, int position);
    }

    public class WasteDefectiveGoodsAdapter extends CommonAdapter<QWasteDefectiveGoods> {
        /**
         * -1 means no row is selected.
         */
        public int selectedPosition = -1;

        public WasteDefectiveGoodsAdapter(Context context, List<QWasteDefectiveGoods> listDatas, int layoutId) {
            super(context, listDatas, layoutId);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public void convert(final ViewHolder holder, final int position, final QWasteDefectiveGoods item) {
            CicleAddAndSubView viewroot = (CicleAddAndSubView) holder.getView(R.id.addsubview);
            viewroot.setVisibility(View.VISIBLE);
            holder.setText(R.id.text1, StringUtils.stringisEmpty(item.getTypeName()));
            // The stored quantity string goes through three StringUtils helpers to become the
            // float the counter displays.
            float qua = StringUtils.stringToFloat(StringUtils.subNumberText(StringUtils.stringisEmptyToZer0(item.getTypeQua())));
            viewroot.setNum(qua);
            // A new listener is set on every bind because ListView reuses row views. The closure
            // captures this row's item, so a change updates the row currently shown rather than
            // whichever row the view showed before.
            viewroot.setOnNumChangeListener(new CicleAddAndSubView.OnNumChangeListener() {

                @Override
                public void onNumChange(View view, int stype, float num) {
                    if (listViewReusltDataListener != null) {
                        boolean bln = listViewReusltDataListener.onCicleAddAndSubView(view, stype);
                        if (bln) {
                            // Stored as float text; for example, a count of 4 is saved as "4.0".
                            item.setTypeQua(num + "");
                        }
                    }
                }
            });
        }
    }
}
