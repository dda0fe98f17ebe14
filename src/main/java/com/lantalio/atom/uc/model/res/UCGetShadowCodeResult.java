/*
 * Response model for fetching a shadow code: data holds one authcode string, and TAG is a constant
 * string label naming the class.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class UCGetShadowCodeResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "UCGetShadowCodeResult";

	// 返回的数据体
	public UCGetShadowCodeData data;

	public static class UCGetShadowCodeData implements Serializable{
		private static final long serialVersionUID = 1L;

		public String authcode;
	}

}
