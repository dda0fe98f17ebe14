/*
 * Keeps one static WeChat API object, created and registered with GlobalEnv's app id, and reports
 * whether WeChat sign-in can be offered.
 */
package com.lantalio.atom.uc.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.lantalio.atomenv.GlobalEnv;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WXApiHelper {

	private static IWXAPI api;

	public static void register(Context context) {
		api = WXAPIFactory.createWXAPI(context, GlobalEnv.getInstance().getWXAppId());
		api.registerApp(GlobalEnv.getInstance().getWXAppId());
	}

	/** The API register() made, through which a sign-in is asked for. */
	public static IWXAPI getApi() {
		return api;
	}

	public static boolean isAvailable() {
		// False before register, with an empty app id, without WeChat installed, or when its
		// supported API level is below the fixed minimum.
		return api != null && !TextUtils.isEmpty(GlobalEnv.getInstance().getWXAppId()) && api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
	}

}
