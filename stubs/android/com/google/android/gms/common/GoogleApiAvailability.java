package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Play services' GoogleApiAvailability (Play services is not on this host). It
 * reports the status a test sets, success (0) unless told otherwise; 1 is "missing", which a
 * user can't resolve.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private int status;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode != 0 && errorCode != 1;
    }

    /**
     * Posts nothing in this stub; Play services shows a notification.
     */
    public void showErrorNotification(Context context, int errorCode) {
    }

    public String getErrorString(int errorCode) {
        return errorCode == 0 ? "SUCCESS" : errorCode == 1 ? "SERVICE_MISSING" : "UNKNOWN_ERROR_CODE(" + errorCode + ")";
    }
}
