/*
 * Serializable holder of login inputs, so the whole set can travel as one value; all fields are
 * public and mutable, and requestCode and loginT start at -1 until a caller sets them.
 */
package com.lantalio.atom.uc.login;

import com.lantalio.atom.uc.model.req.CountryPreNum;

import java.io.Serializable;

/**
 * 登录必要参数封装
 * <p/>
 * 按需扩展
 *
 */
public class LoginArgs implements Serializable {

    /**
     * A fixed value, so adding fields keeps older serialized instances readable.
     */
    private static final long serialVersionUID = 8229236301547189395L;
    /**
     * The fully qualified name, com.lantalio.atom.uc.login.LoginArgs.
     */
    public static final String CLASS_NAME = LoginArgs.class.getName();

    /**
     * 请求类型，用于添加后，返回原activity使用
     */
    public int requestCode = -1;

    /**
     * 登录来源
     */
    public int loginT = -1;

    /**
     * 密码登录时，登录者手机号
     */
    public String phoneNum;

    /**
     * 是否需要获取unionid，以及其类型
     */
    public String getUnionIdType;

    /**
     * 埋点发送源
     */
    public int keySourcePage;

    /**
     * 业务参数
     */
    public String paramJsonStr;

    /**
     * 渠道(f_{cn})
     */
    public String origin;

    /**
     * 选择国家对象
     */
    public CountryPreNum country;

    /**
     * usersource 外界传入的第三方渠道（client_id）
     */
    public String usersource;

    /**
     * 提示文字
     */
    public String loginTips;
}
