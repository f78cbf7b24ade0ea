/*
 * Base for the endpoint requests in this package. It fixes the API base URL, seeds a JSON payload
 * with source and version, and sets how replies are parsed and how the HTTP client is built.
 * Subclasses put their own keys into mJSONObject, encode it into their parameter's param field and
 * then call excute, in that order.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.library.network.request.annotation.AnnotationRequest;
import com.library.network.request.annotation.BaseHttpParameter;
import com.library.network.request.annotation.HttpParameterApi;
import com.library.network.utils.HttpFactory;
import com.library.plugin.FastJsonPlugin;
import com.galrono.ulive_client.base.UliveApplication;
import com.galrono.ulive_client.utils.ConfigUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.client.AbstractHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DyfdHttpRequest<P extends BaseHttpParameter, T> extends AnnotationRequest<P, T> {

    /**
     * Built once when the class loads by appending /api to ConfigUtils.getApiBaseUrl(). Subclasses
     * read it when their own static URL constants are set up.
     */
    public static String BaseUrl = ConfigUtils.getApiBaseUrl()+"/api";


    /**
     * 30 * 1000 = 30000, which createHttpClient passes to HttpFactory as the timeout.
     */
    protected static int timeout = 30 * 1000;

    /**
     * One payload per request instance. Keys put by earlier calls stay in it, and putting an
     * existing key replaces its value.
     */
    public JSONObject mJSONObject = new JSONObject();

    public DyfdHttpRequest(String mRequestUrl) {
        super(mRequestUrl);
        try {
            // Seeded here, so every payload serialised from this object carries source and version
            // as well as the endpoint's own keys.
            mJSONObject.put("source",4);
            mJSONObject.put("version", UliveApplication.getInstance().getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @SuppressWarnings("unchecked")
	@Override
	public HttpParameterApi<P, T> createParser(P t) {
		// Replies are parsed by FastJsonPlugin into the class given by getClazzBean().
		return new FastJsonPlugin<P, T>(t, getClazzBean(),true);
	}

    @Override
    public void excute(HttpListener<T> excuteListener) {
        super.excute(excuteListener);
    }

    /**
     * Returns a new empty map on each call. Subclasses can override it to add headers, which
     * createHttpClient passes to HttpFactory.
     */
    public Map<String, String> createHead() {
        return new HashMap<String, String>();
    }

    @Override
    public AbstractHttpClient createHttpClient() {
        return HttpFactory.createHttpClient(createHead(), 3, timeout, null);
    }

}
