/*
 * Builds a GET url by appending URL-encoded query pairs.
 */
package com.utils.http;

import android.net.Uri;

import java.util.Map;

public class Utils {

    /**
     * url 后接上编码后的查询参数：url?k1=v1&k2=v2
     */
    public static String jointParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // An existing query is extended: "list?x=1" with {k: "a b"} becomes "list?x=1&k=a%20b";
        // pairs follow the map's iteration order, and a null value becomes an empty one.
        builder.append(url.contains("?") ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                builder.append("&");
            }
            first = false;
            builder.append(Uri.encode(entry.getKey())).append("=")
                    .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return builder.toString();
    }
}
