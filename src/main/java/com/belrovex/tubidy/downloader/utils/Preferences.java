/*
 * Keeps the app's default SharedPreferences in a static field, which stays null until init is
 * given a Context.
 */
package com.belrovex.tubidy.downloader.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
