/*
 * Wraps OkHttpUtils for two asynchronous GET requests and forwards their outcomes to an
 * HttpCallback. downloadFile writes the response into a named file in the given directory,
 * reporting progress, then the file or the error, then onFinish. getFileName fetches a page and
 * parses it with Jsoup, taking the own text of the first h4 element with class
 * video-title-selected; it reports success or failure but never calls onFinish.
 */
package com.belrovex.tubidy.downloader.http;

import android.webkit.WebSettings;

import com.belrovex.tubidy.downloader.TubidyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.jsoup.Jsoup;

/**
 * Http Client, make all request async
 * <p/>
 * Use Jsoup to crawl web data
 */

public class HttpClient {

    public static void downloadFile(String url, String destFileDir, String destFileName, final HttpCallback<File> callback) {
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("User-Agent", WebSettings.getDefaultUserAgent(TubidyApplication.CONTEXT))
                .build()
                .execute(new FileCallBack(destFileDir, destFileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        callback.onProgress(progress);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFail(e);
                    }

                    @Override
                    public void onAfter(int id) {
                        // onAfter follows either onResponse or onError, so onFinish arrives after
                        // onSuccess as well as after onFail.
                        callback.onFinish();
                    }
                });
    }

    public static void getFileName(final HttpCallback<String> callback, String url) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // ownText leaves out the text of child elements: for <h4>Song
                        // <b>HD</b></h4> the result is "Song".
                        return Jsoup.parse(response.body().string())
                                .select("h4.video-title-selected").first().ownText();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFail(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }
}
