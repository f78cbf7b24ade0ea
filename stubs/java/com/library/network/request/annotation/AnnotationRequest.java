// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// a request built from an annotated parameter object. The parameter (type P, the subclass's first type
// argument) is made in the constructor through its (String url) constructor. excute() calls onStart,
// sends the parameter's @HttpReq fields on a background thread (GET query when all are Get fields, POST
// form when any is Post, POST multipart when an Upload field holds a file path), parses the body with
// createParser() into T and posts onSuccess/onFailure to the main thread.
package com.library.network.request.annotation;

import android.os.Handler;
import android.os.Looper;

import com.library.annotation.HttpReq;
import com.library.network.HttpCachePolicy;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.library.network.utils.HttpFactory;

import org.apache.http.Consts;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class AnnotationRequest<P extends BaseHttpParameter, T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http-request");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Last good body per request URL, for Cache_Policy_UseCacheWhenExpired. */
    private static final Map<String, String> CACHE = new HashMap<String, String>();

    protected P parameter;
    private HttpCachePolicy mHttpCachePolicy;

    @SuppressWarnings("unchecked")
    public AnnotationRequest(String mRequestUrl) {
        try {
            Constructor<?> constructor = typeArgument(0).getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            parameter = (P) constructor.newInstance(mRequestUrl);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the parameter of " + getClass().getName(), e);
        }
    }

    public abstract HttpParameterApi<P, T> createParser(P parameter);

    public AbstractHttpClient createHttpClient() {
        return HttpFactory.createHttpClient(new HashMap<String, String>(), 3, 30 * 1000, null);
    }

    public void setmHttpCachePolicy(HttpCachePolicy mHttpCachePolicy) {
        this.mHttpCachePolicy = mHttpCachePolicy;
    }

    @SuppressWarnings("unchecked")
    public Class<T> getClazzBean() {
        return (Class<T>) typeArgument(1);
    }

    public RequestUrl getmReuqestURL() {
        return new RequestUrl(parameter.mRequestUrl, fields(false));
    }

    public void excute(final HttpListener<T> listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onStart();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
        }
        final HttpUriRequest request = buildRequest();
        final String cacheKey = getmReuqestURL().getEncode();
        final HttpCachePolicy cachePolicy = mHttpCachePolicy;
        final HttpParameterApi<P, T> parser = createParser(parameter);
        final AbstractHttpClient client = createHttpClient();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                final ErrorObject error = new ErrorObject();
                error.setError_code(-1);
                try {
                    HttpResponse response = client.execute(request);
                    int status = response.getStatusLine().getStatusCode();
                    String text = EntityUtils.toString(response.getEntity(), "UTF-8");
                    if (status == 200) {
                        body = text;
                    } else {
                        error.setError_code(status);
                        error.setError("HTTP " + status + " " + response.getStatusLine().getReasonPhrase());
                    }
                } catch (Exception e) {
                    error.setError(e.toString());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                if (cachePolicy == HttpCachePolicy.Cache_Policy_UseCacheWhenExpired) {
                    synchronized (CACHE) {
                        if (body != null) {
                            CACHE.put(cacheKey, body);
                        } else {
                            body = CACHE.get(cacheKey);
                        }
                    }
                }
                T result = null;
                if (body != null) {
                    try {
                        result = parser.parse(body);
                    } catch (Exception e) {
                        body = null;
                        error.setError(e.toString());
                    }
                }
                final boolean ok = body != null;
                final T answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onSuccess(answer);
                        } else {
                            listener.onFailure(error);
                        }
                    }
                });
            }
        });
    }

    /** GET with the fields in the query, POST with form fields, or POST multipart when a file is set. */
    private HttpUriRequest buildRequest() {
        Map<String, String> texts = fields(false);
        Map<String, String> files = fields(true);
        boolean post = !files.isEmpty();
        for (Field field : httpFields()) {
            post |= field.getAnnotation(HttpReq.class).httpType() != HttpReq.HttpType.Get;
        }
        if (!post) {
            return new HttpGet(new RequestUrl(parameter.mRequestUrl, texts).getEncode());
        }
        HttpPost httpPost = new HttpPost(parameter.mRequestUrl);
        if (files.isEmpty()) {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs(texts), Consts.UTF_8));
        } else {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            for (Map.Entry<String, String> text : texts.entrySet()) {
                builder.addTextBody(text.getKey(), text.getValue(), ContentType.create("text/plain", Consts.UTF_8));
            }
            for (Map.Entry<String, String> file : files.entrySet()) {
                File local = new File(file.getValue());
                builder.addBinaryBody(file.getKey(), local, ContentType.DEFAULT_BINARY, local.getName());
            }
            httpPost.setEntity(builder.build());
        }
        return httpPost;
    }

    /** Wire name to value of the set @HttpReq fields: the Upload ones (files) or all others. */
    private Map<String, String> fields(boolean uploads) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (Field field : httpFields()) {
            HttpReq httpReq = field.getAnnotation(HttpReq.class);
            if ((httpReq.httpType() == HttpReq.HttpType.Upload) != uploads) {
                continue;
            }
            try {
                Object value = field.get(parameter);
                if (value != null) {
                    values.put(httpReq.httpParams(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    /** The parameter's @HttpReq fields, those of the base classes first. */
    private List<Field> httpFields() {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = parameter.getClass(); c != BaseHttpParameter.class; c = c.getSuperclass()) {
            List<Field> declared = new ArrayList<Field>();
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(HttpReq.class)) {
                    field.setAccessible(true);
                    declared.add(field);
                }
            }
            fields.addAll(0, declared);
        }
        return fields;
    }

    private static List<NameValuePair> pairs(Map<String, String> values) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> value : values.entrySet()) {
            pairs.add(new BasicNameValuePair(value.getKey(), value.getValue()));
        }
        return pairs;
    }

    /** The class given for AnnotationRequest's type parameter number index, followed down from the subclass. */
    private Class<?> typeArgument(int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
        Class<?> c = getClass();
        while (c != AnnotationRequest.class) {
            Type superType = c.getGenericSuperclass();
            c = c.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] variables = c.getTypeParameters();
                for (int i = 0; i < arguments.length; i++) {
                    Type argument = bound.containsKey(arguments[i]) ? bound.get(arguments[i]) : arguments[i];
                    bound.put(variables[i], argument);
                }
            }
        }
        Type type = bound.get(AnnotationRequest.class.getTypeParameters()[index]);
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    /** The request URL with the non-file fields as its query, as a GET of this request would call it. */
    public static class RequestUrl {

        private final String encode;

        RequestUrl(String url, Map<String, String> query) {
            encode = query.isEmpty() ? url : url + "?" + URLEncodedUtils.format(pairs(query), "UTF-8");
        }

        public String getEncode() {
            return encode;
        }
    }
}
