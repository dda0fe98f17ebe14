/*
 * Shows the phone number the user must confirm before a verification code is sent, and passes the
 * send request and its network results to a LoginVerifyPresenter. createRequest builds a
 * LoginVerifyRequest from the launching bundle. onCreate casts the inherited request to that type,
 * fills in any missing phone or prefix, and then sets the screen to either plain phone
 * verification or the set-password variant. A result coming back from a screen started here is
 * passed straight on to this screen's own caller.
 */
package com.lantalio.atom.uc.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.patch.utils.SpwdUtils;
import com.lantalio.atom.uc.presenter.LoginVerifyPresenter;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.log.QLog;

public class UCConfirmActivity extends UCBasePresenterActivity{
	
	
	@From (R.id.atom_uc_tv_title)
	private TextView titleText;
	@From (R.id.atom_uc_tv_new_phone_tip)
	private TextView newPhoneTip;
	@From (R.id.atom_uc_tv_set_pwd_tip)
	private TextView setPwdTip;
	@From(R.id.atom_uc_tv_phone)
	private TextView phoneText;
	@From(R.id.atom_uc_btn_send_vcode)
	private Button sendCodeButton;
	
	@Override
	protected final BaseRequest createRequest() {
		return parseRequest();
	}
	
	@Override
	protected final BasePresenter createPresenter() {
		return new LoginVerifyPresenter();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atom_uc_verify_identity);
		// Falls back to the stored account phone. If that is empty too, the screen closes after
		// the toast, as it has no number to verify.
		if(TextUtils.isEmpty(((LoginVerifyRequest) request).phone)) {
			((LoginVerifyRequest) request).phone = UCUtils.getInstance().getPhone();
			if(TextUtils.isEmpty(((LoginVerifyRequest) request).phone)) {
				showToast("出错了！");
				finish();
				return;
			}
		}
		
		// An empty prefix defaults to "86", so formatPhone always gets a prefix along with the
		// number.
		if(TextUtils.isEmpty(((LoginVerifyRequest) request).prenum)) {
			((LoginVerifyRequest) request).prenum = "86";
		}
		SpwdUtils.getInstance();
		phoneText.setText(SpwdUtils.formatPhone(((LoginVerifyRequest) request).prenum, ((LoginVerifyRequest) request).phone));
		
		sendCodeButton.setOnClickListener(new QOnClickListener(this));
		setTitleBar("", true, new TitleBarItem[0]);
		
		// These phone-verification defaults are set first so that the confirmFrom == 1 branch
		// below only has to override them.
		titleText.setText(getString(R.string.atom_uc_verify_phone_number));
		newPhoneTip.setVisibility(View.VISIBLE);
		setPwdTip.setVisibility(View.GONE);
		
		if(((LoginVerifyRequest) request).confirmFrom == 1) {
			titleText.setText(getString(R.string.atom_uc_verify_set_pwd));
			newPhoneTip.setVisibility(View.GONE);
			setPwdTip.setVisibility(View.VISIBLE);
			SpannableString ss = new SpannableString(getString(R.string.atom_uc_verify_identity_tip3));
			// The true flag makes the size density-independent. The spans cover characters [9,11)
			// and [16,19) of the tip resource, so that text must be at least 19 characters long,
			// or setSpan throws IndexOutOfBoundsException.
			final int bigTextSize = 16;
			ss.setSpan(new AbsoluteSizeSpan(bigTextSize, true), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //16sp
			ss.setSpan(new AbsoluteSizeSpan(bigTextSize, true), 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //16sp
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.atom_uc_atom_pub_common_color_gray)), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.atom_uc_atom_pub_common_color_gray)), 16, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setPwdTip.setText(ss);
		}
		
		getTitleBar().setTitleBarStyle(4);
	}

	/**
	 * A LoginVerifyRequest in the bundle is used as it is. Any other BaseRequest has its
	 * properties copied into a new one. A missing entry yields an empty request. If the copy
	 * fails, the error is only logged and the new, possibly unfilled request is returned. Any
	 * non-BaseRequest value under the key makes the cast throw ClassCastException.
	 */
	private LoginVerifyRequest parseRequest() {
		BaseRequest serializable = (BaseRequest) myBundle.getSerializable("uc_key_request");
		LoginVerifyRequest retRequest = new LoginVerifyRequest();
		if(serializable != null) {
			if(serializable instanceof LoginVerifyRequest) {
				retRequest = (LoginVerifyRequest)serializable;
			} else {
				try {
					BeanCopyUtils.copyProperties(serializable, retRequest);
				} catch (IllegalAccessException e) {
					QLog.e(e);
				}
			}
		}
		return retRequest;
	}
	
	/**
	 * The dispatcher call and the base handler run first. After that, only the send-code button
	 * triggers the presenter.
	 */
	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		super.onClick(v);
		if(v == sendCodeButton) {
			((LoginVerifyPresenter) presenter).sendVerifyCode();
		}
	}
	
	/**
	 * The base class handles the result first, then the presenter interprets it for this screen.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		((LoginVerifyPresenter) presenter).handleNetworkResult(param);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When data is null nothing is forwarded and this screen stays open.
		if(data!=null){
		qBackForResult(resultCode, data.getExtras());
		}
	}
}
