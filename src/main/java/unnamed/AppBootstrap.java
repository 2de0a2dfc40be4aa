package unnamed;

import android.content.Context;

import androidx.multidex.MultiDex;

/** Installs multidex for the application. */
public final class AppBootstrap {
    public static void install(Context context) {
        MultiDex.install(context);
    }
}
