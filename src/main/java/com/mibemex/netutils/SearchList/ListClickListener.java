/*
 * Base callback for list item clicks; subclasses override either method, and long clicks default
 * to unconsumed.
 */
package com.mibemex.netutils.SearchList;

import android.view.View;

import com.mibemex.netutils.BaseFilter;

public abstract class ListClickListener<T extends BaseFilter> {

	public void onItemClick(View view, T obj, int position) {

	}

	public boolean onItemLongClick(View view, T obj, int position) {
		return false;
	}
}
