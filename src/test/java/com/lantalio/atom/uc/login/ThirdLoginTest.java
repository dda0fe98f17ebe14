/*
 * Exercises third-party sign-in on the login page: which buttons show for a pid and device, a
 * linked account going on to the verify screen, a cancelled or failed attempt, and the union-login
 * view that binds a phone to the platform account or skips it. Each page is reached through
 * SchemeActivity and the fastlogin URL. SDK answers come from another thread, so waitFor and
 * waitForNext alternate idling the main looper and sleeping until the expected state appears.
 */
package com.lantalio.atom.uc.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alipay.sdk.app.AuthTask;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.act.UCLoginInputOldPwdActivity;
import com.lantalio.atom.uc.act.UCVerifyActivity;
import com.lantalio.atom.uc.common.view.InputView;
import com.lantalio.atom.uc.contral.SchemeActivity;
import com.lantalio.atom.uc.login.views.UCThirdLoginView;
import com.lantalio.atom.uc.login.views.UCUnionLoginView;
import com.lantalio.atom.uc.wxapi.WXEntryActivity;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.core.basectx.activity.TransparentFragmentHostActivity;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.Accounts;
import com.lantalio.ucserver.SdkServices;
import com.lantalio.ucserver.UCServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/** Third-party sign-in on the login page, and linking the platform account to a phone or skipping it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

	/**
	 * Third-party buttons show under pid 10010; pid, AuthTask.userCancels and UCServer state are
	 * static, so setUp and tearDown reset them around every test.
	 */
	@Before
	public void setUp() {
		UCServer.reset();
		UCUtils.getInstance().logout();
		GlobalEnv.getInstance().pid = "10010";
	}

	@After
	public void tearDown() {
		GlobalEnv.getInstance().pid = "10000";
		AuthTask.userCancels = false;
	}

	@Test
	public void buttonsFollowPidAndDevice() {
		deviceHasAll();
		// Under pid 10000 the alipay and wechat buttons stay hidden even on a device offering
		// every platform.
		GlobalEnv.getInstance().pid = "10000";
		UCThirdLoginView v = third(login(null));
		assertEquals(View.GONE, v.getAlipayButton().getVisibility());
		assertEquals(View.GONE, v.getWechatButton().getVisibility());
		GlobalEnv.getInstance().pid = "10010";
		v = third(login(null));
		for (View b : new View[]{v.getWechatButton(), v.getHuaweiButton(), v.getFlymeButton(), v.getAlipayButton()}) {
			assertEquals(View.VISIBLE, b.getVisibility());
		}
	}

	@Test
	public void alipayLinkedAccountLogsIn() {
		Accounts.Account a = Accounts.create("86", "13900000011");
		SdkServices.link("alipay", a);
		UCFastLoginActivity login = login(null);
		third(login).getAlipayButton().performClick();
		// A linked account leads to the verify screen; the code sent is read back from Accounts.
		Activity verify = waitForNext(login, UCVerifyActivity.class);
		((EditText) verify.findViewById(R.id.atom_uc_verify_inputview)).setText(Accounts.lastCode("13900000011"));
		verify.findViewById(R.id.atom_uc_btn_next_step).performClick();
		idle();
		back(verify, login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(a.userid, UCUtils.getInstance().getUserid());
	}

	@Test
	public void alipayCancelledAndNetworkError() {
		// A cancel shows a failure toast and does not open union login.
		AuthTask.userCancels = true;
		UCFastLoginActivity login = login(null);
		third(login).getAlipayButton().performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isUnionLoginVisible());

		AuthTask.userCancels = false;
		// Offline, the attempt ends in a dialog; once back online its positive button leads on to
		// the union-login view, since no account is linked.
		UCServer.offline = true;
		third(login).getAlipayButton().performClick();
		idle();
		UCServer.offline = false;
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(login::isUnionLoginVisible);
	}

	@Test
	public void otherPlatformsUnlinkedOpenUnionLogin() {
		deviceHasAll();
		UCFastLoginActivity hw = login(null);
		third(hw).getHuaweiButton().performClick();
		idle();
		assertEquals("华为账号", platform(hw));
		UCFastLoginActivity mz = login(null);
		third(mz).getFlymeButton().performClick();
		idle();
		assertEquals("Flyme账号", platform(mz));
		UCFastLoginActivity wx = login(null);
		third(wx).getWechatButton().performClick();
		// The wechat button starts another activity; building WXEntryActivity with that intent
		// delivers the platform's answer to the page.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(wx).getNextStartedActivity()).setup();
		idle();
		assertEquals("微信账号", platform(wx));
	}

	@Test
	public void unionLoginBindsPhone() {
		Accounts.Account a = Accounts.create("86", "13900000012");
		a.password = "abc123";
		UCFastLoginActivity login = login("alipay");
		third(login).getAlipayButton().performClick();
		waitFor(login::isUnionLoginVisible);
		((InputView) login.findViewById(R.id.atom_uc_phone_inputview)).getEditText().setText("13900000012");
		// This number belongs to an account with a password, so binding goes through the
		// intermediate screen and the old-password screen.
		login.findViewById(R.id.atom_uc_btn_next).performClick();
		idle();
		Activity node = next(login, TransparentFragmentHostActivity.class);
		Activity pwd = next(node, UCLoginInputOldPwdActivity.class);
		((InputView) pwd.findViewById(R.id.input_pwd)).getEditText().setText("abc123");
		pwd.findViewById(R.id.btn_login).performClick();
		idle();
		back(pwd, node);
		back(node, login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(shadowOf(login).getResultIntent().getStringExtra("unionId").startsWith("UN"));
		// The next Alipay sign-in finds the linked account.
		UCFastLoginActivity again = login(null);
		third(again).getAlipayButton().performClick();
		waitForNext(again, UCVerifyActivity.class);
	}

	@Test
	public void unionLoginSkipsPhone() {
		UCFastLoginActivity login = login("alipay");
		third(login).getAlipayButton().performClick();
		// Once union login shows, the skip control is found by position, the first child of the
		// title bar's third child; the confirm dialog's positive button then finishes the page.
		waitFor(login::isUnionLoginVisible);
		((ViewGroup) login.getTitleBar().getChildAt(2)).getChildAt(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(shadowOf(login).getResultIntent().getStringExtra("unionId").startsWith("UN"));
		assertTrue(UCUtils.getInstance().userValidate());
		// Skipping still logs a user in, with an empty phone.
		assertEquals("", UCUtils.getInstance().getPhone());
	}

	/** The login page from the "fastlogin" URL, with unionIdType when given. */
	private static UCFastLoginActivity login(String unionIdType) {
		// getNextStartedActivity removes one queued intent per call, so the empty loop drains
		// intents earlier pages left and the scheme screen's start is the next one read.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// earlier pages' (the union page's permission request)
		}
		// For "alipay" the URL gains ?param= and the encoded JSON {"getUnionIdType":"alipay"}; for
		// null it has no query.
		String param = unionIdType == null ? "" : "?param=" + Uri.encode("{\"getUnionIdType\":\"" + unionIdType + "\"}");
		Activity scheme = Robolectric.buildActivity(SchemeActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://mob.uc.example/fastlogin" + param))).setup().get();
		return (UCFastLoginActivity) open(shadowOf(scheme).getNextStartedActivity(), UCFastLoginActivity.class);
	}

	/** WeChat installed, an EMUI build and a Meizu phone. */
	private static void deviceHasAll() {
		// Each setting turns on one device-dependent button: the installed package, the EMUI build
		// property and the brand.
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
		ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_9.0");
		ShadowBuild.setBrand("Meizu");
	}

	private static UCThirdLoginView third(Activity a) {
		return a.findViewById(R.id.atom_uc_third_login_view);
	}

	private static String platform(Activity a) {
		return ((UCUnionLoginView) a.findViewById(R.id.atom_uc_union_login_view)).getPlatformView().getText().toString();
	}

	private static Activity open(Intent intent, Class<? extends Activity> cls) {
		// Checks the started screen's class before building it to resumed.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Activity next(Activity from, Class<? extends Activity> cls) {
		return open(shadowOf(from).getNextStartedActivity(), cls);
	}

	/** After the SDK's thread, the screen the flow started. */
	private static Activity waitForNext(Activity from, Class<? extends Activity> cls) {
		// peek leaves the intent queued, so next can still take it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, cls);
	}

	private static void waitFor(java.util.function.BooleanSupplier done) {
		// Up to 300 rounds of idle then a 10 ms sleep, about three seconds; the last assert fails
		// the test if the condition never held.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	/** Hands the finished screen's result to the screen that started it. */
	private static void back(Activity child, Activity parent) {
		idle();
		assertTrue(child.isFinishing());
		// A child built from an intent returns it from getIntent, and it serves as the request
		// intent the parent's shadow matches.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
