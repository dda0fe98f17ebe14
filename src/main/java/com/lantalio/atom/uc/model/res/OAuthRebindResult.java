/*
 * Response model for a rebind request, shaped like the bind result with a ret flag, error code and
 * message, but whose data body holds only a return URL.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class OAuthRebindResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	//true:账号绑定失败
	public boolean ret;
	
	public int errCode;
	
	public String errMsg;
	
	public Data data;
	
	public static class Data implements Serializable {
	    private static final long serialVersionUID = 1L;
		public String retUrl;
	}
}
