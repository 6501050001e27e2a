/*
 * Shows the check items of the inspection sheet passed in the Intent and lets the user open one
 * item or go on to result entry. onCreate asks WebServiceHelper for the sheet's project items. The
 * reply arrives on the Handler, which merges new items into sheet.getScanItems() and points
 * filterList at that list for MyAdapter to draw. Tapping a row opens QC_InputChkDetail, and its
 * result 100 brings back an edited sheet that triggers another fetch and merge. Result codes 200
 * and 400 from child screens are passed on to this activity's caller before it closes.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.model.QCCache_Items;
import com.mibemex.model.QCCache_Sheet;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.WebServiceHelper;
import com.dorlania.R;

import java.util.ArrayList;

public class QC_ChkItemList extends Activity {
	private WebServiceHelper controller ;
	private ListView lv;
	private MyAdapter mAdapter;
	private Button button;
	/**
	 * Rows drawn by MyAdapter. This stays null until the first fetch completes, so the list starts
	 * empty.
	 */
	private ArrayList<QCCache_Items> filterList;
	private QCCache_Sheet sheet;
	/**
	 * Created with the activity on the main thread, so results posted by WebServiceHelper can
	 * update the adapter directly.
	 */
	private Handler handler = new Handler(){ //定义用于事件处理的Handler对象
		public void handleMessage(Message msg) { //定义处理消息的方法
			super.handleMessage(msg);
			switch (msg.what) { 
			case WebServiceHelper.EXCEPTION: // web service call failed
				String strException=msg.getData().getString("Exception");
				DialogUtil.ShowAlertDialog(QC_ChkItemList.this,
	            new String[] { "异常提示",strException, "确定"} ); 
				break;
			case WebServiceHelper.GETQCPROJECTITEMSDT_DONE: // result of QC_GetQcProjectItemsDT
				Bundle data = msg.getData();
				ArrayList list =data.getParcelableArrayList("ItemList");

			    // The first element of the parcelable "ItemList" is itself the list of fetched
			    // items.
			    ArrayList<QCCache_Items> listItems = (ArrayList<QCCache_Items>) list.get(0);
	 		    
				// Items are matched by ProjectItemID, and an item already in the sheet is kept
				// unchanged, so values entered earlier survive a refetch. For example, if the
				// sheet holds A and B and the fetch returns A and C, the sheet ends with A, B and
				// C.
				for (QCCache_Items qcItem : listItems) {
					Boolean blnIsHas = false;
					String strProjectItemID = qcItem.getProjectItemID();
					for (QCCache_Items qSheetItem : sheet.getScanItems()) {
						if(qSheetItem.getProjectItemID().equals(strProjectItemID))
						{
							blnIsHas = true;
						}
					}
					if(blnIsHas == false)
					{
						sheet.getScanItems().add(qcItem);	
					}
				}
				// filterList now refers to the list returned by getScanItems, the one just merged
				// into.
				filterList=sheet.getScanItems();
				mAdapter.notifyDataSetChanged();
				break;
			}			
			
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qc__chk_item_list);
		button=(Button) findViewById(R.id.btn);
		lv=(ListView) findViewById(R.id.lv);

		/////////////////////头部布局///////////////////////
		TextView mTxtTitle = (TextView)findViewById(com.selvenor.R.id.MyTitleText);
		Button mLeftBtn = (Button)findViewById(com.selvenor.R.id.MyTitleLeftBtn);
        Button mRightBtn = (Button)findViewById(com.selvenor.R.id.MyTitleRightBtn);        

		mAdapter = new MyAdapter();
		lv.setAdapter(mAdapter);
		mTxtTitle.setText("明细列表界面");
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setText("返回");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
        	@Override
            public void onClick(View v) {
                finish();                
            }
        });
		
		controller=new WebServiceHelper(QC_ChkItemList.this,handler);
		// The sheet must be read before the request is made, because the handler merges the reply
		// into sheet.getScanItems().
		sheet = (QCCache_Sheet) this.getIntent().getSerializableExtra("QCCache_Sheet");
	    controller.QC_GetQcProjectItemsDT(sheet.getQCCheckProjectID(),"");

		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				// Check types 0 and 2 (first article) open one-by-one entry (request 300) and type 1
				// opens quantity entry (request 200). Any other type does nothing.
				switch(sheet.getiCheckType())
				{
					case 2:
					case 0:
						intent.setClass(QC_ChkItemList.this, QC_InputChkOne.class);
						intent.putExtra("QCCache_Sheet", sheet);
						startActivityForResult(intent,300);			
						break;
					case 1:
						intent.setClass(QC_ChkItemList.this, QC_InputChkQty.class);
						intent.putExtra("QCCache_Sheet", sheet);
						startActivityForResult(intent,200);			
						break;
					default:
						break;						
				}

			}
		});	
		
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(QC_ChkItemList.this, QC_InputChkDetail.class);
				// position indexes filterList, the same list the adapter draws.
				QCCache_Items objItem=filterList.get(position);
				intent.putExtra("QCCache_Sheet", sheet);
				intent.putExtra("strProjectItemID", objItem.getProjectItemID());
				startActivityForResult(intent,100);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The method returns before data is touched, since data can be null then.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The request code is not checked and only the result code decides. A 200 or 400 from any
        // child is forwarded to this activity's caller, and both screens close.
        if (resultCode == 200) {
				Intent intent = new Intent();
				setResult(200, intent);
				finish();
        }
        if (resultCode == 400) {
			Intent intent = new Intent();
			setResult(400, intent);
			finish();
		}
        // QC_InputChkDetail sends result 100 with the edited sheet. Replacing sheet and refetching
        // keeps the rows in step with those edits.
        if (resultCode == 100) {
        	sheet = (QCCache_Sheet) data.getSerializableExtra("QCCache_Sheet");
        	controller.QC_GetQcProjectItemsDT(sheet.getQCCheckProjectID(),"");
        }
	}
	////////////////////////////自定义布局///////////////////////////////
	public  class MyAdapter extends BaseAdapter
    {   

		
        /**
         * Shared across calls and overwritten by each getView, so it only holds the holder of the
         * row being bound.
         */
        public ViewHolder viewHolder;
        
        @Override
        public int getCount() {
        	
        	if (filterList!= null) {
    			return filterList.size();
    		}
    		else {
    			return 0;
    		}
        }

        @Override
        public Object getItem(int position) {
        
            return filterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply list positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           
            // A recycled row takes its holder from the tag instead of looking up its views again.
            if (convertView == null){
                convertView = LayoutInflater.from(QC_ChkItemList.this).inflate(R.layout.list_item2,null);
                viewHolder = new ViewHolder();
                viewHolder.textView1 = (TextView)convertView.findViewById(R.id.text1);
                viewHolder.textView2 = (TextView)convertView.findViewById(R.id.text2);
                viewHolder.cbx = (CheckBox)convertView.findViewById(R.id.cbx);
                viewHolder.cbx1 = (CheckBox)convertView.findViewById(R.id.cbx1);

                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();

            }

            viewHolder.textView1.setText(filterList.get(position).getChkItemName());
            viewHolder.textView2.setText(filterList.get(position).getChkKpiName());

            // Any non-zero IsOK ticks cbx. Any non-zero IsCheck ticks cbx1, and QC_InputChkDetail
            // sets IsCheck to 1 when it saves an item.
            if (filterList.get(position).isIsOK() == 0) {
            	viewHolder.cbx.setChecked(false);
			} else {
				viewHolder.cbx.setChecked(true);
			}
            if (filterList.get(position).getIsCheck() == 0) {
            	viewHolder.cbx1.setChecked(false);
			} else {
				viewHolder.cbx1.setChecked(true);
			}
            
            return convertView;
        }

        class ViewHolder{
            TextView textView1,textView2;
            CheckBox cbx,cbx1;
        }

    }
		
}
