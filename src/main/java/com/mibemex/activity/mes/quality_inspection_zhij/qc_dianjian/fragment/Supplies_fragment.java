/*
 * Collects the materials used on one check sheet: each scan posts a request, and the rows that
 * come back are saved locally and shown in a list whose quantities can be edited. Rows fetched by
 * a scan are written to the database at once with the default quantity and a random item ID, but
 * no UUID. TalMainSave and TalMainUpdata later attach the sheet's UUID and then delete rows whose
 * uuid is still null. suppliesList is the shared state: initData loads it, scans append to it, the
 * row dialog edits or removes entries, and the two save methods persist it.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.Machine_Check_Supplies;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.ToolsClass;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

public class Supplies_fragment extends ScanNetFragment implements ITal_Mainten {
    private ListView uListview;
    private listAdapter adapter;
    /**
     * Used both as the request flag and as the action name passed to getParamsJson.
     */
    private String Maintain_InputMaterials = "Maintain_InputMaterials";
    private List<Machine_Check_Supplies> suppliesList = new ArrayList<>();
    /**
     * Quantity given to every row fetched after this point. Changing it through the tv_number
     * dialog leaves existing rows as they are.
     */
    private String defQua="1";//默认数量

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.supplies_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        uListview= (ListView) viewRoot.findViewById(R.id.ulistview);
        // The adapter is built from the suppliesList field as it is at this moment. If initData
        // ran first and replaced the list, the adapter gets the replacement. If initData runs
        // later, notifyDataList pushes the new list into the existing adapter, so either order
        // shows the same data.
        initAdapter(suppliesList, R.layout.supplies_listview_items);
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewRoot.findViewById(R.id.tv_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {

                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        // The typed text is stored as entered and used as is for later scans.
                        defQua=nuber;
                    }
                },getActivity(),defQua, "设置默认数量");
            }
        });
    }

    /**
     * 初始化适配器
     */
    protected <T> void initAdapter(List<T> list, int res) {
        // Builds the adapter only once; later calls keep the first adapter and ignore their
        // arguments.
        if (adapter == null) {
            adapter = new listAdapter(getActivity(), list, res);
            uListview.setAdapter(adapter);
        }
    }

    /**
     * 通知数据刷新
     */
    protected <T> void notifyDataList(List<T> list) {
        if (adapter != null) {
            // The adapter is given the list object itself, so later in-place changes to
            // suppliesList appear on the next notifyDataSetChanged.
            adapter.setListDatas(list);
            adapter.notifyDataSetChanged();//刷新Listview适配器
        }
    }

    @Override
    protected void initData() {
        super.initData();
        int state=getActivity().getIntent().getIntExtra("state",-1);
        // Any state other than 0 loads stored rows, including a missing extra, which reads as -1.
        // Only state 0 starts from an empty list.
        if(state!=0) {
            String uuid = getActivity().getIntent().getStringExtra("uuid");
            //查询数据
            suppliesList= DataSupport.where("uuid=?", uuid).find(Machine_Check_Supplies.class);
            notifyDataList(suppliesList);
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap) super.getParams(flag);
        // This compares references, so the branch runs only when flag is this same String field,
        // the value addLoadData passes to loadPost.
        if (flag == Maintain_InputMaterials) {
            Map<String, String> map = new HashMap<>();
            map.put("strCompID", SystemFields.mComputer.getComputerID());
            map.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // The server receives a one-element JSON array holding the computer ID, the user code
            // and the scanned text.
            map.put("input", getEditText());
            List<Map> list = new ArrayList<>();
            list.add(map);
            return getParamsJson(JSONUtil.toJson(list), Maintain_InputMaterials);
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // Every list result is handled here whatever its flag. A parse failure is only
            // printed, leaving the list unchanged.
            List<Machine_Check_Supplies> supplies = JSONUtil.<Machine_Check_Supplies>parseJsonArrayWithGson(JSONUtil.toJson(resultData), Machine_Check_Supplies.class);
            for (Machine_Check_Supplies su:supplies){//保存列表信息
                su.setQua(defQua);
                // Gives each fetched row its own ID, so scanning the same goods twice creates two
                // distinct rows.
                su.setItemID(UUID.randomUUID().toString());
                // Saved before any UUID is set on the row. The uuid-is-null cleanup in the save
                // methods removes such rows that never received a UUID.
                su.save();
            }
            // New rows are appended to the end of the list. With the reversed numbering below,
            // they get the lowest numbers.
            suppliesList.addAll(supplies);
            notifyDataList(suppliesList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Errors for other flags are left to the superclass.
        if (Maintain_InputMaterials.equals(flag)) {
            MsgUtil.alert(resultMsg);
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        loadPost(Maintain_InputMaterials, APIConst.doActionBySpConfig, "获取数据中......");
    }


    public class listAdapter<T> extends CommonAdapter<T> {
        public listAdapter(Context context, List<T> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final int position, T item) {
            // The cast assumes the adapter holds only Machine_Check_Supplies, which is what
            // initAdapter and notifyDataList are given.
            final Machine_Check_Supplies supplies= (Machine_Check_Supplies)item;
            if(supplies!=null) {
                holder.setText(R.id.tv_goodsid, supplies.getGoodsID());
                holder.setText(R.id.tv_goodsname, supplies.getGdsName());
                holder.setText(R.id.tv_qua, supplies.getQua());
                holder.setText(R.id.tv_sheetid, supplies.getGdsStandard());
                holder.setText(R.id.tv_unit, supplies.getUnit());
                // Numbers rows in reverse. With 3 rows, position 0 shows 3 and position 2 shows 1.
                holder.setText(R.id.marke_tv_number, (suppliesList.size() - position) + "");
                holder.getButton(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showDialogliterals(getActivity(), "删除", "取消", "修改", new DialogUtil.OnDialogEditClick() {
                            @Override
                            public void onLeftClick(DialogController leftclick) {
                                try {
                                    // Removes the entry at the position captured when this row was
                                    // bound. The stored database row is not touched here.
                                    suppliesList.remove(position);
                                    notifyDataList(suppliesList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    leftclick.cancel();
                                }
                            }

                            @Override
                            public void onRightClick(DialogController rightclick) {
                                try {
                                    // The quantity is taken from the dialog's EditText as raw
                                    // text, with no numeric check.
                                    String Qua = ((EditText) rightclick.getText(R.id.tv_marketThree_num)).getText().toString();
                                    // Changes only the object in memory. It reaches the database
                                    // when TalMainSave or TalMainUpdata runs.
                                    supplies.setQua(Qua);
                                    MsgUtil.alert("修改成功！");
                                    notifyDataList(suppliesList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    rightclick.cancel();
                                } finally {
                                    rightclick.cancel();
                                }
                            }

                            @Override
                            public void onView(DialogController controller, View view) {
                                // stringisEmpty wraps each field shown in the dialog.
                                controller.setText(R.id.tv_marketThreeph, StringUtils.stringisEmpty(supplies.getGoodsID()));
                                controller.findViewById(R.id.tv_marketThreetag).setVisibility(View.GONE);
                                controller.findViewById(R.id.tv_marketThreepeople).setVisibility(View.GONE);
                                controller.findViewById(R.id.tv_marketThreetime).setVisibility(View.GONE);
                                controller.findViewById(R.id.tv_5).setVisibility(View.GONE);
                                controller.findViewById(R.id.tv_marketThree_base).setVisibility(View.GONE);
                                controller.setText(R.id.tv_marketthreename, StringUtils.stringisEmpty(supplies.getGdsName()));
                                controller.setText(R.id.tv_marketThreeUnit, "" + StringUtils.stringisEmpty(supplies.getUnit()));
                                // Selects the current quantity so that typing replaces it.
                                controller.setTextEdit(R.id.tv_marketThree_num, supplies.getQua() + "").selectAll();
                                controller.getview().findViewById(R.id.tv_marketThree_base).setVisibility(View.GONE);
                            }

                            @Override
                            public void onCenterClick(DialogController controller, String edittext) {
                                controller.cancel();
                            }
                        }).show();
                    }
                });
            }
        }

    }

    @Override
    public boolean TalMainSave(int type, String UUID, String obj) {
        //保存列表信息
        for (Machine_Check_Supplies supplies:suppliesList) {
            // Each listed row is stamped with the sheet UUID before the bulk save.
            supplies.setUUID(UUID);
        }
        DataSupport.saveAll(suppliesList);
        // After the save, listed rows carry a UUID, so this removes only stored rows that still
        // have none, such as scanned rows deleted from the list.
        DataSupport.deleteAll(Machine_Check_Supplies.class, "uuid is null");
        return true;
    }

    /**
     * Type 10 leaves the stored rows untouched. Every other type replaces the rows stored under
     * UUID with the current list.
     */
    @Override
    public boolean TalMainUpdata(int type, String UUID, String obj) {
        // Upkeep (11) and repair (12) rewrite rows; spot check (10) has no materials.
        if(type==10)
            return true;
        //处理数据信息
        //删除之前的数据
        DataSupport.deleteAll(Machine_Check_Supplies.class, "uuid=?", UUID);
        if(suppliesList.size()>0) {
            // Old rows under this UUID are deleted first, then the current rows are saved. With an
            // empty list the old rows are still deleted.
            if(suppliesList.size()>0){
                for (Machine_Check_Supplies item : suppliesList) {
                    // The row saved is the object returned by ToolsClass.cloneObj, with UUID set
                    // on that object rather than on the list item.
                    Machine_Check_Supplies check_item = ToolsClass.cloneObj(item, Machine_Check_Supplies.class);
                    check_item.setUUID(UUID);
                    check_item.save();
                }
            }
        }
        // Removes leftover rows without a uuid, the same cleanup as in TalMainSave.
        DataSupport.deleteAll(Machine_Check_Supplies.class, "uuid is null");
        return true;
    }
}
