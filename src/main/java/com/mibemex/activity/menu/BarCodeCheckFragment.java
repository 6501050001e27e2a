/*
 * Compares a scanned barcode with an RFID tag read right after it. When the activity is created,
 * an RfidLongScan9151 reader is opened through RxJavaHelper while a loading dialog shows, and the
 * user is told whether opening succeeded. Each scan event on the main thread puts the barcode into
 * etScan and asks the reader for one tag. It then writes both values and whether they match into
 * tvResult, coloured green or red. The reader is closed in onDestroy.
 */
package com.mibemex.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.DialogContal;
import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.model.RFIDModel;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.Scan.IScan;
import com.mibemex.tool.Scan.RfidLongScan9151;
import com.mibemex.tool.Scan.ScanResult;
import com.dorlania.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BarCodeCheckFragment extends ScanNetFragment {
    @BindView(R.id.et_scanRFID)
    TextView etScanRFID;
    @BindView(R.id.tv_Result)
    TextView tvResult;
    private RfidLongScan9151 scan;

    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same tag string is passed to close58 in both onNext and onError, so the dialog
        // opened here is closed whichever way the open ends.
        DialogContal.dialg58(getActivity(), "RFID启动中", "RInv_One_fragment.class");
        scan = new RfidLongScan9151();
        RxJavaHelper.getHelper().RxGetDataT(getActivity(), loadService, new RxJavaHelper.RxResultDataT<IScan.State>() {
            @Override
            public IScan.State onCall() {
                // The State returned here is what onNext receives; any State other than success,
                // including null, is reported as a failure.
                IScan.State state = scan.open();
                return state;
            }

            @Override
            public void onNext(IScan.State state) {
                DialogContal.close58("RInv_One_fragment.class");
                if (state == IScan.State.success) {
                    MsgUtil.alert("扫描设备打开成功！");
                } else {
                    MsgUtil.alert("扫描设备打开失败！");
                }

            }

            @Override
            public void onError(Throwable throwable) {
                DialogContal.close58("RInv_One_fragment.class");
            }
        });
    }



    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.barcheck, null);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Only a result list with fewer than one item triggers an alert, and non-empty data is left to
     * the base class. A null list throws inside the try and is shown as an error dialog.
     */
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        try {
            if (resultData.size() < 1) {
                MsgUtil.alert("没有相关数据！");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainScan(final RFIDModel model) {//在ui线程执行
        // Events are ignored while the fragment is hidden, so only the visible screen reacts to a
        // scan.
        if (isHidden()) {
            return;
        }
        // Only Scan events are handled, and only when ClickUtils.isFastClick returns true.
        if (ClickUtils.isFastClick() && model.getAnEnum() == RFIDModel.Enum.Scan) {
            etScan.setText("");
            etScanRFID.setText("正在识别中...");
            tvResult.setText("");
            String SN = model.getStr();
            etScan.setText(SN);
            // When scan is null, the barcode stays in etScan and etScanRFID keeps the placeholder
            // text.
            if (scan != null) {
                scan.read("", new ScanResult() {
                    @Override
                    public void ScanObj(Object obj, String flag) {
                        super.ScanObj(obj, flag);
                        try {
                            if (obj instanceof Map) {
                                // The first key of the map is taken as the tag value, and an empty
                                // map leaves the placeholder text. A Map that is not a
                                // LinkedHashMap throws ClassCastException, which is caught below
                                // and shown as an alert.
                                LinkedHashMap<String, Object> mapParams = (LinkedHashMap<String, Object>) obj;
                                if (mapParams.keySet().size() > 0) {
                                    String str = mapParams.keySet().toArray()[0].toString();
                                    etScanRFID.setText(str);
                                    // Stops the reader after the first tag. Here scan still means
                                    // the field, because the local String of the same name is only
                                    // declared on the next line.
                                    scan.stop();
                                    String scan = etScan.getText().toString();
                                    String rfid = etScanRFID.getText().toString();
                                    // Example: barcode A1 with tag A1 gives the matching text in
                                    // green, while tag A2 gives the mismatch text in red plus the
                                    // error sound.
                                    if (scan.equals(rfid)) {
                                        tvResult.setText("二维码：" + scan + "\nRFID：" + rfid + "\n相同");
                                        tvResult.setTextColor(getActivity().getResources().getColor(com.selvenor.R.color.green));
                                    } else {
                                        tvResult.setText("二维码：" + scan + "\nRFID：" + rfid + "\n不相同");
                                        tvResult.setTextColor(getActivity().getResources().getColor(com.selvenor.R.color.red));
                                        MsgUtil.playErr(getActivity());
                                    }
                                    // Clears etScan so the next comparison starts from a fresh
                                    // barcode.
                                    etScan.setText("");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MsgUtil.alert(e.getLocalizedMessage());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // scan stays null if onActivityCreated never ran, so the check avoids a
        // NullPointerException on close.
        if (scan!=null){
            scan.close();
        }
    }
}
