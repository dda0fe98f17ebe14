/*
 * Runs a form that adds or edits a saved address. onActivityCreated builds the request state from
 * the arguments bundle, fills the fields and records a snapshot of them. Each text edit then
 * recomputes whether saving is allowed, and two picker screens return the region and the phone
 * prefix through onActivityResult. Saving does one of three things: it returns the address as JSON
 * to a calling module, hands the add or update to the presenter when the user is logged in, or
 * otherwise writes to local storage and returns the stored list. The request object, cast on each
 * use, carries the shared state, and picked region fields sit on newAddress until buildAddress
 * copies them out. Pressing back compares the fields with the snapshot and offers to save when
 * they differ.
 */
package com.lantalio.atom.uc.frg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.act.CountryPreNumSelectActivity;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.common.view.ItemLayout;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.atom.uc.model.param.request.AddOrEditCommonAddressRequest;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.atom.uc.model.req.UCAddContactParam;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.atom.uc.model.res.CommonAddressListResult.Address;
import com.lantalio.atom.uc.model.res.CommonAddressListResult.Mobile;
import com.lantalio.atom.uc.presenter.AddOrEditCommonAddressPresenter;
import com.lantalio.atom.uc.utils.ActivityHelper;
import com.lantalio.atom.uc.utils.ActivityTransitions;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.atom.uc.utils.CommonAddressStorage;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.json.JsonUtils;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.qav.uelog.QAVLog;
import com.lantalio.tools.log.QLog;

/**
 * 常用地址的新增和修改
 */
public class AddOrEditCommonAddressFragment extends UCBasePresenterFragment implements TextWatcher {

	/**
	 * Shows the phone prefix. Validation, the phone length cap, buildAddress and the snapshot all
	 * read its text rather than the country object, so it must be rewritten whenever the country
	 * changes.
	 */
	public @From(R.id.atom_uc_item_country)
    ItemLayout countryItem;

	public @From(R.id.atom_uc_phone)
    EditText phoneEdit;

	public @From(R.id.atom_uc_name)
    EditText nameEdit;

	public @From(R.id.atom_uc_detail)
    EditText detailEdit;

	public @From(R.id.atom_uc_zipcode)
    EditText zipcodeEdit;

	@From(R.id.atom_uc_select_city)
	private LinearLayout citySelectLayout;

	/**
	 * Only written from the stored address or the region picker result, never typed into. It has
	 * no text watcher, so refreshSaveButton is called directly after each write.
	 */
	@From(R.id.atom_uc_tv_city)
	private TextView cityText;

	/**
	 * Enabled only while refreshSaveButton finds the required fields filled; saveAfterConfirm
	 * relies on this state to decide whether a programmatic click may go ahead.
	 */
	@From(R.id.atom_uc_recepit_addr_save_btn)
    Button saveButton;

    @From(R.id.atom_uc_save_add_info)
    private TextView saveInfoText;

	/**
	 * This label and the other label views below, together with saveInfoText, all lead to
	 * onLabelClick in onClick.
	 */
	@From(R.id.atom_uc_tv_name)
	private TextView nameText;

	@From(R.id.atom_uc_phone_textview)
	private TextView phoneText;

	@From(R.id.atom_uc_belogto_textview)
	private TextView belongToText;

	@From(R.id.atom_uc_detail_addr_textview)
	private TextView detailAddrText;

	/**
	 * 确认保存时，校验通过后触发保存按钮
	 */
	static void saveAfterConfirm(AddOrEditCommonAddressFragment fragment) {
		// validateInput shows its own alert when it fails. The incomplete-info alert here
		// therefore appears only when every validated field passes but the button is still
		// disabled, for example when the zipcode is required but empty, since validateInput never
		// looks at the zipcode.
		if (fragment.validateInput()) {
			if (fragment.saveButton.isEnabled()) {
				// performClick goes through onClick, whose save branch runs validateInput again
				// before saving.
				fragment.saveButton.performClick();
			} else {
				fragment.showAlert("提示", "请输入的信息不完整");
			}
		}
	}

	@Override
	protected final BaseFragmentPresenter createPresenter(){
		return new AddOrEditCommonAddressPresenter();
	}

	@Override
	protected final BaseRequest createRequest() {
		// loadRequest always returns an AddOrEditCommonAddressRequest, which is the type every
		// cast of the inherited request field in this class expects.
		return loadRequest();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without an attached activity nothing below runs, including the snapshot, and
		// onBackPressed then treats the form as unchanged.
		if (getActivity() != null) {

			// Each clickable view gets its own QOnClickListener wrapping this fragment, so every
			// click ends in onClick, which tells the views apart by equality.
			saveButton.setOnClickListener(new QOnClickListener(this));
			citySelectLayout.setOnClickListener(new QOnClickListener(this));
			countryItem.setOnClickListener(new QOnClickListener(this));
			nameText.setOnClickListener(new QOnClickListener(this));
			phoneText.setOnClickListener(new QOnClickListener(this));
			belongToText.setOnClickListener(new QOnClickListener(this));
			detailAddrText.setOnClickListener(new QOnClickListener(this));
			saveInfoText.setOnClickListener(new QOnClickListener(this));

			((AddOrEditCommonAddressRequest) request).country = (CountryPreNum) argsBundle.getSerializable(CountryPreNum.TAG);

			((AddOrEditCommonAddressRequest) request).address = (CommonAddressListResult.Address) argsBundle
					.getSerializable("CommonAddressListResult_Address");
			// In edit mode newAddress is the same object as address, so picked region values
			// overwrite the original address's fields; in add mode a blank Address receives them.
			if (((AddOrEditCommonAddressRequest) request).address != null) {
				((AddOrEditCommonAddressRequest) request).newAddress = ((AddOrEditCommonAddressRequest) request).address;
			}
			else {
				((AddOrEditCommonAddressRequest) request).newAddress = new CommonAddressListResult.Address();
			}

			setTitleBar("常用地址", new TitleBarItem(getActivity()));
			// The default country was assigned just below only when neither an argument country
			// nor a non-empty stored prefix exists.
			new QAVLog(getActivity());

			// 处理国家
			if (((AddOrEditCommonAddressRequest) request).country == null
					&& (((AddOrEditCommonAddressRequest) request).address == null || ((AddOrEditCommonAddressRequest) request).address.telObj == null || TextUtils
					.isEmpty(((AddOrEditCommonAddressRequest) request).address.telObj.prenum))) {
				((AddOrEditCommonAddressRequest) request).country = CountryPreNum.getDefault();
			}
			((AddOrEditCommonAddressRequest) request).isNeedInterPhone = argsBundle.getBoolean("need_inter_phone", false);
			((AddOrEditCommonAddressRequest) request).isEnablePreChoose = argsBundle.getBoolean("enablePreChoose", true);
			((AddOrEditCommonAddressRequest) request).isFromOtherModule = argsBundle.getBoolean("addr_is_from_other_module", false);

			// The watchers are added before the fields are filled, so each setText further down
			// already triggers refreshSaveButton.
			nameEdit.addTextChangedListener(this);
			phoneEdit.addTextChangedListener(this);
			detailEdit.addTextChangedListener(this);

			((AddOrEditCommonAddressRequest) request).zipcodeRequired = argsBundle.getBoolean("zipcode_required", false);
			if (((AddOrEditCommonAddressRequest) request).zipcodeRequired){
				// Only the hint marks the zipcode as required; enforcement comes from
				// refreshSaveButton.
				zipcodeEdit.setHint("必填");
			}
			zipcodeEdit.addTextChangedListener(this);

			// Precedence for the shown prefix is the argument or default country first, then the
			// stored address's prefix, then a fixed fallback.
			if (((AddOrEditCommonAddressRequest) request).country != null) {
				countryItem.setText(((AddOrEditCommonAddressRequest) request).country.prenum);
			}
			else if (((AddOrEditCommonAddressRequest) request).address != null && ((AddOrEditCommonAddressRequest) request).address.telObj != null) {
				countryItem.setText(TextUtils.isEmpty(((AddOrEditCommonAddressRequest) request).address.telObj.prenum) ? "86"
						: ((AddOrEditCommonAddressRequest) request).address.telObj.prenum);
			}
			else {
				countryItem.setText("+86");
			}

			// Only in edit mode are the fields prefilled from the stored address.
			if (((AddOrEditCommonAddressRequest) request).address != null) {
				nameEdit.setText(((AddOrEditCommonAddressRequest) request).address.name);
				if (((AddOrEditCommonAddressRequest) request).address.telObj != null) {
					phoneEdit.setText(((AddOrEditCommonAddressRequest) request).address.telObj.value);
				}
				cityText.setText(((AddOrEditCommonAddressRequest) request).address.displayPCD());
				detailEdit.setText(((AddOrEditCommonAddressRequest) request).address.detail);
				zipcodeEdit.setText(((AddOrEditCommonAddressRequest) request).address.zipcode);
			}
            // Prefix 86 gets an 11-character cap. Other prefixes, or an 86 number already longer
            // than 11 characters, get 15, so a stored 12-digit number under 86 keeps the 15 cap
            // instead of being held to 11.
            final int length = phoneEdit.getText().toString().trim().length();
            if ("86".equals(countryItem.getText().toString()) && length <= 11) {
                setPhoneMaxLength(11);
            } else {
                setPhoneMaxLength(15);
            }
			// cityText has no watcher, so the state is recomputed once everything, including the
			// region text, is set.
			refreshSaveButton();

			// Only the hint's size changes: an 18 dip span covers the whole hint and is frozen
			// into an immutable SpannedString before being set back.
			SpannableString spannableString = new SpannableString(phoneEdit.getHint());
			AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18,true);
			spannableString.setSpan(absoluteSizeSpan,0,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannedString spannedString = new SpannedString(spannableString);
			phoneEdit.setHint(spannedString);

			((AddOrEditCommonAddressRequest) request).recordAddrInfo = new AddOrEditCommonAddressFragment$RecordAddrInfo();
			((AddOrEditCommonAddressRequest) request).recordAddrInfo.name = nameEdit.getText().toString().trim();
			((AddOrEditCommonAddressRequest) request).recordAddrInfo.pre = countryItem.getText().toString().trim();
			((AddOrEditCommonAddressRequest) request).recordAddrInfo.phone = phoneEdit.getText().toString().trim();
			((AddOrEditCommonAddressRequest) request).recordAddrInfo.addr = cityText.getText().toString().trim();
			((AddOrEditCommonAddressRequest) request).recordAddrInfo.detail = detailEdit.getText().toString().trim();
			((AddOrEditCommonAddressRequest) request).recordAddrInfo.code = zipcodeEdit.getText().toString().trim();

            // Runs after the snapshot above, which recorded the trimmed field texts as first
            // shown, including the prefix and region labels, for onBackPressed to compare against.
            ActivityHelper.setStatusBarColor(getActivity(), R.color.atom_uc_atom_pub_button_blue_new_normal);
		}
	}

	private AddOrEditCommonAddressRequest loadRequest() {
		// A passed AddOrEditCommonAddressRequest is used as is. Another BaseRequest type has its
		// properties copied into a fresh request, and if copying throws IllegalAccessException the
		// error is logged and the fresh request is still returned. With no argument a blank
		// request is used.
		BaseRequest baseReq = (BaseRequest) argsBundle.getSerializable("uc_key_request");
		AddOrEditCommonAddressRequest request = new AddOrEditCommonAddressRequest();
		if (baseReq != null) {
			if (baseReq instanceof AddOrEditCommonAddressRequest) {
				request = (AddOrEditCommonAddressRequest) baseReq;
			}
			else {
				try {
					BeanCopyUtils.copyProperties(baseReq, request);
				}
				catch (IllegalAccessException e) {
					QLog.e(e);
				}
			}
		}
		return request;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateView(inflater, R.layout.atom_uc_add_or_edit_common_address);
	}

	/**
	 * 刷新保存按钮的状态
	 */
	private void refreshSaveButton() {
		// Uses the same trimmed texts as validateInput but checks only presence. A wrong phone
		// format, a short detail or an empty prefix still leaves the button enabled and is caught
		// on click. The zipcode counts only when zipcodeRequired is set.
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String city = cityText.getText().toString().trim();
		String detail = detailEdit.getText().toString().trim();
		String zipcode = zipcodeEdit.getText().toString().trim();

		if (((AddOrEditCommonAddressRequest) request).zipcodeRequired){
			saveButton.setEnabled(!TextUtils.isEmpty(name)&& !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(city)
					&& !TextUtils.isEmpty(detail)&& !TextUtils.isEmpty(zipcode));
		}else{
			saveButton.setEnabled(!TextUtils.isEmpty(name)&& !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(city)
					&& !TextUtils.isEmpty(detail));
		}
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		super.onClick(v);

		// Each branch handles one view, matched against the injected fields.
		if (v.equals(citySelectLayout)) {
			// 跳转选择所在地区页面
			Bundle bundle = new Bundle();
			bundle.putBoolean("isInterF", ((AddOrEditCommonAddressRequest) request).isNeedInterPhone);
			// Request code 1 is handled in onActivityResult case 1, and the picker is told through
			// isInterF whether an international phone is needed.
			startTransparentFragmentForResult(UCSelectAddrFragment.class, bundle, 1);
			ActivityTransitions.applyBottomSlideIn(getActivity());
		}
		else if (v.equals(countryItem)) {
			// When prefix choice is disabled the click does nothing; otherwise the current country
			// is passed in and comes back as JSON under request code 2.
			if (((AddOrEditCommonAddressRequest) request).isEnablePreChoose){
				Bundle extras = new Bundle();
				extras.putSerializable(CountryPreNum.TAG, ((AddOrEditCommonAddressRequest) request).country);
				startPageForResult(CountryPreNumSelectActivity.class, extras, 2);
			}
		}
		else if (v.equals(saveButton) && validateInput()) {
			// Every save path checks the input first. For callers from another module, the
			// address goes back as a JSON string under the
			// same key used for the serialized address argument. When not logged in, it is also
			// kept in local storage.
			if (((AddOrEditCommonAddressRequest) request).isFromOtherModule) {
				// Built from the form, so for a user who is not logged in the phone's display
				// field is already masked as in buildAddress.
				CommonAddressListResult.Address address = buildAddress();

				Bundle bundle = new Bundle();
				bundle.putString("CommonAddressListResult_Address", JsonUtils.toJsonString(address));

				if (!UCUtils.getInstance().userValidate()) {
					CommonAddressStorage.getInstance().addAddress(address);
				}

				finishWithResult(Activity.RESULT_OK, bundle);
			}
			else {
				// A non-null address means edit mode, as set up from the arguments. A logged-in
				// save goes to the presenter, whose network result arrives later through
				// onMsgSearchComplete.
				if (((AddOrEditCommonAddressRequest) request).address != null) {
					// update
					if (UCUtils.getInstance().userValidate()) {
						((AddOrEditCommonAddressPresenter) presenter).requestUpdateAddress();
					}
					else {
						if (validateInput()) {
							// The stored entry is located by the original address's rid and
							// updated with the form's data converted by toLocalBean.
							CommonAddressStorage.getInstance().updateAddress(((AddOrEditCommonAddressRequest) request).address.rid,
									CommonAddressStorage.toLocalBean(buildAddress()));
							// 未登录态的情况下，不会走服务端更新的逻辑
							finishWithAddressList();
						}
					}
				}
				else {
					// add
					if (UCUtils.getInstance().userValidate()) {
						((AddOrEditCommonAddressPresenter) presenter).requestAddAddress();
					}
					else {
						if (validateInput()) {
							// Adds the form's address to local storage before the list is
							// returned, so the returned list includes it.
							CommonAddressStorage.getInstance().addAddress(buildAddress());
							// 未登录态的情况下，不会走服务端添加的逻辑
							finishWithAddressList();
						}
					}
				}
			}
		} else if (v.equals(saveInfoText)) {
			// All five label views share this handler.
			onLabelClick();
		} else if (v.equals(nameText)) {
			onLabelClick();
		} else if (v.equals(phoneText)) {
			onLabelClick();
		} else if (v.equals(belongToText)) {
			onLabelClick();
		} else if (v.equals(detailAddrText)) {
			onLabelClick();
        }
	}

    /**
     * Replaces the first LengthFilter in place and keeps any other filters; if none exists, the
     * array grows by one and the new filter is appended. For example, filters [A] become [A,
     * LengthFilter(11)], while [LengthFilter(15), A] become [LengthFilter(11), A].
     */
    private void setPhoneMaxLength(int length) {
        InputFilter[] filters = phoneEdit.getFilters();
        boolean found = false;
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] instanceof InputFilter.LengthFilter) {
                filters[i] = new InputFilter.LengthFilter(length);
                found = true;
                break;
            }
        }

        if (found) {
            phoneEdit.setFilters(filters);
        } else {
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[filters.length] = new InputFilter.LengthFilter(length);
            phoneEdit.setFilters(newFilters);
        }
    }

	@Override
	public void onMsgSearchComplete(NetworkParam netParam) {
		// Network results go to the presenter after the base class has handled them.
		super.onMsgSearchComplete(netParam);
		((AddOrEditCommonAddressPresenter) presenter).handleNetworkResult(netParam);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only this callback is used; the two before it are left empty.
		refreshSaveButton();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result or one with no data leaves the form untouched.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bundle bundle;
		switch (requestCode) {
			case 1:
				bundle = data.getExtras();
				if (bundle != null) {
					// Region names are joined with '/', and the district part is dropped when it
					// is empty. For example, province P and city C with no district show P/C.
					UCAddContactParam.Address addressBean = (UCAddContactParam.Address) bundle.getSerializable("qAddress");
					if (addressBean != null) {
						if (TextUtils.isEmpty(addressBean.districtName)) {
							cityText.setText(addressBean.provinceName + "/" + addressBean.cityName);
						}
						else {
							cityText.setText(addressBean.provinceName + "/" + addressBean.cityName + "/"
									+ addressBean.districtName);
						}
						((AddOrEditCommonAddressRequest) request).newAddress.provinceName = addressBean.provinceName;
						((AddOrEditCommonAddressRequest) request).newAddress.province = addressBean.province;
						((AddOrEditCommonAddressRequest) request).newAddress.cityName = addressBean.cityName;
						((AddOrEditCommonAddressRequest) request).newAddress.city = addressBean.city;
						((AddOrEditCommonAddressRequest) request).newAddress.districtName = addressBean.districtName;
						((AddOrEditCommonAddressRequest) request).newAddress.district = addressBean.district;
						// The codes and names above go to newAddress, where buildAddress reads
						// them. cityText has no watcher, so the button state is recomputed here.
						refreshSaveButton();
					}
				}
				break;
			case 2:
				bundle = data.getExtras();
				if (bundle != null) {
					// The picker returns the country as a JSON string parsed with fastjson. A null
					// parse result falls through to the stored prefix or the fixed fallback.
					String jsonstr = bundle.getString(CountryPreNum.TAG);
					((AddOrEditCommonAddressRequest) request).country = JSON.parseObject(jsonstr, CountryPreNum.class);
					if (((AddOrEditCommonAddressRequest) request).country != null) {
						countryItem.setText(((AddOrEditCommonAddressRequest) request).country.prenum);
					}
					else if (((AddOrEditCommonAddressRequest) request).address != null && ((AddOrEditCommonAddressRequest) request).address.telObj != null) {
						countryItem.setText(TextUtils.isEmpty(((AddOrEditCommonAddressRequest) request).address.telObj.prenum) ? "86"
								: ((AddOrEditCommonAddressRequest) request).address.telObj.prenum);
					}
					else {
						countryItem.setText("86");
					}
					// The phone limit and the save state depend on the prefix.
					setPhoneMaxLength("86".equals(countryItem.getText().toString())
							&& phoneEdit.getText().toString().trim().length() <= 11 ? 11 : 15);
					refreshSaveButton();
				}
				break;
		}

	}

	/**
	 * 返回地址列表
	 */
	private void finishWithAddressList() {
		// Wraps the local storage's address list, read after the change just made, in an otherwise
		// empty result and returns it under the CommonAddressListResult key.
		CommonAddressListResult result = CommonAddressStorage.getInstance().createEmptyResult();
		result.data.addresses = CommonAddressStorage.getInstance().getAddresses();

		Bundle bundle = new Bundle();
		bundle.putSerializable("CommonAddressListResult", result);
		finishWithResult(Activity.RESULT_OK, bundle);
	}

	/**
	 * 从界面上展示的数据中构建Address
	 */
	private CommonAddressListResult.Address buildAddress() {
		// Text fields come from the views and region fields from newAddress, so a region not
		// picked or loaded stays null here.
		CommonAddressListResult.Address address = new CommonAddressListResult.Address();

		address.name = nameEdit.getText().toString().trim();
		CommonAddressListResult.Mobile mob = new CommonAddressListResult.Mobile();
		// The prefix text is taken untrimmed, unlike the other texts.
		mob.prenum = countryItem.getText().toString();
		mob.value = phoneEdit.getText().toString().trim();
		address.telObj = mob;

		address.province = ((AddOrEditCommonAddressRequest) request).newAddress.province;
		address.provinceName = ((AddOrEditCommonAddressRequest) request).newAddress.provinceName;
		address.city = ((AddOrEditCommonAddressRequest) request).newAddress.city;
		address.cityName = ((AddOrEditCommonAddressRequest) request).newAddress.cityName;
		address.district = ((AddOrEditCommonAddressRequest) request).newAddress.district;
		address.districtName = ((AddOrEditCommonAddressRequest) request).newAddress.districtName;
		address.detail = detailEdit.getText().toString().trim();
		address.zipcode = zipcodeEdit.getText().toString().trim();

		// 登录状态还是未登录状态有区别 未登录的情况下，对手机号进行涂黑
		if (!UCUtils.getInstance().userValidate()) {
			try {
				CommonAddressListResult.Mobile telObj = address.telObj;
				String value = address.telObj.value;
				// Only 11-character numbers are masked: positions 3 to 6 become '*', so
				// 12345678901 becomes 123****8901. Other lengths are shown as typed.
				if (!TextUtils.isEmpty(value) && value.length() == 11) {
					char[] ch = value.toCharArray();
					for (int i = 0; i < ch.length; i++) {
						if (i >= 3 && i <= 6) {
							ch[i] = '*';
						}
					}
					value = new String(ch);
				}
				// display is set in every not-logged-in case, masked or not. Any exception is
				// swallowed, leaving display unset.
				telObj.display = value;
			}
			catch (Exception e) {
			}
		}
		return address;
	}

	/**
	 * 点击返回键时，弹窗提示修改是否需要保存
	 */
	@Override
	public boolean onBackPressed() {
		// A change counts only when the five required texts (name, prefix, phone, region, detail)
		// are all non-empty and at least one of the six snapshot values, zipcode included,
		// differs. An empty required field or a missing snapshot finishes without asking.
		boolean isupdated = false;
		if (((AddOrEditCommonAddressRequest) request).recordAddrInfo != null) {
			if (!TextUtils.isEmpty(nameEdit.getText().toString().trim()) &&
					!TextUtils.isEmpty(countryItem.getText().toString().trim()) &&
							!TextUtils.isEmpty(phoneEdit.getText().toString().trim()) &&
									!TextUtils.isEmpty(cityText.getText().toString().trim()) &&
											!TextUtils.isEmpty(detailEdit.getText().toString().trim())) {
				if (!((AddOrEditCommonAddressRequest) request).recordAddrInfo.name.equals(nameEdit.getText().toString().trim()) ||
						!((AddOrEditCommonAddressRequest) request).recordAddrInfo.pre.equals(countryItem.getText().toString().trim()) ||
								!((AddOrEditCommonAddressRequest) request).recordAddrInfo.phone.equals(phoneEdit.getText().toString().trim()) ||
										!((AddOrEditCommonAddressRequest) request).recordAddrInfo.addr.equals(cityText.getText().toString().trim()) ||
												!((AddOrEditCommonAddressRequest) request).recordAddrInfo.detail.equals(detailEdit.getText().toString().trim()) ||
														!((AddOrEditCommonAddressRequest) request).recordAddrInfo.code.equals(zipcodeEdit.getText().toString().trim())) {
					isupdated = true;
				}
			}
		}
		if (isupdated) {
			// Both dialog listeners receive this fragment, so the dialog's choice acts on the
			// current form.
			new AlertDialog.Builder(getActivity())
					.setTitle("确认修改信息")
					.setMessage("请确认修改的常用地址信息是否需要保存?")
					.setPositiveButton("保存", new CommonAddressSaveListener(this))
					.setNegativeButton("不保存", new CommonAddressDiscardListener(this))
					.show();
		} else {
			// Finishes with RESULT_CANCELED and an empty bundle, passing 4 as the animation
			// argument.
			finishWithResultAndAnim(Activity.RESULT_CANCELED, new Bundle(), 4);
		}

		return false;
	}

	/**
	 * Checks in a fixed order and alerts only the first failure: name, prefix text, phone, the
	 * phone format through BusinessUtils only for prefix 86, region text, detail presence, then a
	 * detail of at least 4 trimmed characters. The zipcode is never checked. For example, a
	 * 3-character detail fails with the 4~100 message.
	 */
	final boolean validateInput() {
		boolean success = false;
		if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			showAlert("提示", "请输入姓名");
		}
		else if (TextUtils.isEmpty(countryItem.getText().toString().trim())) {
			showAlert("提示", "请选择国家");
		}
		else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			showAlert("提示", "请输入手机号");
		}
		else if ("86".equals(countryItem.getText().toString().trim())
				&& !BusinessUtils.checkPhoneNumber(phoneEdit.getText().toString().trim())) {
			showAlert("提示", "您输入手机号不正确");
		}
		else if (TextUtils.isEmpty(cityText.getText().toString().trim())) {
			showAlert("提示", "您未选择所在地区 ");
		}
		else if (TextUtils.isEmpty(detailEdit.getText().toString().trim())) {
			showAlert("提示", "请输入详细地址");
		}
		else if (detailEdit.getText().toString().trim().length() < 4) {
			showAlert("提示", "详细地址字数必须在4~100之间");
		}
		else {
			success = true;
		}
		return success;
	}
}
