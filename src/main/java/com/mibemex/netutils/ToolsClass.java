/*
 * Makes a shallow copy by reflection: it constructs a new instance of clazz, walks obj's class
 * chain and copies each field value across, so referenced objects are shared between the two.
 */
package com.mibemex.netutils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ToolsClass {

    /**
     * 新建 clazz 对象并复制 obj 的字段值（到 LitePal 基类为止，不含 id），保存时作为新记录
     */
    public static <T> T cloneObj(Object obj, Class<T> clazz) {
        try {
            T t = clazz.newInstance();
            for (Class<?> c = obj.getClass(); c != null && c != Object.class
                    && !c.getName().startsWith("org.litepal."); c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // A field is copied only if its declaring class is a supertype of clazz, so
                    // copying a subclass object into its parent class skips the subclass's own
                    // fields.
                    if (Modifier.isStatic(m) || Modifier.isFinal(m) || Modifier.isTransient(m)
                            || !f.getDeclaringClass().isInstance(t) || f.getName().equalsIgnoreCase("id")) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(t, f.get(obj));
                }
            }
            return t;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
