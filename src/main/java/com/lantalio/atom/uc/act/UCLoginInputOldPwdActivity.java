/*
 * A password screen for a sign-in or verification step. It builds a LoginVerifyRequest from the
 * bundle entry "uc_key_request" and uses that request's inputFrom to choose the title and the
 * button label. inputFrom also decides whether the login button asks LoginPwdPresenter to verify
 * the password or to log in. Network answers go to the same presenter. The "use another number"
 * path blanks the request's phone and opens UCFastLoginActivity; savedPhone keeps the old phone so
 * onResume can put it back. Any result that returns with data is passed straight back to this
 * screen's caller.
 */
package com.lantalio.atom.uc.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.common.view.InputView;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.patch.utils.SpwdUtils;
import com.lantalio.atom.uc.presenter.LoginPwdPresenter;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;

/**
 * 输入密码页面
 */
public class UCLoginInputOldPwdActivity extends UCBasePresenterActivity {

    // 显示名(手机号，邮箱等)
    @From(R.id.atom_uc_tv_tip)
    private TextView tipView;

    // 标题
    @From(R.id.atom_uc_tv_title)
    private TextView titleView;

    // 输入密码
    @From(R.id.input_pwd)
    InputView pwdInput;

    /** 登录按钮 */
    @From(R.id.btn_login)
    private Button loginButton;

    /** 用其他手机号登录 */
    @From(R.id.atom_uc_tv_useOtherNumber)
    private View useOtherNumberView;

    /** 登录遇到问题 */
    @From(R.id.atom_uc_tv_meetProblem)
    private View meetProblemView;

    /** 链接区域 */
    @From(R.id.atom_uc_rl_links)
    private View linksLayout;

    /**
     * The phone that was blanked when the user chose another number; onResume copies it back into
     * the request while it is non-empty.
     */
    private String savedPhone;

    @Override
    protected final BaseRequest createRequest() {
        // loadRequest never returns null and always returns a LoginVerifyRequest, which is the
        // type every cast of request in this class expects.
        return loadRequest();
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new LoginPwdPresenter();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_login_input_pwd);

        // Each of the four views is wrapped in a QOnClickListener built with this activity;
        // onClick below tells them apart by identity.
        pwdInput.setOnClickListener(new QOnClickListener(this));
        loginButton.setOnClickListener(new QOnClickListener(this));
        useOtherNumberView.setOnClickListener(new QOnClickListener(this));
        meetProblemView.setOnClickListener(new QOnClickListener(this));

        // inputFrom 3 switches the title to "change phone number", and inputFrom 4 reveals the
        // links area; any other value keeps the default password title and the hidden links.
        String title = "输入密码";
        if (((LoginVerifyRequest) request).inputFrom == 3) {
            title = "修改手机号";
        }
        if (((LoginVerifyRequest) request).inputFrom == 4) {
            linksLayout.setVisibility(View.VISIBLE);
        }
        titleView.setText(title);

        setTitleBar(true, new TitleBarItem[0]);
        getTitleBar().setTitleBarStyle(4);

        // The tip comes from the first available source: oldPwdTopTips if it is non-empty, else
        // prenum and phone formatted by SpwdUtils if phone is non-empty, else uname.
        String tips = ((LoginVerifyRequest) request).oldPwdTopTips;
        if (TextUtils.isEmpty(tips)) {
            if (!TextUtils.isEmpty(((LoginVerifyRequest) request).phone)) {
                SpwdUtils.getInstance();
                tips = SpwdUtils.formatPhone(((LoginVerifyRequest) request).prenum,
                        ((LoginVerifyRequest) request).phone);
            } else {
                tips = ((LoginVerifyRequest) request).uname;
            }
        }
        tipView.setText(tips);

        pwdInput.getEditText().addTextChangedListener(new OldPwdTextWatcher(this));
        // Called once here so the button matches the initial, still empty password before any text
        // change arrives.
        updateButtonState();

        // 如果一开始进入的时候就不允许找回密码，则直接隐藏找回密码入口
        if (((LoginVerifyRequest) request).hideLoginQuestion) {
            // showErrorDialog checks the same flag, so the find-password button is left out there
            // too.
            meetProblemView.setVisibility(View.GONE);
        }
    }

    /**
     * 从传递过来的参数里解析请求参数
     */
    private LoginVerifyRequest loadRequest() {
        // A stored LoginVerifyRequest is used as is; any other BaseRequest is copied field by
        // field into a fresh one; a missing entry yields an empty LoginVerifyRequest.
        BaseRequest param = (BaseRequest) myBundle.getSerializable("uc_key_request");
        LoginVerifyRequest data = new LoginVerifyRequest();
        if (param != null) {
            if (param instanceof LoginVerifyRequest) {
                data = (LoginVerifyRequest) param;
            } else {
                try {
                    // An IllegalAccessException is swallowed, and the new request is returned in
                    // whatever state the copy left it.
                    BeanCopyUtils.copyProperties(param, data);
                } catch (IllegalAccessException e) {
                }
            }
        }
        return data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The soft keyboard is opened on the password field on every resume, including the return
        // from UCFastLoginActivity.
        openSoftinput(pwdInput.getEditText());
        if (!TextUtils.isEmpty(this.savedPhone)) {
            ((LoginVerifyRequest) request).phone = this.savedPhone;
        }
    }

    @Override
    public void onClick(final View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);

        if (v.equals(loginButton)) {
            ((LoginVerifyRequest) request).oldPwd = pwdInput.getInputText();
            // inputFrom 2 and 3 are verification flows, so they call verifyPwd; updateButtonState
            // labels the button "next step" for the same two values.
            if (((LoginVerifyRequest) request).inputFrom == 2 || ((LoginVerifyRequest) request).inputFrom == 3) {
                ((LoginPwdPresenter) presenter).verifyPwd();
            } else {
                ((LoginPwdPresenter) presenter).login();
            }
        } else if (v == this.useOtherNumberView) {
            // 弹出手机号输入界面
            ((LoginVerifyRequest) request).fetchSavedPhone = false;
            // Only a non-empty phone is remembered, so an earlier savedPhone is not overwritten by
            // a blank one.
            if (!TextUtils.isEmpty(((LoginVerifyRequest) request).phone)) {
                this.savedPhone = ((LoginVerifyRequest) request).phone;
            }
            ((LoginVerifyRequest) request).phone = "";
            // Request code 1 is never checked; onActivityResult reacts to any result that carries
            // data.
            qStartActivityForResult(UCFastLoginActivity.class, myBundle, 1);
        } else if (v == this.meetProblemView) {
            // 有问题，找回密码
            AlertDialog dialog =
                    new AlertDialog.Builder(getContext())
                            .setItems(R.array.atom_uc_login_problems_arrays,
                                    new OldPwdLoginTypeListener(this)).create();
            // The problem list can be dismissed by tapping outside it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with data is handed back to this screen's caller unchanged, whatever its result
        // code. A result without data leaves the user on this screen.
        if (data != null) {
            qBackForResult(resultCode, data.getExtras());
        }
    }

    @Override
    public void onMsgSearchComplete(final NetworkParam netParam) {
        // The base handler runs first, then the presenter interprets the answer to verifyPwd or
        // login.
        super.onMsgSearchComplete(netParam);
        ((LoginPwdPresenter) presenter).handleNetworkResult(netParam);
    }

    @Override
    public final EditText getInputEditText() {
        return pwdInput.getEditText();
    }

    final void updateButtonState() {
        // The button is enabled only while UCUtils.checkPwd accepts the current input;
        // OldPwdTextWatcher is registered with this activity for later edits.
        if (UCUtils.checkPwd(pwdInput.getInputText())) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }

        if (((LoginVerifyRequest) request).inputFrom == 2 || ((LoginVerifyRequest) request).inputFrom == 3) {
            // The label is only ever set to "next step" here and is never reset.
            loginButton.setText(R.string.atom_uc_nextstep);
        }
    }

    /*----------------------------------弹窗------------------*/
    public final void showErrorDialog(final String msg) {
        // "Input again" always appears and is wired to OldPwdClearListener; the find-password
        // button is added only when hideLoginQuestion is false.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.atom_uc_notice)
                .setMessage(msg)
                .setNegativeButton(R.string.atom_uc_input_again, new OldPwdClearListener(this));
        if (!((LoginVerifyRequest) request).hideLoginQuestion) {
            builder.setPositiveButton(R.string.atom_uc_findpwd, new ClearPhoneOnConfirmListener(this));
        }

        builder.show();
    }
}
