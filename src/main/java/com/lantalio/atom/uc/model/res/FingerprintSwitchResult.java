/*
 * Response model for turning on fingerprint verification, whose data carries the token issued
 * after verification succeeds.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

/**
 * 开启指纹效验之后的返回结果
 */
public class FingerprintSwitchResult extends BaseResult {

    /**
     * Names the value 0 as the success code.
     */
    public static final int CODE_SUCCESS = 0;
    
    private static final long serialVersionUID = 1L;
    public FingerprintSwitchData data;
    
    public static final class FingerprintSwitchData implements BaseData {
        
        private static final long serialVersionUID = 1L;
        /**
         * 指纹校验成功后的token
         */
        public String fpToken;
    }

}
