/*
 * Extends CheckVCodeRequest with options for requesting a verification code: whether to fetch one,
 * whether the fetch blocks, a type string, an old password and a third key. Both booleans start
 * true, so a caller must clear them to change that.
 */
package com.lantalio.atom.uc.model.param.request;

public class GetVCodeRequest extends CheckVCodeRequest {
    public boolean doGetVCode = true;
    public boolean getVCodeBlock = true;
    public String getVCodeType;
    public String oldPwd;
    /**
     * thirdKey has no getter or setter in this class and is read and written through the public
     * field.
     */
    public String thirdKey;

    public boolean isDoGetVCode() {
        return doGetVCode;
    }

    public void setDoGetVCode(boolean doGetVCode) {
        this.doGetVCode = doGetVCode;
    }

    public boolean isGetVCodeBlock() {
        return getVCodeBlock;
    }

    public void setGetVCodeBlock(boolean getVCodeBlock) {
        this.getVCodeBlock = getVCodeBlock;
    }

    public String getGetVCodeType() {
        return getVCodeType;
    }

    public void setGetVCodeType(String getVCodeType) {
        this.getVCodeType = getVCodeType;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

}
