/* Stand-in for the Huawei ID open SDK (not part of the module). */
package com.huawei.hwid.openapi.out;

import java.util.HashMap;

public interface IHwIDCallBack {

    @SuppressWarnings("rawtypes")
    void onUserInfo(HashMap userInfo);
}
