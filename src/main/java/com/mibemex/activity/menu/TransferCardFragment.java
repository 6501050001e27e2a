/*
 * Moves a card to a new number in two server calls. addLoadData posts the Flag request, whose
 * parameters carry the scanned old card from the edit box; its result fills cardNo, shows the
 * card's content and enables the commit button. The button asks for the new card, and topScanLoad
 * stores it in newCard and posts the Flag2 request, which sends both numbers. getParams and both
 * result handlers branch on the same flag. Only a successful Flag result enables the button, so a
 * transfer always follows a lookup.
 */
package com.mibemex.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.UtilsModel;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferCardFragment extends ScanNetFragment {
    /**
     * Request tags passed to loadPost and seen again in getParams, endPostRequestList and
     * endPostErr; Flag is the old-card lookup, Flag2 the transfer.
     */
    private final String Flag = "TransferCardFragment";
    private final String Flag2 = "TransferCardFragment2";
    private Button btn_transerCommit;
    private TextView tvContent;
    /**
     * cardNo holds the old card found by the lookup and is cleared on an empty or failed lookup;
     * newCard holds the number given to topScanLoad. Both go into the transfer request.
     */
    private String cardNo ="",newCard ="";
    private LinearLayout btn_content;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEdit().setHint("扫描旧卡号");
    }

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.transfer_card,null);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();

        btn_transerCommit = (Button) getActivity().findViewById(R.id.btn_transercommit);
        tvContent = (TextView) getActivity().findViewById(R.id.tv_content);
        btn_content = (LinearLayout) getActivity().findViewById(R.id.btn_Content);

        // Registers the content layout so loadService can switch it between the empty and success
        // states in endPostRequestList.
        setLoadSirView(btn_content);

        btn_transerCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only prompts for the new card; the transfer request itself is posted from
                // topScanLoad.
                showScanEdit("","输入新卡号，点击确定转卡！");
            }
        });
    }

    @Override
    protected void topScanLoad(String nuber) {
        super.topScanLoad(nuber);
        newCard = nuber;
        loadPost(Flag2,APIConst.doAction,"获取数据中......");
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        if(flag==Flag){
            HashMap<String, String> jsonMap = new HashMap<>();
            jsonMap.put("ScanInput", StringUtils.stringisEmpty(getEditText().trim()));
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> lst = new ArrayList<>();
            lst.add(jsonMap);
            // The single parameter map is wrapped in a one-element list, serialized as a JSON
            // array and sent with the lookup procedure name.
            return getParamsJson(JSONUtil.toJson( lst),"PDA_McMng_Change_DoScan");
        }else if (flag == Flag2) {
            HashMap<String, String> jsonMap = new HashMap<>();
            jsonMap.put("ScanInput", newCard);
            jsonMap.put("CardNo", cardNo);
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            List<Map> lst = new ArrayList<>();
            lst.add(jsonMap);
            return getParamsJson(JSONUtil.toJson( lst),"PDA_McMng_Change_DoChange");
        }
        return super.getParams(flag);
    }

    @Override
    protected void endPostRequestList(String flag, List resultData,String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            // An empty result list alerts and returns for either flag, leaving cardNo, the text
            // and the button as they were.
            if(resultData.size()<1) {
                MsgUtil.alert("没有相关数据！");
                return;
            }
            String atr;
            if(Flag.equals(flag)){
                // The first result element is read as a map keyed by table; its Table entry is
                // turned back into JSON and parsed into UtilsModel rows, of which only the first
                // is used.
                Map<String, String> map = JSONUtil.listKeyMap(resultData.get(0).toString());
                atr = JSONUtil.toJson(map.get("Table"));
                List<UtilsModel> listUser = JSONUtil.parseJsonArrayWithGson(atr, UtilsModel.class);
                if (listUser.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                    cardNo = "";
                    // Disabling the button keeps a transfer from being started without a current
                    // old card.
                    btn_transerCommit.setEnabled(false);
                    MsgUtil.alert("无数据！");
                    return;
                }
                cardNo = listUser.get(0).getCardNo();
                tvContent.setText(StringUtils.stringToHtml(StringUtils.stringisEmpty(listUser.get(0).getDisplayContent())));
                loadService.showCallback(SuccessCallback.class);
                btn_transerCommit.setEnabled(true);
            }else if(Flag2.equals(flag)){
                // After a transfer the button stays disabled until a new lookup succeeds, since
                // only the Flag branch enables it.
                MsgUtil.alert(resultMsg);
                tvContent.setText(StringUtils.stringToMsg(resultMsg));
                btn_transerCommit.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // A failed transfer also disables the commit button. A failed old-card scan clears the
        // shown content and cardNo and disables the button too.
        if(Flag2.equals(flag)) {
            tvContent.setText(StringUtils.stringToMsg(resultMsg));
            btn_transerCommit.setEnabled(false);
        }else{
            tvContent.setText("");
            cardNo = "";
            btn_transerCommit.setEnabled(false);
        }
        MsgUtil.alert(resultMsg);
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Starts the old-card lookup; getParams reads the edit box text for this request.
        loadPost(Flag,APIConst.doAction,"获取数据中......");
    }
}
