/*
 * Builds, once per process, the OkHttp client, the Retrofit instance and the ApiService that
 * ordinary API calls go through. The first getInstance call creates the instance through a holder
 * class, and init then runs initOkHttp, initRetrofit and initApiService in that order, each using
 * what the previous step built. Every request passes an interceptor that adds charset, content
 * type, device type and, when one is stored, the Token header. When the device is offline, the
 * interceptor makes the request answer from the cache only.
 */
package com.galbeto.dateles.data.api;

import android.content.Context;

import com.galbeto.dateles.application.AmazingApplication;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.manager.AppManager;
import com.galbeto.dateles.utils.NetworkUtil;
import com.galbeto.dateles.widget.log.LogUtil;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiManager {
    private Context mContext;
    private ApiService mApiService;

    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;

    private static final long CACHE_SIZE = 1024 * 1024 * 20;//缓存空间大小
    private static final int kConnectTimeOut = 25;
    private static final int kReadTimeOut = 25;
    private static final int mMaxIdleConnections = 10;
    private static final int mKeepAliveDuration = 5; //seconds

    /**
     * The holder class is loaded only on the first getInstance call, so network setup is deferred
     * until then and runs once.
     */
    private static class ApiManagerHolder {
        private static ApiManager mInstance = new ApiManager();
    }

    public static ApiManager getInstance() {
        return ApiManagerHolder.mInstance;
    }

    private ApiManager() {
        init();
    }

    /**
     * Any exception during setup is only printed. getApiService can then return null, and callers
     * such as ApiFactory keep that null.
     */
    private void init() {
        LogUtil.i("zzzz","初始化网络请求");
        mContext = AmazingApplication.getContext();
        try {
            initOkHttp();
            initRetrofit();
            initApiService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOkHttp() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> LogUtil.i("okhttp:" + message));

        // Runs as an application interceptor on every call made through this client.
        Interceptor mRewriteCacheControlInterceptor = chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            builder.header("Accept-Charset", "UTF-8");
            builder.header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // No token is stored before the first token request (e.g. Forgot password on a fresh install).
            String token = UserSP.getInstance().getToken();
            if (token != null) builder.header("Token", token);
            builder.header("devicetype", "2");
            // The method and body are set again unchanged, so only the headers differ from the
            // original request.
            builder.method(request.method(), request.body());
            request = builder.build();

            // without a connection, answer from the cache only
            if (!NetworkUtil.isNetAvailable(mContext) || !NetworkUtil.isConnectedOrConnecting(mContext)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            return chain.proceed(request);
        };

        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Interceptors run in the order they are added, so this logger sees the request before the
        // header interceptor changes it.
        okHttpBuilder.addInterceptor(httpLoggingInterceptor);
        // The cache is 20 × 1024 × 1024 = 20,971,520 bytes, kept in a "cache" folder under the app
        // cache directory.
        okHttpBuilder.cache(new Cache(new File(AmazingApplication.getContext().getCacheDir(), "cache"), CACHE_SIZE));
        okHttpBuilder.addInterceptor(mRewriteCacheControlInterceptor);
        okHttpBuilder.connectTimeout(kConnectTimeOut, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(kReadTimeOut, TimeUnit.SECONDS);
        // The write timeout reuses the 25-second read timeout.
        okHttpBuilder.writeTimeout(kReadTimeOut, TimeUnit.SECONDS);
        okHttpBuilder.retryOnConnectionFailure(true);
        okHttpBuilder.connectionPool(new ConnectionPool(mMaxIdleConnections, mKeepAliveDuration, TimeUnit.SECONDS));
        setSSL(okHttpBuilder);
        mOkHttpClient = okHttpBuilder.build();
        LogUtil.i("zzzz","初始化OKHTTP");
    }

    private void initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(AppManager.getBaseUrl());
        // Retrofit tries converters in the order added: the scalars converter handles String and
        // primitive types first, and other types fall through to Retrofit2ConverterFactory.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.client(mOkHttpClient);

        builder.addConverterFactory(new Retrofit2ConverterFactory());

        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        mRetrofit = builder.build();
    }

    private void initApiService() {
        mApiService = mRetrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return mApiService;
    }

    private void setSSL(OkHttpClient.Builder builder) {
        try {
            // platform default trust store and hostname checks
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);

        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            LogUtil.e("====设置忽略ssl证书验证====="+e.getMessage());
        }

    }
}
