/*
 * Wraps an object in a JDK proxy: each call through the proxy runs on the wrapped object, and when
 * the method is declared to return String a proxy note is appended to the result; other results
 * pass unchanged.
 */
package com.server;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

//DynamicProxyServerHanler.java
//动态代理: 每次调用转给真实的服务，再在结果后标明代理
public class DynamicProxyServerHanler implements InvocationHandler {
    private Object server;

    public DynamicProxyServerHanler(Object server) {
        this.server = server;
    }

    public Object getProxyyServer() {
        // The proxy implements only the interfaces the server's own class declares; interfaces of
        // its superclasses are left out.
        return Proxy.newProxyInstance(server.getClass().getClassLoader(), server.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = method.invoke(server, args);
        if (method.getReturnType() != String.class) {
            return result;
        }
        return result + "(by ProxyServer,dynamic proxy.)";
    }
}
