package com.lantalio.atom.uc.model.res;

import java.io.Serializable;

public class MeizuAuthorizeResult$ThirdInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * All three fields are null unless assigned; check before use.
     */
    public String headPortrait;
    public String nickname;
    public String thirdKey;
}
