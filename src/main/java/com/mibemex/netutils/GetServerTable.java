/*
 * Clears every local LitePal table. It reads the mapping entries in assets/litepal.xml, loads each
 * named class by reflection and deletes all rows of those that extend DataSupport. Any error stops
 * the walk and is shown through MsgUtil.alert, so tables before the failing entry stay cleared and
 * later ones are untouched.
 */
package com.mibemex.netutils;

import android.support.v4.app.FragmentActivity;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 本地数据表（assets/litepal.xml 中映射的类）
 */
public class GetServerTable {

    /**
     * 清空 litepal.xml 中每个映射类的表
     */
    public void DelectTable(FragmentActivity activity) {
        try {
            InputStream in = activity.getAssets().open("litepal.xml");
            try {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e == XmlPullParser.START_TAG && "mapping".equals(p.getName())) {
                        // Uses the "class" attribute, or "value" when that is missing; if both are
                        // missing, trim throws and the loop ends through the catch.
                        String name = p.getAttributeValue(null, "class");
                        if (name == null) {
                            name = p.getAttributeValue(null, "value");
                        }
                        Class<?> clazz = Class.forName(name.trim());
                        // Mapped classes that do not extend DataSupport are skipped rather than
                        // treated as errors.
                        if (DataSupport.class.isAssignableFrom(clazz)) {
                            DataSupport.deleteAll(clazz);
                        }
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.alert("清除数据失败：" + e.getMessage());
        }
    }
}
