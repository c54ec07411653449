// Stand-in for the support library's AlertDialog (appcompat-v7 is not served here):
// its Builder hands everything on to the framework's android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
