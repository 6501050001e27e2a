/*
 * Screen that keeps all of CaptureActivity's scanning behaviour and adds nothing of its own when
 * created.
 */
package com.mibemex.activity;

import android.os.Bundle;

import com.mibemex.zxing.activity.CaptureActivity;

public class ScanActivity extends CaptureActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
