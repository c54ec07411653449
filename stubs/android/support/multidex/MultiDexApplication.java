// Stand-in for the multidex support library's Application: a plain Application,
// as the JVM has no secondary dex files to load.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
