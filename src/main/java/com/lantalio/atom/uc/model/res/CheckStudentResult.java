/*
 * Response model for a student and lover identity check. The data carries a status code, optional
 * icon styles for the blue and red tags, two page URLs and a countdown. The IDENTITY_ constants
 * name the codes 0 to 4. studentCode defaults to -1, which its comment marks as a server failure,
 * so a payload that omits it reads as a failure.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class CheckStudentResult extends BaseResult {
    
    /**
     * These values match the studentCode values 0 to 4 described on that field.
     */
    public static final int IDENTITY_STUDENT_LOVER = 0;     // 既是大学生又是爱心用户（蓝标+红标）
    public static final int IDENTITY_STUDENT_HARF_LOVER = 1;// 已是大学生，但是还不是爱心用户（蓝标+橙标）
    public static final int IDENTITY_STUDENT = 2;           // 用户的学生身份证地址较老，后台无法判断爱心用户（蓝标）
    public static final int IDENTITY_LOVER = 3;             // 是爱心用户，但不是大学生（红标）
    public static final int IDENTITY_NOT_STUDENT = 4;       // 非大学生也非爱心用户，且无法判断是否是爱心用户（不显示）

    private static final long serialVersionUID = -7131711453816023472L;
    
    public CheckStudentData data;
    
    public static class CheckStudentData implements Serializable {

        private static final long serialVersionUID = -2769401098572521176L;
        
        // -1表示服务器故障，0表示双标，1表示蓝标白色字，2表示蓝标大学生，3表示红标，4表示非大学生
        public int studentCode = -1;
        // 若返回studentCode==1,需要使用该字段告知客户端
        public IdentityTag studentIcon;
        
        // 若返回studentCode==3,需要使用该字段告知客户端
        public IdentityTag loverIcon;
        
        // 授权新页面
        public String loverTouchURL;
        
        // 跳转新页面的url
        public String prerogativeTouchURL;
        
        /**
         * The countdown is a String, so numeric use needs parsing, and it is null when absent.
         */
        public String countdownMS;
        
    }
    
    /**
     * 负责配置奖励图标的客户端样式
     */
    public static class IdentityTag implements Serializable {
        private static final long serialVersionUID = 2552221211956406070L;
        
        public String name;
        
        /** 标签背景色的十六进制，如#112233 */
        public String backColor;
        
        /** 文字色的十六进制，如#112233 */
        public String frontColor;
    }

}
