/*
 * deal takes a URL apart and passes the action and the query map to one of four module handlers.
 * dealUC is left to subclasses and dealCollect declines by default; the receipt and pcenter
 * handlers start screens here. The helpers turn the JSON of the "param" query parameter into
 * request objects or bundle extras through castBean, then start an activity or fragment on the
 * host context. activity() casts mContext to Activity and startFragment casts it to
 * QFragmentActivity, so the context must pass both casts for the starters to run.
 */
package com.lantalio.atom.uc.contral;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.MisleadingnessActivity;
import com.lantalio.atom.uc.act.UCConfirmActivity;
import com.lantalio.atom.uc.common.utils.IntentUtils;
import com.lantalio.atom.uc.frg.AddOrEditCommonAddressFragment;
import com.lantalio.atom.uc.frg.CommonAddressSelectFragment;
import com.lantalio.atom.uc.frg.SettingsFragment;
import com.lantalio.atom.uc.frg.UCAuthorizeUserFragment;
import com.lantalio.atom.uc.frg.UCInvoiceAddOrEditFragment;
import com.lantalio.atom.uc.frg.UCInvoiceListOrSelectFragment;
import com.lantalio.atom.uc.frg.UCTravelListFragment;
import com.lantalio.atom.uc.model.param.request.CommonAddressSelectRequest;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.param.request.UCTravelListRequest;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.atom.uc.model.res.InVoicesResult;
import com.lantalio.atom.uc.model.res.TravelResult;
import com.lantalio.atom.uc.node.PasswordInputNode;
import com.lantalio.atom.uc.reciept.ReceiptDetailActivity;
import com.lantalio.core.basectx.activity.QFragmentActivity;
import com.lantalio.patch.IBaseActFrag;

import java.util.Map;

/**
 * Base of the URL routers: splits a URL into module (host, or the label after "mob."), action (first
 * non-empty path segment) and query parameters, and starts the screens the shared actions name.
 * Every screen is started for result with request code 777; the router hands the result on.
 */
abstract class Scheme {

	/**
	 * Passed to every start call in this class, so the host's onActivityResult sees this code for
	 * any screen opened from a URL.
	 */
	static final int REQUEST_CODE = 777;

	protected IBaseActFrag mContext;
	protected Intent mIntent;
	protected Bundle mBundle;

	Scheme(IBaseActFrag mContext, Intent mIntent, Bundle mBundle) {
		this.mContext = mContext;
		this.mIntent = mIntent;
		// A null bundle becomes an empty one, so readers such as addOrSelectAddr get default
		// values (false for addr_is_support_inter_phone) and no NullPointerException.
		this.mBundle = mBundle == null ? new Bundle() : mBundle;
	}

	/** Routes the URL; true when a screen was started for it. */
	public boolean deal(Uri uri) {
		String host = uri.getHost();
		if (host == null) {
			return false;
		}
		// Only the label right after "mob." is kept: host "mob.receipt.x" splits into ["mob",
		// "receipt", "x"], giving module "receipt". A host without the prefix, such as "uc", is
		// the module as it stands.
		String module = host.startsWith("mob.") ? host.split("\\.")[1] : host;
		String action = null;
		// The first non-empty segment wins, so for the path /detail/x the action is "detail"; with
		// no segments it stays null, which isIndex counts as the index page.
		for (String segment : uri.getPathSegments()) {
			if (!TextUtils.isEmpty(segment)) {
				action = segment;
				break;
			}
		}
		Map<String, String> mapIn = IntentUtils.parseParams(uri);
		// Module names match exactly and case-sensitively. Any other module returns false, and
		// SchemeActivity then finishes without showing anything.
		if ("uc".equals(module)) {
			return dealUC(uri, action, mapIn);
		} else if ("collect".equals(module)) {
			return dealCollect(uri, action, mapIn);
		} else if ("receipt".equals(module)) {
			return dealReceipt(action, mapIn);
		} else if ("pcenter".equals(module)) {
			return dealPCenter(action, mapIn);
		}
		return false;
	}

	protected abstract boolean dealUC(Uri uri, String action, Map<String, String> mapIn);

	/**
	 * Declines collect URLs unless a subclass overrides it.
	 */
	protected boolean dealCollect(Uri uri, String action, Map<String, String> mapIn) {
		return false;
	}

	/** "detail": the receipt detail, the fields of param becoming the extras it reads. */
	protected boolean dealReceipt(String action, Map<String, String> mapIn) {
		if (!"detail".equals(action)) {
			return false;
		}
		Intent intent = new Intent(activity(), ReceiptDetailActivity.class);
		// fastjson's getIntValue gives 0 for a missing field, so line and from default to 0.
		// getString gives null for a missing field.
		JSONObject param = castBean(mapIn, JSONObject.class);
		intent.putExtra("orderNo", param.getString("orderNo"));
		intent.putExtra("line", param.getIntValue("line"));
		intent.putExtra("from", param.getIntValue("from"));
		intent.putExtra("otaType", param.getString("otaType"));
		intent.putExtra("domain", param.getString("domain"));
		activity().startActivityForResult(intent, REQUEST_CODE);
		return true;
	}

	/** "authinfo": the authorization screen, the query parameters becoming its arguments. */
	protected boolean dealPCenter(String action, Map<String, String> mapIn) {
		if (!"authinfo".equals(action)) {
			return false;
		}
		Bundle bundle = new Bundle();
		// Every query parameter, "param" included, is copied as a string argument under its own
		// key.
		for (Map.Entry<String, String> entry : mapIn.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		startFragment(UCAuthorizeUserFragment.class, bundle);
		return true;
	}

	/**
	 * True for a null or empty action and for "index" in any letter case, such as "INDEX".
	 */
	protected boolean isIndex(String action) {
		return TextUtils.isEmpty(action) || "index".equalsIgnoreCase(action);
	}

	/** The JSON of the "param" query parameter as cls; null when absent. */
	protected <T> T castBean(Map<String, String> map, Class<T> cls) {
		// A null map, or a missing or empty "param", gives null without parsing; malformed JSON
		// makes fastjson throw.
		String json = map == null ? null : map.get("param");
		return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, cls);
	}

	protected void toUCHome() {
		activity().startActivityForResult(new Intent(activity(), MisleadingnessActivity.class), REQUEST_CODE);
	}

	/** Travellers in select mode; the pick comes back as "selectedTraveler". */
	protected void selectContact(Map<String, String> mapIn) {
		// With no param a default TravelerArg stands in, so the request fields below still receive
		// its default values.
		TravelResult.TravelerArg arg = castBean(mapIn, TravelResult.TravelerArg.class);
		if (arg == null) {
			arg = new TravelResult.TravelerArg();
		}
		UCTravelListRequest request = new UCTravelListRequest();
		request.isNeedInterPhone = arg.isNeedInterPhone;
		request.filter = arg.filter;
		request.business = arg.business;
		request.showCredentialses = arg.showCredentialses;
		Bundle bundle = new Bundle();
		bundle.putSerializable("uc_key_request", request);
		bundle.putSerializable("travelerArg", arg);
		startFragment(UCTravelListFragment.class, bundle);
	}

	/** Invoice titles in select mode; param is the invoice picked before (may be empty). */
	protected void selectInvoice(Map<String, String> mapIn) {
		Bundle bundle = invoiceBundle(mapIn);
		bundle.putString("mode", "select");
		startFragment(UCInvoiceListOrSelectFragment.class, bundle);
	}

	protected void addOrEditInvoice(String action, Map<String, String> mapIn) {
		Bundle bundle = invoiceBundle(mapIn);
		// Any action other than "addInvoice" opens the editor in edit mode.
		bundle.putString("type", "addInvoice".equals(action) ? "add" : "edit");
		bundle.putBoolean("isFromOther", true);
		startFragment(UCInvoiceAddOrEditFragment.class, bundle);
	}

	private Bundle invoiceBundle(Map<String, String> mapIn) {
		Bundle bundle = new Bundle();
		JSONObject param = castBean(mapIn, JSONObject.class);
		if (param != null) {
			// The whole param object is converted to the invoice bean, and checkMode and
			// noticeText are read from that same object. With no param the bundle stays empty.
			bundle.putSerializable("invoice", param.toJavaObject(InVoicesResult.VoicesBean.class));
			bundle.putString("checkMode", param.getString("checkMode"));
			bundle.putString("noticeText", param.getString("noticeText"));
		}
		return bundle;
	}

	/** selectAddr: the common addresses to pick from; addAddr: the add page, returning to the caller. */
	protected void addOrSelectAddr(String action, Map<String, String> mapIn) {
		CommonAddressListResult.Address address = castBean(mapIn, CommonAddressListResult.Address.class);
		// Read from the caller's bundle (false when absent) and passed to whichever screen opens.
		boolean interPhone = mBundle.getBoolean("addr_is_support_inter_phone", false);
		Bundle bundle = new Bundle();
		// Any action other than "selectAddr" opens the add/edit page, which gets the parsed
		// address even when it is null.
		if ("selectAddr".equals(action)) {
			CommonAddressSelectRequest request = new CommonAddressSelectRequest();
			request.selectedAddress = address;
			request.supportInterPhone = interPhone;
			bundle.putSerializable("uc_key_request", request);
			startFragment(CommonAddressSelectFragment.class, bundle);
		} else {
			bundle.putSerializable("CommonAddressListResult_Address", address);
			bundle.putBoolean("need_inter_phone", interPhone);
			bundle.putBoolean("addr_is_from_other_module", true);
			startFragment(AddOrEditCommonAddressFragment.class, bundle);
		}
	}

	/**
	 * Opens the password input as a transparent fragment, with the same request bundle toConfirm
	 * builds.
	 */
	protected void toTransparentSpwdInputOrFingerprint(Map<String, String> mapIn) {
		((QFragmentActivity) mContext).startTransparentFragmentForResult(PasswordInputNode.class, verifyBundle(mapIn),
				REQUEST_CODE);
	}

	protected void toConfirm(Map<String, String> mapIn) {
		Intent intent = new Intent(activity(), UCConfirmActivity.class);
		intent.putExtras(verifyBundle(mapIn));
		activity().startActivityForResult(intent, REQUEST_CODE);
	}

	private Bundle verifyBundle(Map<String, String> mapIn) {
		LoginVerifyRequest request = castBean(mapIn, LoginVerifyRequest.class);
		Bundle bundle = new Bundle();
		// A missing param still sends an empty LoginVerifyRequest, so the started screen always
		// finds uc_key_request.
		bundle.putSerializable("uc_key_request", request == null ? new LoginVerifyRequest() : request);
		return bundle;
	}

	/**
	 * Returns true so a deal method can return its result directly. The settings screen gets no
	 * arguments.
	 */
	protected boolean toMySettings() {
		startFragment(SettingsFragment.class, null);
		return true;
	}

	private Activity activity() {
		return (Activity) mContext;
	}

	private void startFragment(Class<? extends Fragment> cls, Bundle bundle) {
		((QFragmentActivity) mContext).startFragmentForResult(cls, bundle, REQUEST_CODE);
	}
}
