/* Stand-in for the in-house app switches (not part of the module): plain settings the host may change. */
package com.lantalio.atomenv;

import java.util.HashMap;
import java.util.Map;

public final class SwitchEnv {

    private static final SwitchEnv INSTANCE = new SwitchEnv();

    public final Map<String, String> switchMap = new HashMap<String, String>();
    public boolean closeWebLink;

    private SwitchEnv() {
    }

    public static SwitchEnv getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getSwitchMap() {
        return switchMap;
    }

    public boolean isCloseWebLink() {
        return closeWebLink;
    }
}
