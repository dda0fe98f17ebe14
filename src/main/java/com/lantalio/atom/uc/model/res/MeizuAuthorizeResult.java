package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.uc.UserResult;

/**
 * @Description: 用户授权Result
 */
public class MeizuAuthorizeResult extends UserResult {
    public static final String TAG = "MeizuAuthorizeResult";
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to null; callers must check before reading thirdInfo from it.
     */
    public MeizuAuthorizeResult$MeizuUserData data;


}
