/*
 * Holds a parsed response from the print API: an error code, its description and a body carrying
 * access and refresh tokens plus two ids. isSuccess treats the code "0" as success. getErrorTip
 * turns a code into a message using a table that is built lazily and kept in a static field, so
 * every instance shares it.
 */
package seltaza.sdk.bean;

import java.io.Serializable;
import java.util.HashMap;

public class PrintApiBean implements Serializable {
    private String error;
    private String error_description;
    private Body  body;
    /**
     * Public and static: the table is created on the first getErrorTip call and reused by every
     * bean afterwards.
     */
    public static HashMap<String, String> map;
    /**
     * Non-static inner class, so each Body instance belongs to an enclosing PrintApiBean.
     */
    public class Body{
        private String access_token;
        private String refresh_token;
        private String id;
        private String origin_id;
        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setOrigin_id(String origin_id) {
            this.origin_id = origin_id;
        }

        public String getOrigin_id() {
            return origin_id;
        }
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }
    /**
     * Compares the stored code with "0". If error was never set, the call throws
     * NullPointerException, so call it only after the response is filled.
     */
    public boolean isSuccess(){
        if(error.equals("0"))
        return true;
        return false;
    }
    /**
     * The message comes from the argument, not from this bean's own error field; for example,
     * getErrorTip("18") returns the expired access_token message.
     */
    public String getErrorTip(String error){
        // The entries are added only while map is still null, which means on the first call.
        if(map==null){
            map=new HashMap<>();
            map.put("2","client_id不存在");
            map.put("8","打印机信息错误,参数有误");
            map.put("9","连接打印机失败,参数有误");
            map.put("10","权限不足");
            map.put("11","sign验证失败");
            map.put("12","缺少必要参数");
            map.put("13","打印失败,参数有误");
            // Several codes map to an empty string, so callers get the same "" they would get for
            // an unknown code.
            map.put("14","");
            map.put("15","");
            map.put("16","");
            map.put("17","");
            map.put("18","access_token已过期,请刷新access_token或者重新授权");
            map.put("19","应用未上架或已下架");
            map.put("20","");
            map.put("21","关闭或重启失败");
            map.put("22","声音调节失败");
            map.put("23","获取机型和打印宽度失败");
            map.put("24","操作失败，没有订单可以被取消");
            map.put("25","未找到机型的硬件和软件版本");
            map.put("26","取消logo失败");
            map.put("28","设置logo失败");
            map.put("33","Uuid不合法");
            map.put("36","按键打印开启或关闭失败");
            map.put("47","参数错误");
        }
        // Codes missing from the table, such as "3" or null, fall through to an empty string
        // instead of null.
        if(map.containsKey(error))
            return map.get(error);
        return "";

    }
}
