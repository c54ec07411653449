// Stand-in for the Bmob cloud service's entry point: initialising does nothing and uses no network.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
    public static void initialize(Context context, String applicationId) {
    }
}
