/*
 * Starts activities from a Context that must be an Activity, since every method casts it; two
 * variants pass an object serialized to JSON under the bundle key data.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NavigatorUtil {

    public static void openActivity(Context context, Class<?> c) {
        Intent it = new Intent(context, c);
        ((Activity) context).startActivity(it);
    }

    /**
     * Also sets both transition animations to zero, so this launch plays none.
     */
    public static void openActivity(Context context, Class<?> c, Object data) {
        Intent intent = new Intent(context, c);
        Bundle bundle = new Bundle();
        String json = JSONUtil.toJson(data);
        bundle.putString("data", json);
        intent.putExtras(bundle);
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * The receiving activity's result comes back to the caller's onActivityResult with this
     * requestCode.
     */
    public static void openActivityforResult(Context context, Class<?> c, Object data, int requestCode) {
        Intent intent = new Intent(context, c);
        Bundle bundle = new Bundle();
        String json = JSONUtil.toJson(data);
        bundle.putString("data", json);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
