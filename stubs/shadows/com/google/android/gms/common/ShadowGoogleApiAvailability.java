/*
 * Stand-in for Google Play services on the device (it can't be had here): a Robolectric shadow over
 * GoogleApiAvailability's check, which answers the status a test set; by default SERVICE_MISSING, as
 * on a device without Play services (reset()).
 */
package com.google.android.gms.common;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;

@Implements(GoogleApiAvailability.class)
@DoNotInstrument
public class ShadowGoogleApiAvailability {
    public static int status = ConnectionResult.SERVICE_MISSING;

    public static void reset() {
        status = ConnectionResult.SERVICE_MISSING;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return status;
    }
}
