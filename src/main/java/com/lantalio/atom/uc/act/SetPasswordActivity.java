/*
 * Screen where the user types a password on a number pad. The integer setPasswordFrom on the
 * LoginVerifyRequest, read from the bundle key "uc_key_request", chooses the layout, the next-step
 * action and the back behaviour. onCreate sets up the views for that source. Pressing next either
 * sends a merged pair of service calls through SetPasswordPresenter (sources 3, 4, 8 and 10) or
 * validates the password and opens EnsurePasswordActivity. Network replies are forwarded to the
 * presenter through onMsgSearchComplete. Child pages that return data close this page too, passing
 * their result upward.
 */
package com.lantalio.atom.uc.act;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.keyboard.NumKeyboardView;
import com.lantalio.atom.uc.keyboard.PasswordView;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.patch.utils.SpwdUtils;
import com.lantalio.atom.uc.presenter.SetPasswordPresenter;
import com.lantalio.atom.uc.utils.ActivityHelper;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.qav.uelog.QAVLog;
import com.lantalio.tools.ViewUtils;
import com.lantalio.tools.log.QLog;

/**
 * 密码设置页面
 */
public class SetPasswordActivity extends UCBasePresenterActivity {

    /**
     * Made visible only for sources 3, 4, 8 and 10, where it holds the user name or the formatted
     * phone.
     */
    @From(R.id.atom_uc_tv_username)
    private TextView usernameView;
    /**
     * Made visible only for sources 3 and 4, where it takes the bracketed phone when a user name
     * is known.
     */
    @From(R.id.atom_uc_tv_phone)
    private TextView phoneView;
    @From(R.id.atom_uc_btn_next)
    Button nextButton;
    /**
     * Its text is copied into request.origPwd right before each submission rather than kept in
     * sync as the user types.
     */
    @From(R.id.atom_uc_pv_pwd)
    PasswordView passwordView;
    @From(R.id.atom_uc_tv_spwd_title)
    private TextView spwdTitleView;
    @From(R.id.atom_uc_num_keyboard)
    private NumKeyboardView numKeyboard;
    @From(R.id.atom_uc_tv_pwd_tip)
    private TextView pwdTipView;
    /**
     * Created only for source 11 when the not-set option is allowed and null otherwise, so in
     * every other case the notSetItem branch of onClick never matches.
     */
    private TitleBarItem notSetItem;

    /**
     * Every cast of request to LoginVerifyRequest in this class relies on the request being the
     * object that getVerifyRequest builds.
     */
    @Override
    protected final BaseRequest createRequest() {
        return getVerifyRequest();
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new SetPasswordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_set_pwd);
        // An empty vcode falls back to the code SpwdUtils holds for this userId.
        if (TextUtils.isEmpty(((LoginVerifyRequest) request).vcode)) {
            ((LoginVerifyRequest) request).vcode = SpwdUtils.getInstance().getVcode(((LoginVerifyRequest) request).userId);
        }
        SpannableString spannableString = new SpannableString(getString(R.string.atom_uc_register_set_pwd_tip));
        // Spans are end-exclusive, so characters 15–16 and 18–19 of the tip turn bold and black.
        // The string resource must be at least 20 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        int STRONG_BEGIN = 15;
        int STRONG_END = 17;
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),//粗体显示
                STRONG_BEGIN, STRONG_END,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.BLACK),
                STRONG_BEGIN, STRONG_END,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int STRONG_BEGIN1 = 18;
        int STRONG_END1 = 20;
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),//粗体显示
                STRONG_BEGIN1, STRONG_END1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.BLACK),
                STRONG_BEGIN1, STRONG_END1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdTipView.setText(spannableString);
        pwdTipView.setVisibility(View.VISIBLE);
        // Sets only the starting state: next is enabled once six or more characters are in the
        // field. Later changes go to the PasswordLengthListener bound on the keyboard below.
        int passwordLength = passwordView.getPassword().length();
        if (passwordLength >= 6) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
        nextButton.setOnClickListener(new QOnClickListener(this));
        numKeyboard.bind(passwordView, new PasswordLengthListener(this), new SetPasswordKeyboardHideListener(this));
        // Each source picks which of the tip, user name and phone views show, the heading text and
        // the title bar. Values with no case keep the layout defaults and get no title bar setup
        // here.
        switch (((LoginVerifyRequest) request).setPasswordFrom) {

            case 0:
            case 1:
            case 7:
                pwdTipView.setVisibility(View.VISIBLE);
                usernameView.setVisibility(View.GONE);
                phoneView.setVisibility(View.GONE);
                spwdTitleView.setText("设置六位密码");
                setTitleBar("", true, new TitleBarItem[]{});
                getTitleBar().setTitleBarStyle(4);
                break;
            case 2:
                pwdTipView.setVisibility(View.VISIBLE);
                usernameView.setVisibility(View.GONE);
                phoneView.setVisibility(View.GONE);
                spwdTitleView.setText("设置六位密码");
                // Only source 2 passes false as the second title bar argument; otherwise this
                // branch matches the 0/1/7 one.
                setTitleBar("", false, new TitleBarItem[]{});
                getTitleBar().setTitleBarStyle(4);
                break;
            case 3:
            case 4:
                pwdTipView.setVisibility(View.GONE);
                usernameView.setVisibility(View.VISIBLE);
                phoneView.setVisibility(View.VISIBLE);
                spwdTitleView.setText("输入手机密码");
                setTitleBar("", true, new TitleBarItem[]{});
                getTitleBar().setTitleBarStyle(4);
                String number;
                String uName;
                // Source 4 builds the raw form "+prenum-phone" (prenum "86" and phone "123" give
                // "+86-123"); source 3 leaves the formatting to SpwdUtils.
                if (((LoginVerifyRequest) request).setPasswordFrom == 4) {
                    number = "+" + ((LoginVerifyRequest) request).prenum + "-" + ((LoginVerifyRequest) request).phone;
                } else {
                    number = SpwdUtils.getInstance().formatPhone(((LoginVerifyRequest) request).prenum, ((LoginVerifyRequest) request).phone);
                }

                // When a user name exists, it goes in the upper view and the phone moves to the
                // lower one in brackets, e.g. "(+86-123)". Without one, the phone stays on top and
                // the lower view gets an empty string.
                if (!TextUtils.isEmpty(((LoginVerifyRequest) request).uname)) {
                    uName = "(" + number + ")";
                    number = ((LoginVerifyRequest) request).uname;
                } else {
                    uName = "";
                }

                ViewUtils.setOrGone(usernameView, number);
                ViewUtils.setOrGone(phoneView, uName);

                break;
            case 5:
                pwdTipView.setVisibility(View.VISIBLE);
                usernameView.setVisibility(View.GONE);
                phoneView.setVisibility(View.GONE);
                spwdTitleView.setText("设置六位密码");
                setTitleBar("", true, new TitleBarItem[]{});
                getTitleBar().setTitleBarStyle(4);
                break;
            case 6:
                pwdTipView.setVisibility(View.VISIBLE);
                usernameView.setVisibility(View.GONE);
                phoneView.setVisibility(View.GONE);
                spwdTitleView.setText("设置六位密码");
                setTitleBar("", true, new TitleBarItem[]{});
                getTitleBar().setTitleBarStyle(4);
                break;
            case 8:
            case 10:
                pwdTipView.setVisibility(View.GONE);
                usernameView.setVisibility(View.VISIBLE);
                phoneView.setVisibility(View.GONE);
                spwdTitleView.setText("输入手机密码");
                setTitleBar("", true, new TitleBarItem[]{});
                getTitleBar().setTitleBarStyle(4);
                ((LoginVerifyRequest) request).prenum = UCUtils.getInstance().getPreNum();
                // The request's prenum has just been replaced with the UCUtils value, so every
                // later reader of the request sees it. An empty secured phone leaves usernameView
                // with an empty string.
                String prePhone = UCUtils.getInstance().getSecuritiedPhone();
                String USName = "";
                if (!TextUtils.isEmpty(prePhone)) {
                    USName = "+" + ((LoginVerifyRequest) request).prenum + "-" + prePhone;
                }
                ViewUtils.setOrGone(usernameView, USName);
                break;
            case 9:
                pwdTipView.setVisibility(View.VISIBLE);
                usernameView.setVisibility(View.GONE);
                phoneView.setVisibility(View.GONE);
                spwdTitleView.setText("设置六位密码");
                setTitleBar("", true, new TitleBarItem[]{});
                getTitleBar().setTitleBarStyle(4);
                break;
            case 11:
                // Source 11 also records a log event for this page before building its layout.
                QAVLog qavLog = new QAVLog(getContext());
                qavLog.log("SetPasswordActivity", "setpwdpage_from_login_by_vcode");
                pwdTipView.setVisibility(View.VISIBLE);
                usernameView.setVisibility(View.GONE);
                phoneView.setVisibility(View.GONE);
                spwdTitleView.setText("设置六位密码");
                // Unless the request hides it, a "not set now" text item joins the title bar; its
                // click reaches onClick, which ends the flow with RESULT_OK.
                if (((LoginVerifyRequest) request).isHideNotSetPassword()) {
                    setTitleBar("", true, new TitleBarItem[]{});
                    getTitleBar().setTitleBarStyle(4);
                } else {
                    notSetItem = new TitleBarItem(getContext());
                    notSetItem.setTextTypeItem(R.string.atom_uc_not_set_now);
                    notSetItem.setOnClickListener(new QOnClickListener(this));
                    setTitleBar("", true, notSetItem);
                    getTitleBar().setTitleBarStyle(4);
                }
                break;
            case 12:
                pwdTipView.setVisibility(View.VISIBLE);
                usernameView.setVisibility(View.GONE);
                phoneView.setVisibility(View.GONE);
                spwdTitleView.setText("设置六位密码");
                setTitleBar("", true, new TitleBarItem[]{});
                getTitleBar().setTitleBarStyle(4);
                break;
            default:
                break;
        }
        ActivityHelper.setStatusBar(this);
    }

    /**
     * A LoginVerifyRequest found under "uc_key_request" is used as is. Any other BaseRequest has
     * its properties copied into a fresh one, and a missing entry yields an empty
     * LoginVerifyRequest. An IllegalAccessException during copying is only logged, and the fresh
     * object is still returned.
     */
    private LoginVerifyRequest getVerifyRequest() {
        BaseRequest baseRequest = (BaseRequest) myBundle.getSerializable("uc_key_request");
        LoginVerifyRequest loginVerifyRequest = new LoginVerifyRequest();
        if (baseRequest != null) {
            if (baseRequest instanceof LoginVerifyRequest) {
                loginVerifyRequest = ((LoginVerifyRequest) baseRequest);
            } else {
                try {
                    BeanCopyUtils.copyProperties(baseRequest, loginVerifyRequest);
                } catch (IllegalAccessException e1) {
                    QLog.e(e1);
                }
            }
        }
        return loginVerifyRequest;
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);
        // The current input is saved as origPwd before branching, so whatever follows works with
        // the text present at the moment of the click.
        if (v == nextButton) {
            ((LoginVerifyRequest) request).origPwd = passwordView.getPassword();
            // Sources 3 and 4 merge GET_PKEY with LOGIN_BY_MOBILE under code 110; sources 8 and 10
            // merge GET_PKEY with VERIFY_SPWD under code 111.
            if (((LoginVerifyRequest) request).setPasswordFrom == 4 ||
                    ((LoginVerifyRequest) request).setPasswordFrom == 3) {
                addMergeServiceMap(UCServiceMap.UC_SPWD_GET_PKEY, UCServiceMap.UC_SPWD_LOGIN_BY_MOBILE);
                ((SetPasswordPresenter) presenter).sendMergeRequest(110);
            } else if (((LoginVerifyRequest) request).setPasswordFrom == 8 ||
                    ((LoginVerifyRequest) request).setPasswordFrom == 10) {
                addMergeServiceMap(UCServiceMap.UC_SPWD_GET_PKEY, UCServiceMap.UC_SPWD_VERIFY_SPWD);
                ((SetPasswordPresenter) presenter).sendMergeRequest(111);
            } else {
                // Every other source checks the password through the presenter. A valid one opens
                // EnsurePasswordActivity with the same bundle under request code 1; an invalid one
                // is wiped so the user starts over.
                if (((SetPasswordPresenter) presenter).isPasswordValid(passwordView.getPassword())) {
                    qStartActivityForResult(EnsurePasswordActivity.class, myBundle, 1);
                } else {
                    passwordView.clear();
                }
            }
        } else if (v == notSetItem) {
            // The SMS login already succeeded, so skipping the password closes the flow with OK.
            qBackForResult(RESULT_OK, new Bundle());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any of these request codes empties the input and disables next, so a new
        // password must be typed before submitting again.
        if (requestCode == 2 ||
                requestCode == 1 ||
                requestCode == 10 ||
                requestCode == 9) {
            passwordView.clear();
            nextButton.setEnabled(false);
        }
        // After request code 9 the page behaves as source 8: next takes the VERIFY_SPWD path and
        // back no longer shows a dialog.
        if (requestCode == 9) {
            ((LoginVerifyRequest) request).setPasswordFrom = 8;
        }
        // When the child returns data, this page closes as well and hands the child's result code
        // and extras to its own caller. With no data it stays open.
        if (data != null) {
            qBackForResult(resultCode, data.getExtras());
        }
    }

    @Override
    public void onBackPressed() {
        // For these sources, and for 5, 6 and 11 below, a dialog replaces the default back action:
        // one button stays on the page, the other (FindPasswordBackListener) leaves it.
        if (((LoginVerifyRequest) request).setPasswordFrom == 2
                || ((LoginVerifyRequest) request).setPasswordFrom == 1
                || ((LoginVerifyRequest) request).setPasswordFrom == 0
                || ((LoginVerifyRequest) request).setPasswordFrom == 7) {
            // In this dialog the negative button continues and the positive one leaves. The 5/6
            // dialog below swaps those positions, and source 11 uses its own continue listener.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.atom_uc_notice)
                    .setMessage(R.string.atom_uc_register_pwd_back_tip)
                    .setNegativeButton(R.string.atom_uc_continue_set, new ContinueSetPasswordListener(this))
                    .setPositiveButton(R.string.atom_uc_sure, new FindPasswordBackListener(this))
                    .show();
        } else if (((LoginVerifyRequest) request).setPasswordFrom == 5
                || ((LoginVerifyRequest) request).setPasswordFrom == 6) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.atom_uc_notice)
                    .setMessage(R.string.atom_uc_find_pwd_back_tip)
                    .setNegativeButton(R.string.atom_uc_sure, new FindPasswordBackListener(this))
                    .setPositiveButton(R.string.atom_uc_cancel, new ContinueSetPasswordListener(this))
                    .show();
        } else if (((LoginVerifyRequest) request).setPasswordFrom == 11) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.atom_uc_notice)
                    .setMessage(R.string.atom_uc_register_pwd_back_tip)
                    .setPositiveButton(R.string.atom_uc_continue_set, new SmsLoginContinueSetPasswordListener(this))
                    .setNegativeButton(R.string.atom_uc_sure, new FindPasswordBackListener(this))
                    .show();
        } else {
            // Sources 3, 4, 8, 9, 10, 12 and any other value go back without a prompt.
            super.onBackPressed();
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Each reply reaches the presenter only after the base class has handled it.
        super.onMsgSearchComplete(param);
        ((SetPasswordPresenter) presenter).handleNetworkResult(param);
    }

    /**
     * 显示找回密码的弹框
     *
     * @param message 弹框内容
     */
    public final void showFindPasswordDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.atom_uc_notice)
                .setMessage(message)
                .setPositiveButton(R.string.atom_uc_find_password, new SetPasswordConfirmListener(this))
                .setNegativeButton(R.string.atom_uc_have_known, new ClearPasswordListener(this))
                .show();
    }

    /**
     * 先判断是否已获取手机状态权限，再进行后续操作
     */
    public final void checkPhoneStatePermission() {
        // 请求手机权限
        boolean hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        // Without READ_PHONE_STATE, submission waits for the permission prompt and resumes under
        // request code 2 in onRequestPermissionsResult. With the permission, the password is
        // submitted at once.
        if (!hasReadPhoneStatePermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    2);
        } else {
            ((LoginVerifyRequest) request).origPwd = passwordView.getPassword();
            ((SetPasswordPresenter) presenter).submitPassword();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 2 is the one checkPhoneStatePermission uses. grantResults is not read, so once the
        // prompt closes the password is re-read and submitted whatever the answer.
        switch (requestCode) {
            case 2:
                ((LoginVerifyRequest) request).origPwd = passwordView.getPassword();
                ((SetPasswordPresenter) presenter).submitPassword();
                break;
            default:
                break;
        }
    }
}
