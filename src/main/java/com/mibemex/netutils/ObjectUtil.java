/*
 * Moves values between an Android view tree and a Map, keyed by the name of each control that
 * implements IProperty. getChildren gives a view's direct children, or the view itself when it is
 * not a group. setControlValue and setPropertyValue use it to reach leaf controls at any depth by
 * recursing into nested groups. setControlValue fills controls from the map and setPropertyValue
 * collects their values into it. XYCheckBox values that share a name travel as one comma-joined
 * text, which setPropertyValue writes and setControlValue reads back to select the matching boxes.
 */
package com.mibemex.netutils;

import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.mibemex.netutils.forms.IProperty;
import com.mibemex.netutils.forms.XYCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JAVA对象操作工具类
 *
 */
public class ObjectUtil {
    /**
     * 获取直接子控件，非ViewGroup时返回自身
     *
     * @param v
     * @return
     */
    public static List getChildren(View v) {
        // A group yields its children in index order but not itself; a plain view yields a
        // one-element list of itself; null fails both instanceof checks and yields an empty list.
        List list = new ArrayList();
        if (v instanceof ViewGroup) {
            int len = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < len; i++) {
                list.add(((ViewGroup) v).getChildAt(i));
            }
            return list;
        } else if (v instanceof View) {
            list.add(v);
        }
        return list;
    }

    /**
     * Because getChildren returns a plain view as its own child, a single control passed directly
     * is filled too; controls whose name is absent from the map are left untouched.
     */
    public static void setControlValue(RequestQueue queue, View view, Map map) {
        List list = getChildren(view);
        View temp;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            temp = (View) list.get(i);
            if (temp != null) {
                if (!(temp instanceof ViewGroup)) {
                    if (temp instanceof IProperty) {
                        IProperty ip = (IProperty) temp;
                        if (map.containsKey(ip.getName())) {
                            if (ip instanceof XYCheckBox) {
                                // Concatenating onto "" turns a null map value into the text
                                // "null" instead of throwing.
                                String t = "";
                                t = t + map.get(ip.getName());
                                // A checkbox is selected when its value is one of the
                                // comma-separated items in the stored text. For example, stored
                                // "A,B" with box value "B" selects it.
                                if (("," + t + ",").indexOf("," + ip.getValue() + ",") >= 0) {
                                    ((XYCheckBox) ip).setSelected(true);
                                } else {
                                    ((XYCheckBox) ip).setSelected(false);
                                }
                            } else {
                                // A key that is present but mapped to null clears the control with
                                // an empty string; the queue is only passed through to setValue.
                                ip.setValue(queue, null == map.get(ip.getName()) ? "" : map.get(ip.getName())
                                        .toString());
                            }
                        }
                    }
                }
                if (temp instanceof ViewGroup) {
                    setControlValue(queue, temp, map);
                }
            }

        }

    }

    /**
     * Each non-checkbox leaf overwrites its map entry with its current value, so with duplicate
     * names the last one visited wins.
     */
    public static void setPropertyValue(View view, Map map) {
        List list = getChildren(view);
        int len = list.size();
        View temp;
        for (int i = 0; i < len; i++) {
            temp = (View) list.get(i);
            if (temp != null) {
                if (!(temp instanceof ViewGroup)) {
                    if (temp instanceof IProperty) {
                        IProperty ip = (IProperty) temp;
                        if (!(ip instanceof XYCheckBox)) {
                            map.put(ip.getName(), ip.getValue());
                        } else {
                            if (ip instanceof XYCheckBox) {
                                if (ip.getValue() == null) {
                                    // XYCheckBox没有值说明没有选中，不放入map
                                    continue;
                                }
                            }
                            if (ip instanceof XYCheckBox) {
                                Object old = map.get(ip.getName());
                                // Boxes sharing a name accumulate in visiting order, first "A" and
                                // then "A,B"; a value already in the map before the call is
                                // appended to rather than replaced.
                                map.put(ip.getName(), old == null ? "" + ip.getValue() : old + "," + ip.getValue());
                            }
                        }
                    }
                }
                // Groups are descended into after the leaf check, so nested boxes join the same
                // comma list as top-level ones.
                if (temp instanceof ViewGroup) {
                    setPropertyValue(temp, map);
                }
            }
        }
    }
}
