/*
 * Gathers the inputs the login and password verification flows may need into one mutable object
 * layered on GetPKeyRequest. These cover login mode and entry, plain and encrypted password
 * strings with their random values, fingerprint settings, picture-verification data, phone flags
 * and caller identifiers. Each field is public and has a plain getter and setter. Only loginFrom,
 * tokenUseType and showSetSpwd start with non-default values; everything else is null, 0 or false
 * until set.
 */
package com.lantalio.atom.uc.model.param.request;

import com.lantalio.atom.uc.model.req.SdkAuthorizeParam;

import java.io.Serializable;

/**
 * The TYPE_ constants describe loginType and the LOGIN_FROM_ constants describe loginFrom. Both
 * groups use the values 1 to 3 but assign them differently: 1 means fast SMS login as a type yet
 * outer entry as a source, so compare each field against its own group. loginType starts at 0,
 * which matches no TYPE_ constant.
 */
public class LoginVerifyRequest extends GetPKeyRequest {
    /** 登录方式，1：短信快捷验证 */
    public static final int TYPE_FAST_LOGIN = 1;
    /** 登录方式，2：Vcode登录 */
    public static final int TYPE_LOGIN_BY_VCODE = 2;
    /** 登录方式，3：用户名密码登录 */
    public static final int TYPE_LOGIN_BY_USER_NAME = 3;

    /** 普通登录 */
    public static final int LOGIN_FROM_NORMAL = 2;
    /** 外部入口登录 */
    public static final int LOGIN_FROM_OUTER = 1;
    /** 用户名登录 */
    public static final int LOGIN_FROM_USER_NAME = 3;

    /** 登录方式 */
    public int loginType;
    /** 登录入口，默认外部入口 */
    public int loginFrom = LOGIN_FROM_OUTER;
    /**
     * unionId and unionIdType are independent strings. The class does not check that one is
     * present when the other is.
     */
    public String unionId;
    public String unionIdType;
    public String loginTips;
    public String spwdInfo;
    /**
     * This starts at 1, not 0, so a request that never calls setTokenUseType still reports 1 from
     * getTokenUseType.
     */
    public int tokenUseType = 1;

    /**
     * checkpwdType and checkWay are plain ints starting at 0, and no constants for them are
     * defined here.
     */
    public int checkpwdType;
    public String platForm;
    public String origPwd; //原始密码
    /**
     * encryPwd and encryRandom are stored as given. Nothing here derives them from origPwd or
     * keeps them in step with each other.
     */
    public String encryPwd;
    public String origin;
    public String cashierType;
    public boolean isVerifyNameAfterResetSpwd;
    /**
     * This defaults to true, unlike the other booleans here, which start false. It reads true
     * until setShowSetSpwd(false) is called.
     */
    public boolean showSetSpwd = true;
    public String collectResult;
    /**
     * This is stored next to origPwd without any comparison, so any match check between the two is
     * left to the code that reads them.
     */
    public String confmPwd; //确认密码
    public String encryRandom;
    public String oldPwdTopTips; // 顶部tips提示语
    public String source; // 调用方来源标识
    public String businessType; // 调用方来源标识
    /**
     * This is kept as a raw string; the class neither parses it nor checks it as JSON.
     */
    public String jsonData;

    /**
     * pwdType is a String, while checkpwdType above is an int. The two are separate fields with
     * separate accessors.
     */
    public String pwdType;
    public String pwdToken;
    public String thirdInfoKey;
    public int checkWay;
    public boolean useFingerPrint;
    public boolean isUCBindCard;
    /**
     * Because this is typed only as Serializable, any serializable payload fits and a reader must
     * cast it to the type it expects. A mismatched cast fails with ClassCastException at the
     * reader, not here.
     */
    public Serializable verifyExt;
    public SdkAuthorizeParam sdkAuthorizeParam;
    public int sourcePage;
    /**
     * The accessors for this field are isDerectInput and setDerectInput, keeping the field's
     * spelling.
     */
    public boolean isDerectInput;
    public boolean fetchSavedPhone;

    /**
     * removePhone and securitedPhone both start false and are independent, so the class allows
     * both to be true at once.
     */
    public boolean removePhone;
    public boolean securitedPhone;

    /**
     * enableFingerPrint is separate from useFingerPrint above. Each has its own accessors, and
     * setting one leaves the other unchanged.
     */
    public boolean enableFingerPrint; // 是否支持指纹
    public int fingerPrintSwitchType; // 指纹开关类型
    public String fingerPrintExplanation; // 指纹使用描述
    public String deviceName; // 设备名
    /**
     * fingerPrintPwd and fingerPrintRandom start null and are stored independently of encryPwd and
     * encryRandom.
     */
    public String fingerPrintPwd;
    public String fingerPrintRandom;

    public String picVerifyUrl;
    public String picVerifyCookie;
    public String picVerifyCode;
    /**
     * usePicVerify starts false and is not linked to the three picVerify strings above. Turning it
     * on does not check that the URL, cookie or code are filled.
     */
    public boolean usePicVerify = false;

    /**
     * Every accessor from here down reads or writes its public field directly, with no validation,
     * copying or conversion.
     */
    public boolean isFetchSavedPhone() {
        return fetchSavedPhone;
    }

    public void setFetchSavedPhone(boolean fetchSavedPhone) {
        this.fetchSavedPhone = fetchSavedPhone;
    }

    public int getCheckpwdType() {
        return checkpwdType;
    }

    public void setCheckpwdType(int checkpwdType) {
        this.checkpwdType = checkpwdType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginFrom() {
        return loginFrom;
    }

    public void setLoginFrom(int loginFrom) {
        this.loginFrom = loginFrom;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public String getLoginTips() {
        return loginTips;
    }

    public void setLoginTips(String loginTips) {
        this.loginTips = loginTips;
    }

    public String getEncryPwd() {
        return encryPwd;
    }

    public void setEncryPwd(String encryPwd) {
        this.encryPwd = encryPwd;
    }

    public String getEncryRandom() {
        return encryRandom;
    }

    public void setEncryRandom(String encryRandom) {
        this.encryRandom = encryRandom;
    }

    public Serializable getVerifyExt() {
        return verifyExt;
    }

    public void setVerifyExt(Serializable verifyExt) {
        this.verifyExt = verifyExt;
    }

    public SdkAuthorizeParam getSdkAuthorizeParam() {
        return sdkAuthorizeParam;
    }

    public void setSdkAuthorizeParam(SdkAuthorizeParam sdkAuthorizeParam) {
        this.sdkAuthorizeParam = sdkAuthorizeParam;
    }

    public boolean isDerectInput() {
        return isDerectInput;
    }

    /**
     * The parameter name differs from the field name, so the unqualified assignment writes the
     * field without needing this.
     */
    public void setDerectInput(boolean derectInput) {
        isDerectInput = derectInput;
    }

    public String getOrigPwd() {
        return origPwd;
    }

    public void setOrigPwd(String origPwd) {
        this.origPwd = origPwd;
    }

    public String getConfmPwd() {
        return confmPwd;
    }

    public void setConfmPwd(String confmPwd) {
        this.confmPwd = confmPwd;
    }

    public boolean isVerifyNameAfterResetSpwd() {
        return isVerifyNameAfterResetSpwd;
    }

    public void setVerifyNameAfterResetSpwd(boolean verifyNameAfterResetSpwd) {
        isVerifyNameAfterResetSpwd = verifyNameAfterResetSpwd;
    }

    public int getTokenUseType() {
        return tokenUseType;
    }

    public void setTokenUseType(int tokenUseType) {
        this.tokenUseType = tokenUseType;
    }

    public String getSpwdInfo() {
        return spwdInfo;
    }

    public void setSpwdInfo(String spwdInfo) {
        this.spwdInfo = spwdInfo;
    }

    public boolean isRemovePhone() {
        return removePhone;
    }

    public void setRemovePhone(boolean removePhone) {
        this.removePhone = removePhone;
    }

    public boolean isSecuritedPhone() {
        return securitedPhone;
    }

    public void setSecuritedPhone(boolean securitedPhone) {
        this.securitedPhone = securitedPhone;
    }

    public boolean isShowSetSpwd() {
        return showSetSpwd;
    }

    public void setShowSetSpwd(boolean showSetSpwd) {
        this.showSetSpwd = showSetSpwd;
    }

    public String getOldPwdTopTips() {
        return oldPwdTopTips;
    }

    public void setOldPwdTopTips(String oldPwdTopTips) {
        this.oldPwdTopTips = oldPwdTopTips;
    }

    public boolean isUseFingerPrint() {
        return useFingerPrint;
    }

    public void setUseFingerPrint(boolean useFingerPrint) {
        this.useFingerPrint = useFingerPrint;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionIdType() {
        return unionIdType;
    }

    public void setUnionIdType(String unionIdType) {
        this.unionIdType = unionIdType;
    }

    public String getFingerPrintExplanation() {
        return fingerPrintExplanation;
    }

    public void setFingerPrintExplanation(String fingerPrintExplanation) {
        this.fingerPrintExplanation = fingerPrintExplanation;
    }

    public String getPwdType() {
        return pwdType;
    }

    public void setPwdType(String pwdType) {
        this.pwdType = pwdType;
    }

    public String getPwdToken() {
        return pwdToken;
    }

    public void setPwdToken(String pwdToken) {
        this.pwdToken = pwdToken;
    }

    public boolean isEnableFingerPrint() {
        return enableFingerPrint;
    }

    public void setEnableFingerPrint(boolean enableFingerPrint) {
        this.enableFingerPrint = enableFingerPrint;
    }

    public int getFingerPrintSwitchType() {
        return fingerPrintSwitchType;
    }

    public void setFingerPrintSwitchType(int fingerPrintSwitchType) {
        this.fingerPrintSwitchType = fingerPrintSwitchType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getFingerPrintPwd() {
        return fingerPrintPwd;
    }

    public void setFingerPrintPwd(String fingerPrintPwd) {
        this.fingerPrintPwd = fingerPrintPwd;
    }

    public String getFingerPrintRandom() {
        return fingerPrintRandom;
    }

    public void setFingerPrintRandom(String fingerPrintRandom) {
        this.fingerPrintRandom = fingerPrintRandom;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getCheckWay() {
        return checkWay;
    }

    public void setCheckWay(int checkWay) {
        this.checkWay = checkWay;
    }

    /**
     * This is the getter for isUCBindCard; its setter, setUCBindCard, appears further down after
     * the thirdInfoKey accessors.
     */
    public boolean isUCBindCard() {
        return isUCBindCard;
    }
    public String getCollectResult() {
        return collectResult;
    }

    public void setCollectResult(String collectResult) {
        this.collectResult = collectResult;
    }

    public String getThirdInfoKey() {
        return thirdInfoKey;
    }

    public void setThirdInfoKey(String thirdInfoKey) {
        this.thirdInfoKey = thirdInfoKey;
    }

    /**
     * The capitalized parameter UCBindCard differs from the field isUCBindCard, so the unqualified
     * assignment writes the field.
     */
    public void setUCBindCard(boolean UCBindCard) {
        isUCBindCard = UCBindCard;
    }

    public int getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(int sourcePage) {
        this.sourcePage = sourcePage;
    }

    public boolean isUsePicVerify() {
        return usePicVerify;
    }

    public void setUsePicVerify(boolean usePicVerify) {
        this.usePicVerify = usePicVerify;
    }

    public String getPicVerifyUrl() {
        return picVerifyUrl;
    }

    public void setPicVerifyUrl(String picVerifyUrl) {
        this.picVerifyUrl = picVerifyUrl;
    }

    public String getPicVerifyCookie() {
        return picVerifyCookie;
    }

    public void setPicVerifyCookie(String picVerifyCookie) {
        this.picVerifyCookie = picVerifyCookie;
    }

    public String getPicVerifyCode() {
        return picVerifyCode;
    }

    public void setPicVerifyCode(String picVerifyCode) {
        this.picVerifyCode = picVerifyCode;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * cashierType, like origin, is a free-form string stored as given, and this class defines no
     * set of allowed values for it.
     */
    public String getCashierType() {
        return cashierType;
    }

    public void setCashierType(String cashierType) {
        this.cashierType = cashierType;
    }
}
