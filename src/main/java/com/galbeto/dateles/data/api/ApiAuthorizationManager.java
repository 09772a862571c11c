/*
 * Builds one shared network stack and hands out the Retrofit API service made from it. On first
 * use it creates an OkHttp client, wraps it in Retrofit with the app's base URL, converter and
 * RxJava call adapter, and then creates the ApiService. The three steps must run in that order,
 * since each reads the field the previous one set. The client answers 401 challenges with
 * time-based Basic credentials. Its logging callback also captures access and refresh tokens from
 * logged bodies into UserSP, so token storage depends on body-level logging staying on.
 */
package com.galbeto.dateles.data.api;

import android.content.Context;

import com.galbeto.dateles.application.AmazingApplication;
import com.galbeto.dateles.data.model.response.RefreshTokenData;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.manager.AppManager;
import com.galbeto.dateles.utils.DateUtil;
import com.galbeto.dateles.utils.GsonUtil;
import com.galbeto.dateles.utils.MD5Util;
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

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiAuthorizationManager {
    //连接超时
    private static final int CONNECT_TIME_OUT = 25;
    //读数据超时
    private static final int READ_TIME_OUT = 25;
    //连接池大小
    private static final int mMaxIdleConnections = 10;
    // 保持时长
    private static final int mKeepAliveDuration = 5;
    //缓存大小
    private static final long CACHE_SIZE = 20 * 1024 * 1024;
    //context
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private ApiService mApiService;

    //获取单例
    public static ApiAuthorizationManager getInstance() {
        // The holder class is loaded and the instance built only on this first access; class
        // initialization guarantees it is created once, even across threads.
        return ApiAuthorizationManager.ApiAuthorizationManagerHolder.mInstance;
    }

    //构造方法私有
    private ApiAuthorizationManager() {
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        LogUtil.i("zzzz", "初始化网络请求");
        mContext = AmazingApplication.getContext();
        try {
            // A failure in any step is only printed, so later fields stay null and getApiService
            // can return null.
            initOkHttp();
            initRetrofit();
            initApiService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化okhttp
     */
    private void initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置验证信息
        // OkHttp calls this only after a 401 challenge, then retries the request with this header,
        // signed with the time of the challenge.
        Authenticator authenticator = (route, response) -> {
            // For example, at 1234567 ms the user becomes the app id followed by "-1234", and the
            // password is the MD5 of "1234" followed by the app key.
            String credential = Credentials.basic(AppManager.getAppId() + "-" + (DateUtil.getCurrentTimeMillis() / 1000), MD5Util.getStringMD5(DateUtil.getCurrentTimeMillis() / 1000 + AppManager.getAppKey()));
            return response.request().newBuilder().header("Authorization", credential).build();
        };
        OkHttpClient client = builder.authenticator(authenticator)
                .build();
        //设置拦截器，并从响应中保存token
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
            // A logged body that names both tokens is parsed as RefreshTokenData and saved; if
            // parsing yields null, nothing is stored, but the line is still withheld from the log.
            if(message.contains("access_token")&&message.contains("refresh_token")){
                RefreshTokenData refreshTokenData = GsonUtil.toBean(message, RefreshTokenData.class);
                if(refreshTokenData!=null){
                    UserSP.getInstance().setToken(refreshTokenData.access_token);
                    UserSP.getInstance().setRefreshToken(refreshTokenData.refresh_token);
                }
                // 含token的内容不写入日志
                return;
            }
            // The refresh request's body names the refresh token alone; it is not logged either.
            if (message.contains("refresh_token")) return;
            LogUtil.i("okhttp:" + message);
        });
        // BODY level is what passes response bodies to the callback above; a lower level would
        // stop both body logging and token capture.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The Authorization header value is replaced in the log output, so the Basic credential is
        // not written out.
        httpLoggingInterceptor.redactHeader("Authorization");
        builder.addInterceptor(httpLoggingInterceptor);
        //设置缓存
        File cacheFile = new File(AmazingApplication.getContext().getCacheDir(), "cache");
        // Responses are cached on disk, up to 20 MiB, in the "cache" folder under the app cache
        // directory.
        Cache cache = new Cache(cacheFile, CACHE_SIZE);
        builder.cache(cache);
        //设置超时 读写等超时
        builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        // Connect, read and write each time out after 25 seconds.
        builder.writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        //设置失败重试
        builder.retryOnConnectionFailure(true);
        //设置连接池
        builder.connectionPool(new ConnectionPool(mMaxIdleConnections, mKeepAliveDuration, TimeUnit.SECONDS));
        //设置https
        setSSL(builder);
        //创建okhttp
        this.mOkHttpClient = builder.build();
        LogUtil.i("zzzz", "初始化OKHTTP");
    }


    /**
     * 初始化retrofit
     */
    private void initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Every relative path in ApiService resolves against this base URL.
        builder.baseUrl(AppManager.getBaseUrl());
        builder.client(mOkHttpClient);
        builder.addConverterFactory(new Retrofit2ConverterFactory());
        // Lets ApiService methods return RxJava types instead of plain Call objects.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        this.mRetrofit = builder.build();
    }


    private void initApiService() {
        this.mApiService = mRetrofit.create(ApiService.class);
    }


    /**
     * Null if init failed.
     */
    public ApiService getApiService() {
        return this.mApiService;
    }


    /**
     * ssl证书设置
     *
     * @param builder
     */
    private void setSSL(OkHttpClient.Builder builder) {
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager, assuming it is the X509 one.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslcontext = null;
            sslcontext = SSLContext.getInstance("SSL");
            sslcontext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            builder.sslSocketFactory(sslcontext.getSocketFactory(), trustManager);
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // On any of these errors the builder keeps OkHttp's default socket factory.
            LogUtil.e("====设置忽略ssl证书验证=====" + e.getMessage());
        }
    }

    private static class ApiAuthorizationManagerHolder {
        private static ApiAuthorizationManager mInstance = new ApiAuthorizationManager();
    }
}
