/*
 * Stores one print flag per printKey through LitePal and adds a Gson helper that turns a JSON
 * array string into a typed list. getData looks up a key and, when nothing matches, saves a new
 * unprinted record so later lookups find it. updateData writes by printKey.
 */
package com.mibemex.db;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PrintBean extends DataSupport {
    private String printKey;
    private String isPrint;
    private int id;
    private boolean isContent;

    /**
     * 根据key获取打印状态, 没有则新建一条未打印的记录
     */
    public static PrintBean getData(String printKey){
        //查找打印表中是否有该打印key的打印数据
        List<PrintBean> list = DataSupport.where("printKey=?",printKey).find(PrintBean.class);
        PrintBean sqlBean;
        if (list== null || list.size()==0 ){
            sqlBean = new PrintBean(false);
            // New records start with isPrint "0", which isPrintState reads as not printed.
            sqlBean.setIsPrint("0");
            sqlBean.setPrintKey(printKey);
            sqlBean.updateData();
        }else {
            // If several rows share the key, the first one returned is used.
            sqlBean = list.get(0);
        }
        return sqlBean;
    }

    public void updateData(){
       this.saveOrUpdate("printKey=?", printKey);
    }


    public PrintBean(boolean isContent) {
        this.isContent =  isContent;
    }
   /**
    * Each array element is converted on its own. If parsing or a conversion throws, the elements
    * converted so far are returned, which may be an empty list.
    */
   public static <T> List<T> getDataList(String strJson, Class<T> type) {
       List<T> list = new ArrayList<>();
       try {
           Gson gson = new Gson();
           JsonArray arry = new JsonParser().parse(strJson).getAsJsonArray();
           for (JsonElement jsonElement : arry) {
               list.add(gson.fromJson(jsonElement, type));
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
       return list;
   }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrintKey() {
        return printKey;
    }

    public void setPrintKey(String printKey) {
        this.printKey = printKey;
    }

    public String getIsPrint() {
        return isPrint;
    }
    public boolean isPrintState() {
        // Only the exact string "1" counts as printed, and "0", null or any other value gives
        // false.
        if ("1".equals(isPrint)){
            return true;
        }else {
            return false;
        }
    }

    public void setIsPrint(String isPrint) {
        this.isPrint = isPrint;
    }

    public boolean isContent() {
        return isContent;
    }

    public void setContent(boolean content) {
        isContent = content;
    }
}
