/*
 * Moves a chosen quantity of one product from an outbound storage location to an inbound one
 * inside a selected warehouse. The warehouse, outbound location and inbound location are each
 * entered through an edit-or-scan dialog, looked up by a post request and saved in Get_ID_util's
 * store. checkPermission re-reads that store into the fields before every goods lookup and upload.
 * getParams and endPostRequestList branch on the same flag to build each request and handle its
 * reply: addLoadData starts a goods lookup, the user picks an item and quantity, and the submit
 * button uploads one movement record as JSON.
 */
package com.mibemex.activity.r9.movlib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.db.SystemFields;
import com.mibemex.iprot.DialogListChose;
import com.mibemex.model.Bases;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.InvSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.mibemex.widget.BaseTitleBar;
import com.mibemex.widget.ProcClcik;
import com.mibemex.widget.ProcDiaog;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移库页面：选择仓库、调入库位和调出库位，扫描商品后上传
 */
public class MovLibFragment extends ScanNetFragment{

  /**
   * Current selections; checkPermission reloads all three from the Get_ID_util store, so the
   * store, not these fields, holds the selection between requests.
   */
  private Bases base;
  private BatchNoR9 batchNoIn;
  private BatchNoR9 batchNoOut;
  /**
   * Item picked from the lookup list in endPostRequestList; the upload needs it, and a successful
   * upload clears it.
   */
  private  InvSheet goods;


  /**
   * These flags are compared with == in getParams, endPostRequestList and endPostErr, so a request
   * has to be started with these same field references rather than equal strings built elsewhere.
   */
  private String getBatNoData = APIConst.getBatNoData;
  private String ProSave_SendRegionID = APIConst.ProSave_SendRegionID;
  public static String LoadInFlag = "LoadInFlag";
  /**
   * Warehouse number from the warehouse dialog, sent as strRegionID.
   */
  public String RegionID = "";
  /**
   * Location name from the inbound dialog, sent as BatNoName with the LoadInFlag request;
   * OutBaseStr plays the same role for LoadOutFlag.
   */
  public String InBaseStr;
  public static String LoadOutFlag = "LoadOutFlag";
  public String OutBaseStr;
  private String getMovGoodsInfo = APIConst.getMovGoodsInfo;
  private String uploadMovGoods = APIConst.uploadMovGoods;
  @BindView(R.id.baseTv)
  BaseTitleBar baseTv;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getEdit().setHint("输入或扫描产品编号");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }




  @Override
  protected View initView() {
    return View.inflate(getActivity(), R.layout.r9_movlib,null);
  }

    @Override
  protected void initData() {
    super.initData();
    // Restores any saved selections into the title bars when the page opens; only the names are
    // shown.
    base = Get_ID_util.getDataClass(Get_ID_util.RType.BaseR9MovLib, Bases.class);
    if (base!=null){
      baseTv.setCenterTextTitle(StringUtils.stringisEmpty(base.getBaseName()));
    }
    BatchNoR9 batchNoIn = Get_ID_util.getDataClass(Get_ID_util.RType.BaseR9MovInLib, BatchNoR9.class);
    if (batchNoIn!=null){
      baseCallInTv.setCenterTextTitle(StringUtils.stringisEmpty(batchNoIn.getBatchNoName()));
    }
    BatchNoR9 batchNoOut = Get_ID_util.getDataClass(Get_ID_util.RType.BaseR9MovOutLib, BatchNoR9.class);
    if (batchNoOut!=null){
      baseCallOutTv.setCenterTextTitle(StringUtils.stringisEmpty(batchNoOut.getBatchNoName()));
    }


  }

  @Override
  protected void initListener() {
    super.initListener();
    // Each bar's button opens an edit-or-scan dialog; the entered text is kept in a field and a
    // lookup is posted, and endPostRequestList saves its reply.
    baseTv.setbtnClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogUtil.showEditDialogandScan2(new DialogUtil.OnEditDialgandScan2Listener() {
          @Override
          public void OnEditScan(String editStr) {
            RegionID = editStr;
            loadPost(ProSave_SendRegionID, ProSave_SendRegionID, "获取仓库");
          }
        }, (BaseNetActivity) getActivity(), "输入仓库号","");

      }
    });
    baseCallInTv.setbtnClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogUtil.showEditDialogandScan2(new DialogUtil.OnEditDialgandScan2Listener() {
          @Override
          public void OnEditScan(String editText) {
            InBaseStr = editText;
            // The inbound and outbound lookups share getBatNoData and differ only in flag and in
            // which entered name getParams sends.
            loadPost(LoadInFlag, getBatNoData, "");
          }
        }, (BaseNetActivity) getActivity(), "输入调入库位","");
      }
    });
    baseCallOutTv.setbtnClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogUtil.showEditDialogandScan2(new DialogUtil.OnEditDialgandScan2Listener() {
          @Override
          public void OnEditScan(String editText) {
            OutBaseStr = editText;
            loadPost(LoadOutFlag, getBatNoData, "");
          }
        }, (BaseNetActivity) getActivity(), "输入调出库位" );
      }
    });

    // Each bar's image button clears that selection in the store and on screen, so checkPermission
    // blocks until it is entered again.
    baseTv.addTextImgBtn(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Get_ID_util.setDataClass(Get_ID_util.RType.BaseR9MovLib,null);
        base =null;
        baseTv.setCenterTextTitle("");

      }
    });
    baseCallInTv.addTextImgBtn(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Get_ID_util.setDataClass(Get_ID_util.RType.BaseR9MovInLib,null);
        batchNoIn =null;
        baseCallInTv.setCenterTextTitle("");
      }
    });
    baseCallOutTv.addTextImgBtn(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Get_ID_util.setDataClass(Get_ID_util.RType.BaseR9MovOutLib,null);
        batchNoOut =null;
        baseCallOutTv.setCenterTextTitle("");
      }
    });
  }

  @BindView(R.id.baseCallInTv)
  BaseTitleBar baseCallInTv;
  @BindView(R.id.goodsInfoTv)
  TextView goodsInfoTv;
  @BindView(R.id.goodsNumberEt)
  EditText goodsNumberEt;
  @BindView(R.id.baseCallOutTv)
  BaseTitleBar baseCallOutTv;
  @BindView(R.id.goodsSubmitBtn)
  Button goodsSubmitBtn;


  @Override
  protected Map<String, String> getParams(String flag) {
    // Adds this page's values to the base parameters for the request named by flag; any other flag
    // gets only the base parameters.
    HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
    if (flag == ProSave_SendRegionID){
      stateMap.put("strRegionID",StringUtils.stringisEmpty(RegionID));
      stateMap.put("CompID",SystemFields.mComputer.getComputerID());// 机台号
      stateMap.put("UserCode",SystemFields.sysCurrentUsers.get_UserCode());//工号

    }else if (flag == LoadInFlag){
      stateMap.put("BatNoName",InBaseStr);

    }else if (flag == LoadOutFlag){
      stateMap.put("BatNoName",OutBaseStr);

    }else if (flag == getMovGoodsInfo){
      stateMap.put("strBarCode", getEditText());
      stateMap.put("strBaseID", base!=null?base.getBaseID():"");
      // batchNoOut is set here because addLoadData posts this request only after
      // checkPermission(false) has loaded and confirmed the outbound location.
      stateMap.put("strBatNoID",batchNoOut.getBatchNoID());

    }else if (flag == uploadMovGoods){
      // The upload sends one movement record wrapped in a one-element list and serialised to JSON
      // under objList; every value read here passed checkPermission(true) just before the post.
      List<Map<String, String>> userList = new ArrayList<>();
      Map<String, String> userMap = new HashMap<>();
      userMap.put("GoodsID", goods.getGoodsID());
      userMap.put("Qua", goodsNumberEt.getText().toString());
      userMap.put("BaseID", base.getBaseID());
      userMap.put("MovInBaseID", batchNoIn.getBatchNoID());
      userMap.put("MovInBaseName", batchNoIn.getBatchNoName());
      userMap.put("MovOutBaseID", batchNoOut.getBatchNoID());
      userMap.put("MovOutBaseName", batchNoOut.getBatchNoName());
      userList.add(userMap);
      String dataJson = JSONUtil.toJson(userList);
      stateMap.put("CompID",SystemFields.mComputer.getComputerID());// 机台号
      stateMap.put("UserCode",SystemFields.sysCurrentUsers.get_UserCode());//工号
      stateMap.put("objList",dataJson);
    }


    return stateMap;
  }

  @Override
  protected void endPostRequestList(String flag, List resultData, String resultMsg) {
    super.endPostRequestList(flag, resultData, resultMsg);
    try {
      // For the three lookups an empty result shows an alert and stops; otherwise only the first
      // returned record is kept, saved to the store and shown in its title bar.
      if (ProSave_SendRegionID.equals(flag)){
        if (resultData.size() < 1) {
          MsgUtil.alert("没有相关数据！");
          return;
        }

        List<Bases> baseList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), Bases.class);
        Bases base = baseList.get(0);
        Get_ID_util.setDataClass(Get_ID_util.RType.BaseR9MovLib, base);
        baseTv.setCenterTextTitle(base.getBaseName());

      }else if (flag == LoadInFlag){
        if (resultData.size() < 1) {
          MsgUtil.alert("没有相关数据！");
          return;
        }
        List<BatchNoR9> baseList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), BatchNoR9.class);
        BatchNoR9 base = baseList.get(0);
        Get_ID_util.setDataClass(Get_ID_util.RType.BaseR9MovInLib, base);
        baseCallInTv.setCenterTextTitle(base.getBatchNoName());


      }else if (flag == LoadOutFlag){
        if (resultData.size() < 1) {
          MsgUtil.alert("没有相关数据！");
          return;
        }
        List<BatchNoR9> baseList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), BatchNoR9.class);
        BatchNoR9 base = baseList.get(0);
        Get_ID_util.setDataClass(Get_ID_util.RType.BaseR9MovOutLib, base);
        baseCallOutTv.setCenterTextTitle(base.getBatchNoName());

      }else if (flag == getMovGoodsInfo){
        // The returned goods are shown in a list dialog, and the tapped item decides what happens
        // next.
        List<InvSheet> goodsList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), InvSheet.class);
        DialogListChose.getListDialog(getActivity(), "", goodsList, new DialogListChose.onShowList<InvSheet>() {
          @Override
          public void onItemData(InvSheet erp,Object object) {
            // Items flagged GoodsUnitsSet open a quantity dialog preset to Qua 0, MQua 0 and PQua
            // 1, and goods and the quantity field change only when that dialog is confirmed. Other
            // items set goods and the info text but leave the quantity field as it was.
            if ("GoodsUnitsSet".equals(erp.getResultFlag())){
              erp.setQua("0");
              erp.setMQua("0");
              erp.setPQua("1");
              new ProcDiaog.Bulder(mContext).scanProc(erp, new ProcClcik<InvSheet>() {
                @Override
                public void onRight(InvSheet pickItems,DialogController dialog) {
                  goods =pickItems;
                  goodsNumberEt.setText(pickItems.getQua());
                  goodsInfoTv.setText(pickItems.getGdsName()+"("+pickItems.getUnit()+")");
                  dialog.cancel();
                }
              }).show();
            }else {
              goods =erp;
              goodsInfoTv.setText(erp.getGdsName()+"("+erp.getUnit()+")");
            }
          }
        });
      }else if (flag == uploadMovGoods){
        // After a successful upload only the goods, quantity and inbound location are reset; the
        // warehouse and outbound location stay for the next item.
        goodsNumberEt.setText("");
        goods = null;
        goodsInfoTv.setText("");
        batchNoIn =null;
        Get_ID_util.setDataClass(Get_ID_util.RType.BaseR9MovInLib,null);
        baseCallInTv.setCenterTextTitle("");
        MsgUtil.alertCenter(getActivity(),"上传成功!");
      }


    } catch (Exception e) {
      // Any exception while parsing or showing a reply is printed and shown in an error dialog
      // instead of being thrown.
      e.printStackTrace();
      DialogUtil.ShowAlertDialogErr(getActivity(), e);
    }



  }


  @Override
  protected void addLoadData() {
    super.addLoadData();
    // A goods lookup needs only the warehouse and outbound location, so the check runs with
    // isUpload false.
    if (checkPermission(false)){
      loadPost(getMovGoodsInfo,getMovGoodsInfo,"查询数据中");
    }
  }

  /**
   * 库位检测
   */
  private boolean checkPermission(boolean isUpload) {
    // Re-reads all three selections from the store, then checks in order: warehouse and outbound
    // location, and for uploads also the inbound location, differing location IDs, chosen goods
    // and a non-zero quantity. The first failed check shows its alert and returns false.
    base = Get_ID_util.getDataClass(Get_ID_util.RType.BaseR9MovLib, Bases.class);
    batchNoIn = Get_ID_util.getDataClass(Get_ID_util.RType.BaseR9MovInLib, BatchNoR9.class);
    batchNoOut = Get_ID_util.getDataClass(Get_ID_util.RType.BaseR9MovOutLib, BatchNoR9.class);
    base = Get_ID_util.getDataClass(Get_ID_util.RType.BaseR9MovLib, Bases.class);
    if (base==null) {
      MsgUtil.alert("请先录入仓库！");
      return false;
    }
    if (batchNoOut==null) {
      MsgUtil.alert("请先录入调出库位！");
      return false;
    }
    if (isUpload){
      if (batchNoIn==null) {
        MsgUtil.alert("请先录入调入库位！");
        return false;
      }
      // Both IDs pass through StringUtils.stringisEmpty before comparison, so the two locations
      // must differ by ID, not merely be separate objects.
      if ( StringUtils.stringisEmpty(batchNoIn.getBatchNoID())
          .equals(StringUtils.stringisEmpty(batchNoOut.getBatchNoID()))) {
        MsgUtil.alert("调入库和调出库不能相同！");
        return false;
      }
      if (goods ==null) {
        MsgUtil.alert("请扫描商品!");
        return false;
      }
      // Only a converted value of exactly 0 is rejected here; any other integer passes.
      if (StringUtils.stringisEmptyToZer0Int(goodsNumberEt.getText().toString()) ==0) {
        MsgUtil.alert("请输入调出数量！");
        return false;
      }
    }
   return true;
  }

  @OnClick(R.id.goodsSubmitBtn)
  public void onViewClicked(View view) {
    // The upload runs only after the full check, including inbound location, goods and quantity.
    if (checkPermission(true)){
      loadPost(uploadMovGoods,uploadMovGoods,"上传中...");
    }
  }

  @Override
  protected void endPostErr(String flag, Object object, String resultMsg) {
    super.endPostErr(flag, object, resultMsg);
    // Upload failures get an alert that adds the server message after a failure note; any other
    // request shows the message alone.
    if (flag ==uploadMovGoods){
      MsgUtil.alert("上传失败 !\n"+resultMsg);
    }else {
      MsgUtil.alert(resultMsg);
    }
  }
}
