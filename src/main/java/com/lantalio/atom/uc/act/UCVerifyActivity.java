/*
 * Verification-code screen run by a LoginVerifyRequest taken from the bundle and a
 * VerifyPresenter. onCreate picks title, button text and tip from vcodeFrom, showFirstLoginTip and
 * setPasswordFrom. Four or more typed characters enable the next button, whose click checks the
 * code and calls the presenter step chosen by vcodeFrom, modifyPhoneFrom, setPasswordFrom or
 * getVCodeType. Network results go to the presenter, and a RESULT_OK result from a started screen
 * is passed back to this screen's caller.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.node.PasswordInputNode;
import com.lantalio.atom.uc.patch.utils.SpwdUtils;
import com.lantalio.atom.uc.presenter.VerifyPresenter;
import com.lantalio.atom.uc.utils.ActivityHelper;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.utils.inject.Injector;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.log.QLog;

/**
 * The activity is its own dialog-cancel listener, which opens password input, and its own watcher
 * for the code field.
 */
public class UCVerifyActivity extends UCBasePresenterActivity implements DialogInterface.OnCancelListener, TextWatcher
{

    @Override
    protected final BaseRequest createRequest()
    {
        // loadLoginRequest always returns a LoginVerifyRequest, never null.
        return loadLoginRequest();
    }

    @Override
    protected final BasePresenter createPresenter()
    {
        return new VerifyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_verify);

        // vcodeFrom 0 and 2 set the button to "确定" with their own titles; other values keep the
        // button text from the layout.
        if (((LoginVerifyRequest) request).vcodeFrom == 0)
        {
            setTitleBar("", true, new TitleBarItem[0]);
            nextStepButton.setText("确定");
            titleText.setText(getString(R.string.atom_uc_login_by_vcode_title));
        }
        else if (((LoginVerifyRequest) request).vcodeFrom == 2)
        {
            setTitleBar("", true, new TitleBarItem[0]);
            nextStepButton.setText("确定");
            titleText.setText(getString(R.string.atom_uc_register_verify_title));
        }
        else
        {
            setTitleBar("", true, new TitleBarItem[0]);
            titleText.setText(getString(R.string.atom_uc_register_verify_title));
        }
        getTitleBar().setTitleBarStyle(4);

        // Binds the @From fields to their view ids; the listener set-up below uses them.
        Injector.inject(this);
        // Both buttons start disabled; next is enabled only by onTextChanged.
        sendAgainButton.setEnabled(false);

        nextStepButton.setEnabled(false);
        verifyCodeInput.addTextChangedListener(this);
        nextStepButton.setOnClickListener(new QOnClickListener(this));
        sendAgainButton.setOnClickListener(new QOnClickListener(this));
        // A first-login request swaps the plain tip for the first-login layout with the formatted
        // phone; vcodeFrom 0, 2 and 3 get the plain tip text; any other case shows the tip with
        // the phone bold and black.
        if (((LoginVerifyRequest) request).showFirstLoginTip)
        {
            tipText.setVisibility(View.GONE);
            firstLoginTipLayout.setVisibility(View.VISIBLE);
            sendTipPhoneText.setText(SpwdUtils.getInstance().formatPhone(((LoginVerifyRequest) request).prenum, ((LoginVerifyRequest) request).phone));
        }
        else if(((LoginVerifyRequest) request).vcodeFrom == 0 || ((LoginVerifyRequest) request).vcodeFrom == 2 || ((LoginVerifyRequest) request).vcodeFrom == 3)
        {
            tipText.setText(getString(R.string.atom_uc_register_verify_tip,SpwdUtils.getInstance().formatPhone(((LoginVerifyRequest) request).prenum, ((LoginVerifyRequest) request).phone)));
        }
        else
        {
            tipText.setVisibility(View.VISIBLE);
            firstLoginTipLayout.setVisibility(View.GONE);
            String sendTipPhone = SpwdUtils.getInstance().formatPhone(((LoginVerifyRequest) request).prenum, ((LoginVerifyRequest) request).phone);
            String userInfo = getString(R.string.atom_uc_register_verify_tip, sendTipPhone);
            // highlight the phone number inside the tip
            SpannableString sps = new SpannableString(userInfo);
            // indexOf marks the first occurrence of the formatted phone; without one nothing is bold.
            int start = userInfo.indexOf(sendTipPhone);
            // Example: a 13-char phone at index 10 spans 10 to 23. If indexOf returns -1, end is
            // length minus one, but the check below skips the spans.
            int end = start+sendTipPhone.length();
            if (start >= 0) {
            sps.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sps.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tipText.setText(sps);
        }

        // Only setPasswordFrom 1 shows the not-my-phone link; its clicks reach onClick.
        if (((LoginVerifyRequest) request).setPasswordFrom == 1)
        {
            notMyPhoneLayout.setVisibility(View.VISIBLE);
            notMyPhoneView.setOnClickListener(new QOnClickListener(this));
        }
        Intent intent = getIntent();
        if(intent != null)
        {
            // Runs the launch intent through onNewIntent, the same path a later intent takes.
            onNewIntent(intent);
        }
        // The same handler can be registered again later through resetHandler.
        registerHandler(handler);
        ActivityHelper.setStatusBar(this);
    }

    private LoginVerifyRequest loadLoginRequest()
    {
        // A LoginVerifyRequest is used as it is, another BaseRequest has its properties copied
        // into a new one, and a missing entry leaves an empty LoginVerifyRequest.
        BaseRequest req = (BaseRequest) myBundle.getSerializable("uc_key_request");
        LoginVerifyRequest loginReq = new LoginVerifyRequest();
        try
        {
            if (req != null)
            {
                if (req instanceof LoginVerifyRequest)
                {
                    loginReq = (LoginVerifyRequest) req;
                }
                else
                {
                    BeanCopyUtils.copyProperties(req, loginReq);
                }
            }
        }
        catch (IllegalAccessException e)
        {
            // After a copy error the new request is still returned with whatever the copy had set.
            QLog.e(e);
        }
        return loginReq;

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Opens the soft keyboard on the code field each time the screen resumes.
        openSoftinput(verifyCodeInput);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Only a non-blank code is stored, trimmed, before the base class saves state; a blank
        // field keeps the earlier vcode.
        if (verifyCodeInput != null
                && !"".equals(verifyCodeInput.getText().toString().trim()))
        {
            ((LoginVerifyRequest) request).vcode = verifyCodeInput.getText().toString()
                    .trim();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v)
    {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);
        if (v != null)
        {
            // Clicks are matched to the bound fields with equals; any other view does nothing more
            // here.
            if (v.equals(sendAgainButton))
            {
                ((VerifyPresenter) presenter).sendVerifyCodeAgain();
            }
            else if (v.equals(nextStepButton))
            {
                ((LoginVerifyRequest) request).vcode = verifyCodeInput.getText().toString();
                // The raw, untrimmed text is checked; a failing code shows an error tip on the
                // field and no presenter call is made.
                if (!UCUtils.checkVerifyCode(((LoginVerifyRequest) request).vcode))
                {
                    showErrorTip(
                            verifyCodeInput,
                            getString(R.string.atom_uc_verifycode_error));
                }
                else
                {
                    // vcodeFrom 0 logs in with the code. vcodeFrom 2 tries modifyPhoneFrom 2, then
                    // 1, then setPasswordFrom 1, and does nothing if none match. Any other
                    // vcodeFrom verifies a find-password code when getVCodeType is "5", else a
                    // registration code.
                    if (((LoginVerifyRequest) request).vcodeFrom == 0)
                    {
                        ((VerifyPresenter) presenter).loginByVerifyCode();
                    }
                    else if (((LoginVerifyRequest) request).vcodeFrom == 2)
                    {
                        if(((LoginVerifyRequest) request).modifyPhoneFrom == 2)
                        {
                            ((VerifyPresenter) presenter).verifyModifyPhoneStepTwo();
                        }
                        else if(((LoginVerifyRequest) request).modifyPhoneFrom == 1)
                        {
                            ((VerifyPresenter) presenter).verifyModifyPhoneStepOne();
                        }
                        else if (((LoginVerifyRequest) request).setPasswordFrom == 1)
                        {
                            ((VerifyPresenter) presenter).verifyForSetPassword();
                        }
                    }
                    else
                    {
                        // A null getVCodeType fails this null-safe check and goes to
                        // verifyRegisterCode.
                        if ("5".equals(((LoginVerifyRequest) request).getVCodeType))
                        {
                            ((VerifyPresenter) presenter).verifyFindPasswordCode();
                        }
                        else
                        {
                            ((VerifyPresenter) presenter).verifyRegisterCode();
                        }
                    }
                }
            }
            else if(v.equals(notMyPhoneView))
            {
                ((VerifyPresenter) presenter).onNotMyPhone();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null intent is passed back with its extras; any other result
        // leaves this screen open.
        if (resultCode == Activity.RESULT_OK)
        {
            if (data != null)
            {
                qBackForResult(resultCode, data.getExtras());
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam networkParam)
    {
        // The base class handles the result first, then the presenter gets the same one.
        super.onMsgSearchComplete(networkParam);
        ((VerifyPresenter) presenter).handleNetworkResult(networkParam);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

        // Reads the field instead of s; example: 3 characters disable next, 4 or more enable it,
        // with no upper bound here.
        if (verifyCodeInput.getText().toString().length() >= 4)
        {
            nextStepButton.setEnabled(true);
        }
        else
        {
            nextStepButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    /**
     * Created with the activity and registered in onCreate and again by resetHandler.
     */
    final Handler handler = new CountdownHandler(this);

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Cancelling a dialog falls back to password input.
        openPasswordInput();
    }

    @Override
    public final EditText getInputEditText()
    {
        // Gives callers the code field as this screen's input.
        return verifyCodeInput;
    }

    public final void resetHandler()
    {
        registerHandler(this.handler);
    }

    public final void openPasswordInput()
    {
        // showLinks can only be switched off here: true becomes false when onlyForLoginUser is
        // true, and false stays false. Fingerprint use is then turned off and simple password
        // input is set before the fragment opens.
        if (((LoginVerifyRequest) request).showLinks)
        {
            ((LoginVerifyRequest) request).showLinks = !((LoginVerifyRequest) request).onlyForLoginUser;
        }
        if (((LoginVerifyRequest) request).useFingerPrint)
        {
            ((LoginVerifyRequest) request).useFingerPrint = false;
        }
        ((LoginVerifyRequest) request).checkpwdType = 1;
        ((LoginVerifyRequest) request).pwdType = "simple_pwd_type";
        ((LoginVerifyRequest) request).isDerectInput = true;
        // The result of PasswordInputNode comes back under request code 777.
        startTransparentFragmentForResult(PasswordInputNode.class, myBundle, 777);
    }
    
    @From(R.id.atom_uc_verify_inputview)
    private EditText verifyCodeInput;
    
    @From(R.id.atom_uc_btn_next_step)
    private Button nextStepButton;
    
    /**
     * Package-private, so other classes in this package can reach the resend button.
     */
    @From(R.id.atom_uc_sendagain_btn)
    Button sendAgainButton;
    
    @From(R.id.atom_uc_tv_tip)
    private TextView tipText;
    
    @From(R.id.atom_uc_ll_tip)
    private View firstLoginTipLayout;
    
    @From(R.id.atom_uc_tv_send_tip_phone)
    private TextView sendTipPhoneText;
    
    @From(R.id.atom_uc_ll_not_my_phone_tip)
    private View notMyPhoneLayout;
    
    @From(R.id.atom_uc_tv_not_my_phone)
    private View notMyPhoneView;
    
    @From(R.id.atom_uc_tv_second_tip)
    TextView secondTipText;
    
    @From(R.id.atom_uc_tv_title)
    private TextView titleText;
}
