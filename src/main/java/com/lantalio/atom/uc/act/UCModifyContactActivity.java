/*
 * Lets the user edit one existing contact, passed in the bundle under "Contact". It fills in the
 * name, the country code, the phone and the first address, and it finishes at once if no contact
 * is given. Region and country pickers, plus text watchers, keep the finish button's enabled state
 * current. Finish validates the name and the street, then sends a ModifyContactParam to
 * UC_MODIFY_CONTACT. Answer code 0 is returned to the caller as JSON. Codes 12014 and 600 open
 * UCFastLoginActivity, and a successful return from it re-submits. countryPreNum, when set, takes
 * precedence over contact.prenum. address is the object that gets edited and sent.
 */
package com.lantalio.atom.uc.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.common.utils.NameValidator;
import com.lantalio.atom.uc.common.view.ItemLayout;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.atom.uc.model.req.ModifyContactParam;
import com.lantalio.atom.uc.model.req.UCAddContactParam;
import com.lantalio.atom.uc.model.res.ContactListResult;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.TextUtil;

import java.util.ArrayList;

/**
 * 修改联系人
 */
public class UCModifyContactActivity extends CommonFlipActivity implements TextWatcher{

	/**
	 * Request codes used to tell apart the login, region and country results in onActivityResult.
	 */
	private static int REQUEST_LOGIN = 0x1;
	private static int REQUEST_ADDRESS=0x2;
	private static final int REQUEST_COUNTRY = 0x3;
	
	@From(R.id.atom_pub_et_contact_name)
	private EditText nameInput;
	
	@From(R.id.atom_pub_et_contact_phone)
	private EditText phoneInput;
	
	@From(R.id.atom_pub_selcity_lay)
	private LinearLayout cityLayout;
	
	@From(R.id.atom_pub_city_tv)
	private TextView cityText;
	
	@From(R.id.atom_pub_et_contact_street)
	private EditText streetInput;
	
	@From(R.id.atom_pub_et_contact_zipcode)
	private EditText zipcodeInput;
	
	@From(R.id.atom_uc_ll_country)
	private LinearLayout countryLayout;

	@From(R.id.atom_uc_item_country)
	private ItemLayout countryItem;
	
	@From(R.id.atom_pub_btn_finish)
	private Button finishButton;
	
	/**
	 * The most recent answer from UC_MODIFY_CONTACT; it is null when the request returned no
	 * result.
	 */
	private ContactListResult contactResult;
	
	/**
	 * The chosen country; while it is null, contact.prenum supplies the code for validation and
	 * for the request.
	 */
	private CountryPreNum countryPreNum;
	
	private ContactListResult.Contact contact;
	
	/**
	 * Starts as the contact's own first address object, so picker results and inputs change that
	 * object in place; it is null if the contact had no addresses.
	 */
	private UCAddContactParam.Address address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atom_uc_add_or_modify_contact);
		setTitleBar(getString(R.string.atom_uc_edit_contact_title), true, new TitleBarItem[0]);
		// If no contact was passed, the else branch is skipped and finish() closes the screen
		// before anything is wired.
		contact = (ContactListResult.Contact) myBundle.getSerializable("Contact");
		
		if(contact == null){
			finish();
		}else{
			nameInput.setText(contact.name);
			if (TextUtils.isEmpty(contact.prenum)) {
				// An empty code is replaced in the contact itself, so later fallbacks to
				// contact.prenum see the default code.
				contact.prenum = CountryPreNum.getDefault().prenum;
			}
			countryItem.setText("+"+contact.prenum);
			phoneInput.setText(contact.tel);
			if(!ArrayUtils.isEmpty(contact.addresses)){
				UCAddContactParam.Address firstAddress = contact.addresses.get(0);
				streetInput.setText(firstAddress.detail);
				zipcodeInput.setText(firstAddress.zipcode);
				// The region line is shown only when both the province name and the city name are
				// present. The district is appended when it exists, giving "province/city" or
				// "province/city/district".
				if(!TextUtils.isEmpty(firstAddress.provinceName)&&!TextUtils.isEmpty(firstAddress.cityName)){
					cityText.setText(firstAddress.provinceName + "/" + firstAddress.cityName
							+ (TextUtils.isEmpty(firstAddress.districtName) ? "" : "/" + firstAddress.districtName));
				}
				address = firstAddress;
			}
			// Restores the country choice that onSaveInstanceState writes into myBundle under the
			// same key.
			countryPreNum = (CountryPreNum) myBundle.getSerializable(CountryPreNum.TAG);
			
			// The country row appears only when the caller sets isNeedSelectCountry.
			if(myBundle.getBoolean("isNeedSelectCountry")){//判断是否需要国家选择框
                countryLayout.setVisibility(View.VISIBLE);
            }else{
                countryLayout.setVisibility(View.GONE);
            }
			
			finishButton.setOnClickListener(new QOnClickListener(this));
			cityLayout.setOnClickListener(new QOnClickListener(this));
			countryItem.setOnClickListener(new QOnClickListener(this));
			phoneInput.setHint(TextUtil.toSize(phoneInput.getHint().toString(), 18));
			// Runs before the watchers are added, so the phone length cap and the button state
			// match the pre-filled values.
			updateSubmitState();
			
			// Only name, phone and street are watched; region and country changes call
			// updateSubmitState from onActivityResult instead, and the zipcode does not affect the
			// button.
			nameInput.addTextChangedListener(this);
			phoneInput.addTextChangedListener(this);
			streetInput.addTextChangedListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		if (v.equals(finishButton)) {
			String name = nameInput.getText().toString().trim();
			String phone = phoneInput.getText().toString().trim();
			// NameValidator codes 1 to 4 mean empty, starting or ending with "/", disallowed
			// characters, and too short; any other value accepts the name.
			int type = NameValidator.validateName(name);
			if (type == 1) {
				showErrorTip(nameInput, "请输入联系人姓名");
			} else if (type == 2) {
				showErrorTip(nameInput, "联系人姓名不能以\"/\"开头或结尾");
			} else if (type == 3) {
				showErrorTip(nameInput, "联系人姓名中不能含有除汉字，字母，\"空格\"和\"/\"以外的其它字符，请您确认再输入一次");
			} else if (type == 4) {
				showErrorTip(nameInput, "联系人姓名过短，请输入正确姓名");
			} else {
				// Full-width slashes are turned into ASCII "/" only after validation, so only the
				// text that is sent is normalised.
				name = name.replaceAll("／", "/");
				ModifyContactParam param = new ModifyContactParam();
				param.cname = name;
				param.prenum = countryPreNum == null ? contact.prenum : countryPreNum.prenum;//手机国家码和区号
				param.cphone = phone;
				param.userName = UCUtils.getInstance().getUsername();
				param.uuid = UCUtils.getInstance().getUuid();

				// With no region chosen the street is not checked and may be empty; with a region
				// chosen it is required.
				if(!TextUtils.isEmpty(cityText.getText().toString())) {
					if (TextUtils.isEmpty(streetInput.getText().toString().trim())) {
						showErrorTip(streetInput, R.string.atom_uc_groupbuy_order_add_address);
						return;
					}
					// The minimum of 4 is measured on the trimmed street text, the value that is sent.
					if (streetInput.getText().toString().trim().length() < 4) {
						showErrorTip(streetInput, R.string.atom_uc_groupbuy_order_add_address_len);
						return;
					}
				}
				if(contact!=null){
					param.cid = contact.id;
				}
				// A contact without addresses gets a fresh address here, holding only the zipcode
				// and street unless a region was picked.
				if(this.address == null){
					this.address = new UCAddContactParam.Address();
				}
				this.address.zipcode = zipcodeInput.getText().toString().trim();
				this.address.detail = streetInput.getText().toString().trim();
				// The request carries this single address, so any further addresses in
				// contact.addresses are not included.
				param.addresses=new ArrayList<UCAddContactParam.Address>();
				param.addresses.add(address);
				param.isNeedInterPhone = true;
				// BLOCK and CANCELABLE are passed as the request features; the answer arrives in
				// onMsgSearchComplete under the UC_MODIFY_CONTACT key.
				Request.startRequest(taskCallback, param, UCServiceMap.UC_MODIFY_CONTACT,
						new RequestFeature[] { RequestFeature.BLOCK,
								RequestFeature.CANCELABLE });
			}
		} else if (v.equals(cityLayout)) {
			qStartActivityForResult(SelProvinceActivity.class, null, REQUEST_ADDRESS );
		} else if (v.equals(countryItem)) {
			// The current choice is passed to the picker; the new one comes back as JSON under
			// CountryPreNum.TAG.
			CountryPreNumSelectActivity.startForResult(this, countryPreNum, REQUEST_COUNTRY);
		}
		super.onClick(v);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		
		// Answers for other keys are ignored after the base handling.
		if (UCServiceMap.UC_MODIFY_CONTACT.equals(param.key)) {
			contactResult	= (ContactListResult) param.result;
			if (contactResult != null) {//请求成功
				if(contactResult.bstatus.code==0){
					Bundle bundle=new Bundle();
					bundle.putString("ContactListResult", JSON.toJSONString(contactResult));
					qBackForResult(RESULT_OK, bundle);
				}else if(contactResult.bstatus.code==12014 || contactResult.bstatus.code==600){
					qStartActivityForResult(UCFastLoginActivity.class, null, REQUEST_LOGIN);
				}else{
					qShowAlertMessage(R.string.atom_uc_notice,contactResult.bstatus.des);
				}
			} else {
				qShowAlertMessage(R.string.atom_uc_notice, getString(R.string.atom_uc_net_network_error));
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,	final Intent data) {
		// Cancelled or failed returns from all three pickers are ignored, so nothing changes.
		if (resultCode == RESULT_OK) {

			if (requestCode == REQUEST_LOGIN) {
				// Logged in again: the change is sent now, and its answer goes back to the caller.
				onClick(finishButton);
			}else if(requestCode == REQUEST_ADDRESS ){
				UCAddContactParam.Address address = (UCAddContactParam.Address) data.getExtras().getSerializable("qAddress");
				if(address!=null){
					if (TextUtils.isEmpty(address.districtName))
						cityText.setText(address.provinceName + "/" + address.cityName);
					else
						cityText.setText(address.provinceName + "/" + address.cityName + "/"
							+ address.districtName);
					// When an address already exists, only the six region fields are copied, so
					// its street, zipcode and other fields survive.
					if(this.address == null){
						this.address = address;
					}else {
						this.address.city=address.city;
						this.address.province=address.province;
						this.address.district=address.district;
						this.address.cityName=address.cityName;
						this.address.provinceName=address.provinceName;
						this.address.districtName=address.districtName;
					}
					updateSubmitState();
				}
			} else if (requestCode == REQUEST_COUNTRY) {
			    Bundle bundle = data.getExtras();
			    if(bundle != null) {
			        // If the extra is missing, countryPreNum becomes null, and validation and
			        // submission fall back to contact.prenum.
			        countryPreNum = JSON.parseObject(bundle.getString(CountryPreNum.TAG), CountryPreNum.class);
			        if(countryPreNum != null) {
			            countryItem.setText(TextUtils.isEmpty(countryPreNum.prenum) ? "" : "+"+ countryPreNum.prenum);
			        }
                    // Re-run so that the length cap and the phone rule follow the new code, for
                    // example switching between 86 and another code.
                    updateSubmitState();
                }
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
	    myBundle.putSerializable(CountryPreNum.TAG, countryPreNum);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Recomputes the phone length cap and the finish button state; it is the only place the cap
	 * changes.
	 */
	private void updateSubmitState() {
		final String name = nameInput.getText().toString().trim();
		final String phone = phoneInput.getText().toString().trim();
		final String city = cityText.getText().toString().trim();
		final String street = streetInput.getText().toString().trim();
		int phoneLength = phone.length();
		String code = countryPreNum==null? contact.prenum:countryPreNum.prenum;
		boolean isChina = "86".equals(code);
		// The cap drops to 11 only for code 86 when no more than 11 digits are present. Example:
		// 13 digits typed under another code, then a switch to 86: the cap stays 15, and the
		// button is disabled because 13 is not 11.
		if (isChina && phoneLength <=11) {
			setPhoneMaxLength(11);
		} else {
			setPhoneMaxLength(15);
		}
		//大陆验证手机号11位数字, 非大陆6-15位数字
		boolean isValidPhone = (isChina && phoneLength == 11) || (!isChina && (phoneLength>=6 && phoneLength <= 15));
		 // Enabled when the name is non-empty, the phone is valid, and either no region is chosen
		 // or the street is non-empty. Example: region "P/C" with an empty street keeps it
		 // disabled. The four-character street minimum is checked only on submit.
		 finishButton.setEnabled(!TextUtils.isEmpty(name) &&
         !TextUtils.isEmpty(phone) &&
         ((!TextUtils.isEmpty(city) && !TextUtils.isEmpty(street)) ||
                 TextUtils.isEmpty(city)) && isValidPhone);
	}

	/**
	 * Replaces the first LengthFilter on the phone field, or appends one if there is none, keeping
	 * every other filter in place.
	 */
	private void setPhoneMaxLength(int maxLength) {
		InputFilter[] filters = phoneInput.getFilters();
		boolean found = false;
		for (int i = 0; i < filters.length; i++) {
			if (filters[i] instanceof InputFilter.LengthFilter) {
				filters[i] = new InputFilter.LengthFilter(maxLength);
				found = true;
				break;
			}
		}
		if (found) {
			phoneInput.setFilters(filters);
		} else {
			InputFilter[] newFilters = new InputFilter[filters.length + 1];
			System.arraycopy(filters, 0, newFilters, 0, filters.length);
			newFilters[filters.length] = new InputFilter.LengthFilter(maxLength);
			phoneInput.setFilters(newFilters);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This uses the same enabling rule as updateSubmitState but leaves the length cap
		// unchanged. Name, phone and street edits reach here.
		String name = nameInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		String city = cityText.getText().toString().trim();
		String street = streetInput.getText().toString().trim();
		int phoneLength = phone.length();
		// The same fallback as in updateSubmitState. Example: under code 1, five digits keep the
		// button disabled, while six digits with a name and no region enable it.
		String code = countryPreNum==null? contact.prenum:countryPreNum.prenum;
		boolean isChina = "86".equals(code);
		//大陆验证手机号11位数字, 非大陆6-15位数字
		boolean isValidPhone = (isChina && phoneLength == 11) || (!isChina && (phoneLength>=6 && phoneLength <= 15));
		finishButton.setEnabled(!TextUtils.isEmpty(name) &&
				!TextUtils.isEmpty(phone) &&
				((!TextUtils.isEmpty(city) && !TextUtils.isEmpty(street)) ||
						TextUtils.isEmpty(city)) && isValidPhone);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
