package com.group.nerva.uaehandball.Account;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * The app's one HTTP session: a shared client and the context that keeps the session's cookies
 * from one request to the next. Logging out drops the cookies.
 */
public class MyHttpClient {

    private static HttpClient client;
    private static HttpClientContext context;
    private static CookieStore cookieStore = new BasicCookieStore();
    private static boolean logged = false;

    public static synchronized HttpClient getClient() {
        if (client == null) {
            client = new DefaultHttpClient(new PoolingClientConnectionManager());
        }
        return client;
    }

    public static synchronized HttpContext getContext() {
        if (context == null) {
            context = HttpClientContext.create();
            context.setCookieStore(cookieStore);
        }
        return context;
    }

    public static synchronized void setlogged(boolean isLogged) {
        if (logged && !isLogged) {
            cookieStore.clear();
        }
        logged = isLogged;
    }
}
