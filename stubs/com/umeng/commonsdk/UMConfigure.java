// Stand-in for the Umeng analytics SDK's set-up: initialising does nothing and uses no network.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
