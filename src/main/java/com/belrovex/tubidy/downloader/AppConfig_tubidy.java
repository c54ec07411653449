/*
 * Holds the analytics, backend and ad identifiers that TubidyApplication passes to each SDK at
 * startup, plus an ad count.
 */
package com.belrovex.tubidy.downloader;

public class AppConfig_tubidy {

    public static final String UMENG_ID="YOUR_UMENG_APP_KEY";
    public static final String BMOB_ID="YOUR_BMOB_APPLICATION_ID";

    /**
     * Unlike UMENG_ID and BMOB_ID, the ad identifiers and count are not final, so code can
     * reassign them at runtime.
     */
    public static String ADMOB_ID = "YOUR_ADMOB_APP_ID";
    public static String NATIVE_ID = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";

    public static String ADMOB_POPUP_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static int AD_POPUP_NUM = 5;
}
