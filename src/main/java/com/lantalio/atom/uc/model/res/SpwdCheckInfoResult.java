/*
 * Response model for checking a phone by token: data returns the phone and its prefix, the user id
 * and name, and integer flags for binding, sub-account and registration state.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

/**
 * 密保：通过token检测电话
 *
 */
public class SpwdCheckInfoResult extends BaseResult {
    private static final long serialVersionUID = 6591245710582268306L;
    
    public ResultData data;
    
    public static class ResultData implements Serializable {
        private static final long serialVersionUID = -5389268823675067460L;
        
        public String preNum;
        public String phone;
        /**
         * No code list is given for isBinding, unlike isEasyCode and isRegister below.
         */
        public int isBinding;
        public String userId;
        public int isEasyCode;// 0:父账号 1:子账号
        public int isRegister;// 0:电话未注册去自动注册 1:注册去登录
        public String userName;
    }
}
