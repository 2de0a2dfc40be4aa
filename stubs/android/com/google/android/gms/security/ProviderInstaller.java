package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

/**
 * Stand-in for Play services' ProviderInstaller (Play services is not on this host): the
 * platform's security provider is used as it is. It fails as Play services would when
 * GoogleApiAvailability reports a problem.
 */
public class ProviderInstaller {
    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (status == 1) {
            throw new GooglePlayServicesNotAvailableException(status);
        }
        if (status != 0) {
            throw new GooglePlayServicesRepairableException(status, "Play services needs attention");
        }
    }
}
