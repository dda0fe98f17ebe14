/*
 * Runs SMS activation of a newly registered account. start packs an ActiveRequest holding the
 * caller's UserResult into the intent bundle under "uc_key_request" and launches the page for
 * result, and createRequest reads that entry back through getActiveRequest. onCreate closes the
 * page when no user data arrived; otherwise it shows the phone and wires both buttons and the code
 * field. Resend starts a countdown and asks RegisterVerifyPresenter to resend; sure stores the
 * trimmed code in the request and submits it. While the countdown field is set, typing no longer
 * toggles the resend button.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.common.view.InputView;
import com.lantalio.atom.uc.model.param.request.ActiveRequest;
import com.lantalio.atom.uc.presenter.RegisterVerifyPresenter;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.tools.TextUtil;
import com.lantalio.tools.log.QLog;

/**
 * 注册之后的短信激活
 *
 */
public class RegisterVerifyActivity extends UCBasePresenterActivity implements TextWatcher {

    @From(R.id.atom_pub_btn_sure)
    private Button sureButton;

    @From(R.id.atom_pub_btn_resend)
    Button resendButton;

    @From(R.id.atom_pub_tv_current_phone)
    private TextView phoneText;

    @From(R.id.atom_pub_iv_verify_code)
    InputView verifyCodeInput;

    private CountDownTimer countDownTimer;

    @Override
    protected final BaseRequest createRequest() {
        return getActiveRequest();
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new RegisterVerifyPresenter();
    }

    //打开激活页面
    public static void start(Activity pSource, RegisterVerifyActivity$UCVerifyArgs pArgs) {
        Bundle myBundle = new Bundle();

        ActiveRequest request = new ActiveRequest();

        myBundle.putSerializable("uc_key_request", request);

        // With no args or no mUserResult the request carries no userResult, so the page opened
        // here finishes in onCreate.
        if (pArgs != null && pArgs.mUserResult != null) {
            request.userResult = pArgs.mUserResult;
        }

        Intent intent = new Intent(pSource, RegisterVerifyActivity.class);
        intent.putExtras(myBundle);
        // The caller receives this page's outcome in onActivityResult under request code 777.
        pSource.startActivityForResult(intent, 777);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_active);
        setTitleBar("激活账号", true);

        // No user data means nothing to activate, so the page closes before any view is wired.
        if (((ActiveRequest) request).userResult == null) {
            finish();
        } else {
            // Each level is checked so a partial UserResult leaves the phone line empty instead of
            // throwing.
            if (((UserResult) ((ActiveRequest) request).userResult).data != null
                    && ((UserResult) ((ActiveRequest) request).userResult).data.getUser() != null
                    && ((UserResult) ((ActiveRequest) request).userResult).data.getUser().phone != null) {
                phoneText.setText(TextUtil.toSize(getString(R.string.atom_uc_activate_phone),
                        ((UserResult) ((ActiveRequest) request).userResult).data.getUser().phone,
                        null,
                        18,
                        true));
            }

            // The field starts empty, so sure is disabled and, as no countdown exists yet, resend
            // is enabled.
            updateButtonStates();

            resendButton.setText("获取激活码");
            resendButton.setOnClickListener(new QOnClickListener(this));
            sureButton.setOnClickListener(new QOnClickListener(this));
            // Each keystroke reaches onTextChanged, which keeps both buttons in step with the
            // field.
            verifyCodeInput.getEditText().addTextChangedListener(this);

        }
    }

    /**
     * Turns the bundle entry into an ActiveRequest: one already of that type is used as is,
     * another BaseRequest has its properties copied into a fresh instance, and a missing entry
     * gives a fresh one.
     */
    private ActiveRequest getActiveRequest() {
        BaseRequest serializable = (BaseRequest) myBundle.getSerializable("uc_key_request");

        ActiveRequest activeRequest = new ActiveRequest();

        if (serializable != null) {
            if (serializable instanceof ActiveRequest) {
                activeRequest = (ActiveRequest) serializable;
            } else {
                try {
                    BeanCopyUtils.copyProperties(serializable, activeRequest);
                } catch (IllegalAccessException e) {
                    // A failed copy is only logged and the fresh request is still returned;
                    // onCreate then finishes if its userResult is null.
                    QLog.e(e);
                }
            }
        }

        return activeRequest;
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);

        if (v.getId() == R.id.atom_pub_btn_resend) {
            // The old timer is cancelled first so two countdowns never run on the resend button at
            // once.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new RegisterVerifyCountDown(this);
            countDownTimer.start();

            ((RegisterVerifyPresenter) presenter).resendVerifyCode();
        } else if (v.getId() == R.id.atom_pub_btn_sure) {
            ((ActiveRequest) request).verifyCode = verifyCodeInput.getInputText().trim();
            ((RegisterVerifyPresenter) presenter).submitVerifyCode();
        }

    }

    @Override
    protected void onDestroy() {
        // A running countdown would otherwise keep updating the finished page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onNetError(NetworkParam param) {
        // Only a failed resend is handled here: the countdown stops and resend is restored so the
        // user can ask again; every other service uses the base handling.
        switch ((UCServiceMap) param.key) {
            case UC_VERIFYCODE_AGAIN:
                resetResendButton();
                break;
            default:
                super.onNetError(param);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // The base class sees the reply first, then the presenter interprets it.
        super.onMsgSearchComplete(param);
        ((RegisterVerifyPresenter) presenter).handleNetworkResult(param);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateButtonStates();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public final EditText getInputEditText() {
        return verifyCodeInput.getEditText();
    }

    /**
     * Sure is enabled exactly when the trimmed input is non-empty; resend gets the opposite state,
     * but only while no countdown is set. Example with no countdown: typing "12" enables sure and
     * disables resend, clearing it reverses both; input of only spaces counts as empty.
     */
    private void updateButtonStates() {
        if (TextUtils.isEmpty(verifyCodeInput.getInputText().trim())) {
            sureButton.setEnabled(false);
            if (countDownTimer == null) {
                resendButton.setEnabled(true);
            }
        } else {
            sureButton.setEnabled(true);
            if (countDownTimer == null) {
                resendButton.setEnabled(false);
            }
        }
    }

    /**
     * Cancels and clears the countdown so updateButtonStates may drive resend again, then restores
     * its label and enables it.
     */
    public final void resetResendButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        resendButton.setText("获取激活码");
        resendButton.setEnabled(true);
    }
}
