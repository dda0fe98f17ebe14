/*
 * Holds fields for a version-control request built on BaseParam rather than BaseCommonParam. It
 * has no logic; the nested CtripParam groups a second set of authorization fields reached through
 * the ctripParam field, which stays null until assigned.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseParam;

//version_control接口
public class QAuthVersionControlParam extends BaseParam{

    public String client_id;
    public String redirect_uri;
    public String platform;
    public String mobileType;
    public String sdkVersion;
    public String ext;
    public CtripParam ctripParam;

    /**
     * Static nested class with no base type and no logic, so it can be created without an outer
     * instance.
     */
    public static class CtripParam{
        public String thirdCode;
        public String platform;
        public String authUrl;
        public String redirectUrl;
        public String appId;
        public String scope;
        public String state;
        public String ext;

        /**
         * 携程用户令牌
         */
        public String pretoken;
        /**
         * 令牌种类
         */
        public String pretokenType;
        /**
         * 业务参数
         */
        public String sceneType;
        /**
         * 携程私有参数
         */
        public String extJson;
    }
}
