package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** androidx ActivityCompat under the name the app uses. */
public class LoginLauncher extends ActivityCompat {
    /** Closes the app's screens. */
    public static void launch(Activity activity) {
        finishAffinity(activity);
    }
}
