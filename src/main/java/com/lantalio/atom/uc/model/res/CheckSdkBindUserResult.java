/*
 * Response model for checking SDK user binding, returning a prompt, a token and a unique user
 * identifier as strings in its data.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class CheckSdkBindUserResult extends BaseResult {
	public static final String TAG = "CheckSdkBindUserResult";
	
	private static final long serialVersionUID = 1L;
	public SdkBindUserData data;

	public static class SdkBindUserData implements Serializable {

		private static final long serialVersionUID = 1L;
		public String description; // 绑定与否的提示语
		public String token;// 虚拟token
		public String unionId;// 用户的唯一标识

	}
}
