/*
 * Parameter holder with no logic: public fields for a third-party platform, its user code, source
 * identifiers and a unionId flag, each keeping its Java default (null or false) until a caller
 * assigns it.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

public class CheckSdkBindUserParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    /**
     * 是否返回unionId给第三方
     */
    public boolean needUnionId;
    public String ext;
    public String sid;
    /**
     * 第三方来源
     */
    public String platform;
    /**
     * 用户第三方票据
     */
    public String code;
    public String origin;
    /**
     * 接入方标识
     */
    public String usersource;

    /**
     * 第三方该用户的一些相关信息
     */
    public String thirdInfoKey;
    
    /**抢票标识*/
    public String robType;
}
