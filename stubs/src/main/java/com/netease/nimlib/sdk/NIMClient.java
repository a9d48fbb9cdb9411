// Stand-in for the NetEase IM SDK (NIM) entry point: no SDK is served here, so the IM works in memory.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the IM services. Each service is a plain class made once (no-arg constructor) and kept;
 * the services share the logged-in account held here.
 */
public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static String account;

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no IM service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    /** The logged-in account, or null. */
    public static String getAccount() {
        return account;
    }

    /** Set by the auth service on login (account) and logout (null). */
    public static synchronized void setLogin(String acc) {
        account = acc;
    }
}
