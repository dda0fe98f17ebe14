/* Stand-in for the Flyme account sign-in (not part of the module): receives the OAuth code or an error. */
package com.meizu.account.oauth;

public interface CodeCallback {

    void onGetCode(String code);

    void onError(String message);
}
