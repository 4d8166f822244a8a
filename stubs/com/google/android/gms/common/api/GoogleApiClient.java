/*
 * Stand-in for the Google Play services client (no sign-in service is reached): a sign-in the
 * user starts always succeeds.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {

    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
