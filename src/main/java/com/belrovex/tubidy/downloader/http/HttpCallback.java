package com.belrovex.tubidy.downloader.http;

/**
 * Http Callback
 * <p/>
 * if you want to use custom callback,you can extend this
 * class
 */

public abstract class HttpCallback<T> {
    /**
     * Gets the parsed result of the request, such as the saved file or the extracted text.
     */
    public abstract void onSuccess(T result);

    public abstract void onFail(Exception e);

    /**
     * Http request has finished
     */
    public void onFinish() {

    }

    /**
     * callback for download progress
     *
     * @param progress download progress
     */
    public void onProgress(float progress) {

    }
}
