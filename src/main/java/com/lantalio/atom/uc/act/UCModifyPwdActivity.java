/*
 * Screen for changing the login password, with fields for the old, new and confirmation passwords.
 * The activity acts as the TextWatcher for all three fields, and on each change it enables the
 * finish button only when every trimmed field is non-empty. A click runs the checks in order and
 * stops at the first failure with an error tip. If all pass, it sends a blocking, cancelable
 * UC_MODIFY_PWD request built from the inputs and the current user's uuid and name. The response
 * branches on its status code: 0 shows a success dialog, 600 ends the session and closes the
 * screen, and any other code shows the server's message.
 */
package com.lantalio.atom.uc.act;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.common.utils.NameValidator;
import com.lantalio.atom.uc.model.req.ModifyPwdParam;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.utils.inject.Injector;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;

/**
 * 修改密码页
 *
 */
public class UCModifyPwdActivity extends CommonFlipActivity implements
		TextWatcher {

	@From(R.id.atom_pub_et_oldpwd)
	private EditText oldPwdInput;

	@From(R.id.atom_pub_et_newpwd)
	private EditText newPwdInput;

	@From(R.id.atom_pub_et_surepwd)
	private EditText surePwdInput;

	@From(R.id.atom_pub_btn_finish)
	private Button finishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atom_uc_modifypwd);
		setTitleBar("修改登录密码", true, new TitleBarItem[0]);
		// Must come after setContentView and before the listener setup below, which uses the
		// injected @From fields.
		Injector.inject(this);
		// Stays disabled until onTextChanged sees all three fields filled.
		finishButton.setEnabled(false);
		finishButton.setOnClickListener(new QOnClickListener(this));

		oldPwdInput.addTextChangedListener(this);
		newPwdInput.addTextChangedListener(this);
		surePwdInput.addTextChangedListener(this);
		openSoftinput(oldPwdInput);
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		if (finishButton.equals(v)) {
			String oldpwd = oldPwdInput.getText().toString().trim();
			String newpwd = newPwdInput.getText().toString().trim();
			String verifypwd = surePwdInput.getText().toString().trim();
			// The old password is checked with checkPwd, while the new and confirmation passwords
			// use checkPwdNew, so the two rules can differ.
			if (!UCUtils.checkPwd(oldpwd)) {
				showErrorTip(oldPwdInput, getString(R.string.atom_uc_pwd_error));
				return;
			}
			if (!UCUtils.checkPwdNew(newpwd)) {
				showErrorTip(newPwdInput, getString(R.string.atom_uc_pwd_error));
				return;
			}

			if (!UCUtils.checkPwdNew(verifypwd)) {
				showErrorTip(surePwdInput,
						getString(R.string.atom_uc_pwd_error));
				return;
			}
			// The confirmation must match the new password exactly, after both are trimmed.
			if (!newpwd.equals(verifypwd)) {
				showErrorTip(surePwdInput,
						getString(R.string.atom_uc_pwd_notequal));
				return;
			}
			// A new password equal to the stored username is refused.
			if (newpwd.equals(UCUtils.getInstance().getUsername())) {
				showErrorTip(newPwdInput,
						getString(R.string.atom_uc_donot_use_username_for_pwd));
				return;
			}
			ModifyPwdParam param = new ModifyPwdParam();
			param.newPwd = newpwd;
			param.oldPwd = oldpwd;
			param.uuid = UCUtils.getInstance().getUuid();
			param.uname = UCUtils.getInstance().getUsername();
			// The trimmed values are sent, so leading or trailing spaces typed by the user are
			// never part of the password.
			Request.startRequest(taskCallback, param,
					UCServiceMap.UC_MODIFY_PWD, RequestFeature.BLOCK,
					RequestFeature.CANCELABLE);
		}
		// Runs for every clicked view, after any handling of the finish button.
		super.onClick(v);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam networkParam) {
		super.onMsgSearchComplete(networkParam);
		if (UCServiceMap.UC_MODIFY_PWD.equals(networkParam.key)) {
			UserResult result = (UserResult) networkParam.result;
			// Any Throwable from NameValidator is swallowed, so handling of the result continues
			// either way.
			try {
				NameValidator.validate(networkParam.key, networkParam.result.bstatus);
			} catch (Throwable throwable) {

			}
			if (result != null) {
				if (result.bstatus.code == 0) {
                    new AlertDialog.Builder(this).setTitle(R.string.atom_uc_notice).setMessage("您已成功修改密码")
                        .setNegativeButton(R.string.atom_uc_sure, new PwdModifyConfirmListener(this)).show();
				} else if (result.bstatus.code == 600) {
					// Status 600 means the login has expired. The user is told,
					// LoginExpiredHandler is run, and this screen closes.
					showToast(getString(R.string.atom_uc_login_lose_efficacy));
					LoginExpiredHandler.handle();
					finish();
				} else {
					// Any other status shows the server-provided description in an alert.
					qShowAlertMessage(R.string.atom_uc_notice,
							result.bstatus.des);
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String oldpwd = oldPwdInput.getText().toString().trim();
		String newpwd = newPwdInput.getText().toString().trim();
		String verifypwd = surePwdInput.getText().toString().trim();
		// Trimming means whitespace-only input counts as empty. For example, "   " in any field
		// keeps the button disabled.
		if (oldpwd == null || "".equals(oldpwd) || newpwd == null
				|| "".equals(newpwd) || verifypwd == null
				|| "".equals(verifypwd)) {
			finishButton.setEnabled(false);
		} else {
			finishButton.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
