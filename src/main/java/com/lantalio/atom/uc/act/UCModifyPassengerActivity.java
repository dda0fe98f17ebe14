/*
 * Edits one stored passenger. onCreate fills the form from the passenger in the bundle, and the
 * certificate type decides which rows show. The dialogs and the listeners created here are handed
 * this activity, and they change the package-private fields and call helpers such as fillCert,
 * showPassportFields and clearGender. The submit button needs a name and a certificate number.
 * submit then checks the name, an NI number, the birthday and the child age, and sends a modify
 * request built from the visible rows. A successful answer is handed back to the caller.
 */
package com.lantalio.atom.uc.act;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.common.utils.DatePickerFactory;
import com.lantalio.atom.uc.common.utils.NameValidator;
import com.lantalio.atom.uc.model.bean.Cert;
import com.lantalio.atom.uc.model.bean.Passenger;
import com.lantalio.atom.uc.model.req.ModifyPassengerParam;
import com.lantalio.atom.uc.model.res.AddOrModifyPassengerResult;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.DateTimeUtils;

import java.util.Calendar;

/**
 * 修改常用旅客信息. Gets the passenger under "Passengers" and returns the updated list under
 * "PassengerListData", as the add screen does.
 */
public class UCModifyPassengerActivity extends CommonFlipActivity implements TextWatcher {

	/** Messages of NameValidator.checkPassengerName codes 1 to 11. */
	private static final String[] NAME_ERRORS = {"请输入乘客姓名", "乘客姓名过短，请输入正确的姓名", "乘客姓名过长，请输入正确的姓名",
			"姓名中不能含有除汉字，字母，“空格”和“/”以外的其它字符", "乘客中文姓名中不能含有空格，请修改后再重新提交", "乘客姓名不能以“/”开头或结尾",
			"乘客中文姓名中不能含有“/”，请修改后再重新提交", "请在全部输入拼音或英文时，请在姓与名之间添加“/”，且只能有一个“/”，请修改后再重新提交",
			"拼音后面不能再输入汉字或空格，汉字需要用拼音替代，请修改后再重新提交", "乘客姓名为“汉字+英文”格式时，不能含有“/”，请修改后再重新提交",
			"乘客姓名为“汉字+英文”格式时不能含有空格，请修改后再重新提交"};

	@From(R.id.atom_pub_et_passenger_name)
	EditText nameInput;
	@From(R.id.atom_pub_ll_passenger_type)
	private View passengerTypeLayout;
	@From(R.id.atom_pub_tv_passenger_type)
	TextView passengerTypeText;
	@From(R.id.atom_pub_ll_credentials_type)
	private View cardTypeLayout;
	@From(R.id.atom_pub_tv_credentials_type)
	TextView cardTypeText;
	@From(R.id.atom_pub_et_credentials_num)
	TextView certNumberText;
	/** The gender rows: ID cards carry the gender, other certificates ask for it. */
	@From(R.id.atom_pub_ll_sex_view)
	View genderViewLayout;
	@From(R.id.atom_pub_ll_sex)
	View genderLayout;
	@From(R.id.atom_pub_tv_sex)
	TextView genderText;
	@From(R.id.atom_pub_ll_birthday_view)
	View birthdayViewLayout;
	@From(R.id.atom_pub_ll_birthday)
	View birthdayLayout;
	@From(R.id.atom_pub_tv_birthday)
	TextView birthdayText;
	/**
	 * Bound to the same view id as birthdayText.
	 */
	@From(R.id.atom_pub_tv_birthday)
	TextView birthdayDisplay;
	/** The passport rows: the English name and its tip. */
	@From(R.id.atom_pub_ll_passport)
	View passportLayout;
	@From(R.id.atom_pub_et_passenger_pinyin)
	EditText pinyinInput;
	@From(R.id.atom_pub_tv_passport_tip)
	View passportExtraLayout;
	@From(R.id.atom_pub_btn_add_passenger)
	private Button submitButton;

	Passenger passenger;
	String[] passengerTypes;
	/**
	 * 0 is adult and 1 is child. It indexes passengerTypes, picks the birthday range, and is sent
	 * as ptype.
	 */
	int selectedPassengerType;
	String[] cardTypeNames;
	/** Codes in the order of atom_pub_uc_card_type. */
	String[] cardTypeValues = {"NI", "PP", "TB", "GA", "HX", "HY", "TW", "ID"};
	int selectedCardType;
	String[] genders;
	/**
	 * -1 means no gender is picked. Index 0 is sent as "1" and index 1 as "2".
	 */
	int selectedGender = -1;
	/** The picked birthday (yyyy-MM-dd); null until one is picked. */
	String birthday;
	/**
	 * The id of the stored certificate of the shown type, or "" when the passenger has none. It is
	 * sent unchanged as certId.
	 */
	String certId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atom_uc_add_or_modify_passenger);
		setTitleBar("修改常用旅客", true, new TitleBarItem[0]);
		// Without a passenger the screen closes at once. The return keeps the rest of onCreate
		// from using the null passenger.
		passenger = (Passenger) myBundle.getSerializable("Passengers");
		if (passenger == null) {
			finish();
			return;
		}
		passengerTypes = getResources().getStringArray(R.array.atom_pub_passenger_type);
		cardTypeNames = getResources().getStringArray(R.array.atom_pub_uc_card_type);
		genders = getResources().getStringArray(R.array.atom_pub_gender_type);

		nameInput.setText(passenger.name);
		// The passenger is shown as a child (1) only when a birthday is stored and getAgeType
		// rates it 2 for today. Otherwise the passenger is shown as an adult (0).
		selectedPassengerType = !TextUtils.isEmpty(passenger.birthday)
				&& NameValidator.getAgeType(passenger.birthday, DateTimeUtils.getCurrentDateTime()) == 2 ? 1 : 0;
		passengerTypeText.setText(passengerTypes[selectedPassengerType]);
		// A missing certificate type becomes the first code. It is written into the passenger
		// object itself, so later lookups by type use it.
		if (passenger.cardType == null) {
			passenger.cardType = cardTypeValues[0];
		}
		// The codes are distinct, so at most one index matches. An unknown code leaves
		// selectedCardType at 0.
		for (int i = 0; i < cardTypeValues.length; i++) {
			if (cardTypeValues[i].equals(passenger.cardType)) {
				selectedCardType = i;
			}
		}
		cardTypeText.setText(cardTypeNames[selectedCardType]);
		// "1" maps to index 0 and "2" to index 1. Any other value leaves no gender picked and the
		// text as laid out.
		selectedGender = "1".equals(passenger.gender) ? 0 : "2".equals(passenger.gender) ? 1 : -1;
		if (selectedGender >= 0) {
			genderText.setText(genders[selectedGender]);
		}
		birthdayText.setText(passenger.birthday);
		// NI hides the birthday, because submit reads it from the ID number. NI and ID hide both
		// gender rows, and only PP shows the passport rows and their tip.
		boolean idCard = "NI".equals(passenger.cardType) || "ID".equals(passenger.cardType);
		birthdayViewLayout.setVisibility("NI".equals(passenger.cardType) ? View.GONE : View.VISIBLE);
		genderViewLayout.setVisibility(idCard ? View.GONE : View.VISIBLE);
		genderLayout.setVisibility(idCard ? View.GONE : View.VISIBLE);
		passportLayout.setVisibility("PP".equals(passenger.cardType) ? View.VISIBLE : View.GONE);
		passportExtraLayout.setVisibility(passportLayout.getVisibility());
		Cert cert = passenger.getCertByType(passenger.cardType);
		certId = cert == null ? "" : cert.certId;
		// Replaces any earlier filters. Only ASCII letters and digits are accepted, at most 26 of
		// them.
		certNumberText.setFilters(new InputFilter[]{DigitsKeyListener.getInstance(
				"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"), new InputFilter.LengthFilter(26)});
		// Set after the filters, so the stored number passes through them too. Characters outside
		// the set are dropped, and the number is cut to 26.
		certNumberText.setText(passenger.getCertNumberByType(passenger.cardType));

		passengerTypeLayout.setOnClickListener(new QOnClickListener(this));
		cardTypeLayout.setOnClickListener(new QOnClickListener(this));
		genderLayout.setOnClickListener(new QOnClickListener(this));
		birthdayLayout.setOnClickListener(new QOnClickListener(this));
		submitButton.setOnClickListener(new QOnClickListener(this));
		nameInput.setOnEditorActionListener(new PassengerNameEditorActionListener(this));
		nameInput.setOnFocusChangeListener(new PassengerNameFocusListener(this));
		pinyinInput.setOnEditorActionListener(new PassengerPinyinEditorActionListener(this));
		pinyinInput.setOnFocusChangeListener(new PassengerPinyinFocusListener(this));
		// Only the name and the certificate number affect the button, so only these two are
		// watched.
		nameInput.addTextChangedListener(this);
		certNumberText.addTextChangedListener(this);
		// Sets the button once for the filled-in fields.
		refreshSubmitState();
	}

	/** Shows the rows of a non-ID certificate with the number of cert (none: empty). */
	final void fillCert(Cert cert) {
		// Shows both gender rows. A null cert empties the number field.
		genderViewLayout.setVisibility(View.VISIBLE);
		genderLayout.setVisibility(View.VISIBLE);
		certNumberText.setText(cert == null ? "" : cert.number);
	}

	/**
	 * Shows the passport rows. Nothing here hides them again.
	 */
	final void showPassportFields() {
		passportLayout.setVisibility(View.VISIBLE);
		passportExtraLayout.setVisibility(View.VISIBLE);
	}

	/** ID cards carry the gender, so a picked one is dropped. */
	final void clearGender() {
		// Also empties the shown text, so the gender dialog preselects index 0 the next time it
		// opens.
		selectedGender = -1;
		genderText.setText("");
	}

	/**
	 * For example, a name of only spaces keeps the button disabled even when a number is filled
	 * in.
	 */
	final void refreshSubmitState() {
		// The birthday is checked on submit, as its picker does not call back here.
		submitButton.setEnabled(!TextUtils.isEmpty(nameInput.getText().toString().trim())
				&& !TextUtils.isEmpty(certNumberText.getText().toString().trim()));
	}

	@Override
	public void onClick(View view) {
		QASMDispatcher.dispatchVirtualMethod(this, view,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		if (passengerTypeLayout.equals(view)) {
			// The dialog opens on the current pick. The result reaches the fields through the
			// listener, which is given this activity.
			new AlertDialog.Builder(this).setTitle("选择乘客类型")
					.setSingleChoiceItems(passengerTypes, selectedPassengerType, new ModifyPassengerTypeListener(this)).show();
		} else if (cardTypeLayout.equals(view)) {
			new AlertDialog.Builder(this).setTitle(R.string.atom_uc_sel_card_type)
					.setSingleChoiceItems(cardTypeNames, selectedCardType, new CardTypeClickListener(this)).show();
		} else if (genderLayout.equals(view)) {
			// With no gender picked, the dialog marks index 0, but selectedGender stays -1 until
			// the listener changes it.
			new AlertDialog.Builder(this).setTitle("选择性别")
					.setSingleChoiceItems(genders, selectedGender == -1 ? 0 : selectedGender,
							new ModifyPassengerGenderListener(this)).show();
		} else if (birthdayLayout.equals(view)) {
			Calendar max = DateTimeUtils.getCurrentDateTime();
			Calendar min = null;
			// A child may be born from 12 years ago plus one day up to 2 years ago. An adult gets
			// only an upper bound of 12 years ago, and min stays null.
			if (selectedPassengerType == 1) {
				min = (Calendar) max.clone();
				min.add(Calendar.YEAR, -12);
				min.add(Calendar.DAY_OF_MONTH, 1);
				max.add(Calendar.YEAR, -2);
			} else {
				max.add(Calendar.YEAR, -12);
			}
			// The picker opens on the shown birthday, or on the latest allowed date when none is
			// shown.
			String shown = birthdayText.getText().toString().trim();
			DatePicker picker = DatePickerFactory.createDatePicker(this, min, max,
					TextUtils.isEmpty(shown) ? max : DateTimeUtils.getCalendar(shown), false);
			new AlertDialog.Builder(this).setView(picker).setTitle("请选择出生日期")
					.setPositiveButton("确定", new DatePickerFormatListener(this, picker)).show();
		} else if (submitButton.equals(view)) {
			submit();
		}
		super.onClick(view);
	}

	private void submit() {
		String pname = nameInput.getText().toString().trim();
		String cardNum = certNumberText.getText().toString().trim();
		// Codes 1 to 11 index NAME_ERRORS from 0. For example, code 1 shows the first message.
		int msg = NameValidator.checkPassengerName(pname);
		if (msg != 0) {
			showErrorTip(nameInput, NAME_ERRORS[msg - 1]);
			return;
		}
		String type = cardTypeValues[selectedCardType];
		// NI numbers are checked in order: length, then characters, then validity. For example, a
		// 17-character number fails at the length check, and 17 digits followed by a letter other
		// than X fails at the characters check.
		if ("NI".equals(type)) {
			if (cardNum.length() != 18) {
				showErrorTip((EditText) certNumberText, "身份证号长度有误，请重新输入后提交");
				return;
			} else if (!cardNum.matches("^[0-9]{17}[0-9xX]$")) {
				showErrorTip((EditText) certNumberText, "身份证号码中有不能识别的字符");
				return;
			} else if (!NameValidator.isValidIdCard(cardNum)) {
				showErrorTip((EditText) certNumberText, "身份证信息错误");
				return;
			}
		}
		Calendar now = DateTimeUtils.getCurrentDateTime();
		String birth = null;
		// A birthday is needed only while its row is visible. A picked value is preferred, and
		// otherwise the shown text is reformatted to yyyy-MM-dd.
		if (birthdayViewLayout.getVisibility() == View.VISIBLE) {
			String shown = birthdayText.getText().toString().trim();
			if (TextUtils.isEmpty(shown)) {
				qShowAlertMessage(getString(R.string.atom_uc_notice), getString(R.string.atom_uc_pls_select_birthday));
				return;
			}
			birth = birthday != null ? birthday
					: DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCalendar(shown), "yyyy-MM-dd");
		}
		// For NI, the age check uses the birthday read from the ID number, because no birthday row
		// is shown.
		String childBirth = "NI".equals(type) ? NameValidator.getBirthdayFromIdCard(cardNum) : birth;
		// A passenger marked as a child must be rated 2 by getAgeType for today, or nothing is
		// sent.
		if (selectedPassengerType == 1 && NameValidator.getAgeType(childBirth, now) != 2) {
			qShowAlertMessage(getString(R.string.atom_uc_notice), getString(R.string.atom_uc_passenger_is_not_suit_child_birth));
			return;
		}
		ModifyPassengerParam param = new ModifyPassengerParam();
		param.userName = UCUtils.getInstance().getUsername();
		param.uuid = UCUtils.getInstance().getUuid();
		param.rid = passenger.id;
		param.certId = certId;
		param.isChild = selectedPassengerType == 1;
		param.ptype = selectedPassengerType + "";
		param.pname = pname.replaceAll("／", "/");
		// The pinyin is sent in upper case only while the passport rows are visible. Otherwise it
		// is null.
		param.pinyin = passportLayout.getVisibility() == View.VISIBLE
				? pinyinInput.getText().toString().trim().toUpperCase() : null;
		param.pCardNo = cardNum;
		param.pCardType = type;
		param.birthday = birth;
		// The gender is sent only while its row is visible. Index 0 becomes "1", index 1 becomes
		// "2", and no pick becomes "0".
		if (genderViewLayout.getVisibility() == View.VISIBLE) {
			param.pgender = selectedGender == 0 ? "1" : selectedGender == 1 ? "2" : "0";
		}
		Request.startRequest(taskCallback, param, UCServiceMap.UC_MODIFY_PASSENGER, RequestFeature.BLOCK,
				RequestFeature.CANCELABLE);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Only the modify answer is handled here. On code 0 the returned data goes back under
		// "PassengerListData".
		if (param.key == UCServiceMap.UC_MODIFY_PASSENGER) {
			AddOrModifyPassengerResult result = (AddOrModifyPassengerResult) param.result;
			if (result == null) {
				qShowAlertMessage(R.string.atom_uc_notice, getString(R.string.atom_uc_net_network_error));
			} else if (result.bstatus.code == 0) {
				Bundle bdl = new Bundle();
				bdl.putSerializable("PassengerListData", result.data);
				qBackForResult(RESULT_OK, bdl);
			} else {
				qShowAlertMessage(R.string.atom_uc_notice, result.bstatus.des);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after each edit to the name or the certificate number.
		refreshSubmitState();
	}
}
