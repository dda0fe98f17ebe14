package com.lantalio.atom.uc.sdk;

/**
 * Which third-party sign-in SdkLoginFactory builds: "hwapp", "alipay", "wechat$$$pay" or "flyme".
 */
public class SdkParam {
    public String mSdkCode;
}
