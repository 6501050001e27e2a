/*
 * Lets the user pick a warehouse as the source (TAG 0) or the target (TAG 1) of a move between
 * warehouses, and returns it to the caller. initData reads TAG from the intent, loads the
 * candidate list from the server and wires a searchable list. A row tap, or an entry matched in
 * addLoadData, stamps the chosen SourceLibrary with TAG, puts it into the result intent with
 * RESULT_OK and finishes. Any other TAG finishes at once without setting a result. Each load
 * replaces sourceLibraries and pushes it into searchListViewList, so both selection paths read the
 * latest data.
 */
package com.mibemex.activity.mes.warehouse_cangk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mibemex.InputTopUtils;
import com.mibemex.activity.mes.warehouse_cangk.movelibrary.MoveLibrary_Activity;
import com.mibemex.db.SystemFields;
import com.mibemex.model.SourceLibrary;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.ScanNetActivity;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.NetUtil;
import com.mibemex.netutils.SearchList.ListClickListener;
import com.mibemex.netutils.SearchList.SearchListViewList;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.tool.pinyin.PinYinUtil;
import com.dorlania.R;
import com.utils.JSONUtil;
import com.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//库间移库 来源/目标仓库选择

public class SourceLibrarySelActivity extends ScanNetActivity {

    private InputTopUtils inputTopUtils;
    private ListView uListview;
    private SearchListViewList searchListViewList;
    private String MovSheet_GetBaseList = APIConst.MovSheet_GetBaseList;
    private String MovSheet_GetTBaseList = APIConst.MovSheet_GetTBaseList;
    private List<SourceLibrary> sourceLibraries = new ArrayList<>();
    /**
     * Stays -1 until initData reads the intent. It picks the title, which API the list comes from
     * and the tag stamped on the result.
     */
    private int TAG = -1;
    @Override
    protected void initData() {
        super.initData();
        setmLeftBtn("返回");


         TAG = getIntent().getIntExtra("TAG", -1);
         if (TAG ==0) {
             setTitle( "来源仓库选择");
         } else  if (TAG ==1){
             setTitle("目标仓库选择");
         } else {
             // With an unknown TAG the screen closes before the load and list setup below run.
             finish();
             return;
         }


        initLoadSir(uListview);

        loadResourecData();

        // Hands the list, the scan edit box and the fields BaseName and BaseCode to the search
        // list, so the on-screen list follows what is typed there.
        searchListViewList = new SearchListViewList<>(this, sourceLibraries, uListview, null)
                .setSearchFilter(new SearchListViewList.SearchFilter() {
                    @Override
                    public boolean filter(String key) {
                        return false;
                    }
                }).searchListData(getEdit(), "BaseName|BaseCode")
                .setAdapterListener(new ListClickListener<SourceLibrary>() {
            @Override
            public void onItemClick(View view, SourceLibrary s, int position) {
                super.onItemClick(view, s, position);

                // The tag tells the caller whether the item was chosen as source or target.
                s.setTag(TAG);
                Intent intent = new Intent();
                intent.putExtra("SourceLibrary", s);

                setResult(RESULT_OK, intent);
                finish();
            }
        });


    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.scan_listview);

        inputTopUtils = (InputTopUtils) findViewById(R.id.inputtopUtils);
        uListview = (ListView) inputTopUtils.findViewById(R.id.ulistview);
        EditText ued = (EditText) inputTopUtils.findViewById(R.id.uedt);
        // The inner edit box of InputTopUtils is hidden, so input goes through getEdit() instead,
        // whose hint initView sets.
        ued.setVisibility(View.GONE);


    }

    @Override
    protected void initView() {
        super.initView();

        setScanRightBtn("查询");
        getEdit().setHint("模糊查询");
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.scan_listview;
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();


        // Compares the entered text exactly against ID, code and name. The first match is returned
        // just as a row tap would be: typing "W01", when one item's BaseCode is "W01", selects
        // that item. With no match the keyboard is hidden and an error is shown and sounded.
        boolean isFind = false;
        String  code = getEditText();
        for (SourceLibrary sourceLibrary : sourceLibraries) {
            if (sourceLibrary.getBaseID().equals(code) || sourceLibrary.getBaseCode().equals(code)|| sourceLibrary.getBaseName().equals(code)) {
                isFind = true;


                sourceLibrary.setTag(TAG);
                Intent intent = new Intent();
                intent.putExtra("SourceLibrary", sourceLibrary);

                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }
        if (!isFind) {
            InputMethodControl.hideSoftKeyboard(etScan);
            MsgUtil.alert("仓库ID不存在！");
            MsgUtil.playErr();
        }



    }

    public void loadResourecData() {
        loadService.showCallback(LoadingCallback.class);
        Map<String, String> map = null;
        // Both branches send the same three fields as a one-element list serialized to JSON. They
        // differ only in whose base ID is sent and which API name is used.
        HashMap<String, String> objListMap = new HashMap<>();

        List<Map> list = new ArrayList<>();
        list.add(objListMap);
        if (TAG ==0) {
            // For source selection the target already held by MoveLibrary_Activity supplies the
            // base ID, after passing through StringUtils.stringisEmpty. The TAG 1 branch uses the
            // source instead.
            objListMap.put("strBaseID", StringUtils.stringisEmpty(MoveLibrary_Activity.getTarget().getBaseID()));
            objListMap.put("strCompID", SystemFields.mComputer.getComputerID());
            objListMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            map = getParamsJson(JSONUtil.toJson(list), MovSheet_GetTBaseList);

        } else  if (TAG ==1){
            objListMap.put("strBaseID",  StringUtils.stringisEmpty(MoveLibrary_Activity.getRes().getBaseID()));
            objListMap.put("strCompID", SystemFields.mComputer.getComputerID());
            objListMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            map = getParamsJson(JSONUtil.toJson(list), MovSheet_GetBaseList);

        }

        NetUtil.loadOkData(this, HttpUtils.HttpMethodType.POST, map, doActionBySpConfig, SourceLibrary.class, new NetUtil.onResponse<SourceLibrary>() {
            @Override
            public void onSuccess(List<SourceLibrary> result, String message) {
                // The field is replaced rather than appended, so a reload does not duplicate
                // entries. The rows are reordered by BaseName through PinYinUtil.getOrderCity.
                sourceLibraries = PinYinUtil.getOrderCity(result, "BaseName");

                searchListViewList.notifyDataSetChanged(sourceLibraries);
                loadService.showSuccess();
            }

            @Override
            public void onException(String msg) {
                // A failed or closed request shows the empty state instead of leaving the loading
                // view up.
                loadService.showCallback(EmptyCallback.class);
            }

            @Override
            public void onClose() {
                loadService.showCallback(EmptyCallback.class);
            }
        });

    }

    @Override
    public void onReloading() {
        super.onReloading();
        // A reload repeats the same request with the current TAG.
        loadResourecData();
    }

}
