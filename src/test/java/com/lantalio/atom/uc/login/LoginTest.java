/*
 * Drives the login screens end to end under Robolectric: each test seeds accounts through
 * Accounts, builds UCFastLoginActivity or another entry screen, types into its views and taps its
 * buttons. follow builds whatever screen an activity started and records that intent in started.
 * back later hands the finished child's result code and data to its parent with the same intent,
 * so each follow is paired with a back in reverse order. The main looper is idled after clicks so
 * posted work runs before the asserts, which end on the result code and the user UCUtils reports.
 */
package com.lantalio.atom.uc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.MisleadingnessActivity;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.act.CountryPreNumSelectActivity;
import com.lantalio.atom.uc.act.SetPasswordActivity;
import com.lantalio.atom.uc.act.UCLoginInputOldPwdActivity;
import com.lantalio.atom.uc.act.UCModifyPhoneEnterNewPhoneActivity;
import com.lantalio.atom.uc.act.UCVerifyActivity;
import com.lantalio.atom.uc.common.view.InputView;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.login.views.UCThirdLoginView;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.atom.uc.patch.utils.SpwdUtils;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.model.response.uc.UserResult;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The login jobs through the screens, presenters, Request and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** The intent each screen was started with, to hand its result back to its starter. */
	private final Map<Activity, Intent> started = new HashMap<Activity, Intent>();

	/**
	 * Every test starts from reset UCServer state and no logged-in user, so accounts and sessions
	 * cannot carry over between tests.
	 */
	@Before
	public void setUp() {
		UCServer.reset();
		UCUtils.getInstance().logout();
	}

	/**
	 * GlobalEnv is a process-wide singleton and deviceKeyLogin_thenKeyNotValid changes pid, so pid
	 * is put back to "10000" after every test.
	 */
	@After
	public void tearDown() {
		GlobalEnv.getInstance().pid = "10000";
	}

	@Test
	public void phoneLoginWithPhonePassword() {
		Accounts.Account a = Accounts.create("852", "61234567");
		a.spwd = "246810";
		UCFastLoginActivity login = Robolectric.buildActivity(UCFastLoginActivity.class).setup().get();
		Button next = login.findViewById(R.id.atom_uc_btn_next);
		// With the default prefix, 10 digits keep next disabled and 11 enable it; after switching
		// to 852 below, 8 digits enable it, so the length check follows the chosen prefix.
		type(login, R.id.atom_uc_phone_inputview, "1381234567");
		assertFalse(next.isEnabled());
		type(login, R.id.atom_uc_phone_inputview, "13812345678");
		assertTrue(next.isEnabled());
		login.findViewById(R.id.atom_uc_item_country).performClick();
		// getNextStartedActivity consumes the picker intent; receiveResult delivers the chosen
		// prefix as the CountryPreNum JSON extra, as the picker screen would.
		Intent pick = shadowOf(login).getNextStartedActivity();
		assertEquals(CountryPreNumSelectActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(login).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra(CountryPreNum.TAG, "{\"prenum\":\"852\",\"cname\":\"中国香港\"}"));
		type(login, R.id.atom_uc_phone_inputview, "61234567");
		assertTrue(next.isEnabled());
		next.performClick();
		Activity node = follow(login);
		Activity spwd = follow(node);
		assertEquals(SetPasswordActivity.class, spwd.getClass());
		digits(spwd, "246810");
		spwd.findViewById(R.id.atom_uc_btn_next).performClick();
		// Results go back child first: the password screen to the intermediate one, then that one
		// to the login page, which must end with RESULT_OK.
		back(spwd, node);
		back(node, login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(UCUtils.getInstance().userValidate());
		assertEquals(a.userid, UCUtils.getInstance().getUserid());
	}

	@Test
	public void smsCodeLogin_wrongCodeThenResendAndRightCode() {
		LoginVerifyRequest r = new LoginVerifyRequest();
		// loginType 2 turns the page into code login, with the get-code label checked below; the
		// request reaches the screen as the uc_key_request extra.
		r.loginType = 2;
		UCFastLoginActivity login = Robolectric.buildActivity(UCFastLoginActivity.class,
				new Intent().putExtra("uc_key_request", r)).setup().get();
		Button getCode = login.findViewById(R.id.atom_uc_btn_next);
		assertEquals("获取验证码", getCode.getText().toString());
		// No account has this number yet; the check at the end shows the code login created one
		// under prefix 86.
		type(login, R.id.atom_uc_phone_inputview, "13800000002");
		getCode.performClick();
		Activity verify = follow(login);
		assertEquals(UCVerifyActivity.class, verify.getClass());
		Button resend = verify.findViewById(R.id.atom_uc_sendagain_btn);
		assertTrue(((TextView) verify.findViewById(R.id.atom_uc_tv_second_tip)).getText().toString().contains("60"));
		assertFalse(resend.isEnabled());
		// idle does not move the clock; idleFor advances it 61 seconds, past the 60-second
		// countdown named in the tip, which enables resend.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(resend.isEnabled());
		// Accounts.lastCode reads the latest code sent to the number, so comparing before and
		// after shows the resend sent a new code and restarted the countdown.
		String first = Accounts.lastCode("13800000002");
		resend.performClick();
		idle();
		assertFalse(resend.isEnabled());
		String code = Accounts.lastCode("13800000002");
		assertNotEquals(first, code);

		EditText input = verify.findViewById(R.id.atom_uc_verify_inputview);
		// Picks a code that cannot match the real one: 222222 when the real code is 111111, else
		// 111111.
		input.setText(code.equals("111111") ? "222222" : "111111");
		verify.findViewById(R.id.atom_uc_btn_next_step).performClick();
		idle();
		assertTrue(dialogMessage().contains("验证码错误"));
		assertFalse(verify.isFinishing());
		input.setText(code);
		verify.findViewById(R.id.atom_uc_btn_next_step).performClick();
		back(verify, login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertNotNull(Accounts.byPhone("86", "13800000002"));
		assertEquals("13800000002", UCUtils.getInstance().getPhone());
	}

	@Test
	public void emailLogin() {
		Accounts.Account a = Accounts.create("86", "13800000003");
		a.password = "pass1234";
		a.info.put("email", "li@example.com");
		UCFastLoginActivity login = Robolectric.buildActivity(UCFastLoginActivity.class).setup().get();
		login.findViewById(R.id.atom_uc_tv_find_pwd).performClick();
		// The find-password link opens a list dialog; its item 2 switches the page to email or
		// username login, as the title check confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("邮箱/用户名登录", ((TextView) login.findViewById(R.id.atom_uc_tv_title)).getText().toString());
		type(login, R.id.atom_uc_input_username, "li@example.com");
		login.findViewById(R.id.atom_uc_btn_next).performClick();
		Activity node = follow(login);
		Activity pwd = follow(node);
		assertEquals("li@example.com", ((TextView) pwd.findViewById(R.id.atom_uc_tv_tip)).getText().toString());
		type(pwd, R.id.input_pwd, "pass1234");
		pwd.findViewById(R.id.btn_login).performClick();
		back(pwd, node);
		back(node, login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(a.userid, UCUtils.getInstance().getUserid());
	}

	@Test
	public void oldPasswordScreen_wrongPasswordMenuAndLogin() {
		Accounts.Account a = Accounts.create("86", "13800000004");
		a.password = "pass1234";
		UCFastLoginActivity login = Robolectric.buildActivity(UCFastLoginActivity.class).setup().get();
		type(login, R.id.atom_uc_phone_inputview, "13800000004");
		login.findViewById(R.id.atom_uc_btn_next).performClick();
		Activity node = follow(login);
		Activity pwd = follow(node);
		// This account has a password but no spwd, and its password step is the old-password
		// screen, whose tip joins prefix and phone with a dash.
		assertEquals(UCLoginInputOldPwdActivity.class, pwd.getClass());
		assertEquals("+86-13800000004", ((TextView) pwd.findViewById(R.id.atom_uc_tv_tip)).getText().toString());

		type(pwd, R.id.input_pwd, "wrong123");
		pwd.findViewById(R.id.btn_login).performClick();
		idle();
		// The error dialog is kept so both of its buttons can be pressed: negative clears the
		// typed password, positive opens find-password.
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户名或密码错误", dialogMessage());
		press(error, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("", ((InputView) pwd.findViewById(R.id.input_pwd)).getInputText());
		press(error, DialogInterface.BUTTON_POSITIVE);
		assertFindPassword(shadowOf(pwd).getNextStartedActivity());
		pwd.findViewById(R.id.atom_uc_tv_meetProblem).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertFindPassword(shadowOf(pwd).getNextStartedActivity());

		type(pwd, R.id.input_pwd, "pass1234");
		pwd.findViewById(R.id.btn_login).performClick();
		back(pwd, node);
		back(node, login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(a.userid, UCUtils.getInstance().getUserid());
	}

	@Test
	public void verifyOldPassword() {
		Accounts.Account a = Accounts.create("86", "13800000014");
		a.password = "pass1234";
		// The screen is opened straight from a request with only inputFrom set, so a logged-in
		// user is put in place first.
		signIn(a);
		UCLoginInputOldPwdActivity pwd = oldPwdScreen(2);
		// For inputFrom 2 the button reads as a next step, and a correct password only sets
		// RESULT_OK on this screen; inputFrom 3 goes on to entering a new phone.
		assertEquals("下一步", ((Button) pwd.findViewById(R.id.btn_login)).getText().toString());
		type(pwd, R.id.input_pwd, "pass1234");
		pwd.findViewById(R.id.btn_login).performClick();
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());

		pwd = oldPwdScreen(3);
		type(pwd, R.id.input_pwd, "pass1234");
		pwd.findViewById(R.id.btn_login).performClick();
		idle();
		assertEquals(UCModifyPhoneEnterNewPhoneActivity.class.getName(),
				shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void phonePassword_wrongThenLoginThenVerify() {
		Accounts.Account a = Accounts.create("86", "13800000005");
		a.spwd = "135790";
		LoginVerifyRequest r = new LoginVerifyRequest();
		// setPasswordFrom 3 with phone and prenum makes the phone-password screen log in that
		// number.
		r.setPasswordFrom = 3;
		r.phone = "13800000005";
		r.prenum = "86";
		SetPasswordActivity spwd = Robolectric.buildActivity(SetPasswordActivity.class,
				new Intent().putExtra("uc_key_request", r)).setup().get();
		digits(spwd, "111222");
		spwd.findViewById(R.id.atom_uc_btn_next).performClick();
		idle();
		assertTrue(dialogMessage().contains("手机密码错误"));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFindPassword(shadowOf(spwd).getNextStartedActivity());
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		digits(spwd, "135790");
		spwd.findViewById(R.id.atom_uc_btn_next).performClick();
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(spwd).getResultCode());
		assertEquals(a.userid, UCUtils.getInstance().getUserid());

		r = new LoginVerifyRequest();
		// This request carries no phone, so the masked number comes from the user logged in just
		// above, with its middle four digits starred.
		r.setPasswordFrom = 10;
		spwd = Robolectric.buildActivity(SetPasswordActivity.class, new Intent().putExtra("uc_key_request", r)).setup().get();
		assertEquals("+86-138****0005", ((TextView) spwd.findViewById(R.id.atom_uc_tv_username)).getText().toString());
		digits(spwd, "135790");
		spwd.findViewById(R.id.atom_uc_btn_next).performClick();
		idle();
		// In this mode the screen returns a pwdToken, which Accounts.verified resolves to JSON
		// holding the account's userId.
		String token = shadowOf(spwd).getResultIntent().getStringExtra("pwdToken");
		assertEquals(a.userid, Accounts.verified(token).getString("userId"));
	}

	@Test
	public void deviceKeyLogin_thenKeyNotValid() {
		Accounts.Account a = Accounts.create("86", "13800000006");
		a.spwd = "975310";
		a.psk = "device-key-6";
		// The device key is set on the account, saved locally under its userid and the account
		// linked to alipay; the first sign-in then finishes the login page with no code step.
		SpwdUtils.savePsk(a.userid, "device-key-6");
		SdkServices.link("alipay", a);
		GlobalEnv.getInstance().pid = "10010";
		UCFastLoginActivity login = Robolectric.buildActivity(UCFastLoginActivity.class).setup().get();
		alipay(login);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(a.userid, UCUtils.getInstance().getUserid());

		// Renewing the account's key leaves the saved one stale, so the next sign-in falls back to
		// the verify screen and sends a code to the phone.
		a.psk = "device-key-renewed";
		UCUtils.getInstance().logout();
		login = Robolectric.buildActivity(UCFastLoginActivity.class).setup().get();
		alipay(login);
		assertFalse(login.isFinishing());
		Intent verify = shadowOf(login).getNextStartedActivity();
		assertEquals(UCVerifyActivity.class.getName(), verify.getComponent().getClassName());
		assertNotNull(Accounts.lastCode("13800000006"));
	}

	@Test
	public void passwordNodeFromDebugHome() {
		Accounts.Account a = Accounts.create("86", "13800000007");
		a.spwd = "802468";
		signIn(a);
		MisleadingnessActivity home = Robolectric.buildActivity(MisleadingnessActivity.class).setup().get();
		// The debug home's device-manage entry walks the same intermediate and phone-password
		// screens and ends in a success toast on the home screen.
		home.findViewById(R.id.atom_uc_debug_device_manage).performClick();
		Activity node = follow(home);
		Activity spwd = follow(node);
		assertEquals("输入手机密码", ((TextView) spwd.findViewById(R.id.atom_uc_tv_spwd_title)).getText().toString());
		digits(spwd, "802468");
		spwd.findViewById(R.id.atom_uc_btn_next).performClick();
		back(spwd, node);
		back(node, home);
		assertEquals("校验成功", ShadowToast.getTextOfLatestToast());

		// The debug login entry instead leaves its result on the intermediate screen, with a
		// pwdToken that Accounts.verified accepts.
		home.findViewById(R.id.atom_uc_debug_login).performClick();
		node = follow(home);
		spwd = follow(node);
		digits(spwd, "802468");
		spwd.findViewById(R.id.atom_uc_btn_next).performClick();
		back(spwd, node);
		assertEquals(Activity.RESULT_OK, shadowOf(node).getResultCode());
		assertNotNull(Accounts.verified(shadowOf(node).getResultIntent().getStringExtra("pwdToken")));
	}

	@Test
	public void emptyPhone_nextStaysDisabled() {
		UCFastLoginActivity login = Robolectric.buildActivity(UCFastLoginActivity.class).setup().get();
		type(login, R.id.atom_uc_phone_inputview, "");
		assertFalse(login.findViewById(R.id.atom_uc_btn_next).isEnabled());
	}

	/** Taps the Alipay sign-in and waits for the SDK's thread and the answers after it. */
	private static void alipay(UCFastLoginActivity login) {
		((UCThirdLoginView) login.findViewById(R.id.atom_uc_third_login_view)).getAlipayButton().performClick();
		// Polls at most 200 rounds: each sleeps 10 ms so the SDK's thread can post its answer,
		// then idles the main looper to run it. It stops once the page finishes or has started a
		// screen, peeking so the intent stays queued, and asserts nothing, so callers check the
		// outcome.
		for (int i = 0; i < 200 && !login.isFinishing() && shadowOf(login).peekNextStartedActivity() == null; i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}

	private UCLoginInputOldPwdActivity oldPwdScreen(int inputFrom) {
		// The request sets only inputFrom, which picks what the old-password screen does with a
		// correct password.
		LoginVerifyRequest r = new LoginVerifyRequest();
		r.inputFrom = inputFrom;
		return Robolectric.buildActivity(UCLoginInputOldPwdActivity.class, new Intent().putExtra("uc_key_request", r))
				.setup().get();
	}

	private static void assertFindPassword(Intent intent) {
		assertEquals(UCFastLoginActivity.class.getName(), intent.getComponent().getClassName());
		// Find-password is the login page reopened with getVCodeType "5" in its uc_key_request
		// extra.
		assertEquals("5", ((LoginVerifyRequest) intent.getSerializableExtra("uc_key_request")).getVCodeType);
	}

	/** Stands in for an earlier login on this device. */
	private static void signIn(Accounts.Account a) {
		// Accounts.login gives the login JSON for the account; it is round-tripped through a
		// string into the UserResult that saveCookie stores, which the tests rely on as the
		// current session.
		UCUtils.getInstance().saveCookie(JSON.parseObject(Accounts.login(a, new JSONObject()).toJSONString(), UserResult.class));
	}

	private static void idle() {
		// Runs the tasks already due on the main looper without moving its clock; delayed work
		// such as the countdown needs idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Sets text on the InputView's inner EditText; text watchers run inside setText, so button
	 * states can be asserted at once.
	 */
	private static void type(Activity a, int inputView, String text) {
		((InputView) a.findViewById(inputView)).getEditText().setText(text);
	}

	/** Taps the digits on the screen's number keyboard. */
	private static void digits(Activity a, String digits) {
		// findViewsWithText appends matches, so the list is cleared per digit; the first key whose
		// text contains the digit is tapped, and a digit with no key throws
		// IndexOutOfBoundsException.
		ArrayList<View> keys = new ArrayList<View>();
		for (char c : digits.toCharArray()) {
			keys.clear();
			a.findViewById(R.id.atom_uc_num_keyboard).findViewsWithText(keys, String.valueOf(c), View.FIND_VIEWS_WITH_TEXT);
			keys.get(0).performClick();
		}
	}

	/** Builds the screen the activity started last. */
	@SuppressWarnings("unchecked")
	private Activity follow(Activity from) {
		// Idles first so a start posted by the last click has happened; getNextStartedActivity
		// removes the intent, so each started screen is followed only once.
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Activity next = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
					intent).setup().get();
			started.put(next, intent);
			return next;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the finished screen's result to the screen that started it. */
	private void back(Activity child, Activity parent) {
		idle();
		assertTrue(child.isFinishing());
		// The child must have finished; its result reaches the parent with the intent recorded by
		// follow, which the parent's shadow matches to its request, and the final idle runs the
		// parent's handling.
		shadowOf(parent).receiveResult(started.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}
}
