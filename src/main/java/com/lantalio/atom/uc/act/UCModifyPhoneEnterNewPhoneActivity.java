/*
 * Lets the user enter a new phone number with a country prefix, then asks the presenter for a
 * verification code to bind or change the phone. The request object is rebuilt from the bundle's
 * serialized request through getRequest, and the code here reads and updates it as a
 * GetVCodeRequest. The digit-limit and button-enable rule is applied in onCreate and again when a
 * country comes back from the selection screen. A text watcher is attached to the phone field, and
 * network results are passed on to ModifyPhonePresenter. Results from other screens, and a new
 * intent, are handed back to the caller with qBackForResult.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.common.view.InputView;
import com.lantalio.atom.uc.common.view.ItemLayout;
import com.lantalio.atom.uc.model.param.request.GetVCodeRequest;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.atom.uc.presenter.ModifyPhonePresenter;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.log.QLog;

public class UCModifyPhoneEnterNewPhoneActivity extends
        UCBasePresenterActivity {
    @From(R.id.atom_uc_item_country)
    private ItemLayout countryItem;

    @From(R.id.atom_uc_phone_inputview)
    InputView phoneInput;

    @From(R.id.atom_uc_btn_get_validation_code)
    Button getVCodeButton;

    /**
     * Every later cast of request to GetVCodeRequest relies on this returning the object built by
     * getRequest.
     */
    @Override
    protected final BaseRequest createRequest() {
        return getRequest();
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new ModifyPhonePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_modifyphone_enter_new_phone);
        setTitleBar("修改手机号", true, new TitleBarItem[0]);

        phoneInput.setInputTextSize(20);

        // Restores the number that onSaveInstanceState put into myBundle, so a recreated screen
        // keeps what the user typed.
        if (!TextUtils.isEmpty(myBundle.getString("new_uc_phone"))) {
            phoneInput.setInput(myBundle.getString("new_uc_phone"));
        }
        // Falls back to the default country, so the getDisplay and prenum reads below do not meet
        // a null country.
        if (((GetVCodeRequest) request).country == null) {
            ((GetVCodeRequest) request).country = CountryPreNum.getDefault();
        }
        countryItem.setText(((GetVCodeRequest) request).country.getDisplay());

        // 手机号位数控制
        int length = phoneInput.getInputText().length();
        // Only the prefix "86" uses the 11-digit rule. For example, "86" with 11 characters gives
        // a cap of 11 and an enabled button. "86" with 12 characters takes the else branch, so the
        // cap is 15 but the button stays off. Any other prefix with 5 characters gets a cap of 15
        // and a disabled button.
        boolean isChina = "86".equals(((GetVCodeRequest) request).country.prenum);
        if (isChina && length <= 11) { // 11位手机号
            phoneInput.setTextMaxLength(11);
        } else {
            phoneInput.setTextMaxLength(15);
        }
        if ((isChina && length == 11) || (!isChina && length >= 6
                && length <= 15)) {
            getVCodeButton.setEnabled(true);
        } else {
            getVCodeButton.setEnabled(false);
        }

        // Typing after creation is tracked by this watcher rather than by the check above, which
        // runs once.
        phoneInput.getEditText().addTextChangedListener(
                new NewPhoneTextWatcher(this));

        countryItem.setOnClickListener(new QOnClickListener(this));
        getVCodeButton.setOnClickListener(new QOnClickListener(this));

    }

    /**
     * 通过反射生成请求对象
     */
    private GetVCodeRequest getRequest() {
        GetVCodeRequest req = null;
        BaseRequest breq = (BaseRequest) myBundle
                .getSerializable("uc_key_request");
        if (breq == null) {
            req = new GetVCodeRequest();
        } else {
            if (breq instanceof GetVCodeRequest) {
                req = (GetVCodeRequest) breq;
            } else {
                req = new GetVCodeRequest();
                try {
                    BeanCopyUtils.copyProperties(breq, req);
                } catch (IllegalAccessException e) {
                    QLog.e(e);
                }
            }
        }
        return req;
    }

    @Override
    protected void onResume() {
        super.onResume();
        openSoftinput(phoneInput.getEditText());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        myBundle.putString("new_uc_phone", phoneInput.getInputText());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            qBackForResult(RESULT_OK, intent.getExtras());
        }
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);
        // Request code 1 must match the branch in onActivityResult that reads the chosen country.
        if (v.equals(countryItem)) {
            CountryPreNumSelectActivity.startForResult(this, ((GetVCodeRequest) request).country, 1);
        } else if (v.equals(getVCodeButton)) {
            ((GetVCodeRequest) request).phone = phoneInput.getInputText();
            // The input is rejected only when both the prefix and the number equal the currently
            // bound ones. The field is then cleared, though request.phone has already been set to
            // the rejected value.
            if (((GetVCodeRequest) request).country.prenum.equals(UCUtils.getInstance().getPreNum())
                    && phoneInput.getInputText().equals(
                    UCUtils.getInstance().getPhone())) {
                qShowAlertMessage(R.string.atom_uc_notice, "新手机号与当前绑定手机号相同，请重新输入");
                phoneInput.getEditText().setText("");
            } else {
                // A modifyPhoneFrom of 2 selects the bind-phone code request; every other value
                // selects the modify-phone one.
                if (((GetVCodeRequest) request).modifyPhoneFrom == 2) {
                    ((ModifyPhonePresenter) presenter).requestBindPhoneVCode();
                } else {
                    ((ModifyPhonePresenter) presenter).requestModifyPhoneVCode();
                }
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        ((ModifyPhonePresenter) presenter).handleNetworkResult(param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, leave the screen as it is.
        if (resultCode == Activity.RESULT_OK && data != null) { // 返回之后刷新界面
            if (requestCode == 1) {// 区号选择
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ((GetVCodeRequest) request).country = JSON.parseObject(bundle.getString(CountryPreNum.TAG), CountryPreNum.class);

                    // If the parsed JSON gives no country, the prefix, label and limits are left
                    // unchanged.
                    if (((GetVCodeRequest) request).country != null) {
                        ((GetVCodeRequest) request).prenum = ((GetVCodeRequest) request).country.prenum;
                        countryItem.setText(((GetVCodeRequest) request).country.getDisplay());

                        // 手机号位数控制
                        int length = phoneInput.getInputText().length();
                        // The same length rule as in onCreate is run again, because a new prefix
                        // can move the field between the 11 and 15 limits.
                        boolean isChina = "86".equals(((GetVCodeRequest) request).country.prenum);
                        if (isChina && length <= 11) { // 11位手机号
                            phoneInput.setTextMaxLength(11);
                        } else {
                            phoneInput.setTextMaxLength(15);
                        }
                        if ((isChina && length == 11) || (!isChina && length >= 6
                                && length <= 15)) {
                            getVCodeButton.setEnabled(true);
                        } else {
                            getVCodeButton.setEnabled(false);
                        }
                    }
                }
            } else {
                // Any request code other than 1 sends its result straight back to the screen that
                // opened this one.
                qBackForResult(resultCode, data.getExtras());
            }
        }
    }

    @Override
    public final EditText getInputEditText() {
        // Returns null if called before the view fields are set.
        return phoneInput != null ? phoneInput.getEditText() : null;
    }

    /**
     * Clears the field, refocuses it and opens the keyboard so the user can type a fresh number.
     */
    public final void resetInput() {
        phoneInput.setInput("");
        phoneInput.requestFocus();
        openSoftinput(phoneInput.getEditText());
    }
}
