/*
 * Follows the authorize flow from the debug home's button through SchemeActivity to
 * UCAuthorizeUserFragment in a FragmentHostActivity. The phone password is typed by clicking
 * on-screen keys found by their text. A wrong password first tries the find-password path through
 * UCFastLoginActivity. The right one ends the fragment, and the router's result is checked for the
 * authorization extras and for a pwdToken that Accounts reports as verified. setUp resets UCServer
 * and logs out, so no account from an earlier test remains.
 */
package com.lantalio.atom.uc.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.MisleadingnessActivity;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.contral.SchemeActivity;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.core.basectx.activity.FragmentHostActivity;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.Accounts;
import com.lantalio.ucserver.UCServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Authorizing with the logged-in user's phone password, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeUserTest {

	@Before
	public void setUp() {
		UCServer.reset();
		UCUtils.getInstance().logout();
	}

	@Test
	public void authorizeWithPhonePassword() {
		// A user logged in earlier, with phone password 258036.
		Accounts.Account a = Accounts.create("86", "13900005678");
		// The password is set on the account before logging in, so the server checks typed digits
		// against it.
		a.spwd = "258036";
		UCUtils.getInstance().saveCookie(JSON.parseObject(Accounts.login(a, new JSONObject()).toJSONString(), UserResult.class));
		// The debug home's "授权信息" button sends the authorize URL; the router opens the screen with its query.
		MisleadingnessActivity home = Robolectric.buildActivity(MisleadingnessActivity.class).setup().get();
		home.findViewById(R.id.atom_uc_debug_pwd_component2).performClick();
		Intent url = shadowOf(home).getNextStartedActivity();
		// resolveActivity confirms that the manifest routes this URL intent to SchemeActivity.
		assertEquals(SchemeActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(url, 0).activityInfo.name);
		SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, url).setup().get();
		// The router starts the host for a result, which lets it pass the host's result on below.
		Intent target = shadowOf(router).getNextStartedActivityForResult().intent;
		assertEquals(UCAuthorizeUserFragment.class.getName(), target.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT));
		FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class, target).setup().get();
		View root = host.findViewById(android.R.id.content);

		// A wrong password: "找回密码" starts finding it (274), and the fragment handles its result.
		type(root, "258037");
		// 258037 differs from the stored 258036 only in its last digit, so the server refuses it.
		view(root, "确认授权").performClick();
		idle();
		// The error dialog's negative button leads to finding the password.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		Intent find = shadowOf(host).getNextStartedActivity();
		assertEquals(UCFastLoginActivity.class.getName(), find.getComponent().getClassName());
		// The request carries verification code type "5" and is limited to the logged-in user.
		LoginVerifyRequest r = (LoginVerifyRequest) find.getSerializableExtra("uc_key_request");
		assertEquals("5", r.getVCodeType);
		assertTrue(r.onlyForLoginUser);
		// Returning RESULT_OK to the host is what makes the fragment show the reset toast.
		shadowOf(host).receiveResult(find, Activity.RESULT_OK, new Intent());
		idle();
		assertEquals("密码已重置，请输入新密码", ShadowToast.getTextOfLatestToast());

		// The right one: the screen ends with the authorization's extras and the server's pwdToken.
		type(root, "258036");
		// The same keys now spell the stored password.
		view(root, "确认授权").performClick();
		idle();
		assertTrue(host.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
		// The router hands the result on: the authorization's extras and the server's pwdToken.
		shadowOf(router).receiveResult(target, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
		// The router finishes once it has passed the host's result on.
		assertTrue(router.isFinishing());
		Intent result = shadowOf(router).getResultIntent();
		assertEquals("授权离店后自动付款", result.getStringExtra("title"));
		assertEquals("￥355.00", result.getStringExtra("amount"));
		// A token Accounts does not recognise would give null here.
		assertNotNull(Accounts.verified(result.getStringExtra("pwdToken")));
	}

	private static void type(View root, String digits) {
		// One key click per digit, each found by its label.
		for (char c : digits.toCharArray()) {
			view(root, String.valueOf(c)).performClick();
		}
	}

	/** The view showing text (a key of the keyboard, a button). */
	private static View view(View v, String text) {
		// Depth-first search that returns the first TextView whose text matches exactly.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// Only ViewGroups are searched further; a plain View ends the loop at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View k = view(((ViewGroup) v).getChildAt(i), text);
			if (k != null) {
				return k;
			}
		}
		// A missing key or button gives null, so the caller's performClick fails the test with a
		// NullPointerException.
		return null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
