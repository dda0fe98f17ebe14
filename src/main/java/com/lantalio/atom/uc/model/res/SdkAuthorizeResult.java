/*
 * Response model for SDK authorization built on UserResult: data pairs third-party profile fields
 * (avatar, nickname, key, union id) with a user info that extends UserInfo by a pwdType string,
 * plus a showSkip flag.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.uc.UserInfo;
import com.lantalio.patch.model.response.uc.UserResult;

import java.io.Serializable;

public class SdkAuthorizeResult extends UserResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "SdkAuthorizeResult";

	public SdkUserData data;

	public static class ThirdInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String headPortrait;
		public String nickname;
		public String thirdKey;
		public String unionId;
	}

	public static class ContainPwdTypeUserInfo extends UserInfo implements Serializable {
		public String pwdType;
	}
	
	public static class SdkUserData implements Serializable {
		private static final long serialVersionUID = 1L;
		public ThirdInfo thirdInfo;
		public ContainPwdTypeUserInfo uinfo;
		/**
		 * A Boolean object, so a value the server leaves out stays null instead of becoming false.
		 */
		public Boolean showSkip;
	}

}
