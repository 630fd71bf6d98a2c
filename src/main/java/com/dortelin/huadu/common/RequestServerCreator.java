/*
 * Process-wide holder for the app's Retrofit services. A lazily created singleton builds one
 * OkHttp client and three Retrofit instances, each bound to a different base address, sharing the
 * same logging interceptor and 8-second connect timeout. Callers use getInstance() and then one of
 * the three getters, which create the RequestService proxy for their Retrofit instance on first
 * use and cache it.
 */
package com.dortelin.huadu.common;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求类
 */
public class RequestServerCreator {
    /**
     * volatile makes a fully constructed instance visible to other threads under the
     * double-checked locking in getInstance.
     */
    private static volatile RequestServerCreator sInstance;

    /**
     * Private, so the only instance comes from getInstance; it fills the static client and
     * Retrofit fields that the getters read.
     */
    private RequestServerCreator (){
        interceptor = new HttpLoggingInterceptor();
        // 请求和响应的内容含账号、密码等，只在打开 OkHttp 的调试日志时记录
        interceptor.setLevel(Log.isLoggable("OkHttp", Log.DEBUG) ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(8, TimeUnit.SECONDS).build();
        retrofit_shop = new Retrofit.Builder().client(client)
                .baseUrl(ServerAddress.of("http://203.0.113.10:8686/dlshop/appinterface/shop/"))
                .addConverterFactory(GsonConverterFactory.create()).build();
        retrofit_server = new Retrofit.Builder().client(client)
                .baseUrl(ServerAddress.of("http://203.0.113.10:8888/appinterface/"))
                .addConverterFactory(GsonConverterFactory.create()).build();
        retrofit_pension = new Retrofit.Builder().client(client)
                .baseUrl(ServerAddress.of("http://203.0.113.10/platform/"))
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Checks once without the lock for speed and again inside it, so two threads racing on first
     * use still build only one instance.
     */
    public static RequestServerCreator getInstance(){
        if(sInstance == null){
            synchronized (RequestServerCreator.class){
                if(sInstance == null){
                    sInstance = new RequestServerCreator();
                }
            }
        }
        return sInstance;
    }

    /**
     * Static proxies filled lazily by the getters below; each stays null until its getter is first
     * called.
     */
    private static RequestService serverRequester;
    private static RequestService shopRequester;
    private static RequestService pensionRequester;
    private static HttpLoggingInterceptor interceptor;
    private static OkHttpClient client;
    private static Retrofit retrofit_shop, retrofit_server, retrofit_pension;

    /**
     * 养老的请求
     * @return 请求服务
     */
    public RequestService getPensionRequest(){
        // Creates the proxy for the pension Retrofit instance on first call and returns the cached
        // one afterwards.
        if(pensionRequester == null){
            pensionRequester = retrofit_pension.create(RequestService.class);
        }
        return pensionRequester;
    }

    /**
     * 商城的请求
     * @return 请求服务
     */
    public RequestService getShopRequester(){
        // Same lazy creation for the shop Retrofit instance.
        if(shopRequester == null){
            shopRequester = retrofit_shop.create(RequestService.class);
        }
        return shopRequester;
    }

    /**
     * 服务端的请求
     * @return 请求服务
     */
    public RequestService getServerRequester(){
        // Same lazy creation for the server Retrofit instance; NewVersionAPKDownloader uses this
        // one for version checks.
        if(serverRequester == null){
            serverRequester = retrofit_server.create(RequestService.class);
        }
        return serverRequester;
    }

}
