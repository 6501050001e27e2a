/*
 * A progress dialog with a CircleProgressView that initView starts spinning during construction,
 * before show(). cancel hides the view and stops it before the base cancel restores the window
 * alpha.
 */
package com.mibemex.tool;

import android.content.Context;
import android.view.View;

import com.mibemex.widget.CircleProgressView;
import com.dorlania.R;

public class Dialog_new extends DialogUtilsBase {
    private CircleProgressView circleProgressView;

    public Dialog_new(Context context) {
        super(context);
    }


    @Override
    int getLayout() {
        return R.layout.activity_dialog;
    }

    @Override
    void initView(View view) {
        circleProgressView=(CircleProgressView)view.findViewById(R.id.circle_progress);
        circleProgressView.spin();
    }

    @Override
    void initListener() {

    }
    @Override
    public void cancel() {
        if (circleProgressView!=null){
            circleProgressView.setVisibility(View.GONE);
            circleProgressView.stopSpinning();
        }
        super.cancel();
    }
}
