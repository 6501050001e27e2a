/*
 * Reads and writes string values in private SharedPreferences files named by the caller, and
 * caches Gson-serialized lists and objects in the MibemexShare file. Every write goes through an
 * Editor and commit(), so it is stored synchronously before the method returns. setDataList pairs
 * with getDataList and setDataModel with getDataModel, all keyed by dataType. The model pair takes
 * its Context from MainApplication.getContextObject() rather than from a parameter.
 */
package com.mibemex.netutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.mibemex.logic.MainApplication;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据缓存
 *
 */

public class ShareUtil {

    /**
     * File used by the list and model helpers below; it is public and non-final, so reassigning it
     * redirects all four of them.
     */
    public static String MibemexShare = "MibemexShare";   // 公共表名
    public static String MibemexShare2 = "MibemexShare2";



    /**
     * Names and values are paired by index, so values must be at least as long as names; extra
     * values are ignored.
     */
    public static void commit(Context ct, String tableName, String[] names, String[] values) {
        SharedPreferences share = ct.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit(); // 打开提交器
        for (int i = 0; i < names.length; i++) {
            edit.putString(names[i], values[i]);
        }
        edit.commit();// 提交
    }

    public static Map<String, ?> getValue(Context ct, String tableName) {
        SharedPreferences share = ct.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        // Returns every entry in the file, including entries of non-string types written
        // elsewhere.
        return share.getAll();
    }

    public static void commitAll(Context ct, String tableName, Map<?, ?> map) {
        SharedPreferences share = ct.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit(); // 打开提交器
        for (Map.Entry<?, ?> object : map.entrySet()) {
            // Keys and values go through String.valueOf, so a null value is stored as the text
            // "null" and a number such as 5 as "5"; the original type is not kept on read-back.
            edit.putString(String.valueOf(object.getKey()), String.valueOf(object.getValue()));
        }
        edit.commit();// 提交
    }

    public static String getValue(Context ct, String tableName, String dataType) {
        SharedPreferences share = ct.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        // The null default lets callers tell a missing key from an empty string.
        return share.getString(dataType, null); // 取值，若不存在，则取null
    }

    public static void clearAll(Context ct, String tableName) {
        SharedPreferences share = ct.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit(); // 打开提交器
        // clear() removes every key in this file in one commit.
        edit.clear().commit();
    }

    public static void clearValue(Context ct, String tableName, String key) {
        SharedPreferences share = ct.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit(); // 打开提交器
        edit.remove(key).commit();
    }

    @SuppressLint("NewApi")
    public static void putValue(Context ct, String tableName, String key, String value) {
        SharedPreferences share = ct.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 存入实体集合
     *
     * @param listData  集合数据
     * @param <T>       实体指针
     */
    public static <T> void setDataList(Context ct, String dataType, List<T> listData) {
        //1.定义文件名
        SharedPreferences share = ct.getSharedPreferences(MibemexShare,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = share.edit();//创建一个编辑者对象(像一只笔一样).

        // A null or empty list stores null under the key, which removes it, so getDataList
        // afterwards returns an empty list.
        if (null != listData && listData.size() > 0) {
            Gson gson = new Gson();
            //把 对象名.对象 转换成JSon格式的字符串.
            String strJson = gson.toJson(listData);
            editor.putString(dataType, strJson);//长存字符串
        } else {
            editor.putString(dataType, null);//长存字符串
        }

        //提交数据,至此数据存储完成
        editor.commit();
    }

    /**
     * @param ct
     * @param dataType
     * @param type
     * @return
     */
    public static <T> List<T> getDataList(Context ct, String dataType, Class<T> type) {

        //1.获取哪一个文件名称,
        SharedPreferences share = ct.getSharedPreferences(MibemexShare,
                Context.MODE_PRIVATE);
        //string为便签,默认值
        String strJson = share.getString(dataType, null);
        // The result is never null: a missing key or a parse failure leaves it empty and only
        // prints the exception.
        List<T> list = new ArrayList<>();
        try {

            Gson gson = new Gson();
            //创建了JsonArray 对象,加载的strJson字符串的类型
            JsonArray arry = new JsonParser().parse(strJson).getAsJsonArray();
            for (JsonElement jsonElement : arry) {
                // Each element is deserialized separately with the Class token, because Class<T>
                // alone cannot describe List<T>; if one element fails, the elements before it are
                // kept.
                list.add(gson.fromJson(jsonElement, type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 存入实体
     *
     * @param datalist 实体数据 dynamic
     * @param <T>      T
     */
    public static <T> void setDataModel(String dataType, T datalist) {
        //1.定义文件名
        SharedPreferences share = MainApplication.getContextObject().getSharedPreferences(MibemexShare,
                Context.MODE_PRIVATE);

        // Entities and lists share the MibemexShare file, so the same dataType used for both
        // overwrites one with the other.
        SharedPreferences.Editor editor = share.edit();//创建一个编辑者对象(像一只笔一样).

        // Lists and single objects share the MibemexShare file, so using the same dataType for
        // both overwrites one with the other; null removes the key, and getDataModel then returns
        // null.
        if (null == datalist) {
            editor.putString(dataType, null);//长存字符串
        } else {
            Gson gson = new Gson();
            //把 对象名.对象 转换成JSon格式的字符串.
            String strJson = gson.toJson(datalist);
            editor.putString(dataType, strJson);//长存字符串
        }
        //提交数据,至此数据存储完成
        editor.commit();
    }

    /**
     * 取出缓存实体
     *
     * @param dataType
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T getDataModel(String dataType, Class<T> type) {

        //1.获取哪一个文件名称,
        SharedPreferences share = MainApplication.getContextObject().getSharedPreferences(MibemexShare,
                Context.MODE_PRIVATE);
        //string为便签,默认值
        String strJson = share.getString(dataType, null);
        // A missing key returns null; malformed JSON is not caught here and its exception reaches
        // the caller.
        if (strJson == null) {
            return null;
        } else {
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(new StringReader(strJson));
            jsonReader.setLenient(true);
            T t = gson.fromJson(strJson, type);
            // 返回转换后的对象
            return t;
        }
    }
    /**
     * Deserializes into the runtime class of the sample object passed in, so the sample must be
     * non-null; only its class is used, never its contents.
     */
    public static <T> T getDataModel(String dataType, T type) {

        //1.获取哪一个文件名称,
        SharedPreferences share = MainApplication.getContextObject().getSharedPreferences(MibemexShare,
                Context.MODE_PRIVATE);
        //string为便签,默认值
        String strJson = share.getString(dataType, null);
        if (strJson == null) {
            return null;
        } else {
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(new StringReader(strJson));
            jsonReader.setLenient(true);
            T t = gson.fromJson(strJson, (Type) type.getClass());
            // 返回转换后的对象
            return t;
        }
    }



}
