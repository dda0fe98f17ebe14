package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.uc.UserResult;

import java.io.Serializable;

public class MeizuAuthorizeResult$MeizuUserData extends UserResult.UserData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ThirdInfo must remain Serializable, or serializing this object throws
     * NotSerializableException.
     */
    public MeizuAuthorizeResult$ThirdInfo thirdInfo;
}
