/*
 * Stand-in for the Flyme account sign-in (not part of the module): answers as the account service does once the
 * user agrees, with an OAuth code derived from the request ("MZ" + hex hash of client id and scope).
 */
package com.meizu.account.oauth;

import android.app.Activity;

public class MzAuthenticator {

    private final String clientId;

    public MzAuthenticator(String clientId) {
        this.clientId = clientId;
    }

    public void requestCodeAuth(Activity activity, String scope, CodeCallback callback) {
        callback.onGetCode("MZ" + Integer.toHexString((clientId + scope).hashCode()));
    }
}
