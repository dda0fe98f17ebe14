package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

/**
 * @Description: 魅族用户授权Param
 */
public class MeizuAuthorizeParam extends BaseCommonParam {
    /**
     * Fixed so serialized forms stay readable; changing it breaks deserializing older instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     *     授权码
     */
    public String code;

    public String platform;

    public String ext;

    public String app;

    public String noEncode;
}
