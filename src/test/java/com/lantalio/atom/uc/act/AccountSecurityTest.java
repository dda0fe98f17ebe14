/*
 * Drives the account-security screens through SchemeActivity URLs for a signed-in user: binding a
 * phone, changing it after an SMS check on the old number, changing the login password, and the
 * SMS confirm screen. setUp creates an account with password abc123, logs it in through Accounts
 * and saves the returned UserResult as the session. Screens are chained by building each activity
 * from the intent the previous one started. A finished child's result is handed back with back().
 * Assertions read the account object to see what each flow stored.
 */
package com.lantalio.atom.uc.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.common.view.InputView;
import com.lantalio.atom.uc.contral.SchemeActivity;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.Accounts;
import com.lantalio.ucserver.UCServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Account security: bind or change the phone, change the login password, confirm by SMS. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

	/**
	 * Tests change this account's phone or password fields directly to set up a case, and read
	 * them afterwards to check what a flow wrote.
	 */
	private Accounts.Account user;

	@Before
	public void setUp() {
		UCServer.reset();
		UCUtils.getInstance().logout();
		user = Accounts.create("86", "13900000001");
		user.password = "abc123";
		// The login answer is converted through JSON into UserResult so that saveCookie gets the
		// same type a login reply gives the app.
		UserResult r = JSON.parseObject(Accounts.login(user, new JSONObject()).toJSONString(), UserResult.class);
		UCUtils.getInstance().saveCookie(r);
	}

	@Test
	public void bindPhone() {
		// The account has no phone when the addphone flow runs.
		user.phone = null;
		Activity add = open(url("addphone"), UCAddphoneActivity.class);
		enterPhone(add, R.id.atom_uc_btn_next_step, "13900000002");
		Activity verify = next(add, UCVerifyActivity.class);
		enterCode(verify, "13900000002");
		// Once the code is accepted, the verify screen must finish and its result must reach the
		// add screen, which then finishes with RESULT_OK. Both the account and the phone kept by
		// UCUtils must hold the new number.
		back(verify, add);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals("13900000002", user.phone);
		assertEquals("13900000002", UCUtils.getInstance().getPhone());
	}

	@Test
	public void bindPhoneInUse() {
		// A second account already owns this number, so the add screen must start nothing, clear
		// the field and set an error on it.
		Accounts.create("86", "13900000003");
		Activity add = open(url("addphone"), UCAddphoneActivity.class);
		enterPhone(add, R.id.atom_uc_btn_next_step, "13900000003");
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals("", input(add, R.id.atom_uc_phone_inputview).getText().toString());
		assertTrue(input(add, R.id.atom_uc_phone_inputview).getError() != null);
	}

	@Test
	public void modifyPhoneByOldPhoneCode() {
		Activity confirm = open(url("confirm"), UCConfirmActivity.class);
		confirm.findViewById(R.id.atom_uc_btn_send_vcode).performClick();
		idle();
		Activity verify = next(confirm, UCVerifyActivity.class);
		enterCode(verify, "13900000001");
		Activity newPhone = next(verify, UCModifyPhoneEnterNewPhoneActivity.class);
		// Entering the current number must raise a dialog and leave the screen in place; only a
		// different number leads on to the second verify screen.
		enterPhone(newPhone, R.id.atom_uc_btn_get_validation_code, "13900000001");
		assertTrue(dialogMessage().startsWith("新手机号与当前绑定手机号相同"));
		enterPhone(newPhone, R.id.atom_uc_btn_get_validation_code, "13900000004");
		Activity verify2 = next(newPhone, UCVerifyActivity.class);
		enterCode(verify2, "13900000004");
		back(verify2, newPhone);
		assertEquals(Activity.RESULT_OK, shadowOf(newPhone).getResultCode());
		assertEquals("13900000004", user.phone);
	}

	@Test
	public void modifyPassword() {
		Activity a = Robolectric.buildActivity(UCModifyPwdActivity.class).setup().get();
		submitPwd(a, "abc123", "new456x", "new456x");
		assertEquals("您已成功修改密码", dialogMessage());
		// Pressing the dialog's negative button is what finishes the screen with RESULT_OK; the
		// account already holds the new password by then.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("new456x", user.password);
	}

	@Test
	public void modifyPasswordErrors() {
		Activity a = Robolectric.buildActivity(UCModifyPwdActivity.class).setup().get();
		// Three failures in order. A mismatched confirmation sets an error on the confirm field. A
		// wrong old password comes back as a dialog and leaves the password unchanged. After a
		// logout on the account, the next submit must clear the local session and close the
		// screen.
		submitPwd(a, "abc123", "new456x", "new456y");
		assertEquals(a.getString(R.string.atom_uc_pwd_notequal), ((EditText) a.findViewById(R.id.atom_pub_et_surepwd)).getError());
		submitPwd(a, "wrong99", "new456x", "new456x");
		assertEquals("原密码错误，请重新输入", dialogMessage());
		assertEquals("abc123", user.password);
		Accounts.logout(user);
		submitPwd(a, "abc123", "new456x", "new456x");
		assertFalse(UCUtils.getInstance().userValidate());
		assertTrue(a.isFinishing());
	}

	@Test
	public void confirmBySms() {
		// A confirmFrom of 1 in the param selects the set-password title and reaches the verify
		// request as setPasswordFrom 1.
		Activity confirm = open(url("confirm?param=" + Uri.encode("{\"confirmFrom\":1}")), UCConfirmActivity.class);
		assertEquals(confirm.getString(R.string.atom_uc_verify_set_pwd),
				((TextView) confirm.findViewById(R.id.atom_uc_tv_title)).getText().toString());
		confirm.findViewById(R.id.atom_uc_btn_send_vcode).performClick();
		idle();
		Intent verify = shadowOf(confirm).getNextStartedActivity();
		assertEquals(UCVerifyActivity.class.getName(), verify.getComponent().getClassName());
		assertEquals(1, ((LoginVerifyRequest) verify.getSerializableExtra("uc_key_request")).setPasswordFrom);

		// With no session, opening the confirm screen must end in the error toast.
		UCUtils.getInstance().logout();
		open(url("confirm"), UCConfirmActivity.class);
		assertEquals("出错了！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Routes the path through SchemeActivity and returns the intent the router started without
	 * building it, so open() can check the target class first.
	 */
	private static Intent url(String path) {
		Activity scheme = Robolectric.buildActivity(SchemeActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://mob.uc.example/" + path))).setup().get();
		return shadowOf(scheme).getNextStartedActivity();
	}

	/**
	 * Fails at once if the router chose a different screen from the one the test expects.
	 */
	private static Activity open(Intent intent, Class<? extends Activity> cls) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Activity next(Activity from, Class<? extends Activity> cls) {
		return open(shadowOf(from).getNextStartedActivity(), cls);
	}

	private static void enterPhone(Activity a, int button, String phone) {
		input(a, R.id.atom_uc_phone_inputview).setText(phone);
		a.findViewById(button).performClick();
		idle();
	}

	/** Types the code last sent to the phone on the SMS screen and goes on. */
	private static void enterCode(Activity verify, String phone) {
		((EditText) verify.findViewById(R.id.atom_uc_verify_inputview)).setText(Accounts.lastCode(phone));
		verify.findViewById(R.id.atom_uc_btn_next_step).performClick();
		idle();
	}

	/** Hands the finished screen's result to the screen that started it. */
	private static void back(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		// The child's own intent stands for the parent's request. The looper is drained afterwards
		// so the parent's result handling has run.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	private static void submitPwd(Activity a, String old, String pwd, String sure) {
		((EditText) a.findViewById(R.id.atom_pub_et_oldpwd)).setText(old);
		((EditText) a.findViewById(R.id.atom_pub_et_newpwd)).setText(pwd);
		((EditText) a.findViewById(R.id.atom_pub_et_surepwd)).setText(sure);
		a.findViewById(R.id.atom_pub_btn_finish).performClick();
		idle();
	}

	/**
	 * The phone field is an InputView; its text and error live on the inner EditText it returns.
	 */
	private static EditText input(Activity a, int id) {
		return ((InputView) a.findViewById(id)).getEditText();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
