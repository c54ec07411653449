/*
 * Logs each request's method and URL before handing it down the OkHttp chain, then the response
 * code with the same URL once the response returns, and passes the response back unchanged.
 */
package com.belrovex.tubidy.downloader.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs every request made through the app's OkHttpClient and its response code
 */

public class HttpInterceptors_tubidy implements Interceptor {
    private static final String TAG = "HttpInterceptors";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(TAG, response.code() + " " + request.url());
        return response;
    }
}
