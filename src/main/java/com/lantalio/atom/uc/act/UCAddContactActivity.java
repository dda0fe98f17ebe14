/*
 * Collects a contact's name and phone with its country code and, when a region is picked, a street
 * and zip code, then saves them with one add-contact request. Every edit to the name, phone or
 * street, and every pick returned through onActivityResult, reruns updateSubmitState, so the
 * finish button is enabled only while the input can pass. submit checks the name and the address,
 * then starts the request with the BLOCK and CANCELABLE features. onMsgSearchComplete then returns
 * the result to the caller, sends the user to log in and submits again once login succeeds, or
 * shows the server's message. The country and the address are written into myBundle on save, and
 * onCreate reads them back from there.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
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
import com.lantalio.atom.uc.model.req.UCAddContactParam;
import com.lantalio.atom.uc.model.res.ContactListResult;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新增联系人 (type 0) or 新增配送地址 (type 1). Returns the whole list as JSON under
 * "ContactListResult" and, for type 1, the new contact as JSON under "Contact".
 */
public class UCAddContactActivity extends CommonFlipActivity implements TextWatcher {

	/**
	 * Request codes for the login, region and country screens. onActivityResult uses them to tell
	 * the answers apart.
	 */
	private static final int REQUEST_LOGIN = 1;
	private static final int REQUEST_ADDRESS = 2;
	private static final int REQUEST_COUNTRY = 3;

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
	 * 0 adds a contact and 1 adds a delivery address. The value decides the title, whether a
	 * region is required, and whether the added contact is returned separately.
	 */
	private int type;
	private boolean isInterF;
	private CountryPreNum countryPreNum;
	/**
	 * Null until a region is picked. Once the street and zip code are set on it, the same object
	 * goes into the request.
	 */
	private UCAddContactParam.Address address;

	/** Arguments of the "address" scheme action; the fields mirror the extras of the contact list. */
	public static class UCAddContactArgs implements Serializable {
		private static final long serialVersionUID = 1L;
		public int type;
		public boolean isInterF;
		public boolean isSupportInterPhone;
	}

	/** The caller's onActivityResult sees request code 777. */
	public static void start(Activity activity, UCAddContactArgs args) {
		Intent intent = new Intent(activity, UCAddContactActivity.class);
		// With null args no extras are set, so onCreate falls back to type 0, isInterF false and a
		// hidden country row.
		if (args != null) {
			intent.putExtra("type", args.type);
			intent.putExtra("isInterF", args.isInterF);
			intent.putExtra("isNeedSelectCountry", args.isSupportInterPhone);
		}
		activity.startActivityForResult(intent, 777);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atom_uc_add_or_modify_contact);
		// A missing extra gives type 0, the contact form.
		type = myBundle.getInt("type", 0);
		isInterF = myBundle.getBoolean("isInterF");
		setTitleBar(type == 1 ? "新增配送地址" : "新增联系人", true, new TitleBarItem[0]);
		// Reads the country and address saved by onSaveInstanceState. On a first start both are
		// null.
		countryPreNum = (CountryPreNum) myBundle.getSerializable(CountryPreNum.TAG);
		address = (UCAddContactParam.Address) myBundle.getSerializable(UCAddContactParam.Address.TAG);
		// Ensures countryPreNum is never null, because updateSubmitState and submit read its
		// prenum without a check.
		if (countryPreNum == null) {
			countryPreNum = CountryPreNum.getDefault();
		}
		countryItem.setText("+" + countryPreNum.prenum);
		// The country row appears only when the caller passed isNeedSelectCountry as true.
		// Otherwise the default or restored code is used silently.
		countryLayout.setVisibility(myBundle.getBoolean("isNeedSelectCountry") ? View.VISIBLE : View.GONE);
		showAddress();
		phoneInput.setHint(TextUtil.toSize(phoneInput.getHint().toString(), 18));
		finishButton.setOnClickListener(new QOnClickListener(this));
		cityLayout.setOnClickListener(new QOnClickListener(this));
		countryItem.setOnClickListener(new QOnClickListener(this));
		// The zip code gets no watcher because it has no effect on whether the button is enabled.
		nameInput.addTextChangedListener(this);
		phoneInput.addTextChangedListener(this);
		streetInput.addTextChangedListener(this);
		// Sets the button once for the restored or empty fields, since no watcher has fired yet.
		updateSubmitState();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the current picks under the same keys that onCreate reads. This runs before the
		// base call, so the values are in place when the base class saves.
		myBundle.putSerializable(CountryPreNum.TAG, countryPreNum);
		myBundle.putSerializable(UCAddContactParam.Address.TAG, address);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Shows "province/city", or "province/city/district" when the district is set. With no address
	 * the text is emptied.
	 */
	private void showAddress() {
		if (address == null) {
			cityText.setText("");
		} else if (TextUtils.isEmpty(address.districtName)) {
			cityText.setText(address.provinceName + "/" + address.cityName);
		} else {
			cityText.setText(address.provinceName + "/" + address.cityName + "/" + address.districtName);
		}
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		// Compares against the clicked view itself. The base onClick still runs after the branch.
		if (v.equals(finishButton)) {
			submit();
		} else if (v.equals(cityLayout)) {
			Bundle b = new Bundle();
			b.putBoolean("isInterF", isInterF);
			qStartActivityForResult(SelProvinceActivity.class, b, REQUEST_ADDRESS);
		} else if (v.equals(countryItem)) {
			CountryPreNumSelectActivity.startForResult(this, countryPreNum, REQUEST_COUNTRY);
		}
		super.onClick(v);
	}

	/**
	 * Stops at the first failed check and shows its tip. Nothing is sent until every check passes.
	 */
	private void submit() {
		String name = nameInput.getText().toString().trim();
		// Each non-zero code from the validator maps to its own tip. Code 0 falls through to the
		// address checks.
		int check = NameValidator.validateName(name);
		if (check == 1) {
			showErrorTip(nameInput, "请输入联系人姓名");
			return;
		} else if (check == 2) {
			showErrorTip(nameInput, "联系人姓名不能以\"/\"开头或结尾");
			return;
		} else if (check == 3) {
			showErrorTip(nameInput, "联系人姓名中不能含有除汉字，字母，\"空格\"和\"/\"以外的其它字符，请您确认再输入一次");
			return;
		} else if (check == 4) {
			showErrorTip(nameInput, "联系人姓名过短，请输入正确姓名");
			return;
		}
		String street = streetInput.getText().toString().trim();
		// The address checks run for every delivery address (type 1) and for a contact that has a
		// picked region. A contact without a region skips them.
		if (address != null || type == 1) {
			if (address == null) {
				qShowAlertMessage(getString(R.string.atom_uc_notice), "请选择所在地区");
				return;
			}
			if (TextUtils.isEmpty(street)) {
				showErrorTip(streetInput, R.string.atom_uc_groupbuy_order_add_address);
				return;
			}
			// For example, a street of 3 characters is rejected and one of 4 passes.
			if (street.length() < 4) {
				showErrorTip(streetInput, R.string.atom_uc_groupbuy_order_add_address_len);
				return;
			}
		}
		UCAddContactParam param = new UCAddContactParam();
		param.type = type;
		// Turns the full-width slash into an ASCII slash before sending.
		param.cname = name.replaceAll("／", "/");
		param.cphone = phoneInput.getText().toString().trim();
		param.prenum = countryPreNum.prenum;
		// True for every contact. For a delivery address it is true only when isInterF is set.
		param.isNeedInterPhone = type == 0 || isInterF;
		param.userName = UCUtils.getInstance().getUsername();
		param.uuid = UCUtils.getInstance().getUuid();
		param.addresses = new ArrayList<UCAddContactParam.Address>();
		// Fills the picked address with the street and the optional zip code, then sends it as the
		// only entry of the list.
		if (address != null) {
			address.detail = street;
			address.zipcode = zipcodeInput.getText().toString().trim();
			param.addresses.add(address);
		}
		Request.startRequest(taskCallback, param, UCServiceMap.UC_ADD_CONTACT, RequestFeature.BLOCK,
				RequestFeature.CANCELABLE);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Answers to other requests are left to the base call above.
		if (param.key != UCServiceMap.UC_ADD_CONTACT) {
			return;
		}
		ContactListResult result = (ContactListResult) param.result;
		if (result == null) {
			qShowAlertMessage(R.string.atom_uc_notice, getString(R.string.atom_uc_net_network_error));
		} else if (result.bstatus.code == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("ContactListResult", JSON.toJSONString(result));
			if (type == 1) {
				bundle.putString("Contact", JSON.toJSONString(findAdded(result, (UCAddContactParam) param.param)));
			}
			qBackForResult(RESULT_OK, bundle);
		} else if (result.bstatus.code == 600 || result.bstatus.code == 12014) {
			LoginExpiredHandler.handle();
			qStartActivityForResult(UCFastLoginActivity.class, null, REQUEST_LOGIN);
		} else {
			qShowAlertMessage(R.string.atom_uc_notice, result.bstatus.des);
		}
	}

	/** The contact of the answered list that was just added (the last one with its name and phone). */
	private static ContactListResult.Contact findAdded(ContactListResult result, UCAddContactParam sent) {
		// The loop does not stop at the first match, so when several contacts share the sent name
		// and phone, the last one wins.
		ContactListResult.Contact added = null;
		if (result.data != null && result.data.contacts != null) {
			for (ContactListResult.Contact c : result.data.contacts) {
				if (sent.cname.equals(c.name) && sent.cphone.equals(c.tel)) {
					added = c;
				}
			}
		}
		// When the list is missing or has no match, a contact is built from the request. For that
		// reason "Contact" is never the JSON of null.
		if (added == null) {
			added = new ContactListResult.Contact();
			added.name = sent.cname;
			added.tel = sent.cphone;
			added.prenum = sent.prenum;
			added.addresses = sent.addresses;
		}
		return added;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed screen changes nothing, whichever request it answers.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_LOGIN) {
			// Logged in again: save the contact now.
			submit();
		} else if (requestCode == REQUEST_ADDRESS && data != null && data.getExtras() != null) {
			// A result without "qAddress" keeps the earlier region.
			UCAddContactParam.Address picked = (UCAddContactParam.Address) data.getExtras().getSerializable("qAddress");
			if (picked != null) {
				address = picked;
				showAddress();
				updateSubmitState();
			}
		} else if (requestCode == REQUEST_COUNTRY && data != null && data.getExtras() != null) {
			// The country comes back as JSON. A parsed country with an empty prenum is ignored, so
			// the current code stays.
			CountryPreNum picked = JSON.parseObject(data.getExtras().getString(CountryPreNum.TAG), CountryPreNum.class);
			if (picked != null && !TextUtils.isEmpty(picked.prenum)) {
				countryPreNum = picked;
				countryItem.setText("+" + picked.prenum);
				updateSubmitState();
			}
		}
	}

	/** Mainland (86) mobiles have 11 digits, others 6 to 15; a picked region needs a street. */
	private void updateSubmitState() {
		// Recomputes the phone length limit and the button state from the current fields. Every
		// text change and every pick calls it.
		String phone = phoneInput.getText().toString().trim();
		boolean isChina = "86".equals(countryPreNum.prenum);
		// The limit is 11 only for a code of 86 while the number has at most 11 characters. For
		// example, 86 with 9 digits gives 11, 86 with 13 digits gives 15, and any other code gives
		// 15.
		setPhoneMaxLength(isChina && phone.length() <= 11 ? 11 : 15);
		// For example, 86 with 11 digits is valid and 86 with 10 is not. For another code, 6 to 15
		// characters are valid.
		boolean isValidPhone = isChina ? phone.length() == 11 : phone.length() >= 6 && phone.length() <= 15;
		// With no region picked, only a contact (type 0) may finish. With a region, the street
		// must not be blank.
		boolean addressDone = address == null ? type == 0 : !TextUtils.isEmpty(streetInput.getText().toString().trim());
		finishButton.setEnabled(!TextUtils.isEmpty(nameInput.getText().toString().trim()) && isValidPhone && addressDone);
	}

	/**
	 * Replaces the first LengthFilter in place and sets the array again. The other filters are
	 * kept, and a LengthFilter is appended only when there is none.
	 */
	private void setPhoneMaxLength(int maxLength) {
		InputFilter[] filters = phoneInput.getFilters();
		for (int i = 0; i < filters.length; i++) {
			if (filters[i] instanceof InputFilter.LengthFilter) {
				filters[i] = new InputFilter.LengthFilter(maxLength);
				phoneInput.setFilters(filters);
				return;
			}
		}
		// For example, a single filter becomes two, with the new LengthFilter last.
		InputFilter[] newFilters = new InputFilter[filters.length + 1];
		System.arraycopy(filters, 0, newFilters, 0, filters.length);
		newFilters[filters.length] = new InputFilter.LengthFilter(maxLength);
		phoneInput.setFilters(newFilters);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs for edits to the name, phone and street. Each one rechecks the button.
		updateSubmitState();
	}
}
