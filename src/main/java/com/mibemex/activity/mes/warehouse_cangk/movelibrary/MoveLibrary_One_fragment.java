/*
 * Fragment for scanning goods into a local move record between a source location and a target
 * location. The scan is posted under the MovSheet_InputGdsBarCode flag, and the rows that come
 * back are offered in a pick list; the chosen row goes to saveInvSheet. saveInvSheet stamps the
 * row with the user, computer, time, both location IDs and a new uuid, saves it locally and shows
 * it in the input bar. That uuid is what the quantity edit in showBarCodeToWindow updates. res and
 * target start from MoveLibrary_Activity and can be replaced through the picker activity or
 * cleared to empty objects.
 */
package com.mibemex.activity.mes.warehouse_cangk.movelibrary;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibemex.activity.mes.warehouse_cangk.SourceLibrarySelActivity;
import com.mibemex.db.SystemFields;
import com.mibemex.model.MoveLibrary;
import com.mibemex.model.SourceLibrary;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.ShareUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

public class MoveLibrary_One_fragment extends ScanNetFragment {


    @BindView(R.id.tvleft_source)
    TextView tvleftSource;
    @BindView(R.id.tvcenter_source)
    TextView tvcenterSource;
    @BindView(R.id.btn_source)
    Button btnSource;
    @BindView(R.id.tvleft_target)
    TextView tvleftTarget;
    @BindView(R.id.tvcenter_target)
    TextView tvcenterTarget;
    @BindView(R.id.btn_target)
    Button btnTarget;
    @BindView(R.id.tv_number)
    TextView tvL1;

    /**
     * Identifies the most recently saved row. It stays empty until the first save, so a quantity
     * edit before then matches no row.
     */
    private String uuid = "";
    /**
     * Source location; saveInvSheet copies its ID into BaseID.
     */
    private SourceLibrary res;
    /**
     * Target location; saveInvSheet copies its ID into TBaseID.
     */
    private SourceLibrary target;

//---------------------------------------------------------业务扫码
    private String MovSheet_InputGdsBarCode = APIConst.MovSheet_InputGdsBarCode;

    @Override
    protected View initView() {

        View view = View.inflate(mContext, R.layout.movelibraryone, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both values are used straight away, so the activity must hold non-null locations by the
        // time this fragment is created.
        res = MoveLibrary_Activity.getRes();
        target = MoveLibrary_Activity.getTarget();

        tvcenterSource.setText(StringUtils.stringisEmpty(res.getBaseName()));
        tvcenterTarget.setText(StringUtils.stringisEmpty(target.getBaseName()));
        // Relabels the shared input bar button with the quantity-change text.
        inputtopUtils.setBtnContent("改数量");
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // The flag passed here is the one that getParams and endPostRequestList later receive for
        // this request.
        loadPost(MovSheet_InputGdsBarCode, APIConst.doActionBySpConfig, "");
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        if (flag.equals(MovSheet_InputGdsBarCode)) {
            Map<String, String> jsonMap = new HashMap<>();
            // The request body is a one-element JSON array holding the computer ID, the user code
            // and the text currently in the scan input.
            jsonMap.put("strCompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            jsonMap.put("ScanID", getEditText());
            List<Map> list = new ArrayList<>();
            list.add(jsonMap);
            return getParamsJson(JSONUtil.toJson(list), MovSheet_InputGdsBarCode);

        }

        // Any other flag falls back to the base parameters.
        return super.getParams(flag);
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (MovSheet_InputGdsBarCode == flag) {

            try {
                // The raw result is serialised back to JSON and then parsed with Gson into typed
                // MoveLibrary rows.
                List<MoveLibrary> moveLibraryList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), MoveLibrary.class);
                DialogUtil.showListDialog2(getActivity(), "请选择商品", moveLibraryList,
                        new DialogUtil.DialogChoose<MoveLibrary>() {
                            @Override
                            public void OnConvert(ViewHolder holder, int position, MoveLibrary map, Dialog dialog) {
                                // Each row reads "[goodsID]name"; for example, ID 1002 with name
                                // Bolt shows "[1002]Bolt".
                                holder.setText(R.id.tv_right, "[" + map.getGoodsID() + "]" + map.getGdsName());
                                // The checkbox is hidden because picking a row goes through
                                // CheckData.
                                holder.getView(R.id.cbx).setVisibility(View.GONE);

                            }

                            @Override
                            public void OnDialogView(View view, Dialog dialog) {

                            }

                            @Override
                            public void CheckData(MoveLibrary check) {
                                saveInvSheet(check);

                            }
                        }
                );

            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    /**
     * 本地缓存
     *
     * @param move
     */
    private void saveInvSheet(MoveLibrary move) {
        // checkBatNo is given the batch number and a where clause on batch number and user code. A
        // true result stops the save with an alert and leaves uuid unchanged.
        boolean isBatNo = UIUtils.checkBatNo(move.getBatNo(), MoveLibrary.class, "BatNo=? and usercode=?", StringUtils.stringisEmpty(move.getBatNo()), SystemFields.sysCurrentUsers.get_UserCode());
        if (isBatNo) {
            MsgUtil.alert("本地已存在！");
            return;
        }
        // The new uuid is assigned before the save, so if the save fails, a later quantity edit
        // matches no row.
        uuid = UUID.randomUUID().toString();
        // Only rows flagged Goods take the default quantity; for example, with defQua "5" the
        // saved qua is "5". Other rows keep the quantity from the server.
        if ("Goods".equals(move.getResultFlag())) {
            move.setQua(defQua);
        }
        move.setUserName(SystemFields.sysCurrentUsers.get_UserName());
        move.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        move.setCompID(SystemFields.mComputer.getComputerID());
        move.setDataTime(DateUtils.getDate());
        move.setBaseID(StringUtils.stringisEmpty(res.getBaseID()));
        move.setTBaseID(StringUtils.stringisEmpty(target.getBaseID()));
        move.setBatNo(StringUtils.stringisEmpty(move.getBatNo()));
        move.setUUID(uuid);


        // LitePal inserts the row; the result only decides the alert text and whether the row is
        // shown.
        boolean issave = move.save();
        MsgUtil.alert(issave ? "保存成功" : "保存失败");
        if (issave) {
            showBarCode(move);

        }


    }

    /**
     * The default quantity kept as text. It starts at "1" and changes through the tvL1 dialog.
     */
    String defQua = "1";

    /**
     * 显示商品
     *
     * @param moveLibrary
     */
    private void showBarCode(final MoveLibrary moveLibrary) {
        // Fills five lines of the input bar's content area and hides the last two. Quantity and
        // unit share one line, for example "3   PCS".
        inputtopUtils.setVisibilityContentLLt(View.VISIBLE);
        inputtopUtils.setTextView(R.id.tv_content1, moveLibrary.getBarCode()).setVisibility(View.VISIBLE);
        inputtopUtils.setTextView(R.id.tv_content2, moveLibrary.getGoodsID()).setVisibility(View.VISIBLE);
        inputtopUtils.setTextView(R.id.tv_content3, moveLibrary.getGdsName()).setVisibility(View.VISIBLE);
        inputtopUtils.setTextView(R.id.tv_content4, moveLibrary.getQua() + "   " + moveLibrary.getUnit()).setVisibility(View.VISIBLE);
        inputtopUtils.setTextView(R.id.tv_content5, moveLibrary.getBatNo()).setVisibility(View.VISIBLE);
        inputtopUtils.findViewById(R.id.tv_content6).setVisibility(View.GONE);
        inputtopUtils.findViewById(R.id.tv_content7).setVisibility(View.GONE);


    }

    @Override
    public void showBarCodeToWindow(View nuber) {
        super.showBarCodeToWindow(nuber);
        // The quantity dialog is prefilled from the row last saved, or with "1" if no row has that
        // uuid.
        List<MoveLibrary> invSheets = DataSupport.where("uuid=?", uuid).find(MoveLibrary.class);
        DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
            @Override
            public void OnNumberChangerLisener(String nuber) {
                ContentValues contentValuesExItem = new ContentValues();
                contentValuesExItem.put("qua", nuber);
                // The view is refreshed only when at least one row was updated, and it is reloaded
                // from the table so it shows the stored value.
                int blnitem = DataSupport.updateAll(MoveLibrary.class, contentValuesExItem, "uuid=?", uuid);
                if (blnitem > 0) {
                    List<MoveLibrary> list = DataSupport.where("uuid=?", uuid).find(MoveLibrary.class);
                    if (list.size() > 0) {
                        showBarCode(list.get(0));
                    }

                }
            }
        }, getActivity(), invSheets.size() == 0 ? "1" : invSheets.get(0).getQua(), "请输入数量");
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // The server's error message is shown after the base handling.
        MsgUtil.alert(resultMsg);
    }

    @Override
    protected void initListener() {
        // Editing tvL1 changes only the quantity used for later saves, not rows already stored.
        tvL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
                    @Override
                    public void OnNumberChangerLisener(String nuber) {
                        defQua = nuber;
                        tvL1.setText(defQua);

                    }


                }, getActivity(), defQua, "");
            }
        });
        inputtopUtils.addTextImgBtn(tvcenterSource, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing replaces the source with an empty SourceLibrary and stores that under
                // "RES", so later saves take their BaseID from the empty object.
                res = new SourceLibrary();
                ShareUtil.setDataModel("RES", res);
                tvcenterSource.setText(StringUtils.stringisEmpty(res.getBaseName()));
            }
        });
        inputtopUtils.addTextImgBtn(tvcenterTarget, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same clearing for the target location, stored under "TARGET".
                target = new SourceLibrary();
                ShareUtil.setDataModel("TARGET", target);
                tvcenterTarget.setText(StringUtils.stringisEmpty(target.getBaseName()));
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hides the last shown item each time the fragment is shown again.
            inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);

        }
    }

    /**
     * Both location buttons end here, through the annotation and the generated binder alike.
     */
    @OnClick({R.id.btn_source, R.id.btn_target})
    public void onViewClicked(View view) {
        Intent intent = new Intent(getActivity(), SourceLibrarySelActivity.class);
        if (view.getId() == R.id.btn_source) {
            // The TAG tells the picker which side is being chosen: 0 for the source and 1 for the
            // target.
            intent.putExtra("TAG", 0);
        } else if (view.getId() == R.id.btn_target) {
            intent.putExtra("TAG", 1);
        }
        ((BaseNetActivity) getActivity()).startActivityForResultData(intent, new ResultBack() {
            @Override
            public void resultOk(Intent data) {
                try {
                    // The returned object carries its tag back, and that tag picks which location
                    // is replaced. A null intent or a missing extra throws and is reported by the
                    // catch below.
                    SourceLibrary event = (SourceLibrary) data.getSerializableExtra("SourceLibrary");
                    if (event.getTag() == 0) {
                        res = event;
                        tvcenterSource.setText(event.getBaseName());
                        ShareUtil.setDataModel("RES", event);
                    } else if (event.getTag() == 1) {
                        target = event;
                        tvcenterTarget.setText(event.getBaseName());
                        ShareUtil.setDataModel("TARGET", event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MsgUtil.alert(e.getLocalizedMessage());
                }


            }
        });
    }
}
