/*
 * Base list adapter that holds a caller-supplied list and builds an inflater from the context at
 * construction; subclasses supply getView, while count and item lookups read the shared list.
 */
package com.mibemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MBaseAdapter extends BaseAdapter {

	private Context context;
	private List datalist;
	public LayoutInflater layoutInflater;
	
	public MBaseAdapter(Context ct)
	{
		context=ct;
		layoutInflater=findLayout();
	}
	
	//设置数据列表数据
	public void setList(List list)
	{
		datalist=list;
	}
	//返回数据列表数据
	public List getList()
	{
		// An empty list is reported as null, the same as an unset one.
		if(datalist!=null && datalist.size()>0)
		{
			return datalist;
		}
		return null;
	}
	//设置Layout
	private LayoutInflater findLayout()
	{
		layoutInflater=LayoutInflater.from(context);
		return layoutInflater;
	}	
	@Override
	public int getCount() {
		if(datalist!=null)
		{
			if(datalist.size()>0)
				return datalist.size();
			else
				return 0;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Only a null list is guarded; a position outside the list throws.
		return datalist==null?null:datalist.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
	

}
