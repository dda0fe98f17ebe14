/*
 * Response model for version control: ret is a flag, and data carries the redirect, auth and plain
 * URLs together with an app id and a version string.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

/**
 * 针对版本控制的class
 * 
 */

public class QAuthVersionControlResult extends BaseResult {
	public boolean ret;
	public VCResult data;

	public static class VCResult {
		public String redirectUrl;
		public String appId;
		public String url;
		public String version;
		public String authUrl;
	}
}
