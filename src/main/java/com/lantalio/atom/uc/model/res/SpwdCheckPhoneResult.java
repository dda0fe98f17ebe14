/*
 * Response model for checking a phone number: data gives mobileType, one of the five codes listed
 * below, and an info string; any other mobileType value has no meaning defined here.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

/**
 * 密保：检查电话号码
 * 
 */
public class SpwdCheckPhoneResult extends BaseResult {
	private static final long serialVersionUID = 5541140943825249688L;

	public ResultData data;

	public static class ResultData implements Serializable {
		private static final long serialVersionUID = -4815909227996709965L;

		// 是否可以合并的标示
		// 0:未绑定没有密码 1:未绑定有密码(默认) 2:已绑定有密码 3:已绑定没有密码 4:已绑定未知密码状态 ;
	    public int mobileType;

		public String info;
	}
}
