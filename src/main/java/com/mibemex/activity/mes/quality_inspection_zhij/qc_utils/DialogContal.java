/*
 * Keeps at most one loading dialog per string key in a static map. dialg58 shows a non-cancellable
 * dialog and records it; close58 cancels it and forgets it. A second open with a key already
 * present does nothing, so each key needs a close58 before it can show a new dialog.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

import android.app.Activity;
import android.graphics.Color;

import com.selvenor.R;
import com.mibemex.views.zloading.ZLoadingDialog;
import com.mibemex.views.zloading.Z_TYPE;

import java.util.HashMap;

public class DialogContal {
    /**
     * Shared by all callers; the callers shown here pass class names as keys.
     */
    private static HashMap<String, ZLoadingDialog> dialogList = new HashMap<>();

    public static void dialg58(Activity mContext, String Msg,String TAG) {
        if (dialogList.containsKey(TAG)) {
            return;
        }
        ZLoadingDialog dialog = new ZLoadingDialog(mContext);
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                .setLoadingColor(mContext.getResources().getColor(com.UHF.scan9151.R.color.ti_blue))//颜色
                .setHintText(Msg)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(14) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(mContext.getResources().getColor(R.color.white)) // 设置背景色
                .show();
        dialogList.put(TAG, dialog);
    }

    public static void close58(String TAG) {
        ZLoadingDialog dialog = dialogList.get(TAG);
        if (dialog != null){
            dialog.cancel();
        }
        // The key is removed even when no dialog was found, which leaves it free for the next
        // dialg58.
        dialogList.remove(TAG);
    }

}
