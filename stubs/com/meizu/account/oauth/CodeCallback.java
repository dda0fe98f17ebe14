/* Stand-in for the Flyme account sign-in (not part of the module): receives the OAuth code. */
package com.meizu.account.oauth;

public interface CodeCallback {

    void onGetCode(String code);
}
