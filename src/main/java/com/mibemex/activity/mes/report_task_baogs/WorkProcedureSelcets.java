/*
 * Lets the user pick several 废次品 reasons for the current work id and return them to the caller.
 * initData builds an empty adapter, then asks WorkProCausesHelper for the records. Results come
 * back through the handler, which swaps in the new list. Row taps toggle a checkbox, the adapter's
 * position map and the selected list together. The confirm button joins the selected names and ids
 * with commas and returns them with result code 255.
 */
package com.mibemex.activity.mes.report_task_baogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.DAL.WorkProCausesHelper;
import com.mibemex.adapter.MBaseAdapter;
import com.mibemex.db.SystemFields;
import com.mibemex.model.WorkProCauses;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkProcedureSelcets extends BaseNetActivity{

    /**
     * Posts its query results and errors to handler as messages.
     */
    private WorkProCausesHelper objHelper;//废次品原因接口
    private ListView mfsfw_list;
    /**
     * 存放返回数据列表
     */
    private ArrayList<WorkProCauses> objWorkList= new ArrayList<WorkProCauses>();
    /**
     * Holds the selected reasons in the order they were tapped. onRightOnclick reads this list,
     * not the adapter's checkbox state.
     */
    private ArrayList<WorkProCauses> objWorkdate22= new ArrayList<WorkProCauses>();//选中的废次品工序
    private MyAdapter myAdapter;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_procedure_selcet);
    }
    @Override
    protected int getContentView() {
        // Returns the same layout that createContentView sets.
        return R.layout.activity_work_procedure_selcet;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("废次品选择界面");
        setmLeftBtn("返回");
        setmRightBtn("确定");
        mfsfw_list=(ListView)findViewById(R.id.fsfw_list);
    }
    @Override
    protected void initData() {
        super.initData();
        // The adapter exists before the query starts, so the handler's myAdapter != null check
        // passes when results arrive.
        initAdapter();
        objHelper = new WorkProCausesHelper(WorkProcedureSelcets.this,handler);
        // The filter keeps records whose Type is null or 0 and whose WorkID equals
        // SystemFields.mWorkID. The WorkID value is concatenated into the string.
        objHelper.GetRecordList("ISNULL(WorkProCauses.[Type], 0) = 0 AND WorkID='"+ SystemFields.mWorkID+"'" );
    }

    public void initAdapter() {
        if(myAdapter==null){
            myAdapter=new MyAdapter(this);
            myAdapter.setList(objWorkList);
            mfsfw_list.setAdapter(myAdapter);
        }else {
            myAdapter.setList(objWorkList);
            myAdapter.notifyDataSetChanged();
        }
    }


    //确定按钮的点击事情
    @Override
    public void onRightOnclick() {
        String names="";
        String ids="";
        // For selected names A, B and C, this builds "A,B,C," and the next step trims it to
        // "A,B,C". With nothing selected, both names and ids stay "".
        for(int i=0;i<objWorkdate22.size();i++){
            names +=objWorkdate22.get(i).getName()+",";
        }
        if(names.length()>0){
            names=names.substring(0,names.length()-1);
        }
        for(int i=0;i<objWorkdate22.size();i++){
            ids += objWorkdate22.get(i).getID()+",";
        }
        if(ids.length()>0){
            ids =ids.substring(0,ids.length()-1);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("names",names);
        bundle.putString("ids",ids);
        // The caller reads the bundle under the key "gongxu", with entries "names" and "ids".
        intent.putExtra("gongxu",bundle);
        setResult(255, intent);
        finish();
    }

    //listView中item的click事件
    @Override
    protected void initListener() {
        super.initListener();
        mfsfw_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Toggles the tapped row's checkbox directly, then records the same state in the
                // position map so recycled views redraw it correctly.
                CheckBox cx = (CheckBox) view.findViewById(R.id.cws_cbtx);
                if(cx.isChecked()){
                    cx.setChecked(false);
                    // List.remove(Object) finds the item by the equals of WorkProCauses.
                    objWorkdate22.remove(objWorkList.get(position));
                    myAdapter.getIsSelected().put(position, false);
                }else{
                    cx.setChecked(true);
                    objWorkdate22.add(objWorkList.get(position));
                    myAdapter.getIsSelected().put(position, true);
                }
            }
        });
    }

    /**
     *  内部数据类
     */
    class ViewHolder {
        TextView  cwsTxtx;
        CheckBox  cwsCbtx;
    }

    /**
     *   数据集合类
     */
    public class MyAdapter extends MBaseAdapter {

        private ViewHolder viewHolder=null;
        /**
         * Maps list position to checked state. getView reads it, so checks survive when views are
         * recycled.
         */
        public HashMap<Integer,Boolean> isSelected=new HashMap<Integer,Boolean>();

        public MyAdapter(Context ct) {
            super(ct);
        }
        @Override
        public void setList(List as) {
            super.setList(as);
            // Loading a new list clears every checked position.
            getIsSelected().clear();
        }

        public HashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent){
            if(convertView==null){
                viewHolder=new ViewHolder();
                convertView=layoutInflater.inflate(R.layout.list_item_cws_workprocedure, null);
                viewHolder.cwsCbtx=(CheckBox)convertView.findViewById(R.id.cws_cbtx);
                viewHolder.cwsTxtx=(TextView)convertView.findViewById(R.id.cws_txtx);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }
            viewHolder.cwsTxtx.setText(objWorkList.get(position).getName());
            // Positions missing from the map count as unchecked.
            viewHolder.cwsCbtx.setChecked(Boolean.TRUE.equals(getIsSelected().get(position)));
            return convertView;
        }
    }

    //查询结果与异常回调
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case WorkProCausesHelper.GETRECORDLIST_DONE://原因列表
                    // The reason list is the first element of the "ItemList" parcelable array in
                    // the message.
                    objWorkList = (ArrayList) msg.getData().getParcelableArrayList("ItemList").get(0);
                    if(myAdapter!=null){
                        initAdapter();
                    }
                    break;
                case WorkProCausesHelper.EXCEPTION://回调异常
                    // The helper's exception text is shown in an alert dialog.
                    String strException = msg.getData().getString("Exception");
                    DialogUtil.ShowAlertDialog(WorkProcedureSelcets.this, new String []
                            {"获取废次品原因列表出现异常提示", strException , "确定"} );
                    break;
            }
        }
    };


}
