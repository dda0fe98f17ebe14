/* Stand-in for the in-house app environment (not part of the module): plain settings the host may change. */
package com.lantalio.atomenv;

import com.lantalio.patch.util.UCUtils;

public final class GlobalEnv {

    private static final GlobalEnv INSTANCE = new GlobalEnv();

    public String scheme = "lantalio";
    public String wxAppId = "wx00lantalio";
    public String vid = "60001000";
    public String gid = "";
    public String uid = "";
    public String cid = "C0000";
    /** The host's product id; "10010" would offer the partner (WeChat/Alipay) logins, so it is not the default. */
    public String pid = "10000";

    private GlobalEnv() {
    }

    public static GlobalEnv getInstance() {
        return INSTANCE;
    }

    public String getScheme() {
        return scheme;
    }

    /** The host's param JSON the logins send, as saved with UCUtils.saveUCPramJsonStr. */
    public String getUCparamJsonStr() {
        return UCUtils.getInstance().getUCPramJsonStr();
    }

    public String getWXAppId() {
        return wxAppId;
    }

    public String getVid() {
        return vid;
    }

    public String getGid() {
        return gid;
    }

    public String getUid() {
        return uid;
    }

    public String getCid() {
        return cid;
    }

    public String getPid() {
        return pid;
    }
}
