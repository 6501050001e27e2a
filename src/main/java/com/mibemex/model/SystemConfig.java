/*
 * Keeps settings for each computer and user as JSON strings in a LitePal table, one row per
 * SysConfigEnum key. A caller builds a row with getInstanceAddDef, fills it with setKeyAndValue
 * and stores it with saveUpload. findKeyFirst reads the value back into a given class, and
 * deleteKey removes the row. Every query filters on the key plus the computer ID and user code
 * currently held in SystemFields, so both must be set before any call.
 */
package com.mibemex.model;

import com.mibemex.db.SystemFields;
import com.mibemex.netutils.StringUtils;
import com.utils.JSONUtil;

import org.litepal.crud.DataSupport;

public class SystemConfig extends DataSupport {
    private String userCode;//用户编号
    private String compID;//电脑码
    private String key; //键 根据系统内容区分
    private String value; //值
    public enum SysConfigEnum {
        Inv("Inv_Base");

        private String type;

        SysConfigEnum(String Type) {
            type = Type;
        }

        public String getType() {
            return type;
        }
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getCompID() {
        return compID;
    }

    public void setCompID(String compID) {
        this.compID = compID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Sets only value, to the JSON form of t, and returns this so calls can be chained; key is
     * left untouched.
     */
    public SystemConfig setKeyAndValue(Object t) {
        this.value = JSONUtil.toJson(t);
        return this;
    }

    /**
     * 描述：添加。更新(原有则修改)
     */
    public boolean saveUpload() {
        // saveOrUpdate updates every row matching the key, computer and user, or inserts this
        // object if none match. The filter reads SystemFields, not this object's own compID and
        // userCode, so build the instance with getInstanceAddDef to keep the two the same.
        return saveOrUpdate("key=? and compID=? and userCode=? ", getKey(), SystemFields.mComputer.getComputerID(), SystemFields.sysCurrentUsers.get_UserCode());
    }

    /**
     * 描述：删除key
     */
    public void deleteKey() {
        deleteAll(SystemConfig.class, "key=? and compID=? and userCode=?", getKey(), SystemFields.mComputer.getComputerID(), SystemFields.sysCurrentUsers.get_UserCode());
    }

    /**
     * 描述：根据key查询唯一
     */
    public static <T> T findKeyFirst(SysConfigEnum sysConfigEnum, Class<T> clazz) {
        SystemConfig systemConfig = DataSupport.where("key=? and compID=? and userCode=?", sysConfigEnum.getType(), SystemFields.mComputer.getComputerID(), SystemFields.sysCurrentUsers.get_UserCode()).findFirst(SystemConfig.class);
        if (systemConfig == null || systemConfig.getValue() == null) { //使用默认值
            // When no row exists, or its value is null, the result is whatever
            // StringUtils.clearParams builds for clazz.
            return StringUtils.clearParams(clazz);
        }
        return JSONUtil.parse(systemConfig.getValue(), clazz);
    }

    /**
     * 描述：获取基本实例化,设置默认的电脑ID
     */
    public static SystemConfig getInstanceAddDef(SysConfigEnum sysConfigEnum) {
        SystemConfig systemConfig = new SystemConfig();
        systemConfig.setCompID(SystemFields.mComputer.getComputerID());
        systemConfig.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
        systemConfig.setKey(sysConfigEnum.getType());
        return systemConfig;
    }
}
