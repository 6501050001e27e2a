/*
 * Base for fragments that hold an upload form, built on a fixed layout with an input widget, a
 * commit button and a checkbox. The subclass's refreshData runs on the first data load and again
 * each time the fragment is shown after being hidden. Pressing commit disables the button and asks
 * for confirmation. Confirming calls the subclass's btnUpLoad, and cancelling re-enables the
 * button. A finished list request re-enables the button, runs the delectData hook, clears the
 * input and offers to go back to the host's first page or close the activity.
 */
package com.mibemex.netutils.BaseFragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.mibemex.InputUploadUtils;
import com.mibemex.db.SystemFields;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.ClickUtils;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;

import java.util.List;

public abstract class BaseUploadingFragment extends BaseNetFragment  {

    protected InputUploadUtils inputupload;
    protected Button btn_commit;
    protected CheckBox cb_bluePrint;
    /**
     * Read once, when the fragment instance is created, so a later change of current user is not
     * seen by this instance.
     */
    protected String userCode= SystemFields.sysCurrentUsers.get_UserCode();

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_shipment_four, null);
        inputupload=(InputUploadUtils)view.findViewById(R.id.inputupload);
        btn_commit = (Button) view.findViewById(R.id.btn_update);
        cb_bluePrint=(CheckBox)view.findViewById(R.id.cb_bluePrint);


        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }




    @Override
    protected void initListener() {
        super.initListener();

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    // Disabled before the dialog opens so it cannot be committed twice. Each
                    // dialog path re-enables it unless an upload starts, and in that case
                    // endPostRequestList or endPostErr does.
                    btn_commit.setEnabled(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("系统提示").setCancelable(false).setMessage("本次上传完成将清除本地记录").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // A true result means the upload is under way, so the button
                                    // stays disabled until the request callback runs.
                                    boolean isSuccess=btnUpLoad();
                                    if(!isSuccess){
                                        btn_commit.setEnabled(true);
                                    }
                                }
                            }).
                            setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    btn_commit.setEnabled(true);
                                }
                            });
                    builder.show();
                }
            }
        });
    }

    /**
     *点击提交按钮
     */
    protected abstract boolean btnUpLoad();

    protected abstract void refreshData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            refreshData();
        }
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag,resultData,resultMsg);
        btn_commit.setEnabled(true);
        // The hook runs before the input is cleared, so an override can still read the entered
        // text.
        delectData(flag,resultData,resultMsg);
        inputupload.setEditTextString("");
        endPostDialog(flag,resultData,resultMsg);
    }

    protected void endPostDialog(String flag, List resultData, String resultMsg) {
        // Positive switches the host to position 0 and negative finishes the activity. The cast
        // requires the host to be an XFragmentManActivity, or it throws ClassCastException.
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(StringUtils.stringisEmpty(resultMsg)
                + "\n\n是否继续!").setCancelable(false).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        ((XFragmentManActivity) getActivity()).updatePosition(0);
                    }
                }).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                }).show();
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Guarded because btn_commit is only assigned in initView.
        if(btn_commit!=null)btn_commit.setEnabled(true);
    }

    protected void showRemark(boolean bln){
        // True maps to VISIBLE and false to GONE, so a hidden remark also gives up its layout
        // space.
        inputupload.showRemark(bln?View.VISIBLE:View.GONE);
    }

    /**
     * The default does nothing and returns an empty string. endPostRequestList ignores the return
     * value.
     */
    protected String delectData(String flag, List resultData, String resultMsg) {
        return "";
    }

}
