/*
 * Walks the phone account flows across UCFastLoginActivity, RegisterActivity, UCVerifyActivity,
 * SetPasswordActivity and EnsurePasswordActivity: registering, activating by URL, setting a
 * password after SMS login, and finding a lost password. open() builds the screen a parent started
 * last, from that parent's intent. back() hands a finished child's result to its parent, and the
 * flows unwind one child at a time from the deepest screen. Codes are read with Accounts.lastCode,
 * so the tests type what the server sent. Passwords go in as key presses on NumKeyboardView, each
 * key found by its label, and READ_PHONE_STATE is granted before any screen is built.
 */
package com.lantalio.atom.uc.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.common.view.InputView;
import com.lantalio.atom.uc.contral.SchemeActivity;
import com.lantalio.atom.uc.keyboard.NumKeyboardView;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.Accounts;
import com.lantalio.ucserver.RegisterServices;
import com.lantalio.ucserver.UCServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Register, activate, set and find the phone password, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private static final String PHONE = "13800001234";

	@Before
	public void setUp() {
		UCServer.reset();
		UCUtils.getInstance().logout();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@Test
	public void registerFromLoginScreen() {
		UCFastLoginActivity login = Robolectric.buildActivity(UCFastLoginActivity.class).setup().get();
		login.findViewById(R.id.atom_uc_tv_register).performClick();
		RegisterActivity reg = open(login, RegisterActivity.class);
		Button get = reg.findViewById(R.id.atom_uc_btn_get_vcode);
		// Ten digits leave the button disabled, and the full eleven enable it.
		input(reg, R.id.atom_uc_phone_inputview).setInput(PHONE.substring(1));
		assertFalse(get.isEnabled());
		input(reg, R.id.atom_uc_phone_inputview).setInput(PHONE);
		assertTrue(get.isEnabled());
		get.performClick();
		idle();
		// Back from the code screen and ask again within a minute: the server wants the picture code.
		Intent first = shadowOf(reg).getNextStartedActivity();
		shadowOf(reg).receiveResult(first, Activity.RESULT_CANCELED, null);
		get.performClick();
		idle();
		assertEquals(View.VISIBLE, reg.findViewById(R.id.atom_uc_pic_verify_ll).getVisibility());
		// The button stays disabled until the picture code is typed.
		assertFalse(get.isEnabled());
		input(reg, R.id.atom_uc_pic_verify_inputview).setInput(RegisterServices.pictureCode(PHONE));
		get.performClick();
		idle();

		UCVerifyActivity verify = open(reg, UCVerifyActivity.class);
		// lastCode returns the code the server last sent to this phone.
		enterCode(verify, Accounts.lastCode(PHONE));
		SetPasswordActivity set = open(verify, SetPasswordActivity.class);
		EnsurePasswordActivity ensure = setPassword(set, "135790", "135790");

		// Unwinds from the deepest screen, so each parent gets its child's result in turn.
		back(ensure, set);
		back(set, verify);
		back(verify, reg);
		back(reg, login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The new password is stored as spwd on the server's account.
		assertEquals("135790", Accounts.byPhone("86", PHONE).spwd);
		assertEquals(PHONE, UCUtils.getInstance().getPhone());
	}

	@Test
	public void registeredPhoneFromUrlIsRefused() {
		Accounts.create("86", PHONE);
		// SchemeActivity turns the register URL into a RegisterActivity intent.
		RegisterActivity reg = open(url("register", "{\"phone\":\"" + PHONE + "\"}"), RegisterActivity.class);
		input(reg, R.id.atom_uc_phone_inputview).setInput(PHONE);
		reg.findViewById(R.id.atom_uc_btn_get_vcode).performClick();
		idle();
		// The refusal is shown as an error on the phone field, and no screen opens.
		assertEquals("该手机号已注册，请直接登录", input(reg, R.id.atom_uc_phone_inputview).getEditText().getError().toString());
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void activateByUrl() {
		RegisterVerifyActivity active = openActivation();
		Button resend = active.findViewById(R.id.atom_pub_btn_resend);
		resend.performClick();
		idle();
		assertEquals("激活码已发送", ShadowToast.getTextOfLatestToast());
		assertFalse(resend.isEnabled());
		// After 61 seconds the button is enabled again and its label is back, so the wait lasts no
		// more than that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(resend.isEnabled());
		assertEquals("获取激活码", resend.getText().toString());

		input(active, R.id.atom_pub_iv_verify_code).setInput(Accounts.lastCode(PHONE));
		active.findViewById(R.id.atom_pub_btn_sure).performClick();
		idle();
		assertTrue(active.isFinishing());
		assertTrue(UCUtils.getInstance().userValidate());
	}

	@Test
	public void wrongActivationCodeIsRefused() {
		RegisterVerifyActivity active = openActivation();
		active.findViewById(R.id.atom_pub_btn_resend).performClick();
		idle();
		String code = Accounts.lastCode(PHONE);
		// Raises the first digit by one, wrapping from 9 to 0. For example 4xxxx becomes 5xxxx, so
		// the code differs in exactly one digit.
		input(active, R.id.atom_pub_iv_verify_code).setInput((char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
		active.findViewById(R.id.atom_pub_btn_sure).performClick();
		idle();
		assertEquals("激活码错误，请重新输入", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The error dialog shows, the screen stays open and no session is stored.
		assertFalse(active.isFinishing());
		assertFalse(UCUtils.getInstance().userValidate());
	}

	@Test
	public void setPasswordAfterSmsLogin() {
		UCFastLoginActivity login = Robolectric.buildActivity(UCFastLoginActivity.class).setup().get();
		input(login, R.id.atom_uc_phone_inputview).setInput(PHONE);
		login.findViewById(R.id.atom_uc_btn_next).performClick();
		idle();
		UCVerifyActivity verify = open(login, UCVerifyActivity.class);
		enterCode(verify, Accounts.lastCode(PHONE));
		SetPasswordActivity set = open(verify, SetPasswordActivity.class);
		// Back asks first; "继续设置" stays on the page.
		set.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The 确定 label is on the negative button. The positive button is the one checked to keep
		// the page.
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing() || set.isFinishing());

		EnsurePasswordActivity ensure = setPassword(set, "246813", "246813");
		back(ensure, set);
		back(set, verify);
		back(verify, login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("246813", Accounts.byPhone("86", PHONE).spwd);
	}

	@Test
	public void weakPasswordIsClearedAndBackLeaves() {
		SetPasswordActivity set = openSetPassword();
		typePassword(set, "123456");
		set.findViewById(R.id.atom_uc_btn_next).performClick();
		assertEquals("密码过于简单，请重新设置", ShadowToast.getTextOfLatestToast());
		// The refused password is cleared and no confirm screen opens.
		assertEquals("", set.passwordView.getPassword());
		assertNull(shadowOf(set).getNextStartedActivity());
		set.onBackPressed();
		// Opened from openSetPassword's request, the positive button here finishes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(set.isFinishing());
	}

	@Test
	public void mismatchedPasswordIsRefused() {
		SetPasswordActivity set = openSetPassword();
		typePassword(set, "135790");
		set.findViewById(R.id.atom_uc_btn_next).performClick();
		EnsurePasswordActivity ensure = open(set, EnsurePasswordActivity.class);
		typePassword(ensure, "135791");
		ensure.confirmButton.performClick();
		idle();
		assertEquals(ensure.getString(R.string.atom_uc_pwd_notequal), ShadowToast.getTextOfLatestToast());
		assertEquals("", ensure.passwordView.getPassword());
		assertFalse(ensure.isFinishing());
		// No account exists for the phone after the refused confirm.
		assertNull(Accounts.byPhone("86", PHONE));
	}

	@Test
	public void findPasswordFromLoginMenu() {
		Accounts.Account a = Accounts.create("86", PHONE);
		a.spwd = "111333";
		UCFastLoginActivity login = Robolectric.buildActivity(UCFastLoginActivity.class).setup().get();
		login.findViewById(R.id.atom_uc_tv_find_pwd).performClick();
		// Item 0 of the find-password menu opens another UCFastLoginActivity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		UCFastLoginActivity find = open(login, UCFastLoginActivity.class);
		input(find, R.id.atom_uc_phone_inputview).setInput(PHONE);
		find.findViewById(R.id.atom_uc_btn_next).performClick();
		idle();
		UCVerifyActivity verify = open(find, UCVerifyActivity.class);
		enterCode(verify, Accounts.lastCode(PHONE));
		SetPasswordActivity set = open(verify, SetPasswordActivity.class);
		EnsurePasswordActivity ensure = setPassword(set, "975310", "975310");
		back(ensure, set);
		back(set, verify);
		back(verify, find);
		back(find, login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// a is the server's own account object, so its spwd shows the new password.
		assertEquals("975310", a.spwd);
		assertTrue(UCUtils.getInstance().userValidate());
	}

	private static RegisterVerifyActivity openActivation() {
		// Wraps uinfo as {"mUserResult":{"data":{"uinfo":...}}}, the nested form the verify URL
		// carries.
		Accounts.Account a = Accounts.create("86", PHONE);
		JSONObject data = new JSONObject();
		data.put("uinfo", Accounts.uinfo(a, new JSONObject()));
		JSONObject user = new JSONObject();
		user.put("data", data);
		JSONObject param = new JSONObject();
		param.put("mUserResult", user);
		return open(url("verify", param.toJSONString()), RegisterVerifyActivity.class);
	}

	private static SchemeActivity url(String action, String param) {
		// The param is URL-encoded so its JSON survives as one query value.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mob.uc.example/" + action + "?param=" + Uri.encode(param)));
		return Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
	}

	/** The password screen as the code screen opens it after a register code. */
	private static SetPasswordActivity openSetPassword() {
		LoginVerifyRequest r = new LoginVerifyRequest();
		r.phone = PHONE;
		r.prenum = "86";
		r.getVCodeType = "1";
		r.setPasswordFrom = 0;
		Bundle b = new Bundle();
		b.putSerializable("uc_key_request", r);
		return Robolectric.buildActivity(SetPasswordActivity.class, new Intent().putExtras(b)).setup().get();
	}

	private static void enterCode(UCVerifyActivity verify, String code) {
		((EditText) verify.findViewById(R.id.atom_uc_verify_inputview)).setText(code);
		verify.findViewById(R.id.atom_uc_btn_next_step).performClick();
		idle();
	}

	/** Types the password, Next, types the confirmation and confirms; the confirm screen. */
	private static EnsurePasswordActivity setPassword(SetPasswordActivity set, String pwd, String again) {
		typePassword(set, pwd);
		set.findViewById(R.id.atom_uc_btn_next).performClick();
		EnsurePasswordActivity ensure = open(set, EnsurePasswordActivity.class);
		typePassword(ensure, again);
		ensure.confirmButton.performClick();
		idle();
		return ensure;
	}

	private static void typePassword(Activity a, String digits) {
		NumKeyboardView keyboard = a.findViewById(R.id.atom_uc_num_keyboard);
		// One key press per character. If no key carries that label, key() returns null and the
		// click throws.
		for (char c : digits.toCharArray()) {
			key(keyboard, String.valueOf(c)).performClick();
		}
	}

	private static View key(View v, String text) {
		// Depth-first search. It returns the first TextView whose text equals the label, or null
		// if there is none.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View k = key(((ViewGroup) v).getChildAt(i), text);
			if (k != null) {
				return k;
			}
		}
		return null;
	}

	private static InputView input(Activity a, int id) {
		return a.findViewById(id);
	}

	/** The screen the activity started last, created as the system would. */
	private static <T extends Activity> T open(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails if the last started screen is of another class.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Hands the finished child's result to the screen that started it. */
	private static void back(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		// child.getIntent() is the intent the child was started with, which is the one the
		// parent's pending result is matched against.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
