/*
 * Lets the user enter a phone number with a country calling prefix; the next button asks
 * AddPhonePresenter to request a verification code. The shared state is the request field, cast to
 * GetVCodeRequest throughout. start puts the initial request into the launch bundle, and
 * createRequest rebuilds it through getVCodeRequest. The country picker result replaces its
 * country and prenum, and the next button fills phone, prenum and checkType just before calling
 * the presenter. The text listeners and refreshInputState keep the maximum length and the next
 * button's enabled state in line with whether the prefix is "86".
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.common.view.InputView;
import com.lantalio.atom.uc.common.view.ItemLayout;
import com.lantalio.atom.uc.model.param.request.GetVCodeRequest;
import com.lantalio.atom.uc.model.param.request.VerifyVCodeRequest;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.atom.uc.presenter.AddPhonePresenter;
import com.lantalio.atom.uc.utils.ActivityHelper;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.utils.inject.Injector;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.log.QLog;

public class UCAddphoneActivity extends UCBasePresenterActivity implements TextWatcher
{

    @From(R.id.atom_uc_phone_inputview)
    private InputView phoneInput;
    @From(R.id.atom_uc_btn_next_step)
    private Button nextButton;
    @From(R.id.atom_uc_item_country)
	private ItemLayout countryItem;
	@From(R.id.atom_uc_tv_title)
	private TextView titleText;

    @Override
    protected final BaseRequest createRequest()
    {
        // Delegates to getVCodeRequest, which always returns a VerifyVCodeRequest.
        return getVCodeRequest();
    }

    @Override
    protected final BasePresenter createPresenter()
    {
        return new AddPhonePresenter();
    }

    public static void start(Activity activity, UCAddphoneActivity$UCAddphoneActivityArgs args)
    {
		// Only the non-null fields of args are set on a fresh GetVCodeRequest, which travels under
		// "uc_key_request", the key getVCodeRequest reads; 777 is the request code handed to the
		// calling activity's onActivityResult.
		Bundle b = new Bundle();
		GetVCodeRequest req = new GetVCodeRequest();
		b.putSerializable("uc_key_request", req);
		if (args != null) {
			if (args.mUserResult != null) {
				req.userResult = args.mUserResult;
			}
			if (args.country != null) {
				req.country = args.country;
			}
		}
		Intent it = new Intent(activity, UCAddphoneActivity.class);
		it.putExtras(b);
        activity.startActivityForResult(it, 777);
  	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_addphone);
        
        titleText.setText("绑定手机号");
        setTitleBar(true,new TitleBarItem[0]);
        getTitleBar().setTitleBarStyle(4);

        Injector.inject(this);

        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new QOnClickListener(this));
        countryItem.setOnClickListener(new QOnClickListener(this));

        // A missing country falls back to CountryPreNum.getDefault(), so the later reads of
        // country.prenum in the listeners and click handler find a value.
        if (((GetVCodeRequest) request).country == null) {
            ((GetVCodeRequest) request).country = CountryPreNum.getDefault();

        }
        countryItem.setText(((GetVCodeRequest) request).country.getDisplay());
        phoneInput.setInputTextSize(20);

        phoneInput.getEditText().addTextChangedListener(this);

        // Sets the starting length cap and button state for whatever the field already holds.
        refreshInputState();

        ActivityHelper.setStatusBar(this);
    }


    // 将传入的请求转换为 VerifyVCodeRequest
    private GetVCodeRequest getVCodeRequest()
    {
        BaseRequest br = (BaseRequest) myBundle.getSerializable("uc_key_request");
        // A request stored as a VerifyVCodeRequest is reused. Any other request, such as the plain
        // GetVCodeRequest built by start, has its properties copied into a new one. A missing
        // entry gives an empty new request, and a failed copy is only logged.
        VerifyVCodeRequest req = new VerifyVCodeRequest();
        if (br != null) {
            if (br instanceof VerifyVCodeRequest) {
                req = (VerifyVCodeRequest) br;
            } else {
                try {
                    BeanCopyUtils.copyProperties(br, req);
                } catch (IllegalAccessException e) {
                    QLog.e(e);
                }
            }
        }
        return req;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reopens the keyboard on the phone field each time the screen resumes.
        openSoftinput(phoneInput.getEditText());
    }
    @Override
    public void onClick(View v)
    {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (v.getId()) {
            // The request fields are filled right before requestVCode so it sees the current
            // number and prefix; checkType is always "1" from this screen.
            case R.id.atom_uc_btn_next_step:
                ((GetVCodeRequest) request).phone = phoneInput.getInputText();
                ((GetVCodeRequest) request).prenum = ((GetVCodeRequest) request).country.prenum;
                ((GetVCodeRequest) request).checkType = "1";
                ((AddPhonePresenter) presenter).requestVCode();

                break;
            case R.id.atom_uc_item_country:
                // Request code 1 routes the picked country back through onActivityResult.
                CountryPreNumSelectActivity.startForResult(this, ((GetVCodeRequest) request).country, 1);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param)
    {
        super.onMsgSearchComplete(param);
        ((AddPhonePresenter) presenter).handleNetworkResult(param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing happens unless the result is OK and carries data. Request code 1 is the country
		// picker, and any other OK result goes to qBackForResult with the same code and extras.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 1) {
				Bundle b = data.getExtras();
				if (b != null) {
					((GetVCodeRequest) request).country = JSON.parseObject(b.getString(CountryPreNum.TAG), CountryPreNum.class);
					// The country arrives as a JSON string under CountryPreNum.TAG; when it does
					// not parse to an object, the prefix, label and input state are left
					// untouched.
					if (((GetVCodeRequest) request).country != null) {
						((GetVCodeRequest) request).prenum = ((GetVCodeRequest) request).country.prenum;
						countryItem.setText(((GetVCodeRequest) request).country.getDisplay());
						refreshInputState();
					}
				}
			} else {
				qBackForResult(resultCode, data.getExtras());
			}
		}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String phoneStr = phoneInput.getInputText();
        int phoneLen = phoneStr.length();
        // For prefix "86" the number must pass BusinessUtils.checkPhoneNumber. For any other
        // prefix only the length counts, so 5 characters keep the button disabled and 6 to 15
        // enable it.
        boolean isChinaMainLandStyle = "86".equals(((GetVCodeRequest) request).country.prenum);

        if ((isChinaMainLandStyle && BusinessUtils.checkPhoneNumber(phoneInput.getInputText()) || (! isChinaMainLandStyle && phoneLen >=6
 && phoneLen <=15))) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // 大陆手机号码已输入11位及以上时，将最大输入长度限制为当前长度。
        boolean reachedMainlandLength = "86".equals(((GetVCodeRequest) request).country.prenum)  && s.length() >= 11;
        // Example: with prefix "86" and 12 characters already present, the cap becomes 12, so
        // nothing more can be typed.
        if (reachedMainlandLength) {
            phoneInput.setTextMaxLength(s.length());
        }
    }

    @Override
    public final EditText getInputEditText()
    {
        return phoneInput.getEditText();
    }

    public final void resetPhoneInput()
    {
        // Clears the number, refocuses the field and shows the keyboard.
        phoneInput.setInput("");
        phoneInput.requestFocus();
        openSoftinput(phoneInput.getEditText());
    }
    private void refreshInputState()
    {
        int phoneLen = phoneInput.getInputText().length();
        boolean isChinaMainLandStyle = "86".equals(((GetVCodeRequest) request).country.prenum);
        // A mainland prefix caps input at 11 unless more than 11 characters are already present,
        // in which case the cap is 15; every other prefix caps at 15.
        if (isChinaMainLandStyle && phoneLen <=11) {
            phoneInput.setTextMaxLength(11);
        } else {
            phoneInput.setTextMaxLength(15);
        }
        // Unlike onTextChanged, the mainland case here checks only for exactly 11 characters,
        // without BusinessUtils.checkPhoneNumber.
        if (isChinaMainLandStyle && phoneLen == 11 || (!isChinaMainLandStyle && phoneLen >=6
                && phoneLen <=15)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }
}
