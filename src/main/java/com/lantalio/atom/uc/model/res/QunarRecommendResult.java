/*
 * Response model for recommended apps: data wraps a list of AppInfo entries, each with an image
 * URL, name, description, target URL and an integer tswitch value. Every nested type is
 * Serializable, so the whole result serializes as one object graph.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * qunar推荐详情返回值
 * 
 */
public class QunarRecommendResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	public QunarRecommendData data;

	public static class QunarRecommendData implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<AppInfo> appInfo;

		public static class AppInfo implements Serializable {
			private static final long serialVersionUID = 1L;
			public String imgUrl;
			public String appName;
			public String appDesc;
			public String url;
			public int tswitch;
		}
	}
}
