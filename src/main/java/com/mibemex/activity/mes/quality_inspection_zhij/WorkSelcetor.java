/*
 * Lets the user pick one working procedure and hands it back to the caller as the extra "a" with
 * RESULT_OK, then closes. The check type in the start intent picks which list endpoint to load.
 * That list is sorted by pinyin initial and shown with a search box and a letter index bar, and
 * tapping a row returns that row. On the other path, addLoadData sends the scan box text to the
 * identifying endpoint, and the first match is returned directly. WorkFlag holds the chosen list
 * endpoint and is also the request flag that getParams, endPostRequestList and endPostErr use to
 * tell the list request from the scan lookup.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.utils.IndexSlideBar;
import com.mibemex.db.SystemFields;
import com.mibemex.model.WorkingProcedure;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.ScanNetActivity;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.SearchList.ListClickListener;
import com.mibemex.netutils.SearchList.SearchListViewList;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.tool.pinyin.PinYinUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelcetor extends ScanNetActivity {
    private ListView mListview;
    /**
     * Serves both as the URL and as the request flag for the scan lookup.
     */
    protected static final String GetSpecificIDentifying = APIConst.GetSpecificIDentifying;
    private IndexSlideBar indexSlideBar;
    /**
     * The index bar searches this list by position, so its order is taken to match the rows in
     * mListview.
     */
    private List<WorkingProcedure> objWorkList = new ArrayList<>();
    /**
     * Stays empty until initData finds the check type in its map, and while it is empty no list
     * request is made.
     */
    private String WorkFlag="";

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_selcetor);
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_work_selcetor;
    }

    @Override
    protected void initView() {
        super.initView();
        setScanRightBtn("确认");

        mListview=findViewById(R.id.ulistview);
        indexSlideBar=findViewById(com.selvenor.R.id.indexSliderBar);
        final TextView tv_center = (TextView) findViewById(com.selvenor.R.id.tv_center);//点击是更换显示字母

        indexSlideBar.setOnTouchLetterListener(new IndexSlideBar.OnTouchLetterListener() {
            @Override
            public void onTouchingLetterListener(String s) {
                //更换首字母
                tv_center.setVisibility(View.VISIBLE);
                tv_center.setText(s);
                // Scans from the top for the first entry whose pinyin initial equals the touched
                // letter, with case compared exactly. For example, initials A, A, B, C and a touch
                // on "B" select row 2. With no match the list does not move.
                for (int i = 0; i < objWorkList.size(); i++) {
                    WorkingProcedure city = objWorkList.get(i);
                    String firstPinYin = city.getPinyinFirst();
                    if (firstPinYin.equals(s)) {//看看对应字母集合中哪个数据的拼音首字母与当前对应
                        mListview.setSelection(i);
                        break;
                    }
                }
            }

            @Override
            public void onTouchedLetterListener() {
                tv_center.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTouchDown() {
                // Touching the bar empties the scan box and takes focus off it.
                etScan.setText("");
                InputMethodControl.clearFocusable(WorkSelcetor.this,etScan);
            }
        });
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("工序选择");
        setmLeftBtn("返回");

        // Type 2 loads the first list, 1 the end list, and 0 or a missing extra (-1, as the report
        // screens and 品质管理 send) the random list. Any other value only alerts and loads nothing.
        int QcType=getIntent().getIntExtra("iCheckType",-1);
        Map<Integer,String> map=new HashMap<>(3);
        map.put(2, APIConst.PDA_Quality_Check_first_GetWorkList);
        map.put(1,APIConst.PDA_Quality_Check_end_GetWorkList);
        map.put(0,APIConst.PDA_Quality_Check_andom_GetWorkList);
        map.put(-1,APIConst.PDA_Quality_Check_andom_GetWorkList);

        if(map.containsKey(QcType)){
            WorkFlag=map.get(QcType);
            loadlist();
        }else{
            MsgUtil.alert("传输类型失败！");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Sends the scan box text to the identifying endpoint and does not reload the list.
        load();
    }

    private void load() {
        loadPost(GetSpecificIDentifying, APIConst.GetSpecificIDentifying, "获取工序数据中...");
    }

    private void loadlist() {
        // The list request goes to the generic action URL. WorkFlag names the endpoint as the
        // request flag and again in the JSON args built by getParams.
        loadPost(WorkFlag, APIConst.doAction, "加载工序列表中...");
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String,String> stateMap= (HashMap<String, String>) super.getParams(flag);
        // The flag is matched by reference, which works because load and loadlist pass these very
        // field values as the flag.
        if(flag==GetSpecificIDentifying){
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode",SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strBarCode", getEditText());
        }else if(flag==WorkFlag){
            stateMap.put("ScanInput", StringUtils.stringisEmpty(getEditText().trim()));
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // For the list request the map is wrapped by APIConst.getParamsArgsJson together with
            // WorkFlag. Only the lookup path returns the plain map.
            return APIConst.getParamsArgsJson(null, stateMap, WorkFlag);
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        if(GetSpecificIDentifying.equals(flag)) {
            // With no match the user gets an alert and the screen stays open.
            if (resultData.size() < 1){
                MsgUtil.alert("查找工序失败！");
                return;
            }

            // The first row is turned back into JSON and parsed as a WorkingProcedure. If parsing
            // yields null, nothing is returned and the screen stays.
            WorkingProcedure workingProcedure=JSONUtil.parse(JSONUtil.toJson(resultData.get(0)),WorkingProcedure.class);
            if(workingProcedure !=null) {
                Intent intent = new Intent().putExtra("a",workingProcedure);
                setResult(RESULT_OK, intent);
                finish();
            }
        }else if(WorkFlag.equals(flag)){
            //解析集合 objWorkList
            objWorkList=PinYinUtil.getOrderCity(
                    reusltDsToLost(resultData, "Table", WorkingProcedure.class),"");

            // Rows come from the "Table" set of the response and are ordered by PinYinUtil before
            // display. The same list feeds the adapter and the search helper, which is bound to
            // etScan. A row tap returns that row as "a" and closes.
            new SearchListViewList<WorkingProcedure>(this, objWorkList, mListview,
                    new myAdapter(this, objWorkList, R.layout.listview_itemsbywork)).searchListData(etScan,"")
                    .setAdapterListener(new ListClickListener<WorkingProcedure>() {
                        @Override
                        public void onItemClick(View convertView, WorkingProcedure data, int position) {
                            super.onItemClick(convertView, data, position);
                            Intent intent = new Intent().putExtra("a", data);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

            // The index bar is made visible only once a list has loaded.
            indexSlideBar.setVisibility(View.VISIBLE);

        }
    }

    class myAdapter extends CommonAdapter<WorkingProcedure> {
        public myAdapter(Context context, List<WorkingProcedure> listDatas, int itemLayoutId) {
            super(context, listDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, WorkingProcedure item) {
            if (listDatas.size() > 0) {
                holder.setText(R.id.text1, item.getWorkName());
                //拿到字母索引，祖母第一次出现的位置
                int section = getSectionForPosition(position);
                TextView text2=(TextView) holder.getView(org.litepal.R.id.text2);
                if (position == getPositionForSection(section)) {
                    //因为再次之前获取首字母，所以这里可以拿到
                    text2.setVisibility(View.VISIBLE);
                   text2.setText( listDatas.get(position).getPinyinFirst());
                } else {
                    text2.setVisibility(View.GONE);
                }
            }
        }

        //根据ListView当前的位置获取分类的首字母的char ascii值
        public int getSectionForPosition(int position) {
            // Returns the char code of the first pinyin character, so 'B' gives 66.
            return listDatas.get(position).getPinyinFirst().charAt(0);
        }

        //根据分类的首字母的char ascii值获取当前索引中第一次出现的位置
        public int getPositionForSection(int section) {
            // Walks rows from the top and returns the first index whose upper-cased initial equals
            // the section code, or -1 if none does.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = listDatas.get(i).getPinyinFirst();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;

                }
            }
            return -1;
        }

    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Both request kinds show the server message as an alert. Any other flag gets only the
        // base handling.
        if (flag.equals(GetSpecificIDentifying)) {
            MsgUtil.alert("" + resultMsg);
        }else if(WorkFlag.equals(flag)){
            MsgUtil.alert("" + resultMsg);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
