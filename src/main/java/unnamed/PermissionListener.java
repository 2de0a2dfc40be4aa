package unnamed;

import java.util.List;

/** Told whether the asked permissions were granted. */
public interface PermissionListener {
    void onPermissionGranted();

    /**
     * Gets only the permissions still not granted after asking.
     */
    void onPermissionDenied(List<String> deniedPermissions);
}
