/*
 * Collects a new frequent passenger's name, passenger type and document type and number, plus a
 * birthday and gender for any document type other than index 0, then validates them and sends an
 * add-passenger request. The indexes selPassengerType, selCardType and selGender point into string
 * arrays loaded in onCreate, and the dialogs, the submit checks and the request mapping all share
 * them. updateCardViews sets the birthday and gender required flags from the card type and then
 * reruns updateSubmitButton. Edits to the document-number field also rerun it through
 * afterTextChanged. The submit branch of onClick checks the name, then the ID number, then the
 * birthday, then the child age, and only then starts the request. onMsgSearchComplete returns the
 * server's passenger data to the caller on success.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.common.utils.DatePickerFactory;
import com.lantalio.atom.uc.common.utils.NameValidator;
import com.lantalio.atom.uc.model.req.AddPassengerParam;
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
 * 添加常用旅客信息
 *
 */
public class UCAddPassengerActivity extends CommonFlipActivity implements TextWatcher {

    @From(R.id.atom_pub_et_passenger_name)
    EditText passengerNameInput;
    @From(R.id.atom_pub_ll_passenger_type)
    private LinearLayout passengerTypeLayout;
    @From(R.id.atom_pub_tv_passenger_type)
    TextView               passengerTypeText;
    @From(R.id.atom_pub_btn_add_passenger)
    private Button         addPassengerButton;
    @From(R.id.atom_pub_ll_credentials_type)
    private LinearLayout credentialsTypeLayout;
    @From(R.id.atom_pub_tv_credentials_type)
    TextView               credentialsTypeText;
    @From(R.id.atom_pub_et_credentials_num)
    EditText               credentialsNumInput;
    @From(R.id.atom_pub_ll_sex_view)
    private LinearLayout     sexViewLayout;
    @From(R.id.atom_pub_ll_sex)
    private LinearLayout     sexLayout;
    @From(R.id.atom_pub_tv_sex)
    TextView               sexText;
    @From(R.id.atom_pub_ll_birthday_view)
    private LinearLayout     birthdayViewLayout;
    @From(R.id.atom_pub_ll_birthday)
    private LinearLayout     birthdayLayout;
    @From(R.id.atom_pub_tv_birthday)
    TextView               birthdayText;

    /**
     * Labels are loaded from resources in onCreate; the sel* indexes below point into these
     * arrays, and the card-type dialog lists cardTypes directly.
     */
    String[] passengerTypes;//乘客类型
    String[] cardTypes;//证件类型
    String[] genders;//性别类型
    int                      selPassengerType = 0;//乘客类型是成人
    int                      selCardType      = 0;//证件类型是身份证
    /**
     * -1 means no gender has been chosen yet; the gender dialog then preselects item 0, and the
     * request maps -1 to pgender "0".
     */
    int                      selGender        = -1;

    /**
     * Both flags are set only by updateCardViews: false for card type 0 and true for every other
     * type.
     */
    private boolean birthdayRequired = false;//是否需要生日
    private boolean sexRequired = false;//是否需要性别


    /**
     * Holds the last add-passenger response, read for its status and data in onMsgSearchComplete.
     */
    private AddOrModifyPassengerResult result;

    /**
     * 乘客信息
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_add_or_modify_passenger);

        setTitleBar("新增常用旅客", true, new TitleBarItem[0]);

        //单独设置参数值
        if (null != myBundle) {
            // Restores the selections saved by onSaveInstanceState; selGender defaults to -1 when
            // absent, while the other two fall back to getInt's default of 0.
            selPassengerType = myBundle.getInt("selPassengerType");
            selCardType = myBundle.getInt("selCardType");
            selGender = myBundle.getInt("selGender", -1);
        }
        //乘客类型内容
        passengerTypes = getResources().getStringArray(R.array.atom_pub_passenger_type);
        //证件类型内容
        cardTypes = getResources().getStringArray(R.array.atom_pub_uc_card_type);
        //性别类型内容
        genders = getResources().getStringArray(R.array.atom_pub_gender_type);


        // The indexes must lie within the resource arrays, so these lookups come after the arrays
        // are loaded.
        passengerTypeText.setText(passengerTypes[selPassengerType]);
        credentialsTypeText.setText(cardTypes[selCardType]);

        // Filter and visibility setup run before the listeners are attached, and updateCardViews
        // also gives the submit button its initial enabled state.
        initCardNumFilter();

        updateCardViews();

        credentialsTypeLayout.setOnClickListener(new QOnClickListener(this));
        passengerTypeLayout.setOnClickListener(new QOnClickListener(this));
        sexLayout.setOnClickListener(new QOnClickListener(this));
        birthdayLayout.setOnClickListener(new QOnClickListener(this));
        addPassengerButton.setOnClickListener(new QOnClickListener(this));//提交按钮
        // The number field uses this activity's afterTextChanged, so each edit re-evaluates the
        // submit button.
        credentialsNumInput.addTextChangedListener(this);
        passengerNameInput.addTextChangedListener(new PassengerNameWatcher(this));
        openSoftinput(passengerNameInput);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The selections go into myBundle, the same bundle onCreate reads them back from, before
        // the superclass call.
        myBundle.putInt("selPassengerType", selPassengerType);
        myBundle.putInt("selCardType", selCardType);
        myBundle.putInt("selGender", selGender);
        super.onSaveInstanceState(outState);
    }

    //初始化身份证类型后面的证件号的输入，长度，输入长度限制。
    final void initCardNumFilter()
    {
        InputFilter[] numFilters;
        DigitsKeyListener numListener;
        // Card type 0 accepts only digits and x/X, up to 18 characters, matching the
        // 17-digits-plus-check-character format checked on submit. Every other type accepts ASCII
        // letters and digits, up to 26.
        if (selCardType == 0) {
            numListener = DigitsKeyListener.getInstance("0123456789xX");
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(18);
            numFilters = new InputFilter[]{numListener, lengthFilter};
        } else {
            numListener = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(26);
            numFilters = new InputFilter[]{numListener, lengthFilter};
        }
        // setFilters replaces any earlier filters, so calling this again swaps the rules rather
        // than stacking them.
        credentialsNumInput.setFilters(numFilters);
    }

    //根据输入内容更新提交按钮的可用状态
    final void updateSubmitButton()
    {
        String passengerName = passengerNameInput.getText().toString();
        String passengerCredentialsNum = credentialsNumInput.getText().toString();
        //乘客名称不为空，乘客证件不为空
        if (TextUtils.isEmpty(passengerName) || TextUtils.isEmpty(passengerCredentialsNum)) {
            addPassengerButton.setEnabled(false);
            return;
        }
        // Birthday and gender block submission only when their flag is set and their row is
        // visible; for card type 0 both flags are false, so only the name and the number matter.
        if (birthdayRequired && birthdayViewLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(birthdayText.getText().toString())) {
                addPassengerButton.setEnabled(false);
                return;
            }
        }

        if (sexRequired && sexViewLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(sexText.getText().toString())) {
                addPassengerButton.setEnabled(false);
                return;
            }
        }
        addPassengerButton.setEnabled(true);
    }

    //根据证件类型，设置是否需要显示出生和性别的提示标签。
    final void updateCardViews()
    {
        // Example: selCardType 2 sets both flags and shows both rows, and the button then stays
        // disabled until a birthday and a gender are filled in.
        if (selCardType == 0) {
            birthdayRequired = false;
            sexRequired = false;
        } else {
            sexRequired = true;
            birthdayRequired = true;
        }
        if (birthdayRequired)
            birthdayViewLayout.setVisibility(View.VISIBLE);
        else {
            birthdayViewLayout.setVisibility(View.GONE);
        }
        if (sexRequired)
            sexViewLayout.setVisibility(View.VISIBLE);
        else {
            sexViewLayout.setVisibility(View.GONE);
        }
        // afterTextChanged ignores its argument, so passing null just reruns updateSubmitButton
        // with the new flags.
        afterTextChanged(null);
    }

    @Override
    public void onClick(View view)
    {
        // The dispatcher call runs before any branch; the submit branch's early returns on failed
        // checks skip the super.onClick call at the end.
        QASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        //乘客类型
        if (passengerTypeLayout.equals(view)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择乘客类型");
            builder.setSingleChoiceItems(R.array.atom_pub_passenger_type, selPassengerType, new PassengerTypeListener(this));
            builder.create().show();
            //证件类型
        } else if (credentialsTypeLayout.equals(view)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.atom_uc_sel_card_type);
            builder.setSingleChoiceItems(cardTypes, selCardType, new AddPassengerCardTypeListener(this));
            builder.create().show();
            //性别
        } else if (sexLayout.equals(view)) {
            new AlertDialog.Builder(this)
                    .setTitle("选择性别")
                    .setSingleChoiceItems(R.array.atom_pub_gender_type, (selGender == -1) ? 0 : selGender,
                            new PassengerGenderListener(this)).create().show();

            //提交按钮
        } else if (addPassengerButton.equals(view)) {
            //取得乘客姓名，去除空格,并用"/"代替"／"
            String pname = passengerNameInput.getText().toString().trim();
            // Both values are trimmed, so leading or trailing spaces never reach the checks or the
            // request.
            String cardNum = credentialsNumInput.getText().toString().trim();

            //检测乘客姓名
            int msg = NameValidator.checkPassengerName(pname);
            // checkPassengerName reports failures as codes 1 to 11, and each code shows its own
            // message on the name field; any other value lets submission continue.
            if (msg == 1) {
                showErrorTip(passengerNameInput, "请输入乘客姓名");
                return;
            } else if (msg == 2) {
                showErrorTip(passengerNameInput, "乘客姓名过短，请输入正确的姓名");
                return;
            } else if (msg == 3) {
                showErrorTip(passengerNameInput, "乘客姓名过长，请输入正确的姓名");
                return;
            } else if (msg == 4) {
                showErrorTip(passengerNameInput, "姓名中不能含有除汉字，字母，“空格”和“/”以外的其它字符");
                return;
            } else if (msg == 5) {
                showErrorTip(passengerNameInput, "乘客中文姓名中不能含有空格，请修改后再重新提交");
                return;
            } else if (msg == 6) {
                showErrorTip(passengerNameInput, "乘客姓名不能以“/”开头或结尾");
                return;
            } else if (msg == 7) {
                showErrorTip(passengerNameInput, "乘客中文姓名中不能含有“/”，请修改后再重新提交");
                return;
            } else if (msg == 8) {
                showErrorTip(passengerNameInput, "请在全部输入拼音或英文时，请在姓与名之间添加“/”，且只能有一个“/”，请修改后再重新提交");
                return;
            } else if (msg == 9) {
                showErrorTip(passengerNameInput, "拼音后面不能再输入汉字或空格，汉字需要用拼音替代，请修改后再重新提交");
                return;
            } else if (msg == 10) {
                showErrorTip(passengerNameInput, "乘客姓名为“汉字+英文”格式时，不能含有“/”，请修改后再重新提交");
                return;
            } else if (msg == 11) {
                showErrorTip(passengerNameInput, "乘客姓名为“汉字+英文”格式时不能含有空格，请修改后再重新提交");
                return;
            }
            // Full-width slashes are turned into ASCII "/" only after the name checks, so the name
            // sent in the request uses the ASCII form.
            pname = pname.replaceAll("／", "/");

            //检测证件号码
            //判断输入的身份证号码长度是否正确（居民身份证）
            if (selCardType == 0) {
                // ID numbers are checked in three steps: exact length 18, then 17 digits followed
                // by a digit or x/X, then NameValidator.isValidIdCard; the first failure shows its
                // tip and stops.
                if (cardNum.length() != 18) {
                    showErrorTip(credentialsNumInput, "身份证号长度有误，请重新输入后提交");
                    return;
                    //判断身份证号码是否合法
                } else if (!cardNum.matches("^[0-9]{17}[0-9xX]$")) {
                    showErrorTip(credentialsNumInput, "身份证号码中有不能识别的字符");
                    return;
                }
                if (!NameValidator.isValidIdCard(cardNum)) {
                    showErrorTip(credentialsNumInput, "身份证信息错误");
                    return;
                }
            }

            String birthday = birthdayText.getText().toString().trim();
            // When the birthday is required it must be picked; it is re-parsed and reformatted as
            // yyyy-MM-dd, and that string is what getAgeType and the request use.
            if (birthdayRequired) {
                if (TextUtils.isEmpty(birthday)) {
                    qShowAlertMessage(getString(R.string.atom_uc_notice), getString(R.string.atom_uc_pls_select_birthday));
                    return;
                } else {
                    Calendar calBirthday = DateTimeUtils.getCalendar(birthday);
                    birthday = DateTimeUtils.printCalendarByPattern(calBirthday, "yyyy-MM-dd");
                    //对儿童的年龄（2-12岁）做相关的验证
                    if (selPassengerType == 1) {
                        Calendar now = DateTimeUtils.getCurrentDateTime();
                        int ageType = NameValidator.getAgeType(birthday, now);
                        // A child (type 1) passes only when getAgeType returns 2 for the birthday
                        // measured against the current time.
                        if (ageType != 2) {
                            qShowAlertMessage(getString(R.string.atom_uc_notice), getString(R.string.atom_uc_passenger_is_not_suit_child_birth));
                            return;
                        }
                    }
                }
            }

            //在选择儿童的情况下， 且证件选择的是身份证时，根据身份证上的生日   对于儿童的年龄（2-12岁）做相关的验证
            if (selPassengerType == 1 && selCardType == 0) {
                // With card type 0 the birthday row is hidden, so the child age check uses the
                // birthday taken from the card number instead.
                Calendar now = DateTimeUtils.getCurrentDateTime();
                String birthdayOfCardNo = NameValidator.getBirthdayFromIdCard(cardNum);
                int cardAgeType = NameValidator.getAgeType(birthdayOfCardNo, now);
                if (cardAgeType != 2) {
                    qShowAlertMessage(getString(R.string.atom_uc_notice), getString(R.string.atom_uc_passenger_is_not_suit_child_birth));
                    return;
                }
            }

            //提交参数
            AddPassengerParam param = new AddPassengerParam();
            //是否是儿童
			if (selPassengerType == 1)
				param.isChild = true;
			else
				param.isChild = false;
			// The birthday is filled in only when required, so for card type 0 it stays unset on
			// the param.
			if (birthdayRequired)
				param.birthday = birthday;
			param.userName = UCUtils.getInstance().getUsername();
			param.uuid = UCUtils.getInstance().getUuid();
			// ptype is the selected index as a string, for example "1" for the child type used in
			// the checks above.
			param.ptype = selPassengerType + "";//乘客类型
			param.pname = pname;//乘客姓名
			param.pCardNo = cardNum;//乘客证件号
			//证件类型
			if (selCardType == 0) {
				// Card indexes 0 to 7 map to fixed codes in the order of the card-type array; any
				// other index sends an empty code.
				param.pCardType = "NI";
			} else if (selCardType == 1) {
				param.pCardType = "PP";
			} else if (selCardType == 2) {
				param.pCardType = "TB";
			} else if (selCardType == 3) {
				param.pCardType = "GA";
			} else if (selCardType == 4) {
				param.pCardType = "HX";
			} else if (selCardType == 5) {
				param.pCardType = "HY";
			} else if (selCardType == 6) {
				param.pCardType = "TW";
			}else if (selCardType == 7) {
				param.pCardType = "ID";
			} else {
				param.pCardType = "";
			}
			// Gender index 0 is sent as "1", index 1 as "2", and no selection (-1) as "0"; nothing
			// is set when gender is not required.
			if (sexRequired) {
				if (selGender == 0)
					param.pgender = "1";
				else if (selGender == 1)
					param.pgender = "2";
				else
					param.pgender = "0";
			}
            // The response comes back through onMsgSearchComplete under the UC_ADD_PASSENGER key.
            Request.startRequest(taskCallback, param, UCServiceMap.UC_ADD_PASSENGER,
                    new RequestFeature[] {RequestFeature.BLOCK, RequestFeature.CANCELABLE});
        }
        //生日选择
        else if (birthdayLayout.equals(view)) {

            Calendar current = DateTimeUtils.getCurrentDateTime();
            // The clones keep the three bounds independent of each other and of current.
            Calendar max = (Calendar) current.clone();
            Calendar min = (Calendar) current.clone();
            Calendar defaultdate = (Calendar) current.clone();
            // Adult (type 0) birthdays must be at least 12 years ago, with no lower bound. Any
            // other type is limited to the range from 12 years ago plus one day up to 2 years ago,
            // so a child born exactly 12 years ago today is excluded.
            if (selPassengerType == 0) {
                max.add(Calendar.YEAR, -(12));// 成人的年龄至少为12岁
                defaultdate.add(Calendar.YEAR, -(12));// 默认的日期为12岁；
                min = null;
            } else {
                max.add(Calendar.YEAR, -(2));// 儿童的年龄为2-12岁
                min.add(Calendar.YEAR, -(12));// 儿童的年龄为2-12岁
                min.add(Calendar.DAY_OF_MONTH, +1);
                defaultdate.add(Calendar.YEAR, -(2));// 默认的日期为2岁；
            }
            String birthdayString = birthdayText.getText().toString().trim();
            DatePicker datePickerView;
            // A birthday that has already been picked becomes the picker's initial date; otherwise
            // the age-based default from above is used.
            if (!TextUtils.isEmpty(birthdayString)) {
                Calendar selectedDate = DateTimeUtils.getCalendar(birthdayString);
                datePickerView = DatePickerFactory.createDatePicker(this, min, max, selectedDate, false);
            } else {
                datePickerView = DatePickerFactory.createDatePicker(this, min, max, defaultdate, true);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(datePickerView);
            builder.setTitle("请选择出生日期");
            // The positive-button listener gets both this activity and the picker view; the dialog
            // has no negative button.
            builder.setPositiveButton("确定", new AddPassengerDatePickedListener(this, datePickerView));
            builder.create().show();
        }
        super.onClick(view);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param)
    {
        super.onMsgSearchComplete(param);
        // Responses with any other key are left to the superclass call above.
        if (param.key == UCServiceMap.UC_ADD_PASSENGER) {   //新增乘客信息
            result = (AddOrModifyPassengerResult) param.result;

            // A null result is shown as a network error. Status code 0 returns result.data under
            // "PassengerListData" with RESULT_OK, and any other code shows the server's
            // description.
            if (result != null) {
                if (result.bstatus.code == 0) {

                    Bundle bdl = new Bundle();
                    bdl.putSerializable("PassengerListData", result.data);
                    qBackForResult(RESULT_OK, bdl);
                } else {
                    qShowAlertMessage(R.string.atom_uc_notice, result.bstatus.des);
                }
            } else {
                qShowAlertMessage(R.string.atom_uc_notice, getString(R.string.atom_uc_net_network_error));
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
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Runs for edits of the document-number field and for the direct null call in
        // updateCardViews.
        updateSubmitButton();
    }
}
