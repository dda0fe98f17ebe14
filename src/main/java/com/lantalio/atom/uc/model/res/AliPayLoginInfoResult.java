/*
 * Response model whose data carries one request parameter string, nested as a BaseResult.BaseData
 * implementation.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class AliPayLoginInfoResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	public AliPayLoginInfoData data;

	public static class AliPayLoginInfoData implements BaseResult.BaseData {

		private static final long serialVersionUID = 1L;
		public String requestParam;

	}
}
