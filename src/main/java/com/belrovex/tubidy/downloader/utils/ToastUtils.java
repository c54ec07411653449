/*
 * Keeps the application context of whatever context init gets in a static field.
 */
package com.belrovex.tubidy.downloader.utils;

import android.content.Context;

public class ToastUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
