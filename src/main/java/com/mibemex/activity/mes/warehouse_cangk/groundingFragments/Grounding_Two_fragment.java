/*
 * Lists the current user's locally stored Grounding rows, newest first, and lets the user delete a
 * row or change its quantity through a long-press dialog. initData empties list2_tag, and
 * insertData refills it from the database by copying each Grounding into a GoodsBarCode_By_ID. The
 * single MyAdapter renders that same list. Each dialog action writes to the database first and
 * then calls initData, so the screen is rebuilt from stored rows rather than edited in place. The
 * list is also reloaded whenever the fragment becomes visible again.
 */
package com.mibemex.activity.mes.warehouse_cangk.groundingFragments;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.MBaseAdapter;
import com.mibemex.db.SystemFields;
import com.mibemex.model.GoodsBarCode_By_ID;
import com.mibemex.model.Grounding;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.tool.DialogUtils_Grounding_Two_fragment_two;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Grounding_Two_fragment extends BaseNetFragment {

    private ListView shipment_Two_Lv;
    private MyAdapter myAdapter;
    private static final String Ex_SendBarCode = "Ex_SendBarCode";

    /**
     * Backing list for both the adapter and the dialog. Each reload clears it and refills it in
     * id-descending order, so a position passed to the dialog indexes the list as it stood when
     * the item was long-pressed.
     */
    public ArrayList<GoodsBarCode_By_ID> list2_tag = new ArrayList<GoodsBarCode_By_ID>();

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_shipment_two, null);
        initViewfind(view);
        return view;
    }

    /**
     * 监听
     */
    @Override
    protected void initListener() {

        shipment_Two_Lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                lvItemOnclickDialog(position);
                // Returning true consumes the long press, so it is not also handled as an ordinary
                // item click.
                return true;
            }
        });

    }

    private void initViewfind(View view) {
        shipment_Two_Lv = view.findViewById(R.id.shipment_Two_Lv);
        // The adapter is created only once and bound to list2_tag; later reloads reuse it and only
        // refresh its data.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(getActivity());
            myAdapter.setList(list2_tag);
            shipment_Two_Lv.setAdapter(myAdapter);
        }
    }

    /**
     * 查询前清空
     */
    @Override
    protected void initData() {
        list2_tag.clear();
        insertData();
    }

    /**
     * listView item 长按事件
     */
    private void lvItemOnclickDialog(final int position) {
        DialogUtils_Grounding_Two_fragment_two dialogUtils_grounding_two_fragment_two = new DialogUtils_Grounding_Two_fragment_two(getActivity(), new DialogUtils_Grounding_Two_fragment_two.OnGrounding_twoListener() {
            @Override
            public void onSelectDel(DialogUtils_Grounding_Two_fragment_two dialog) {
                // Delete removes every row of this user in the current region that has the same
                // barcode, not just the pressed row. With an empty barcode nothing is deleted, but
                // the dialog still closes and the list reloads.
                String Barcode = list2_tag.get(position).getBarCode();
                if (!TextUtils.isEmpty(Barcode)) {
                    deleteData(Barcode);
                }
                dialog.cancel();
                initData();
            }

            @Override
            public void onSelectDelAll(DialogUtils_Grounding_Two_fragment_two dialog) {

            }

            @Override
            public void onSelectChange(DialogUtils_Grounding_Two_fragment_two dialog, EditText edittext) {
                // The quantity is taken as the entered text, unparsed, and updateData writes it
                // into the qua column.
                String number = edittext.getText().toString();
                String Barcode = list2_tag.get(position).getBarCode();
                edittext.selectAll();
                updateData(number, Barcode);
                dialog.cancel();
                initData();
            }
        });
        // The dialog is filled from the pressed item before it is shown, and its edit text is
        // preselected so that typing replaces the current quantity.
        dialogUtils_grounding_two_fragment_two.setValues(list2_tag.get(position));
        dialogUtils_grounding_two_fragment_two.isEditTextCheeck().selectAll();
        dialogUtils_grounding_two_fragment_two.show();
    }

    /**
     * 从数据库拿数据
     */
    private void insertData() {
        isShowCommit();
        list2_tag.clear();
        // The adapter is given the emptied list first, so when the count below is zero the view
        // shows no rows next to the alert.
        if (myAdapter != null) {
            myAdapter.setList(list2_tag);
            myAdapter.notifyDataSetChanged();
        }
        // Rows are scoped by the current user's code, so other users' rows stored on the device
        // are not listed.
        int countnum = DataSupport.where(
                "usercode=?",
                SystemFields.sysCurrentUsers.get_UserCode()).count(Grounding.class);
        if (countnum == 0) {
            MsgUtil.alert("无明细数据！请您到扫描区添加数据！");
        } else {
            List<Grounding> groundings = DataSupport.where(
                    "usercode=?",
                    SystemFields.sysCurrentUsers.get_UserCode()).order("id desc").find(Grounding.class);
            for (Grounding gr : groundings
                    ) {
                GoodsBarCode_By_ID goods = new GoodsBarCode_By_ID();
                goods.setGoodsID(gr.getGoodsID());
                goods.setGdsName(gr.getGdsName());
                goods.setUnit(gr.getUnit());
                goods.setBatNo(gr.getBatNo());
                // The quantity is turned into its string form by concatenation, because the
                // display model holds it as text.
                goods.setQua(gr.getQua() + "");
                goods.setRegionID(gr.getRegionID());
                goods.setRegionName(gr.getRegionName());
                goods.setUserName(gr.getUserName());
                goods.setDatetime(gr.getDatetime());
                goods.setBarCode(gr.getBarCode());
                goods.setBaseName(gr.getBaseName());
                list2_tag.add(goods);
            }
        }
        if (myAdapter != null) {
            myAdapter.setList(list2_tag);
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 修改数据
     */
    private void updateData(String number, String barCode) {
        new Grounding().setToDefault("Qua");
        ContentValues contentValues = new ContentValues();
        contentValues.put("qua", number);
        // Every row of this user with this region and barcode gets the new quantity, so duplicate
        // scans of one barcode all change together.
        DataSupport.updateAll(Grounding.class, contentValues, "regionid=? and barcode=? and usercode=?",
                Get_ID_util.getRegionID_Grounding(getActivity()), barCode,
                SystemFields.sysCurrentUsers.get_UserCode());
    }

    /**
     * 删除数据
     */
    private void deleteData(String Barcode) {
        // The filter is the same as in updateData (barcode, user, and the region id from
        // Get_ID_util), so every duplicate scan of that barcode in the region is removed together.
        DataSupport.deleteAll(Grounding.class, "barcode=? and usercode=? and regionid=?", Barcode,
                SystemFields.sysCurrentUsers.get_UserCode(), Get_ID_util.getRegionID_Grounding(getActivity()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading when the fragment becomes visible picks up rows that were written while it was
        // hidden.
        if (!hidden) {
            initData();
        }
    }

    public class MyAdapter extends MBaseAdapter {
        /**
         * One holder field is shared across getView calls and reassigned on every call, so it only
         * points to the holder of the row currently being bound.
         */
        private ViewHolder viewHolder = null;

        public MyAdapter(Context ct) {
            super(ct);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.list_item_shipment_two_frag, null);
                viewHolder.tv_Unit = convertView.findViewById(R.id.tv_Unit);
                viewHolder.tv_locname = convertView.findViewById(R.id.tv_locname);
                viewHolder.tv_Shiptwoph = convertView.findViewById(R.id.tv_Shiptwoph);
                viewHolder.tv_lcationtag = convertView.findViewById(R.id.tv_lcationtag);
                viewHolder.tv_count_num = convertView.findViewById(R.id.tv_count_num);
                viewHolder.tv_number = convertView.findViewById(R.id.tv_number);
                convertView.setTag(viewHolder);
            } else {
                // Recycled rows reuse the holder stored in their tag, which avoids repeating the
                // findViewById lookups.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_locname.setText(list2_tag.get(position).getGdsName().toString());
            // Row numbers count down from the list size, so the newest row gets the highest
            // number. With three rows, position 0 shows 3 and position 2 shows 1.
            viewHolder.tv_number.setText((list2_tag.size() - position) + "");
            if (list2_tag.get(position).getBarCode() != null) {
                // Base name and barcode share one view, separated by four spaces. A null barcode
                // blanks the view instead.
                viewHolder.tv_lcationtag.setText(list2_tag.get(position).getBaseName() + "    " + list2_tag.get(position).getBarCode().toString());
            } else {
                viewHolder.tv_lcationtag.setText("");
            }
            viewHolder.tv_Shiptwoph.setText(list2_tag.get(position).getBatNo());
            viewHolder.tv_count_num.setText(list2_tag.get(position).getQua().toString());
            viewHolder.tv_Unit.setText(list2_tag.get(position).getUnit().toString());
            return convertView;
        }

        /**
         * Only the views looked up in getView are filled in; tv_loclgoods, tv_company and tv_time
         * stay null.
         */
        class ViewHolder {
            TextView tv_count_num;
            TextView tv_loclgoods;
            TextView tv_locname;
            TextView tv_Shiptwoph;
            TextView tv_company;
            TextView tv_lcationtag;
            TextView tv_Unit;
            TextView tv_time;
            TextView tv_number;
        }
    }
}
