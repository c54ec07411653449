/*
 * Initialises app-wide services once per process when the application object is created. It stores
 * the context statically, sets up the toast and preference helpers, starts Umeng analytics, AdMob
 * and Bmob with keys from AppConfig_tubidy, then installs one shared OkHttp client for
 * OkHttpUtils.
 */
package com.belrovex.tubidy.downloader;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.bmob.v3.Bmob;

import com.belrovex.tubidy.downloader.http.HttpInterceptors_tubidy;
import com.belrovex.tubidy.downloader.utils.Preferences;
import com.belrovex.tubidy.downloader.utils.ToastUtils;
import com.google.android.gms.ads.MobileAds;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TubidyApplication  extends MultiDexApplication {
    public static Context CONTEXT;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup so code that reads CONTEXT statically can find it during
        // later steps.
        CONTEXT = this;

        //初始化小助手
        ToastUtils.init(this);
        Preferences.init(this);


        UMConfigure.init(this, AppConfig_tubidy.UMENG_ID, "google", 1, "");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);


        //Admob
        MobileAds.initialize(this, AppConfig_tubidy.ADMOB_ID);

        //Bmob
        Bmob.initialize(this, AppConfig_tubidy.BMOB_ID);



//OkHttpClient
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new HttpInterceptors_tubidy())
                .build();
        // Every OkHttpUtils request after this gets the 60-second connect, read and write timeouts
        // and the HttpInterceptors_tubidy interceptor.
        OkHttpUtils.initClient(okHttpClient);



    }
}
