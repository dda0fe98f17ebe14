/*
 * Runs the account login page, which switches between a phone-number form, an SMS-code form, a
 * username form and an account-linking form shown after a third-party sign-in. All of these forms
 * share one LoginVerifyRequest. The static start methods store login options in UCUtils and pack a
 * LoginVerifyRequest into the intent. createRequest reads that request back, and onCreate picks
 * the first form from its loginType. Clicks copy the typed input into the shared request and hand
 * it to LoginPresenter, whose results come back through onMsgSearchComplete and onActivityResult.
 * The show* methods rewrite loginType and loginFrom, which onBackPressed reads to step back
 * between forms.
 */
package com.lantalio.atom.uc.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.act.CountryPreNumSelectActivity;
import com.lantalio.atom.uc.act.RegisterActivity;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.common.view.InputView;
import com.lantalio.atom.uc.common.view.ItemLayout;
import com.lantalio.atom.uc.login.views.UCThirdLoginView;
import com.lantalio.atom.uc.login.views.UCUnionLoginView;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.atom.uc.model.req.UCFastloginParam;
import com.lantalio.atom.uc.node.PasswordInputNode;
import com.lantalio.atom.uc.presenter.LoginPresenter;
import com.lantalio.atom.uc.sdk.ReflectUtils;
import com.lantalio.atom.uc.sdk.SdkLoginBase;
import com.lantalio.atom.uc.sdk.SdkLoginFactory;
import com.lantalio.atom.uc.sdk.SdkParam;
import com.lantalio.atom.uc.sdk.WXApiHelper;
import com.lantalio.atom.uc.utils.ActivityHelper;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.atom.uc.utils.permission.PermissionUtils;
import com.lantalio.atom.uc.utils.permission.Permission;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.DataUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.qav.uelog.QAVLog;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.ViewUtils;
import com.lantalio.tools.log.QLog;

import java.util.List;

/**
 * 用户中心一体化登陆页，短信验证码快速登陆，手机号一键登陆入口
 */
public class UCFastLoginActivity extends UCBasePresenterActivity {
    @From(R.id.atom_uc_phone_input)
    private View phoneInputLayout;
    @From(R.id.atom_uc_phone_inputview)
    InputView phoneInput;
    @From(R.id.atom_uc_item_country)
    private ItemLayout countryItem;

    @From(R.id.atom_uc_user_name_input)
    private View usernameInputLayout;
    @From(R.id.atom_uc_input_username)
    private InputView usernameInput;

    @From(R.id.atom_uc_btn_next)
    private Button nextButton;
    @From(R.id.atom_uc_other_login_info)
    private View otherLoginInfo;
    @From(R.id.atom_uc_tv_register)
    private TextView registerText;
    @From(R.id.atom_uc_tv_find_pwd)
    private TextView findPwdText;
    @From(R.id.atom_uc_ll_tip)
    private View tipLayout;
    @From(R.id.atom_uc_tv_tip)
    private TextView tipText;
    // 获取本机手机号
    @From(R.id.atom_uc_get_phone)
    private LinearLayout getPhoneLayout;
    @From(R.id.atom_uc_my_phonenum)
    private TextView myPhoneNumText;
    @From(R.id.atom_uc_btn_bind)
    private TextView bindText;
    //联合登录
    @From(R.id.atom_uc_tv_title)
    private TextView titleText;
    /**
     * showPhoneLogin shows this view and turns on single buttons inside it depending on the device
     * and the pid. Every other form hides the whole view.
     */
    @From(R.id.atom_uc_third_login_view)
    private UCThirdLoginView thirdLoginView;
    /**
     * The visibility of this view is the mode flag read by isUnionLoginVisible. While it is shown,
     * onClick and onActivityResult route to the presenter's union-login calls instead of a plain
     * login or closing the page.
     */
    @From(R.id.atom_uc_union_login_view)
    private UCUnionLoginView unionLoginView;

    /**
     * Replaced on every third-party button tap that gets a login from SdkLoginFactory. It is null
     * until the first such tap.
     */
    private SdkLoginBase currentSdkLogin;

    /**
     * Created only by showUnionLogin for an old user. Until then it is null, so the skipItem
     * comparison in onClick never matches.
     */
    private TitleBarItem skipItem;

    /**
     * Starts true. showPhoneLogin sets it to false whenever it reveals any third-party button, and
     * from then on onResume leaves the keyboard closed.
     */
    private boolean showSoftInputOnResume = true;
    /**
     * Filled just before LoginPresenter.onUnionLoginResult runs, with the extras of an activity
     * result that came back while the linking form was shown.
     */
    public Bundle pendingExtras;

    /**
     * Passes no LoginArgs, so the intent carries no request. readRequest then starts from an empty
     * LoginVerifyRequest.
     */
    public static void start(Fragment fragment, int requestCode) {
        start(fragment, null, requestCode);
    }

    /**
     * 本类启动入口
     *
     * @param fragment 被启动类的启动对象
     * @param arg      跳转页面所需传递的参数值，可以为null
     */
    public static void start(Fragment fragment, LoginArgs arg, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), UCFastLoginActivity.class);
        if (arg != null) {
            // loginT and paramJsonStr go into the UCUtils singleton, not into the intent. A
            // negative loginT or an empty JSON string leaves the stored value untouched.
            if (arg.loginT >= 0) {
                UCUtils.getInstance().saveLoginT(arg.loginT);
            }
            if (!TextUtils.isEmpty(arg.paramJsonStr)) {
                UCUtils.getInstance().saveUCPramJsonStr(arg.paramJsonStr);
            }

            // This overload copies only country, phone, source page and tips. It does not copy
            // source, origin or unionIdType, so the wechat auto-tap in onCreate can only follow
            // the Activity overload.
            Bundle bundle = new Bundle();
            LoginVerifyRequest request = new LoginVerifyRequest();
            request.country = arg.country;
            request.phone = arg.phoneNum;
            request.sourcePage = arg.keySourcePage;
            request.loginTips = arg.loginTips;

            // This is the same key that readRequest reads from myBundle and writes back to.
            bundle.putSerializable("uc_key_request", request);
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Fragment overload, but it also copies source, origin and unionIdType. A
     * unionIdType of "wechat$$$pay" makes onCreate tap the wechat button as soon as the page
     * opens.
     */
    public static void start(Activity ctrlActivity, LoginArgs arg, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(ctrlActivity, UCFastLoginActivity.class);

        if (arg != null) {
            if (arg.loginT >= 0) {
                UCUtils.getInstance().saveLoginT(arg.loginT);
            }
            if (!TextUtils.isEmpty(arg.paramJsonStr)) {
                UCUtils.getInstance().saveUCPramJsonStr(arg.paramJsonStr);
            }

            Bundle bundle = new Bundle();
            LoginVerifyRequest request = new LoginVerifyRequest();
            request.country = arg.country;
            request.phone = arg.phoneNum;
            request.sourcePage = arg.keySourcePage;
            request.loginTips = arg.loginTips;
            request.source = arg.usersource;
            request.origin = arg.origin;
            request.unionIdType = arg.getUnionIdType;

            bundle.putSerializable("uc_key_request", request);
            intent.putExtras(bundle);
        }
        ctrlActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Every cast of request to LoginVerifyRequest in this class relies on this method returning
     * one. Being final, a subclass cannot change that.
     */
    @Override
    protected final BaseRequest createRequest() {
        return readRequest();
    }

    /**
     * 不自动适配沉浸式状态栏
     */
    @Override
    protected boolean isAutoAdaptImmersiveStatusBar() {
        return false;
    }

    /**
     * Every presenter call in this class casts presenter to LoginPresenter, which rests on this
     * final factory.
     */
    @Override
    protected final BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is set up before setContentView inflates the layout, and WXApiHelper is
        // registered before any form can show the wechat button.
        Fresco.initialize(this);
        setContentView(R.layout.atom_uc_fast_login);
        WXApiHelper.register(this);

        // 国际手机号没有初始化过，尝试读取缓存值，否则取默认值
        if (((LoginVerifyRequest) request).country == null) {
            ((LoginVerifyRequest) request).country = (CountryPreNum) DataUtils.getPreferences("key_uc_inter_phone_pre_num",
                    CountryPreNum.getDefault());
        }

        // showUnionLogin later switches the bar to style 5 and a blue background.
        getTitleBar().setTitleBarStyle(4);

        // Any loginType other than the SMS or username values falls back to the phone form. Only
        // this path replays the launch intent through onNewIntent. By then showPhoneLogin has set
        // loginType to TYPE_FAST_LOGIN, so the UCFastloginParam branch there can apply, and an
        // intent carrying "loginT" closes the page at once.
        if (((LoginVerifyRequest) request).loginType == LoginVerifyRequest.TYPE_LOGIN_BY_VCODE) {
            showSmsLogin();
        } else if (((LoginVerifyRequest) request).loginType == LoginVerifyRequest.TYPE_LOGIN_BY_USER_NAME) {
            showEmailLogin();
        } else {
            showPhoneLogin();
            Intent intent = getIntent();
            if (intent != null) {
                onNewIntent(intent);
            }
        }

        //添加点击
        phoneInput.setOnClickListener(new QOnClickListener(this));
        // The third-party buttons are left out here. showPhoneLogin attaches their listeners only
        // when it shows them.
        countryItem.setOnClickListener(new QOnClickListener(this));
        nextButton.setOnClickListener(new QOnClickListener(this));
        bindText.setOnClickListener(new QOnClickListener(this));
        findPwdText.setOnClickListener(new QOnClickListener(this));
        registerText.setOnClickListener(new QOnClickListener(this));

        usernameInput.getEditText().addTextChangedListener(new LoginInputWatcher(this));

        phoneInput.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        countryItem.setText(((LoginVerifyRequest) request).country.getDisplay());
        // The limit is 11 only for country "86" when the current text has at most 11 characters.
        // Otherwise it is 15. For example, 13 characters already typed under another code keep a
        // 15 limit after switching to "86".
        final int phoneLen = phoneInput.getInputText().length();
        final boolean prenumIsChinaPrenum = "86".equals(((LoginVerifyRequest) request).country.prenum);
        if (prenumIsChinaPrenum && phoneLen <= 11) {
            phoneInput.setTextMaxLength(11);
        } else {
            phoneInput.setTextMaxLength(15);
        }

        phoneInput.getEditText().addTextChangedListener(new PhoneNumberWatcher(this));
        // The next button starts enabled only when the prefilled text already has a valid length
        // for the chosen country.
        updateNextButton();

        // A tap on the wechat button is simulated so the SDK login starts with the page.
        // performClick reaches onClick only if showPhoneLogin attached a listener, which needs the
        // same conditions that show the button.
        if (!TextUtils.isEmpty(((LoginVerifyRequest) request).unionIdType)
                && ((LoginVerifyRequest) request).unionIdType.equals("wechat$$$pay")) {
            thirdLoginView.getWechatButton().performClick();
        }
        ActivityHelper.setStatusBar(this);
    }

    /**
     * Any BaseRequest stored under the key is accepted. A LoginVerifyRequest is used as the same
     * object, and any other subclass is copied property by property into a fresh one. If that copy
     * throws IllegalAccessException, the fresh request keeps its defaults.
     */
    private LoginVerifyRequest readRequest() {
        BaseRequest rawRequest = (BaseRequest) myBundle.getSerializable("uc_key_request");
        LoginVerifyRequest destRequest = new LoginVerifyRequest();
        if (rawRequest != null) {
            if (rawRequest instanceof LoginVerifyRequest) {
                destRequest = (LoginVerifyRequest) rawRequest;
            } else {
                try {
                    BeanCopyUtils.copyProperties(rawRequest, destRequest);
                } catch (IllegalAccessException ignore) {
                }
            }
        }
        // myBundle is what the password and register screens get, so it carries this request.
        myBundle.putSerializable("uc_key_request", destRequest);
        return destRequest;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone field gets focus and the keyboard on every resume. The only exception is a
        // phone form that revealed a third-party button.
        if (showSoftInputOnResume) {
            openSoftinput(phoneInput.getEditText());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // With loginType 1, a UCFastloginParam in the intent never starts a login. It only shows
        // one of two notices, depending on whether a user is already logged in. Intents without it
        // go to super. A finished login sent back here (qBackToActivity, "loginT") closes the page.
        if (intent.hasExtra("loginT")) {
            qBackForResult(RESULT_OK, intent.getExtras());
        } else if (((LoginVerifyRequest) request).loginType == LoginVerifyRequest.TYPE_FAST_LOGIN) {
            UCFastloginParam param = (UCFastloginParam) intent.getSerializableExtra(UCFastloginParam.TAG);
            if (param == null) {
                super.onNewIntent(intent);
                return;
            }

            if (UCUtils.getInstance().userValidate()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.atom_uc_notice);
                builder.setMessage("无法登录\n您的客户端已有用户登录！");
                builder.setNegativeButton(R.string.atom_uc_sure, new PresenterDismissListener(this));
                builder.create().show();
            } else {
                qShowAlertMessage(R.string.atom_uc_notice, "此版本客户端已不支持从短信链接跳转登录，请您主动登录或注册");
            }
        } else if (((LoginVerifyRequest) request).loginType == LoginVerifyRequest.TYPE_LOGIN_BY_USER_NAME) {
            // In the username form, a non-zero loginT stored in UCUtils closes the page and hands
            // back the new intent's extras. With zero, the intent goes to the base class.
            if (UCUtils.getInstance().getLoginT() != 0) {
                qBackForResult(RESULT_OK, intent.getExtras());
            } else {
                super.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click goes first to QASMDispatcher with the View.OnClickListener.onClick signature,
        // then to the base class, and only then is it matched against the views below.
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);
        // showLinks is turned off and the current form's input is copied into the request. The
        // username form fills uname; the others fill phone and take prenum from the chosen
        // country. The linking form calls unionLogin. Otherwise platForm is emptied before a plain
        // login.
        if (v.equals(nextButton)) {
            ((LoginVerifyRequest) request).showLinks = false;
            // 下一步按钮
            if (((LoginVerifyRequest) request).loginType == LoginVerifyRequest.TYPE_LOGIN_BY_USER_NAME) {
                ((LoginVerifyRequest) request).uname = usernameInput.getInputText();
            } else {
                ((LoginVerifyRequest) request).phone = phoneInput.getInputText();
                ((LoginVerifyRequest) request).prenum = ((LoginVerifyRequest) request).country.prenum;
            }
            if (isUnionLoginVisible()) {
                ((LoginPresenter) presenter).unionLogin();
            } else {
                ((LoginVerifyRequest) request).platForm = "";
                ((LoginPresenter) presenter).login();
            }
        } else if (v.equals(bindText)) {
            ((LoginVerifyRequest) request).phone = myPhoneNumText.getText().toString().trim();
            ((LoginVerifyRequest) request).prenum = "86";
            ((LoginPresenter) presenter).unionLogin();
        } else if (v.equals(registerText)) {
            // Request code 1 has no branch of its own, so its result falls into the last branch of
            // onActivityResult.
            qStartActivityForResult(RegisterActivity.class, myBundle, 1);
        } else if (v.equals(findPwdText)) {
            // The dialog lists the items of the array resource, and LoginErrorDialogListener
            // handles the picked item. A touch outside the dialog closes it.
            AlertDialog ad = new AlertDialog.Builder(getContext())
                    .setItems(R.array.atom_uc_login_problems_arrays2, new LoginErrorDialogListener(this)).create();
            ad.setCanceledOnTouchOutside(true);
            ad.show();
        } else if (v.equals(countryItem)) {
            // Request code 2 is parsed back in onActivityResult, which replaces the country and
            // recomputes the input limits.
            CountryPreNumSelectActivity.startForResult(this, ((LoginVerifyRequest) request).country, 2);
        } else if (v.equals(thirdLoginView.getFlymeButton())) {
            // Each third-party button follows the same steps: log the tap, build an SdkParam with
            // its code, and ask SdkLoginFactory for a login bound to the presenter and this
            // request.
            new QAVLog(getContext()).log("UCFastLoginActivity", "flyme_login_pressed");
            SdkParam param = new SdkParam();
            param.mSdkCode = "flyme";
            currentSdkLogin = SdkLoginFactory.create((LoginPresenter) presenter, (LoginVerifyRequest) request, param);
            if (currentSdkLogin != null) {
                // The factory may return null, and then the tap does nothing. currentSdkLogin is
                // kept so that the result for request code 8 can read its authorizeResult.
                currentSdkLogin.start();
            }
        } else if (v.equals(thirdLoginView.getHuaweiButton())) {
            new QAVLog(getContext()).log("UCFastLoginActivity", "huawei_login_pressed");
            // This button shows its region notice before the login is created, even when the
            // factory then returns null.
            Toast.makeText(getContext(), "仅限中国大陆使用", Toast.LENGTH_LONG).show();
            SdkParam param = new SdkParam();
            param.mSdkCode = "hwapp";
            currentSdkLogin = SdkLoginFactory.create((LoginPresenter) presenter, (LoginVerifyRequest) request, param);
            if (currentSdkLogin != null) {
                currentSdkLogin.start();
            }
        } else if (v.equals(thirdLoginView.getWechatButton())) {
            new QAVLog(getContext()).log("UCFastLoginActivity", "wechat$$$pay_login_pressed");
            // Without the wechat client installed, only a notice is shown and currentSdkLogin
            // keeps its previous value.
            if (!WXApiHelper.isAvailable()) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.atom_uc_notice)
                        .setMessage("使用此功能请先安装微信客户端")
                        .setPositiveButton(R.string.atom_uc_sure, new DismissOnClickListener(this))
                        .show();
            } else {
                SdkParam param = new SdkParam();
                param.mSdkCode = "wechat$$$pay";
                currentSdkLogin = SdkLoginFactory.create((LoginPresenter) presenter, (LoginVerifyRequest) request, param);
                if (currentSdkLogin != null) {
                    currentSdkLogin.start();
                }
            }
        } else if (v.equals(thirdLoginView.getAlipayButton())) {
            new QAVLog(getContext()).log("UCFastLoginActivity", "alipay_login_pressed");
            SdkParam param = new SdkParam();
            param.mSdkCode = "alipay";
            currentSdkLogin = SdkLoginFactory.create((LoginPresenter) presenter, (LoginVerifyRequest) request, param);
            if (currentSdkLogin != null) {
                currentSdkLogin.start();
            }
        } else if (v.equals(skipItem)) {
            // prenum is cleared first. The dialog cannot be cancelled, so the user must choose:
            // the negative button goes to CloseOnClickListener and the positive button to
            // ThirdInfoDialogListener.
            if (getContext() == null) {
                return;
            }
            ((LoginVerifyRequest) request).prenum = "";
            new AlertDialog.Builder(this).setTitle(R.string.atom_uc_bind_skip_dialog_title)
                    .setMessage(R.string.atom_uc_bind_skip_dialog_message)
                    .setCancelable(false)
                    .setNegativeButton(R.string.atom_uc_bind_skip_dialog_bind,
                            new CloseOnClickListener(this))
                    .setPositiveButton(R.string.atom_uc_bind_skip_dialog_skip,
                            new ThirdInfoDialogListener(this)).show();
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam networkParam) {
        // Network results reach the base class first and are then handed to
        // LoginPresenter.handleNetworkResult.
        super.onMsgSearchComplete(networkParam);
        ((LoginPresenter) presenter).handleNetworkResult(networkParam);
    }

    //用户编辑内容切换后台时保存下来，如果是手机登录用户，下次进入手机号自动填充
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ((LoginVerifyRequest) request).phone = phoneInput.getInputText().trim();
        // The phone is read back by showPhoneLogin only when the request has no phone and
        // fetchSavedPhone is set. The country is read back by onCreate when no country was passed
        // in.
        DataUtils.putPreferences("key_uc_inter_phone_num", ((LoginVerifyRequest) request).phone);
        // 保存上次选择的国码
        DataUtils.putPreferences("key_uc_inter_phone_pre_num", ((LoginVerifyRequest) request).country);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is dispatched only when it is RESULT_OK and has data. Any other result,
        // including a cancel, goes to the final branch, which clears fields of the earlier check.
        QLog.d("travler", "UcFastloginActivity result resultcode=" + resultCode + " requestcode=" + requestCode);

        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 2) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ((LoginVerifyRequest) request).country = JSON.parseObject(bundle.getString(CountryPreNum.TAG), CountryPreNum.class);
                    // After a new country is chosen, the length limit and the next button are
                    // recomputed with the same rules as onCreate and updateNextButton. For
                    // example, 8 digits under "86" leave the button disabled. After switching to
                    // another code, 6 ≤ 8 ≤ 15 enables it.
                    if (((LoginVerifyRequest) request).country != null) {
                        ((LoginVerifyRequest) request).prenum = ((LoginVerifyRequest) request).country.prenum;
                        countryItem.setText(((LoginVerifyRequest) request).country.getDisplay());
                        final int phoneLen = phoneInput.getInputText().length();
                        final boolean prenumIsChinaPrenum = "86".equals(((LoginVerifyRequest) request).country.prenum);
                        if (prenumIsChinaPrenum && phoneLen <= 11) {
                            phoneInput.setTextMaxLength(11);
                        } else {
                            phoneInput.setTextMaxLength(15);
                        }

                        if ((prenumIsChinaPrenum && phoneLen == 11)
                                || (!prenumIsChinaPrenum && phoneLen >= 6 && phoneLen <= 15)) {
                            nextButton.setEnabled(true);
                        } else {
                            nextButton.setEnabled(false);
                        }
                    }
                }
            } else if (requestCode == 8) {
                // Request code 8 is the SDK login result. The prenum and phone from
                // authorizeResult are saved through LoginExpiredHandler. Any exception while
                // walking data.uinfo is swallowed, so the page still closes below.
                if (currentSdkLogin != null && currentSdkLogin.authorizeResult != null) {
                    try {
                        LoginExpiredHandler.savePhone(currentSdkLogin.authorizeResult.data.uinfo.prenum,
                                currentSdkLogin.authorizeResult.data.uinfo.phone);
                    } catch (Exception e1) {
                    }
                }
                // An empty Bundle stands in when the result has no extras, so unionId can still be
                // added before the page closes with the same result code.
                Bundle bundle = data.getExtras() != null ? data.getExtras() : new Bundle();
                if (!TextUtils.isEmpty(((LoginVerifyRequest) request).unionIdType)) {
                    bundle.putString("unionId", ((LoginVerifyRequest) request).unionId);
                }
                qBackForResult(resultCode, bundle);
            } else if (requestCode == 21) {
                // Request code 21 closes the page the same way as code 8, but without saving a
                // phone.
                Bundle bundle = data.getExtras() != null ? data.getExtras() : new Bundle();
                if (!TextUtils.isEmpty(((LoginVerifyRequest) request).unionIdType)) {
                    bundle.putString("unionId", ((LoginVerifyRequest) request).unionId);
                }
                qBackForResult(resultCode, bundle);
            } else {
                // Every other request code, such as 1 from register or 777 from password input,
                // lands here. In the linking form the extras are kept in pendingExtras and the
                // presenter finishes the flow. Otherwise the page closes with the extras plus
                // unionId.
                if (isUnionLoginVisible()) {
                    pendingExtras = data.getExtras();
                    ((LoginPresenter) presenter).onUnionLoginResult();
                } else {
                    Bundle bundle = data.getExtras() != null ? data.getExtras() : new Bundle();
                    if (!TextUtils.isEmpty(((LoginVerifyRequest) request).unionIdType)) {
                        bundle.putString("unionId", ((LoginVerifyRequest) request).unionId);
                    }
                    qBackForResult(resultCode, bundle);
                }
            }
        } else {
            // 用户取消之后，旧的校验参数应该无效
            ((LoginVerifyRequest) request).showFirstLoginTip = false;
            ((LoginVerifyRequest) request).showSpwdAsPlugin = false;
            ((LoginVerifyRequest) request).setPasswordFrom = -1;
            ((LoginVerifyRequest) request).userId = "";
            ((LoginVerifyRequest) request).uname = "";
            ((LoginVerifyRequest) request).getVCodeType = "";
        }
    }

    @Override
    public void onBackPressed() {
        // loginFrom holds the form that led here. showSmsLogin and showEmailLogin set it, and
        // showPhoneLogin resets it to LOGIN_FROM_OUTER. For example, going phone form to SMS form
        // sets NORMAL, so back returns to the phone form. A second back then finds OUTER and
        // leaves the page.
        if (((LoginVerifyRequest) request).loginFrom == LoginVerifyRequest.LOGIN_FROM_USER_NAME) {
            showEmailLogin();
        } else if (((LoginVerifyRequest) request).loginFrom == LoginVerifyRequest.LOGIN_FROM_NORMAL) {
            showPhoneLogin();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is requested by showSmsLogin and code 4 by showUnionLogin. Other codes go to the
        // base class.
        switch (requestCode) {
            case 2: // 短信验证码登录
                List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(permissions, grantResults);
                // Only when nothing was denied is the SIM number put into the input. Otherwise a
                // toast names the denied permissions.
                if (ArrayUtils.isEmpty(deniedPermissions)) {
                    fillPhoneFromSim();
                } else {
                    showToast("请您开启" + PermissionUtils.getPermissionNames(deniedPermissions) + "" + ",否则无法正常使用" + "示例旅行账号" + "登录");
                }
                break;
            case 4: // 联合登录
                List<String> deniedpermissionsList = PermissionUtils.getDeniedPermissions(permissions, grantResults);
                // In the linking form a denial shows no message, and getPhoneLayout is left as it
                // was.
                if (ArrayUtils.isEmpty(deniedpermissionsList)) {
                    fillSimPhoneHint();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final EditText getInputEditText() {
        // Returns the field of the current form: the username field for the username form, and the
        // phone field for every other loginType.
        if (((LoginVerifyRequest) request).loginType == LoginVerifyRequest.TYPE_LOGIN_BY_USER_NAME) {
            return usernameInput.getEditText();
        } else {
            return phoneInput.getEditText();
        }
    }

    /**
     * The fields are set before the call because PasswordInputNode is given myBundle, which holds
     * this request. Its result comes back under request code 777.
     */
    public final void startSimplePwdInput() {
        ((LoginVerifyRequest) request).checkpwdType = 1;
        ((LoginVerifyRequest) request).pwdType = "simple_pwd_type";
        ((LoginVerifyRequest) request).isDerectInput = true;
        startTransparentFragmentForResult(PasswordInputNode.class, myBundle, 777);
    }

    public final void startOldPwdInput() {
        ((LoginVerifyRequest) request).showFirstLoginTip = false;
        // The tip is set only when both phone and prenum are non-empty. For example, prenum "852"
        // and phone "5551234" give "+852-5551234".
        if (!TextUtils.isEmpty(((LoginVerifyRequest) request).phone)
                && !TextUtils.isEmpty(((LoginVerifyRequest) request).prenum)) {
            ((LoginVerifyRequest) request).oldPwdTopTips = "+" + ((LoginVerifyRequest) request).prenum + "-"
                    + ((LoginVerifyRequest) request).phone;
        }
        // In the linking form the set-simple-password option is turned off and the visit is logged
        // with platForm. A plain login turns the option on.
        if (isUnionLoginVisible()) {
            ((LoginVerifyRequest) request).showSetSpwd = false;
            new QAVLog(getContext()).log("UCFastLoginActivity",
                    "combine_login_oldpwd_user_" + ((LoginVerifyRequest) request).platForm);
        } else {
            ((LoginVerifyRequest) request).showSetSpwd = true;
        }
        ((LoginVerifyRequest) request).checkpwdType = 1;
        ((LoginVerifyRequest) request).pwdType = "old_pwd_type";
        ((LoginVerifyRequest) request).isDerectInput = true;
        startTransparentFragmentForResult(PasswordInputNode.class, myBundle, 777);
    }

    /**
     * Returns the same Bundle that the password, register and linking screens receive, so writes
     * made through it are seen by them.
     */
    public final Bundle getBundle() {
        return myBundle;
    }

    /**
     * platForm picks the label and info text in showUnionLogin, and it is added to the names of
     * its log events.
     */
    public final void setPlatForm(String platForm) {
        ((LoginVerifyRequest) request).platForm = platForm;
    }

    public final void setThirdInfoKey(String thirdInfoKey) {
        ((LoginVerifyRequest) request).thirdInfoKey = thirdInfoKey;
    }

    /**
     * A null or false isOldUser builds the title bar without the skip item. Showing unionLoginView
     * makes isUnionLoginVisible true from here on, so later next taps and results go to the
     * presenter's union-login calls. The nickname and avatar come from the "nickName" and
     * "headPortrait" keys of myBundle.
     */
    public final void showUnionLogin(Boolean isOldUser) {
        new QAVLog(getContext()).log("UCFastLoginActivity",
                "combine_login_visited_" + ((LoginVerifyRequest) request).platForm);
        titleText.setText(R.string.atom_uc_unionlogin);
        // The text is set and then hidden right away, so in this form the title bar alone shows
        // the heading.
        titleText.setVisibility(View.GONE);

        if (isOldUser != null && isOldUser) {
            // 跳过
            skipItem = new TitleBarItem(getContext());
            View skipView = View.inflate(getContext(), R.layout.atom_uc_union_login_skip, null);
            skipItem.setCustomViewTypeItem(skipView);
            skipItem.setOnClickListener(this);
            setTitleBar(getString(R.string.atom_uc_unionlogin), true, skipItem);
        } else {
            setTitleBar(getString(R.string.atom_uc_unionlogin), true);
        }
        getTitleBar().setTitleBarStyle(5);
        getTitleBar().setBackgroundColor(getResources().getColor(R.color.atom_uc_titlebar_blue));
        ActivityHelper.setStatusBarColor(this, R.color.atom_uc_titlebar_blue);
        registerText.setVisibility(View.GONE);
        unionLoginView.setVisibility(View.VISIBLE);
        findPwdText.setVisibility(View.GONE);
        thirdLoginView.setVisibility(View.GONE);

        // Platform codes other than the four listed get a generic label. The info text below
        // follows the same mapping.
        TextView loginUserNav = unionLoginView.getPlatformView();
        String platForm = "";
        switch (((LoginVerifyRequest) request).platForm) {
            case "wechat$$$pay":
                platForm = "微信账号";
                break;
            case "hwapp":
                platForm = "华为账号";
                break;
            case "flyme":
                platForm = "Flyme账号";
                break;
            case "alipay":
                platForm = "支付宝账号";
                break;
            default:
                platForm = "账号";
                break;
        }
        loginUserNav.setText(platForm);
        TextView nickName = unionLoginView.getNickNameView();
        nickName.setText(myBundle.getString("nickName"));
        TextView info = unionLoginView.getInfoView();
        switch (((LoginVerifyRequest) request).platForm) {
            case "wechat$$$pay":
                info.setText("请关联示例旅行账号,关联后可用微信账号登录示例旅行");
                break;
            case "hwapp":
                info.setText("请关联示例旅行账号,关联后可用华为账号登录示例旅行");
                break;
            case "flyme":
                info.setText("请关联示例旅行账号,关联后可用flyme账号登录示例旅行");
                break;
            case "alipay":
                info.setText("请关联示例旅行账号,关联后可用支付宝账号登录示例旅行");
                break;
            default:
                info.setText("请关联示例旅行账号,关联后可用该账号登录示例旅行");
                break;
        }
        unionLoginView.getAvatarView().setImageUrl(myBundle.getString("headPortrait"));

        // 读取本机手机号
        if (PermissionUtils.needRuntimeCheck()) {
            // When runtime checks apply and READ_PHONE_STATE is missing, permission request code 4
            // is raised and the hint waits for onRequestPermissionsResult. In every other case the
            // hint is filled at once.
            List<String> permissionsNeeded = PermissionUtils.getUngrantedPermissions(this,
                    Permission.READ_PHONE_STATE.getValue());
            if (!ArrayUtils.isEmpty(permissionsNeeded)) {
                ActivityCompat.requestPermissions(this, PermissionUtils.toArray(permissionsNeeded), 4);
            } else {
                fillSimPhoneHint();
            }
        } else {
            fillSimPhoneHint();
        }
        updateNextButton();
    }

    /**
     * This method is the only test for the linking form. The value is boxed, so callers unbox it.
     */
    public final Boolean isUnionLoginVisible() {
        return unionLoginView.getVisibility() == View.VISIBLE;
    }

    public final void focusPhoneInput() {
        openSoftinput(phoneInput.getEditText());
        // The cursor is placed after the last character so that typing continues the number.
        phoneInput.getEditText().setSelection(phoneInput.getInputText().length());
    }

    /**
     * The username form needs at least one non-blank character. The phone forms need exactly 11
     * characters for "86", or 6 to 15 for any other code, counted without trimming. For example,
     * 10 characters under "86" disable the button, while the same 10 under "44" enable it.
     */
    final void updateNextButton() {
        if (((LoginVerifyRequest) request).loginType == LoginVerifyRequest.TYPE_LOGIN_BY_USER_NAME) {
            if (usernameInput.getInputText().trim().length() > 0) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        } else {
            final int phoneLen = phoneInput.getInputText().length();
            final boolean prenumIsChinaPrenum = "86".equals(((LoginVerifyRequest) request).country.prenum);
            if ((prenumIsChinaPrenum && phoneLen == 11)
                    || (!prenumIsChinaPrenum && phoneLen >= 6 && phoneLen <= 15)) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    }

    private void showPhoneLogin() {
        // An empty request phone is first taken from the input. loginFrom becomes OUTER, so a back
        // press from this form leaves the page.
        if (TextUtils.isEmpty(((LoginVerifyRequest) request).phone)) {
            ((LoginVerifyRequest) request).phone = phoneInput.getInputText().trim();
        }
        ((LoginVerifyRequest) request).loginType = LoginVerifyRequest.TYPE_FAST_LOGIN;
        ((LoginVerifyRequest) request).loginFrom = LoginVerifyRequest.LOGIN_FROM_OUTER;
        phoneInputLayout.setVisibility(View.VISIBLE);
        usernameInputLayout.setVisibility(View.GONE);
        unionLoginView.setVisibility(View.GONE);
        otherLoginInfo.setVisibility(View.VISIBLE);
        findPwdText.setVisibility(View.VISIBLE);
        thirdLoginView.setVisibility(View.VISIBLE);
        setTitleBar(true);
        titleText.setText("使用手机号登录");
        titleText.setVisibility(View.VISIBLE);
        registerText.setVisibility(View.VISIBLE);

        // A matching brand or manufacturer reveals the button header and the flyme button,
        // attaches its listener and stops the keyboard from opening on resume.
        if ("Meizu".equals(android.os.Build.BRAND)
                || "Meizu".equals(android.os.Build.MANUFACTURER)) {
            new QAVLog(getContext()).log("UCFastLoginActivity", "flyme_login_showed");
            thirdLoginView.getHeaderView().setVisibility(View.VISIBLE);
            thirdLoginView.getFlymeButton().setVisibility(View.VISIBLE);
            thirdLoginView.getFlymeButton().setOnClickListener(new QOnClickListener(this));
            showSoftInputOnResume = false;
        }

        // A non-empty value from ReflectUtils.getEmuiVersion reveals the hwapp button in the same
        // way.
        if (!TextUtils.isEmpty(ReflectUtils.getEmuiVersion())) {
            new QAVLog(getContext()).log("UCFastLoginActivity", "huawei_login_showed");
            thirdLoginView.getHeaderView().setVisibility(View.VISIBLE);
            thirdLoginView.getHuaweiButton().setVisibility(View.VISIBLE);
            thirdLoginView.getHuaweiButton().setOnClickListener(new QOnClickListener(this));
            showSoftInputOnResume = false;
        }

        // 10010显示
        if (WXApiHelper.isAvailable() && "10010".equals(GlobalEnv.getInstance().getPid())) {
            // The wechat button needs both an available WXApiHelper and the pid checked above. The
            // alipay button below needs only the pid.
            new QAVLog(getContext()).log("UCFastLoginActivity", "wechat$$$pay_login_showed");
            thirdLoginView.getHeaderView().setVisibility(View.VISIBLE);
            thirdLoginView.getWechatButton().setVisibility(View.VISIBLE);
            thirdLoginView.getWechatButton().setOnClickListener(new QOnClickListener(this));
            showSoftInputOnResume = false;
        }

        if ("10010".equals(GlobalEnv.getInstance().getPid())) {
            new QAVLog(getContext()).log("UCFastLoginActivity", "alipay_login_showed");
            thirdLoginView.getHeaderView().setVisibility(View.VISIBLE);
            thirdLoginView.getAlipayButton().setVisibility(View.VISIBLE);
            thirdLoginView.getAlipayButton().setOnClickListener(new QOnClickListener(this));
            showSoftInputOnResume = false;
        }

        // The saved phone from onSaveInstanceState is used only when the request still has no
        // phone and fetchSavedPhone is set.
        if (TextUtils.isEmpty(((LoginVerifyRequest) request).phone)
                && ((LoginVerifyRequest) request).fetchSavedPhone) {  // 取缓存中的
            ((LoginVerifyRequest) request).phone = DataUtils.getPreferences("key_uc_inter_phone_num", "");
        }

        if (((LoginVerifyRequest) request).phone != null && !"".equals(((LoginVerifyRequest) request).phone)) {
            phoneInput.setInput(((LoginVerifyRequest) request).phone);
        }
        // A sourcePage of 1 hides both links, and the two flags below can each hide one of them on
        // their own.
        if (((LoginVerifyRequest) request).sourcePage == 1) {
            findPwdText.setVisibility(View.GONE);
            registerText.setVisibility(View.GONE);
        }

        if (((LoginVerifyRequest) request).hideLoginQuestion) {
            findPwdText.setVisibility(View.GONE);
        }

        if (((LoginVerifyRequest) request).hideRegister) {
            registerText.setVisibility(View.GONE);
        }

        // tipText is filled from loginTips, and tipLayout is shown or hidden by what that call
        // returns.
        ViewUtils.setOrGone(tipLayout, ViewUtils.setOrGone(tipText, ((LoginVerifyRequest) request).loginTips));
        // The button is disabled first and then re-enabled by updateNextButton only for a valid
        // length.
        nextButton.setEnabled(false);
        nextButton.setText("下一步");
        updateNextButton();
    }

    /**
     * loginFrom records the form being left. From the username form it is USER_NAME, from the
     * phone form NORMAL, and otherwise OUTER. onBackPressed uses it to return there.
     */
    final void showSmsLogin() {
        if (TextUtils.isEmpty(((LoginVerifyRequest) request).phone)) {
            ((LoginVerifyRequest) request).phone = phoneInput.getInputText().trim();
        }
        if (((LoginVerifyRequest) request).loginType == LoginVerifyRequest.TYPE_LOGIN_BY_USER_NAME) {
            ((LoginVerifyRequest) request).loginFrom = LoginVerifyRequest.LOGIN_FROM_USER_NAME;
        } else if (((LoginVerifyRequest) request).loginType == LoginVerifyRequest.TYPE_FAST_LOGIN) {
            ((LoginVerifyRequest) request).loginFrom = LoginVerifyRequest.LOGIN_FROM_NORMAL;
        } else {
            ((LoginVerifyRequest) request).loginFrom = LoginVerifyRequest.LOGIN_FROM_OUTER;
        }

        ((LoginVerifyRequest) request).loginType = LoginVerifyRequest.TYPE_LOGIN_BY_VCODE;
        phoneInputLayout.setVisibility(View.VISIBLE);
        usernameInputLayout.setVisibility(View.GONE);
        unionLoginView.setVisibility(View.GONE);
        otherLoginInfo.setVisibility(View.GONE);
        thirdLoginView.setVisibility(View.GONE);
        registerText.setVisibility(View.VISIBLE);
        titleText.setText("短信验证码登录");
        titleText.setVisibility(View.VISIBLE);
        setTitleBar(true);
        nextButton.setEnabled(false);
        nextButton.setText("获取验证码");
        // A request with no country gets CountryPreNum.getDefault before the label is drawn.
        if (((LoginVerifyRequest) request).country == null) {
            ((LoginVerifyRequest) request).country = CountryPreNum.getDefault();
        }
        countryItem.setText(((LoginVerifyRequest) request).country.getDisplay());
        // A phone already in the request is shown. Otherwise the SIM number is read, which needs
        // permission request code 2 when runtime checks apply, and the fill then waits for
        // onRequestPermissionsResult.
        if (((LoginVerifyRequest) request).phone != null && !"".equals(((LoginVerifyRequest) request).phone)) {
            phoneInput.setInput(((LoginVerifyRequest) request).phone);
        } else {
            // 读取本机手机号
            if (PermissionUtils.needRuntimeCheck()) {
                List<String> permissionsNeeded = PermissionUtils.getUngrantedPermissions(this,
                        Permission.READ_PHONE_STATE.getValue());
                if (!ArrayUtils.isEmpty(permissionsNeeded)) {
                    ActivityCompat.requestPermissions(this,
                            PermissionUtils.toArray(permissionsNeeded),
                            2);
                } else {
                    fillPhoneFromSim();
                }
            } else {
                fillPhoneFromSim();
            }
        }
        updateNextButton();
    }

    final void showEmailLogin() {
        // Arriving from the phone or SMS form gives NORMAL, so back goes to the phone form even
        // when the user came from the SMS form.
        if (((LoginVerifyRequest) request).loginType == LoginVerifyRequest.TYPE_FAST_LOGIN
                || ((LoginVerifyRequest) request).loginType == LoginVerifyRequest.TYPE_LOGIN_BY_VCODE) {
            ((LoginVerifyRequest) request).loginFrom = LoginVerifyRequest.LOGIN_FROM_NORMAL;
        } else {
            ((LoginVerifyRequest) request).loginFrom = LoginVerifyRequest.LOGIN_FROM_OUTER;
        }

        ((LoginVerifyRequest) request).loginType = LoginVerifyRequest.TYPE_LOGIN_BY_USER_NAME;
        phoneInputLayout.setVisibility(View.GONE);
        usernameInputLayout.setVisibility(View.VISIBLE);
        unionLoginView.setVisibility(View.GONE);
        otherLoginInfo.setVisibility(View.VISIBLE);
        thirdLoginView.setVisibility(View.GONE);
        findPwdText.setVisibility(View.GONE);
        registerText.setVisibility(View.GONE);
        titleText.setText("邮箱/用户名登录");
        titleText.setVisibility(View.VISIBLE);
        setTitleBar(true);
        nextButton.setText("下一步");
        // updateNextButton runs after loginType has been switched, so the non-blank username rule
        // applies rather than the phone-length rule.
        updateNextButton();

        if (((LoginVerifyRequest) request).sourcePage == 1) {
            findPwdText.setVisibility(View.GONE);
            registerText.setVisibility(View.GONE);
        }
        if (((LoginVerifyRequest) request).hideLoginQuestion) {
            findPwdText.setVisibility(View.GONE);
        }
        if (((LoginVerifyRequest) request).hideRegister) {
            registerText.setVisibility(View.GONE);
        }
        // A uname from an earlier step is put back into the field. A cancelled result in
        // onActivityResult empties it beforehand.
        if (((LoginVerifyRequest) request).uname != null && !"".equals(((LoginVerifyRequest) request).uname)) {
            usernameInput.setInput(((LoginVerifyRequest) request).uname);
        }
    }

    private void fillSimPhoneHint() {
        // The layout shows only when a number was read. The SIM number is read twice, once to test
        // it and once to display it.
        if (!TextUtils.isEmpty(getSimPhoneNumber())) {
            myPhoneNumText.setText(getSimPhoneNumber());
            getPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            getPhoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only a line number that starts with "+86" and has exactly 11 characters after it is
     * returned, without the prefix. For example, "+86" followed by 8 digits, a number without that
     * prefix, a missing TelephonyManager or a SecurityException all give "".
     */
    private String getSimPhoneNumber() {
        TelephonyManager tm;
        final String prefix = "+86";
        if ((tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)) != null) {
            String line1Number;
            try {
                line1Number = tm.getLine1Number();
            } catch (SecurityException e) { // targetSdk 30+ also needs READ_PHONE_NUMBERS
                return "";
            }
            if (!TextUtils.isEmpty(line1Number) && line1Number.startsWith(prefix)) {
                line1Number = line1Number.substring(prefix.length());
                if (line1Number.length() == 11) {
                    return line1Number;
                }
            }
        }

        return "";
    }

    /**
     * An empty result leaves whatever the phone input already holds.
     */
    private void fillPhoneFromSim() {
        String simPhoneNumber = getSimPhoneNumber();
        if (!"".equals(simPhoneNumber)) {
            phoneInput.setInput(simPhoneNumber);
        }
    }
}
