/*
 * Response model for verifying a security password: data carries the pwdToken obtained and a
 * tokenType, which holds "0" or "1" per the notes below as text, not an int.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class SpwdVerifySpwdResult extends BaseResult {
	private static final long serialVersionUID = -3779112351554734430L;

	public ResultData data;

	public static class ResultData implements Serializable {
		private static final long serialVersionUID = 4635607279934902L;
		
		/**
		 * 0为用户账号体系支持,1为easy账号体系的pwdtoken
		 */
		public String tokenType;
		/**
		 * 操作取到的token
		 */
		public String pwdToken;

	}
}
