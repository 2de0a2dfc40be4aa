/*
 * Built through chained setters and then check, which compares each permission with the app's
 * current grants. If nothing is missing, it calls onPermissionGranted at once. Otherwise it stores
 * itself in the static pending slot and starts RequestActivity, which asks the system, clears the
 * slot and reports. Only one request waits at a time: a second check before the answer replaces
 * the earlier one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and asks for the missing ones, then tells the listener. The asking
 * is done by a see-through screen of its own (RequestActivity), so any caller can use it.
 */
public class PermissionManager {
    private static PermissionManager pending;
    private PermissionListener listener;
    private String deniedMessage;
    /**
     * Empty by default, so check with no permissions calls onPermissionGranted straight away.
     */
    private String[] permissions = new String[0];

    public static PermissionManager create() {
        return new PermissionManager();
    }

    public PermissionManager setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionManager setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public PermissionManager setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        // DeviceInfo.context must be set before check runs. The FLAG_ACTIVITY_NEW_TASK flag below
        // is what lets this context, which need not be an activity, start the screen.
        Context context = DeviceInfo.context;
        if (denied(context, permissions).isEmpty()) {
            // The listener must be set before check, or this call throws NullPointerException.
            listener.onPermissionGranted();
            return;
        }
        pending = this;
        context.startActivity(new Intent(context, RequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static List<String> denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Asks for the pending request's permissions and reports the answer. */
    public static class RequestActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With no pending request, for example when the screen is recreated after the result,
            // it closes without asking.
            if (pending == null) {
                finish();
                return;
            }
            ActivityCompat.requestPermissions(this, pending.permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // pending is taken and cleared before reporting, so a check made from inside the
            // listener starts fresh.
            PermissionManager request = pending;
            pending = null;
            finish();
            // Reads the real grants again and ignores grantResults. Asking for CAMERA and
            // ACCESS_FINE_LOCATION with only location refused reports just [ACCESS_FINE_LOCATION].
            List<String> denied = denied(this, request.permissions);
            if (denied.isEmpty()) {
                request.listener.onPermissionGranted();
            } else {
                if (request.deniedMessage != null) {
                    Toast.makeText(this, request.deniedMessage, Toast.LENGTH_LONG).show();
                }
                request.listener.onPermissionDenied(denied);
            }
        }
    }
}
