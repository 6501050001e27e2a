/*
 * Sends GET and form POST requests through OkHttp and delivers each response body as a string to
 * an HttpCallBack on the Activity's UI thread. get and post each build a fresh client per call,
 * using the caller's timeout and a 1 MB disk cache from CacheProvide, and get also adds one of
 * three cache interceptors chosen by the cache flag and connectivity. Every call is registered in
 * a static map keyed by the Context's class before it is enqueued, so cancelCall with that class
 * cancels all of them at once. A shared static interceptor set through interceptor() is applied
 * only to POSTs.
 */
package com.utils.http.IRequest;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.utils.NetWorkUtils;
import com.utils.http.ICache.SPHttpCache;
import com.utils.http.IResponse.HttpCallBack;
import com.utils.http.Utils;
import com.utils.http.cache.CacheProvide;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest implements IHttpRequest {
    /**
     * Process-wide default client, created on the first getInstance call.
     */
    private static OkHttpClient singleton;
    /**
     * Calls are grouped by Context class. Lists grow in putCall and are dropped only by cancel, so
     * finished calls stay listed until then.
     */
    private static Map<Class<?>, List<Call>> callsMap = new ConcurrentHashMap<>();
    /**
     * Static, so one interceptor set on any instance applies to later post calls of every
     * instance, and get never adds it.
     */
    private static Interceptor interceptor;
    /**
     * Read in get with the URL that includes the parameters, and written in post with the bare URL
     * after a success when caching is on.
     */
    private SPHttpCache mHttpCache = new SPHttpCache();
    final Interceptor NetCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            int onlineCacheTime = 30;//在线的时候的缓存过期时间，单位是秒
            return response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + onlineCacheTime)
                    .removeHeader("Pragma")
                    .build();
        }
    };
    /**
     * Same rewrite with max-age=0, so the response is still stored but is stale at once, and later
     * cached use needs revalidation or an offline max-stale allowance.
     */
    final Interceptor NetNOCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            int onlineCacheTime = 0;//在线的时候的缓存过期时间，单位是秒
            return response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + onlineCacheTime)
                    .removeHeader("Pragma")
                    .build();
        }
    };
    /**
     * Added as an application interceptor when offline, so it edits the request before the cache
     * is consulted. only-if-cached forbids the network, and max-stale=60 accepts an entry up to 60
     * seconds past expiry. With the 30-second max-age from NetCacheInterceptor, a response stays
     * usable offline for about 90 seconds after it was fetched, and if nothing fits OkHttp answers
     * with a 504 response instead of going online.
     */
    final Interceptor OfflineCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            int offlineCacheTime = 60;//离线的时候的缓存的过期时间
            request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + offlineCacheTime)
                    .build();
            return chain.proceed(request);
        }
    };

    public OkHttpRequest() {
    }

    /**
     * Lazily creates one default client, and the synchronized block lets only one thread construct
     * it.
     */
    public static OkHttpClient getInstance() {
        //如果singleton == null, 再检查一下, 确保在同步情况下singleton还是等于0(可能执行第一次检查的时候不为null，但是由于第一个线程先获得了锁，第二个线程再检查的时候就变成null了，这样不进行第二次检查的话，上面的操作就无意义了，很尴尬)
        if (singleton == null) {
            //多线程同步锁
            synchronized (OkHttpRequest.class) {
                if (singleton == null) {
                    singleton = new OkHttpClient();
                }
            }
        }
        return singleton;
    }

    /**
     * Assigns the static field, replacing any earlier interceptor for all instances.
     */
    @Override
    public void interceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Runs an asynchronous GET. mContext must be an Activity because both callbacks post through
     * runOnUiThread, and T must accept a String because the body text is passed through an
     * unchecked cast. TimeOut is in milliseconds for both connect and read, and OkHttp treats 0 as
     * no limit.
     */
    @Override
    public <T> void get(final Context mContext, String url, Map<String, String> params, Map<String, String> headers, final HttpCallBack<T> callBack, final boolean mCache, long TimeOut) {
        try {
            OkHttpClient mOkHttpClient;
            // Caching while offline uses the offline interceptor, caching while online forces
            // 30-second freshness, and no caching still attaches the disk cache but marks
            // responses stale at once.
            if (mCache) {
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(OfflineCacheInterceptor)
                            .cache(new CacheProvide(mContext).provideCache())
                            .connectTimeout(TimeOut, TimeUnit.MILLISECONDS)
                            .readTimeout(TimeOut, TimeUnit.MILLISECONDS)
                            .build();
                } else {
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addNetworkInterceptor(NetCacheInterceptor)
                            .cache(new CacheProvide(mContext).provideCache())
                            .connectTimeout(TimeOut, TimeUnit.MILLISECONDS)
                            .readTimeout(TimeOut, TimeUnit.MILLISECONDS)
                            .build();
                }
            } else {
                mOkHttpClient = new OkHttpClient.Builder()
                        .addNetworkInterceptor(NetNOCacheInterceptor)
                        .cache(new CacheProvide(mContext).provideCache())
                        .connectTimeout(TimeOut, TimeUnit.MILLISECONDS)
                        .readTimeout(TimeOut, TimeUnit.MILLISECONDS)
                        .build();
            }
            // The parameters are joined into the URL, and the result serves both as the request
            // URL and as the key for the SharedPreferences read whose value is compared in
            // onResponse.
            final String jointurl = Utils.jointParams(url, params);
            Log.e("Post请求路径：", jointurl);
            final Request request;
            final String cacheJson = mHttpCache.getCache(mContext, jointurl);
            // The Context becomes the OkHttp tag of the request.
            final Request.Builder requestBuilder = new Request.Builder().url(jointurl).tag(mContext);
            if (headers != null) {
                // headers() replaces the builder's whole header set with the caller's map.
                requestBuilder.headers(Headers.of(headers));
            }
            request = requestBuilder.build();
            final Call call = mOkHttpClient.newCall(request);
            // The call is registered before enqueue, so a cancel issued right after this method
            // returns still finds it.
            putCall(mContext.getClass(), call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // This runs on an OkHttp worker thread, so the whole body is read here, off
                    // the UI thread, and string() also closes it. No status check is made, so an
                    // error status, such as the 504 of an unsatisfied only-if-cached request, also
                    // reaches onSuccess with its body text.
                    final String resultJson = response.body().string();
                    Log.e("TAG", "" + resultJson.equals(cacheJson));
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess((T) resultJson);
                        }
                    });


                }
            });
        } catch (Exception e) {
            // Set-up errors such as an invalid URL are reported on the calling thread, not through
            // runOnUiThread.
            e.printStackTrace();
            callBack.onFailure(e);
        }
    }

    /**
     * Runs an asynchronous form-encoded POST under the same Activity, String and
     * millisecond-timeout rules as get. mParam must not be null since its entries are iterated,
     * and a null map ends in the catch block as a failure.
     */
    @Override
    public <T> void post(final Context mContext, final String mUrl, final Map<String, String> mParam, Map<String, String> headers, final HttpCallBack<T> callBack, final boolean mCache, long TimeOut) {
        try {
            Log.e("Post请求路径：", mUrl);
            //判断网络状况
            NetWorkUtils.isNetworkConnected(mContext);
            final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TimeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(TimeOut, TimeUnit.MILLISECONDS);
            // Without the flag no disk cache is attached. With it, no interceptor rewrites
            // Cache-Control, so caching follows the server's headers.
            if (mCache) {
                builder.cache(new CacheProvide(mContext).provideCache());
            }
            // Added as an application interceptor, so it sees each request once, before any cache
            // or network handling.
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            final OkHttpClient mOkHttpClient = builder.build();
            //创建一个FormBody.Builder
            FormBody.Builder builder1 = new FormBody.Builder();
            // Each entry becomes a URL-encoded form field, in the map's iteration order.
            for (Map.Entry<String, String> entry : mParam.entrySet()) {
                builder1.add(entry.getKey(), entry.getValue());
            }
            RequestBody requestBody = builder1.build();
            final Call call;
            final Request request;
            final Request.Builder requestBuilder;
            if (headers != null) {
                // Headers.Builder.add checks names and values, so an invalid or null header throws
                // here and is reported through the catch block.
                Headers.Builder builderHeader = new Headers.Builder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builderHeader.add(header.getKey(), header.getValue());
                }
                requestBuilder = new Request.Builder().url(mUrl).tag(mContext).headers(builderHeader.build());
            } else {
                //没有自定义头部就不放
                requestBuilder = new Request.Builder().url(mUrl).tag(mContext);
            }
            requestBuilder.post(requestBody);
            request = requestBuilder.build();
            call = mOkHttpClient.newCall(request);
            // Tracked under the Context class just as in get, so cancelCall covers POSTs too.
            putCall(mContext.getClass(), call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String resultJson = response.body().string();
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess((T) resultJson);
                            // The save runs after onSuccess on the UI thread, so an exception
                            // thrown by the callback skips it. The key is mUrl alone, without the
                            // form parameters.
                            if (mCache) {
                                mHttpCache.saveCache(mContext, mUrl, resultJson);
                            }

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFailure(e);
        }
    }

    @Override
    public <T> void upload(Context context, String url, Map<String, String> params, Map<String, String> headers, HttpCallBack<T> callBack, long TimeOut) {
    }

    @Override
    public <T> void download(final Context context, final String url, Map<String, String> params, Map<String, String> headers, final HttpCallBack<T> callBack, final long TimeOut) {
    }

    /**
     * Delegates to the static cancel, so the tag must be the Context class that get or post
     * registered.
     */
    @Override
    public <T> void cancelCall(Class<?> tag) {
        cancel(tag);
    }

    /**
     * 保存Call
     *
     * @param info Activity
     * @param call 请求
     */
    public static void putCall(Class<?> info, Call call) {
        // A null class leaves the call untracked, so cancel can never reach it. Otherwise the list
        // is created on first use and the call is appended.
        if (info != null) {
            List<Call> callList = callsMap.get(info);
            if (callList == null) {
                //不存在创建
                callList = new LinkedList<>();
                callList.add(call);
                callsMap.put(info, callList);
            } else {
                callList.add(call);
            }
            Log.e("CallCall", "putCall" + callsMap.size() + info.getName());
        }
    }

    /**
     * 取消Call
     *
     * @param tag 标签
     */
    public static void cancel(Class<?> tag) {
        // tag must not be null, since its name is logged before the lookup.
        Log.e("CallCall", "cancel" + callsMap.size() + tag.getName());
        List<Call> callList = callsMap.get(tag);
        if (callList != null) {
            // Calls that already completed are cancelled too, which has no effect on them. The
            // list is then removed, so later calls of the same class start a fresh list.
            for (Call call : callList) {
                if (!call.isCanceled()) call.cancel();
            }
            callsMap.remove(tag);
        }
    }
}
