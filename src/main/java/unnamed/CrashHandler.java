/*
 * Records an uncaught exception as an app log entry and then passes it to whichever handler was
 * the default when this one was built. The log holds the SDK level, the maker and model, the stack
 * trace and the app version.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import driver.dataobject.DataLog;

/** Stores an uncaught exception as an app log, then hands it on to the previous handler. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured once, in the constructor, so build this handler before installing it as the
     * default.
     */
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while storing the log is only printed, so the crash still reaches the
        // previous handler below.
        try {
            new LogStore().add(new DataLog(String.valueOf(Build.VERSION.SDK_INT), Build.MANUFACTURER + " " + Build.MODEL,
                    Log.getStackTraceString(throwable), DeviceInfo.getAppVersion()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no earlier handler, nothing more happens here after the log is stored.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
