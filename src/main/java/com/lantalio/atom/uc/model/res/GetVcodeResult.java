/*
 * Response model for requesting a verification code. Its data returns a captcha URL, a token, an
 * RSA public key, a signature and the code itself, all as strings.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class GetVcodeResult extends BaseResult {
    private static final long serialVersionUID = 4202558112851781080L;
    public ResultData data;

    public static class ResultData implements Serializable {

        private static final long serialVersionUID = -2496794844341472421L;
        public String captchaUrl;
        public String token;
        // 加密RSA公钥
        public String publicKey;
        // 签名
        public String sign;
        // 验证码
        public String vcode;
    }
}
