/*
 * Response model for an OAuth bind check: ret says whether a login account must be bound, errCode
 * and errMsg describe failures, and data carries the returned token and URLs.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

/**
 * 没有绑定账号
 * 
 */

public class OAuthBindResult extends BaseResult {
	private static final long serialVersionUID = 1L;
    
	//没有绑定过账户，需要登录或注册
	public static final int ERR_CODE_BINDED =12345;

	//true:需要绑定登录账号
	public boolean ret;

	public int errCode;

	public String errMsg;

	//获取数据体的信息
	public Data data;

	public static class Data implements Serializable {
	    private static final long serialVersionUID = 1L;
		public String token;
		public String retUrl;
		public String robUrl;
	}
	
}
