// Stand-in for the Google Mobile Ads SDK: initialising does nothing and uses no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
