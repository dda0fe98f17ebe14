/*
 * Receives the Alipay auth code, or an empty string when none was found.
 */
package com.lantalio.atom.uc.sdk;

public interface AlipayCallback {
    void onAlipayLoginCallBack(String code);
}
