/*
 * Screen for moving material from scanned source labels onto scanned target labels. Each scan is
 * posted to the server, and the first returned record is stored locally as a Move_Model row tagged
 * type "1" (target) or "2" (source) for the current operator, after which the list for that type
 * is reloaded. The third tab pairs the stored sources with the targets in id order, builds one
 * upload entry per source-to-target quantity, and posts them as a single JSON list; on success all
 * of the operator's local rows are deleted. The field position decides which request a scan sends
 * and which type a response is stored as.
 */
package com.mibemex.activity.mes.move_feed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.mibemex.adapter.MBaseAdapter;
import com.mibemex.db.SystemFields;
import com.mibemex.model.MoveMaterial_UploadEnt;
import com.mibemex.model.Move_Model;
import com.mibemex.netutils.BaseActivity.ScanNetActivity;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class Move_main_Activity extends ScanNetActivity {

    @BindView(R.id.movelv)
    ListView movelv;
    @BindView(R.id.shipmentBtn1)
    RadioButton shipmentBtn1;
    @BindView(R.id.shipmentBtn2)
    RadioButton shipmentBtn2;
    @BindView(R.id.shipmentBtn3)
    RadioButton shipmentBtn3;
    @BindView(R.id.rb_group)
    RadioGroup rbGroup;
    @BindView(R.id.lltone)
    LinearLayout lltone;
    @BindView(R.id.tv_hejishuliang)
    TextView tv_Hejishuliang;
    @BindView(R.id.lineview)
    View lineview;

    /**
     * Active scan tab: 0 stores targets, 1 stores sources; addLoadData and endPostRequestList read
     * it, and the third tab leaves it unchanged.
     */
    private int position=0;
    private MyAdapter myAdpater;
    private String MoveMaterial_ScanBarCode="MoveMaterial_ScanBarCode";
    /**
     * muibao, laiyuan and this field are the request flags; getParams matches them with ==, so a
     * flag passed in must be one of these field values rather than an equal string.
     */
    private String MoveMaterial_UploadByEnt="MoveMaterial_UploadByEnt";
    private String muibao="muibao";
    private String laiyuan="laiyuan";
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_move_one);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_move_one;
    }

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle("挪料");
        // The total line is shown only on the source and upload tabs, and the screen opens on the
        // target tab (type "1").
        lineview.setVisibility(View.INVISIBLE);
        tv_Hejishuliang.setVisibility(View.INVISIBLE);
        selSqlData("1");
    }

    List<Move_Model>  mDestList;
    /**
     * Creates and attaches the adapter on first use; later calls only swap the list and refresh,
     * so the ListView keeps one adapter.
     */
    private void initAdapter(List list) {
        mDestList=list;
        if(myAdpater==null){
            myAdpater=new MyAdapter(this);
            myAdpater.setList(list);
            movelv.setAdapter(myAdpater);
        }else{
            myAdpater.setList(list);
            myAdpater.notifyDataSetChanged();
        }

    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected void initListener() {
        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears the scan input on every tab change so a half-entered code is not carried
                // into the next tab's request.
                InputMethodControl.clearEdit(getEdit());
                switch (checkedId){
                    case R.id.shipmentBtn1:
                        lineview.setVisibility(View.INVISIBLE);
                        tv_Hejishuliang.setVisibility(View.INVISIBLE);
                        position=0;
                        selSqlData("1");
                        break;
                   case R.id.shipmentBtn2:
                       lineview.setVisibility(View.VISIBLE);
                       tv_Hejishuliang.setVisibility(View.VISIBLE);
                       position=1;
                       selSqlData("2");
                       // Shows totals over the stored targets, not over the sources listed on this
                       // tab.
                       selData();
                       break;
                    case R.id.shipmentBtn3:
                       lineview.setVisibility(View.VISIBLE);
                       tv_Hejishuliang.setVisibility(View.VISIBLE);
                       // The upload tab neither changes position nor reloads the list, so the
                       // previous tab's list and scan mode stay in effect.
                       groupListData();
                       break;
                }
            }
        });
    }

    @OnItemClick(R.id.movelv)
    public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void groupListData() {
        // Uploads only when both targets and sources exist locally; selIsData alerts otherwise.
        if(selIsData()){
            new AlertDialog.Builder(Move_main_Activity.this).setTitle("提示").setMessage("是否上传数据！！").
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            list_mode=new ArrayList<>();
                            // 读取本地保存的目标和来源数据
                            List<Move_Model> mubiao=selSqlDataUpLoad("1");
                            List<Move_Model> laiyuan=selSqlDataUpLoad("2");
                            // Greedy pairing in id order: the head source's remaining quantity
                            // (its UnCpQua) fills the head target's need (Qua minus UnCpQua).
                            // Example: a source of 10 against targets needing 4 and 8 yields
                            // entries of 4 and 6; the second target's UnCpQua grows by 6, so the
                            // next source sees a need of 2.
                            while(laiyuan.size()>0&&mubiao.size()!=0){
                                int quanutity=laiyuan.get(0).getUnCpQua();
                                String srcbarcode=laiyuan.get(0).getBarCode();
                                // 当前来源是否已分配完
                                boolean srcUsedUp=false;
                                while(mubiao.size()>0){// 目标有料
                                    String dstBarcode=mubiao.get(0).getBarCode();
                                    int need=mubiao.get(0).getQua()-mubiao.get(0).getUnCpQua();
                                    // need 目标剩余需求数量
                                    if(need>0){
                                        int q = 0;
                                        // 来源上传数量大于目标需求数量
                                        if(quanutity>need){
                                            q=need;
                                            if(quanutity>need){
                                                quanutity=quanutity-need;
                                            }
                                            mubiao.remove(0);
                                        }else if(need>quanutity){
                                            // 目标记录记未保存数量用于下一循环
                                            int l =mubiao.get(0).getUnCpQua();
                                            // Source runs out first: the partial fill is recorded
                                            // on the in-memory target so its need shrinks for the
                                            // next source; it is not saved to the database here.
                                            mubiao.get(0).setUnCpQua(l+quanutity);
                                            laiyuan.remove(0);
                                            srcUsedUp=true;
                                            q=quanutity;
                                        }else{
                                            // 一行上传完上传完毕
                                            q=quanutity;
                                            laiyuan.remove(0);
                                            mubiao.remove(0);
                                            srcUsedUp=true;
                                        }
                                        MoveMaterial_UploadEnt upload=new MoveMaterial_UploadEnt();
                                        upload.setMoveQua(q+"");
                                        upload.setSrcBarCode(srcbarcode);
                                        upload.setDstBarCode(dstBarcode);
                                        list_mode.add(upload);
                                    }else{
                                        // A target whose need is 0 or less is dropped without
                                        // producing an entry.
                                        mubiao.remove(0);
                                    }
                                    // Leaving here makes the outer loop start over with the next
                                    // source; if targets ran out first, the outer condition ends
                                    // the pairing and the unused source quantity gets no entry.
                                    if(laiyuan.size()==0||srcUsedUp)
                                        break;
                                }
                            }
                            // getParams reads the entries from list_mode when it builds the upload
                            // request.
                            if(list_mode.size()>0)
                                loadPostUpdateNoPrint(MoveMaterial_UploadByEnt, MoveMaterial_UploadByEnt, "PDA_Base_MoveMaterial");
                            else{
                                MsgUtil.alert("无上传数据！或者需求量为0");
                            }
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }
    private List<MoveMaterial_UploadEnt> list_mode;
    public String getSheetID(){
        String sheeid="";
        for(MoveMaterial_UploadEnt ent:list_mode){}
        return sheeid;
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // A scan sends the target or source lookup according to position; for any other position
        // nothing is sent.
        if(position==0){
            loadPost(muibao,MoveMaterial_ScanBarCode,"获取目标数据中.....");
        }else if(position==1){
            loadPost(laiyuan,MoveMaterial_ScanBarCode,"获取来源数据中.....");
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Relies on the base class returning a HashMap; both lookups add the computer id, the user
        // code and the scanned text, while the upload adds the computer id, user code, user name,
        // current time and the JSON of list_mode.
        HashMap<String, String> stateMap  = (HashMap<String, String>) super.getParams(flag);
        if(flag==muibao){
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strScanSheetID", getEditText());
        }else if(flag==laiyuan){
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strScanSheetID", getEditText());
        }else if(flag==MoveMaterial_UploadByEnt){
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strUserName", SystemFields.sysCurrentUsers.get_UserName());
            stateMap.put("strWorkTime", DateUtils.getDate());
            stateMap.put("objList", JSONUtil.toJson(list_mode));
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // A response is stored only if its tab is still active, so a reply arriving after a
            // tab switch is discarded; only the first record of the result is used.
            if(muibao.equals(flag)&&position==0){
                Map  mapdata= (Map) resultData.get(0);
                setSqlData(mapdata,"1");
            }else if(laiyuan.equals(flag)&&position==1){
                Map  mapdata= (Map) resultData.get(0);
                setSqlData(mapdata,"2");
            }else if(MoveMaterial_UploadByEnt.equals(flag)){
                // After a successful upload every local row of this operator is deleted, of both
                // types.
                DataSupport.deleteAll(Move_Model.class, "operatorid=?", SystemFields.sysCurrentUsers.get_UserCode());
                MsgUtil.alert(resultMsg);
                // Checking the first button fires the radio group listener, which resets position
                // to 0 and reloads the now empty target list.
                shipmentBtn1.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(this,
                    new String[] { "系统提示", e.getLocalizedMessage(), "确定" });
        }
    }
    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        MsgUtil.alert(resultMsg);
    }
    /**
     * Duplicates are checked by barcode for the operator across both types, so a label already
     * stored as a target cannot also be stored as a source.
     */
    private void setSqlData(Map mapdata,String type){
        String BarCode=StringUtils.stringisEmpty(""+mapdata.get("BarCode"))  ;
        int result= DataSupport.where("operatorid = ? and BarCode=?", SystemFields.sysCurrentUsers.get_UserCode(),BarCode).count(Move_Model.class);
        if(result>0){
            MsgUtil.alert("本地已存在");
            return;
        }
        String MkSheetID=StringUtils.stringisEmpty(""+mapdata.get("MkSheetID"))  ;
        String Qua=StringUtils.stringisEmpty(""+mapdata.get("Qua"))  ;
        String UnCpQua=StringUtils.stringisEmpty(""+mapdata.get("UnCpQua"))  ;
        String BatNo=StringUtils.stringisEmpty(""+mapdata.get("BatNo"))  ;
        String GoodsID=StringUtils.stringisEmpty(""+mapdata.get("GoodsID"))  ;
        String GdsName=StringUtils.stringisEmpty(""+mapdata.get("GdsName"))  ;
        Move_Model move=new Move_Model();
        move.setMkSheetID(MkSheetID);
        move.setBarCode(Qua);
        // Integer.parseInt throws on a non-numeric Qua or UnCpQua, and the exception reaches the
        // catch in endPostRequestList.
        move.setQua(Integer.parseInt(Qua));
        move.setUnCpQua(Integer.parseInt(UnCpQua));
        move.setBatNo(BatNo);
        move.setGoodsID(GoodsID);
        move.setGdsName(GdsName);
        // This later call sets the barcode that is saved, replacing the value set above.
        move.setBarCode(BarCode);
        move.setType(type);
        move.setOperatorid(SystemFields.sysCurrentUsers.get_UserCode());
        // On a successful save the list for the same type is reloaded; the caller has already
        // checked that this type's tab is active.
        boolean booealn=move.save();
        if(booealn)
            selSqlData(type);
        else{
            MsgUtil.alert("保存失败");
        }
    }
    // 更新数据
    private void selSqlData(String type){
        List<Move_Model> mDestList=selSqlDataUpLoad(type);
        initAdapter(mDestList);
    }
    /**
     * Rows are ordered by id, which fixes the order in which groupListData pairs sources and
     * targets.
     */
    private List<Move_Model> selSqlDataUpLoad(String type){
        List<Move_Model> mDestList= DataSupport.where("type = ? and operatorid = ?", type,SystemFields.sysCurrentUsers.get_UserCode()).order("id").find(Move_Model.class);
        return mDestList;
    }
    // 上传检测
    private boolean selIsData(){
        int result= DataSupport.where("type = ? and operatorid = ?", "1", SystemFields.sysCurrentUsers.get_UserCode()).count(Move_Model.class);
        int result2= DataSupport.where("type = ? and operatorid = ?", "2", SystemFields.sysCurrentUsers.get_UserCode()).count(Move_Model.class);
        if (result <= 0 || result2 <= 0) {
            MsgUtil.alert("来源或目标无数据！");
            return false;
        }
            return true;
    }

    // 本地删除
    private void delSql(String type,String BarCode){
        DataSupport.deleteAll(Move_Model.class, "type = ? and operatorid = ? and BarCode=?", type, SystemFields.sysCurrentUsers.get_UserCode(),BarCode);
    }

    private void selData(){
        // Both sums cover only targets (type "1"). Example: Qua 100 and UnCpQua 30 show a total of
        // 100 and a need of 70; with no targets both sums are 0 and the text is cleared.
        int unCpQua= DataSupport.where("type = ? and operatorid = ?", "1",  SystemFields.sysCurrentUsers.get_UserCode()).sum(Move_Model.class,"UnCpQua",int.class);
        int Qua= DataSupport.where("type = ? and operatorid = ?", "1",  SystemFields.sysCurrentUsers.get_UserCode()).sum(Move_Model.class,"Qua",int.class);
        int Need=Qua-unCpQua;
        if( Need==0&&Qua==0){
            tv_Hejishuliang.setText("");
        }else{
            tv_Hejishuliang.setText("合计数量"+Qua+"/需求数量"+Need);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the click handlers through the generated ViewBinder; the
        // returned unbinder is not kept.
        ButterKnife.bind(this);
    }

    /**
     * Caches the three row text views so getView looks them up once per inflated row.
     */
    class ViewHolder {
        TextView tvBianhao;
        TextView tvBiaoqian;
        TextView tvYuliang;
    }

    public class MyAdapter extends MBaseAdapter {
        private ViewHolder viewHolder = null;

        public MyAdapter(Context ct) {
            super(ct);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; recycled rows get their
            // holder back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.moveitem, null);
                viewHolder.tvBianhao = convertView.findViewById(R.id.tv_bianhao);
                viewHolder.tvBiaoqian = convertView.findViewById(R.id.tv_biaoqian);
                viewHolder.tvYuliang = convertView.findViewById(R.id.tv_yuliang);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (getList()!= null) {
                List<Move_Model> resultData=getList();
                Move_Model model=resultData.get(position);
                viewHolder.tvBianhao.setText(model.getGoodsID()+"\n"+model.getGdsName());
                viewHolder.tvBiaoqian.setText(model.getBarCode()+"\n"+model.getBatNo());
                // Each row shows goods id and name, barcode and batch, then UnCpQua over Qua.
                viewHolder.tvYuliang.setText(model.getUnCpQua()+"/"+model.getQua());
            }
            return convertView;
        }
    }

    @OnClick(R.id.rb_group)
    public void onViewClicked() {
    }
}
