/*
 * Lets the user pick a finished-product disposition (成品选择) from a fixed list of eight labels and
 * returns the choice. onCreate sets up the title bar with a back button that just finishes. It
 * fills a plain ArrayAdapter with the labels, and a tap returns the chosen label under
 * "lblproducts" before closing.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlania.R;

import java.util.ArrayList;

public class Product extends Activity {
	private ListView mfsfw_list;
	private ArrayList<String> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product);
		// The title-bar views come from com.selvenor.R, not from the app's own R class.
		TextView mTxtTitle = (TextView) this
				.findViewById(com.selvenor.R.id.MyTitleText);
		Button mLeftBtn = (Button) this
				.findViewById(com.selvenor.R.id.MyTitleLeftBtn);
		this.findViewById(com.selvenor.R.id.MyTitleRightBtn);
		mTxtTitle.setText("成品选择");
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setText("返回");
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Product.this.finish();
			}
		});
		mfsfw_list = (ListView) this.findViewById(R.id.fsfw_list);
		list = new ArrayList<String>();
		list.add("良品");
		list.add("次品");
		list.add("废品");
		list.add("返修");
		list.add("返工");
		list.add("工废");
		list.add("料废");
		list.add("下工序返工");
		mfsfw_list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, list));
		mfsfw_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The label string itself, such as "返修" at position 3, is returned rather than its
				// index.
				String lblchoolce = list.get(position);
				Intent i = new Intent().putExtra("lblproducts", lblchoolce);
				// The result code is 3, not RESULT_OK, so the caller must check for 3 to read the
				// label.
				setResult(3, i);
				Product.this.finish();
			}
		});
	}
}
