/* Stand-in for the WeChat open SDK (not part of the module): a request to WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
