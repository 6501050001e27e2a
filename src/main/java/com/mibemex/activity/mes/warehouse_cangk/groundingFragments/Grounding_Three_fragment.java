/*
 * Shows totals of the locally saved Grounding records for the current user at the currently stored
 * location. initData runs on creation and again each time the fragment is shown. It rebuilds
 * list2_tag with a grouped SUM query over the local table and refreshes the adapter, which reads
 * list2_tag directly for every row.
 */
package com.mibemex.activity.mes.warehouse_cangk.groundingFragments;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.adapter.MBaseAdapter;
import com.mibemex.db.SystemFields;
import com.mibemex.model.GoodsBarCode_By_ID;
import com.mibemex.model.Grounding;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.dorlania.R;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/** 汇总当前库位的上架数据 */
public class Grounding_Three_fragment extends BaseNetFragment {
	private ListView shipment_Three_Lv;
	private MyAdapter myAdapter;

	/**
	 * The rows shown by the adapter; insertData clears and refills this list on every refresh.
	 */
	public ArrayList<GoodsBarCode_By_ID> list2_tag = new ArrayList<GoodsBarCode_By_ID>();

	@Override
	protected View initView() {
		View view = View.inflate(mContext, R.layout.fragment_shipment_three,
				null);
		initViewfind(view);
		return view;
	}

	@Override
	public void initData() {
		insertData();
	}

	private void initViewfind(View view) {
		shipment_Three_Lv = (ListView) view.findViewById(R.id.shipment_Three_Lv);
		// The adapter is created only once and bound to list2_tag, so later refreshes only need
		// notifyDataSetChanged.
		if(myAdapter == null){
			myAdapter = new MyAdapter(getActivity());
			myAdapter.setList(list2_tag);
			shipment_Three_Lv.setAdapter(myAdapter);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initData();
		}
	}

	private void insertData() {
		list2_tag.clear();

		// This count covers the user's rows at every region. A user whose rows are all at another
		// region gets no alert but sees an empty list.
		int countnum = DataSupport
				.where("usercode=?",
						SystemFields.sysCurrentUsers.get_UserCode())
				.count(Grounding.class);
		if (countnum==0){
			MsgUtil.alert("无汇总数据！请您添加数据！");
		}else{
			String UserCode = SystemFields.sysCurrentUsers.get_UserCode();


			// Rows are summed per goods ID and warehouse. For example, two rows of the same goods
			// in one warehouse with quantities 5 and 3 show as a single line with 8.
			String sql = "select SUM(grounding.qua) AS qua,grounding.goodsid,grounding.basename,grounding.unit,grounding.gdsname from grounding where  " +
					"usercode=? and regionid=?  group by grounding.goodsid,grounding.baseid";

			Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(UserCode),
					String.valueOf(Get_ID_util.getRegionID_Grounding(getActivity())));
			while (cursor.moveToNext()&&cursor != null){
				String GdsName = cursor.getString(cursor.getColumnIndex("gdsname"));
				String Qua = cursor.getString(cursor.getColumnIndex("qua"));
				String GoodsID = cursor.getString(cursor.getColumnIndex("goodsid"));
				String Unit = cursor.getString(cursor.getColumnIndex("unit"));
				String BaseName = cursor.getString(cursor.getColumnIndex("basename"));
				GoodsBarCode_By_ID  goodid = new GoodsBarCode_By_ID();
				goodid.setGdsName(GdsName);
				goodid.setQua(Qua);
				goodid.setGoodsID(GoodsID);
				goodid.setBaseName(BaseName);
				goodid.setUnit(Unit);
				list2_tag.add(goodid);
			}
			cursor.close();
		}


		// The list is handed back to the adapter, which is then told to redraw.
		if (myAdapter!=null) {
			myAdapter.setList(list2_tag);
			myAdapter.notifyDataSetChanged();
		}
	}

	public class MyAdapter extends MBaseAdapter {

		private ViewHolder viewHolder = null;

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.list_item_shipment_three_frag, null);
				viewHolder.tv_shipthreeph = (TextView) convertView
						.findViewById(R.id.tv_shipthreeph);
				viewHolder.tv_ship_three_name = (TextView) convertView
						.findViewById(R.id.tv_ship_three_name);
				viewHolder.tv_shipthree_num = (TextView) convertView
						.findViewById(R.id.tv_shipthree_num);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_shipthreeph.setText(list2_tag.get(position).getGoodsID());
			viewHolder.tv_ship_three_name.setText(list2_tag.get(position).getBaseName()+"    "+ list2_tag.get(position).getGdsName());
			viewHolder.tv_shipthree_num.setText(list2_tag.get(position).getQua().toString()+list2_tag.get(position).getUnit().toString());
			return convertView;
		}

		class ViewHolder {
			TextView tv_shipthree_Unit, tv_shipthreeph, tv_ship_three_name,
					tv_shipthree_num;
		}
	}
}
