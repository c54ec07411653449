// Small working replacement for the okhttputils library (com.zhy.http.okhttp), which is not
// served here: a GET runs on OkHttp's threads through the client given to initClient, a response
// that is not successful is an error, and the callbacks are delivered on the main looper.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpClient client = new OkHttpClient();

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** Runs the callback code on the main thread. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class GetBuilder {
        private final Request.Builder request = new Request.Builder();

        public GetBuilder url(String url) {
            request.url(url);
            return this;
        }

        public GetBuilder addHeader(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(request.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final Callback<T> callback) {
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response closed = response) {
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected response code " + response.code());
                        }
                        // Every callback here gets id 0, because this builder has no way to set an
                        // id, unlike okhttputils, whose request builders take one.
                        T result = callback.parseNetworkResponse(response, 0);
                        post(() -> {
                            callback.onResponse(result, 0);
                            callback.onAfter(0);
                        });
                    } catch (Exception e) {
                        fail(call, e);
                    }
                }

                private void fail(Call call, Exception e) {
                    post(() -> {
                        callback.onError(call, e, 0);
                        callback.onAfter(0);
                    });
                }
            });
        }
    }
}
