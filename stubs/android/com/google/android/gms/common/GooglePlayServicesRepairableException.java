package com.google.android.gms.common;

/** Stand-in for Play services' exception: Play services needs an update the user can make. */
public class GooglePlayServicesRepairableException extends Exception {
    /**
     * The status code is dropped, unlike Play services, which keeps it.
     */
    public GooglePlayServicesRepairableException(int connectionStatusCode, String message) {
        super(message);
    }
}
