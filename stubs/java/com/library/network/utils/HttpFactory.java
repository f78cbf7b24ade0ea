// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// builds the Apache HttpClient a request uses: connect and read timeout, retries of failed sends,
// the given headers on every request, and an optional proxy.
package com.library.network.utils;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpFactory {

    public static AbstractHttpClient createHttpClient(Map<String, String> headers, int retryCount, int timeout, HttpHost proxy) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        List<Header> defaultHeaders = new ArrayList<Header>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            defaultHeaders.add(new BasicHeader(header.getKey(), header.getValue()));
        }
        params.setParameter(ClientPNames.DEFAULT_HEADERS, defaultHeaders);
        if (proxy != null) {
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, false));
        return client;
    }
}
