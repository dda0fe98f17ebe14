/*
 * Registration screen that takes a country code, a phone number and, when shown, a picture
 * verification code, then asks for an SMS verification code. The request comes from the launch
 * bundle through loadRequest. RegisterPresenter sends the code request and handles its network
 * reply, and also reloads the picture code. updateSubmitState enables the get-code button from the
 * country prefix, the phone length and the state of the picture code input. The country picker
 * returns on request code 2 and updates the request. Other successful child results are passed
 * back to this screen's caller.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.common.view.DividingLineView;
import com.lantalio.atom.uc.common.view.InputView;
import com.lantalio.atom.uc.common.view.ItemLayout;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.atom.uc.presenter.RegisterPresenter;
import com.lantalio.atom.uc.utils.ActivityHelper;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.BusinessUtils;

public class RegisterActivity extends UCBasePresenterActivity {

    /**
     * With null args no extras are attached, so loadRequest later builds an empty
     * LoginVerifyRequest. A country is copied only when non-null and a phone only when non-empty;
     * bindCard and sourcePage are always copied. The caller gets its result on request code 777.
     */
    public static void start(Activity activity, RegisterActivity$RegisterArgs args) {
        Intent intent = new Intent(activity, RegisterActivity.class);

        Bundle myBundle = new Bundle();
        LoginVerifyRequest request = new LoginVerifyRequest();
        if (args != null) {
            if (args.country != null) {
                request.country = args.country;
            }
            if (!TextUtils.isEmpty(args.phone)){
                request.phone = args.phone;
            }
            request.isUCBindCard = args.bindCard;
            request.sourcePage = args.sourcePage;
            myBundle.putSerializable("uc_key_request", request);
            intent.putExtras(myBundle);
        }
        activity.startActivityForResult(intent, 777);
    }

    @From(R.id.atom_uc_pic_verify_inputview) public InputView picVerifyInput; // 验证码

    @From(R.id.atom_uc_phone_inputview)
    InputView phoneInput; // 手机号

    @From(R.id.atom_uc_tv_login)
    private TextView loginText;

    @From(R.id.atom_uc_btn_get_vcode) private Button getVCodeButton; // 获取验证码按钮

    @From(R.id.atom_uc_pic_verify_iv) public SimpleDraweeView picVerifyImage; // 图片验证码

    @From(R.id.atom_uc_item_country)
    private ItemLayout countryItem; // 国家

    @From(R.id.atom_uc_ll_tip) private View tipView; // 提示

    @From(R.id.atom_uc_pic_verify_line) private DividingLineView picVerifyLine;

    /**
     * Its visibility decides whether a picture code is needed: updateSubmitState and
     * onActivityResult both check it, and showPicVerify makes it visible.
     */
    @From(R.id.atom_uc_pic_verify_ll) private LinearLayout picVerifyLayout; // 图片验证码容器

    /**
     * loadRequest always returns a LoginVerifyRequest, which every cast of request in this class
     * expects.
     */
    @Override
    protected final BaseRequest createRequest() {
        return loadRequest();
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_register);
        setTitleBar("", true);
        getTitleBar().setTitleBarStyle(4);
        // Starts disabled; updateSubmitState at the end of onCreate sets the real state.
        getVCodeButton.setEnabled(false);

        getVCodeButton.setOnClickListener(new QOnClickListener(this));
        countryItem.setOnClickListener(new QOnClickListener(this));
        picVerifyImage.setOnClickListener(new QOnClickListener(this));
        loginText.setOnClickListener(new QOnClickListener(this));
        phoneInput.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        picVerifyInput.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        // Fills in a default country when none was passed, so the later reads of country.prenum
        // have an object to use.
        if (((LoginVerifyRequest) request).country == null) {
            ((LoginVerifyRequest) request).country = CountryPreNum.getDefault();
        }
        countryItem.setText(((LoginVerifyRequest) request).country.getDisplay());

        // 恢复已保存的手机号，否则读取本机号码
        if (!TextUtils.isEmpty(myBundle.getString("new_uc_phone"))) {
            phoneInput.setInput(myBundle.getString("new_uc_phone"));
        } else {
            String phone = readSimPhoneNumber();
            // readSimPhoneNumber returns "" for any failure or rejected number, which leaves the
            // field as it is.
            if(!("").equals(phone)) {
                phoneInput.setInput(phone);
            }
        }

        if (((LoginVerifyRequest) request).sourcePage == 2) {
            tipView.setVisibility(View.VISIBLE);
        }

        // Max length is 11 only when the prefix is "86" and the current text has at most 11
        // characters; otherwise it is 15. For example, "86" with 11 digits gives 11, and a non-86
        // country gives 15.
        int len = phoneInput.getInputText().length();
        if ("86".equals(((LoginVerifyRequest) request).country.prenum) && len <= 11) {
            phoneInput.setTextMaxLength(11);
        } else {
            phoneInput.setTextMaxLength(15);
        }
        // Evaluated once here, before the text watchers are attached.
        updateSubmitState();

        phoneInput.getEditText().addTextChangedListener(new RegisterPhoneWatcher(this));
        picVerifyInput.getEditText().addTextChangedListener(new RegisterPicVerifyWatcher(this));

        ActivityHelper.setStatusBar(this);
    }

    /**
     * Reads "uc_key_request" from the bundle. A LoginVerifyRequest is used as it is; another
     * BaseRequest has its fields copied into a new LoginVerifyRequest. If the copy throws
     * IllegalAccessException, the new request is returned with whatever it holds. A missing entry
     * yields a fresh request.
     */
    private LoginVerifyRequest loadRequest() {
        BaseRequest request = (BaseRequest) myBundle.getSerializable("uc_key_request");
        LoginVerifyRequest ret = new LoginVerifyRequest();
        if (request != null) {
            if (request instanceof LoginVerifyRequest) {
                ret = (LoginVerifyRequest) request;
            } else {
                try {
                    // 类变量拷贝
                    BeanCopyUtils.copyProperties(request, ret);
                } catch (IllegalAccessException e) {

                }
            }
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is opened on the phone field on every resume, not only on the first start.
        openSoftinput(phoneInput.getEditText());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored in myBundle, not outState, before super runs; onCreate reads it back under the
        // same key.
        myBundle.putString("new_uc_phone", phoneInput.getInputText().trim());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);

        if (v != null) {
            // Fills phone, prenum (from the selected country) and getVCodeType "1". It adds the
            // picture code only when the request says picture verification is in use. The
            // presenter then sends the request, and the reply returns through onMsgSearchComplete.
            if (v.equals(getVCodeButton)) {
                ((LoginVerifyRequest) request).phone = phoneInput.getInputText().trim();
                ((LoginVerifyRequest) request).prenum = ((LoginVerifyRequest) request).country.prenum;
                ((LoginVerifyRequest) request).getVCodeType = "1";

                if (((LoginVerifyRequest) request).isUsePicVerify()) {
                    ((LoginVerifyRequest) request).setPicVerifyCode(picVerifyInput.getInputText().trim());
                }

                ((RegisterPresenter) presenter).requestVCode(taskCallback);

            } else if (v.equals(loginText)) {
                // Returns RESULT_OK to the caller with "uc_bind_card_login" set, in place of
                // registering.
                Bundle bundle = new Bundle();
                bundle.putBoolean("uc_bind_card_login", true);
                qBackForResult(RESULT_OK, bundle);
            } else if (v.equals(countryItem)) {
                // Opens the country picker with request code 2, which onActivityResult handles.
                CountryPreNumSelectActivity.startForResult(this, ((LoginVerifyRequest) request).country
                        , 2);
            } else if (v.equals(picVerifyImage)){
                ((RegisterPresenter) presenter).loadPicVerify(((LoginVerifyRequest) request).picVerifyUrl);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            // RESULT_OK results for code 1 and other unknown codes are forwarded with their extras.
            if (requestCode == 1) {
                qBackForResult(RESULT_OK, data.getExtras());
            } else if (requestCode == 2) {
                // Country picker result: the country is parsed from the JSON under
                // CountryPreNum.TAG. Then prenum, the displayed country, the 11/15 max-length rule
                // used in onCreate and the button state are all redone.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ((LoginVerifyRequest) request).country = JSON.parseObject(bundle.getString(CountryPreNum.TAG), CountryPreNum.class);
                    if (((LoginVerifyRequest) request).country != null) {
                        ((LoginVerifyRequest) request).prenum = ((LoginVerifyRequest) request).country.prenum;
                        countryItem.setText(((LoginVerifyRequest) request).country.getDisplay());
                        int len = phoneInput.getInputText().length();
                        if ("86".equals(((LoginVerifyRequest) request).country.prenum) && len <= 11) {
                            phoneInput.setTextMaxLength(11);
                        } else {
                            phoneInput.setTextMaxLength(15);
                        }
                        updateSubmitState();
                    }
                }
            } else {
                qBackForResult(resultCode, data.getExtras());
            }
        } else {
            // Any result that is not RESULT_OK or has no data clears the picture code and loads a
            // new image, but only while the picture code input is visible.
            if (picVerifyLayout.getVisibility() == View.VISIBLE) {
                picVerifyInput.getEditText().setText("");
                ((RegisterPresenter) presenter).loadPicVerify(((LoginVerifyRequest) request).picVerifyUrl);
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // The base class sees the reply first, then the presenter handles it.
        super.onMsgSearchComplete(param);
        ((RegisterPresenter) presenter).handleNetworkResult(param);
    }

    @Override
    public final EditText getInputEditText() {
        return phoneInput.getEditText();
    }

    /**
     * 更新获取验证码按钮状态
     */
    public final void updateSubmitState() {
        // Prefix "86" requires BusinessUtils.checkPhoneNumber to pass; any other prefix needs 6 to
        // 15 characters. The picture code then matters: GONE enables the button, VISIBLE requires
        // a non-empty code, and INVISIBLE disables it. For example, prefix "44" with 7 characters
        // and the layout GONE enables it, but 5 characters disables it.
        if (("86".equals(((LoginVerifyRequest) request).country.prenum)
                && BusinessUtils.checkPhoneNumber(phoneInput.getInputText()))
                || (!"86".equals(((LoginVerifyRequest) request).country.prenum) && phoneInput.getInputText().length() >= 6 && phoneInput.getInputText().length() <= 15)) {
            if (picVerifyLayout.getVisibility() == View.GONE
                    || (picVerifyLayout.getVisibility() == View.VISIBLE && picVerifyInput.getInputText().length() > 0)) {
                getVCodeButton.setEnabled(true);
            } else {
                getVCodeButton.setEnabled(false);
            }
        } else {
            getVCodeButton.setEnabled(false);
        }
    }

    /**
     * Any Throwable, such as a null line number or a denied permission, yields "". For prefix "86"
     * the number must pass checkPhoneNumber, and anything longer than 11 keeps its last 11
     * characters; a 14-character value becomes substring(3). Other prefixes return the trimmed
     * number unchanged.
     */
    private String readSimPhoneNumber() {
        String phone = "";
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phone = tm.getLine1Number().trim();

            if(((LoginVerifyRequest) request).country != null && !TextUtils.isEmpty(phone)) {
                if("86".equals(((LoginVerifyRequest) request).country.prenum)) {
                    if(!BusinessUtils.checkPhoneNumber(phone)) {
                        return "";
                    }

                    if(phone.length() > 11) {
                        phone = phone.substring(phone.length() - 11);
                    }
                }
            }
            return phone;
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Once visible, updateSubmitState requires a non-empty picture code before enabling the
     * get-code button.
     */
    public final void showPicVerify() {
        picVerifyLine.setVisibility(View.VISIBLE);
        picVerifyLayout.setVisibility(View.VISIBLE);
    }
}
