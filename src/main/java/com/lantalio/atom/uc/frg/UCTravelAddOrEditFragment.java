/*
 * Drives the screen that adds a new traveller or edits an existing one. onActivityCreated reads
 * the fragment arguments into a UCTravelAddOrEditRequest, which holds the form's shared state:
 * phone prefix, gender, birthday, credential rows and the original ID and passport numbers. In
 * edit mode it also fills the form from the passed traveller. Text watchers keep the save button
 * enabled only while the required fields are filled. On save, onClick checks gender and birthday
 * when no ID card number is entered, then either shows a confirm dialog for changed ID or passport
 * numbers or calls the presenter's submit. onActivityCreated must run before any click, because it
 * creates credentialAdapter and the IdAndPassport snapshot that onClick reads.
 */
package com.lantalio.atom.uc.frg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.act.CountryPreNumSelectActivity;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.common.utils.DatePickerFactory;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.atom.uc.common.view.TravelCredentialSelectView;
import com.lantalio.atom.uc.misc.CredentialListAdapter;
import com.lantalio.atom.uc.model.param.request.UCTravelAddOrEditRequest;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.atom.uc.model.req.TravelBaseParam.Crendential;
import com.lantalio.atom.uc.model.res.TravelResult.TravelCredential;
import com.lantalio.atom.uc.model.res.TravelResult.Traveller;
import com.lantalio.atom.uc.presenter.TravelAddOrEditPresenter;
import com.lantalio.atom.uc.utils.ActivityHelper;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.atom.uc.utils.ListRefreshHelper;
import com.lantalio.atom.uc.utils.SpacingTextWatcher;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.json.JsonUtils;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.qav.uelog.QAVLog;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.DateTimeUtils;
import com.lantalio.tools.log.QLog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every use of the inherited request field casts it to UCTravelAddOrEditRequest, which matches the
 * type that createRequest returns through getRequest.
 */
public class UCTravelAddOrEditFragment extends UCBasePresenterFragment {

    @From(R.id.atom_uc_travel_add_chname) public EditText chineseNameEdit;
    @From(R.id.atom_uc_travel_add_enfname) public EditText firstNameEdit;
    @From(R.id.atom_uc_travel_add_enlname) public EditText lastNameEdit;
    @From(R.id.atom_uc_travel_add_mobilenum) public EditText mobileEdit;
    @From(R.id.atom_uc_travel_add_email) public EditText emailEdit;
    @From(R.id.atom_uc_travel_credential_select_view) public TravelCredentialSelectView credentialSelectView;
    @From(R.id.atom_uc_check_girl) public CheckBox girlCheckBox;
    @From(R.id.atom_uc_check_boy) public CheckBox boyCheckBox;
    /**
     * Only the exact string "edit" selects edit mode; any other value, including null, runs the
     * add branch in onActivityCreated.
     */
    public String actionType; // add, edit
    @From(R.id.atom_uc_travel_add_llprenum) private View prenumLayout;
    @From(R.id.atom_uc_travel_add_prenum) private TextView prenumText;
    @From(R.id.atom_uc_travel_add_cardlist) ListView cardListView;
    @From(R.id.atom_uc_travel_add_llbirthday) private View birthdayLayout;
    @From(R.id.atom_uc_travel_add_birthday) TextView birthdayText;
    @From(R.id.atom_uc_travel_save_btn) Button saveButton;
    private View cardListHeader;
    private View cardListFooter;
    public CredentialListAdapter credentialAdapter;
    /**
     * Four flags set by updateFieldState: index 0 is the Chinese name, 1 the first name, 2 the
     * last name and 3 the mobile number. They all start false, which matches the save button being
     * disabled in add mode.
     */
    public boolean[] fieldValid = new boolean[4];
    /**
     * Inner view of the list footer; onActivityCreated and the footer click shrink it to zero
     * height once the credential list reaches its limit.
     */
    LinearLayout footerLayout;

    @Override
    protected final BaseFragmentPresenter createPresenter() {
        return new TravelAddOrEditPresenter();
    }

    @Override
    protected final BaseRequest createRequest() {
        // getRequest reads argsBundle, so the arguments must already be in place when the base
        // class calls this hook.
        return getRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, R.layout.atom_uc_travel_add);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 获取页面信息
        Bundle bundle = argsBundle;
        // "edit" edits the traveller passed in; any other type (or none) adds one.
        actionType = bundle.getString("type");
        ((UCTravelAddOrEditRequest) request).filter = bundle.getString("filter");
        ((UCTravelAddOrEditRequest) request).isNeedInterPhone = bundle.getBoolean("isNeedInterPhone", true);
        ((UCTravelAddOrEditRequest) request).business = bundle.getString("business");
        ((UCTravelAddOrEditRequest) request).showCredentialses = bundle.getString("showCredentialses");

        // 初始化事件
        saveButton.setOnClickListener(new QOnClickListener(this));
        // prenumText also gets a watcher, but updateFieldState has no branch for it, so a change
        // of prefix only re-evaluates the save button from the existing flags.
        addInputWatcher(chineseNameEdit);
        addInputWatcher(firstNameEdit);
        addInputWatcher(lastNameEdit);
        addInputWatcher(prenumText);
        addInputWatcher(mobileEdit);

        // 证件列表
        cardListHeader = View.inflate(getActivity(), R.layout.atom_uc_travel_cardlist_header, null);
        cardListFooter = View.inflate(getActivity(), R.layout.atom_uc_travel_carditem_footer, null);
        footerLayout = (LinearLayout) cardListFooter.findViewById(R.id.atom_uc_travel_footer_view);

        // The header and footer are added only while the list has no adapter yet, so a second pass
        // through here after an adapter is set does not stack another header and footer.
        if (cardListView.getAdapter() == null) {
            cardListView.addHeaderView(cardListHeader, null, false);
            cardListView.addFooterView(cardListFooter, null, false);
        }

        // 证件类型切换
        credentialSelectView.setFragment(this);

        // 出生日期点击事件
        birthdayLayout.setOnClickListener(new QOnClickListener(this));
        prenumLayout.setOnClickListener(new QOnClickListener(this));

        cardListFooter.setOnClickListener(new QOnClickListener(this));

        boyCheckBox.setOnCheckedChangeListener(new BoyCheckedListener(this));
        girlCheckBox.setOnCheckedChangeListener(new GirlCheckedListener(this));
        // Add mode: save starts disabled, the prefix defaults to 86, and the list starts with one
        // empty credential row.
        if (!"edit".equals(actionType)) {
            setTitleBar(getString(R.string.atom_uc_travel_add_title), new TitleBarItem[0]);
            saveButton.setEnabled(false);
            openSoftinput(chineseNameEdit);
            prenumText.setText("86");

            ((UCTravelAddOrEditRequest) request).pre = "86";
            ((UCTravelAddOrEditRequest) request).data.clear();
            ((UCTravelAddOrEditRequest) request).data.add(new Crendential());
            credentialAdapter = new CredentialListAdapter(getActivity(), cardListView, ((UCTravelAddOrEditRequest) request).data);
            credentialAdapter.setFragment(this);
            cardListView.setAdapter(credentialAdapter);
            credentialAdapter.setRemovedListener(new TravelCardRemovedListener(this));
            ListRefreshHelper.adjustListHeight(cardListView);
        }else if (actionType.equals("edit")) {
            setTitleBar(getString(R.string.atom_uc_travel_edit_title), new TitleBarItem[0]);

            ((UCTravelAddOrEditRequest) request).traveller = (Traveller) bundle.getSerializable("traveler");
            String travellerJson = bundle.getString("travelerList");
            ((UCTravelAddOrEditRequest) request).travellerList = JsonUtils.parseArray(travellerJson, Traveller.class);
			// Takes the traveller being edited out of travellerList by matching rid. Only the
			// first match is removed before the loop stops; for example, with three entries where
			// the second matches, index 1 is removed.
			if(((UCTravelAddOrEditRequest) request).traveller != null && ((UCTravelAddOrEditRequest) request).travellerList != null && ((UCTravelAddOrEditRequest) request).travellerList.size() > 0) {
				for(int i=0;i<((UCTravelAddOrEditRequest) request).travellerList.size();i++) {
					if(((UCTravelAddOrEditRequest) request).travellerList.get(i).rid.equals(((UCTravelAddOrEditRequest) request).traveller.rid)) {
						((UCTravelAddOrEditRequest) request).travellerList.remove(i);
						break;
					}
				}
			}
            // Without a traveller there is nothing to edit, so the screen closes with
            // RESULT_CANCELED before any field is filled.
            if (((UCTravelAddOrEditRequest) request).traveller == null) {
                finishWithResultAndAnim(Activity.RESULT_CANCELED, null, 4);
                return;
            }
            saveButton.setEnabled(true);
            if (!TextUtils.isEmpty(((UCTravelAddOrEditRequest) request).traveller.name))
                chineseNameEdit.setText(((UCTravelAddOrEditRequest) request).traveller.name);
            if (!TextUtils.isEmpty(((UCTravelAddOrEditRequest) request).traveller.firstName))
                firstNameEdit.setText(((UCTravelAddOrEditRequest) request).traveller.firstName);
            if (!TextUtils.isEmpty(((UCTravelAddOrEditRequest) request).traveller.lastName))
                lastNameEdit.setText(((UCTravelAddOrEditRequest) request).traveller.lastName);
            if (((UCTravelAddOrEditRequest) request).traveller.telObj != null && !TextUtils.isEmpty(((UCTravelAddOrEditRequest) request).traveller.telObj.prenum)) {
                prenumText.setText(((UCTravelAddOrEditRequest) request).traveller.telObj.prenum);
                ((UCTravelAddOrEditRequest) request).pre = ((UCTravelAddOrEditRequest) request).traveller.telObj.prenum;
            }
            if (((UCTravelAddOrEditRequest) request).traveller.telObj != null && !TextUtils.isEmpty(((UCTravelAddOrEditRequest) request).traveller.telObj.value))
                mobileEdit.setText(((UCTravelAddOrEditRequest) request).traveller.telObj.value);
            // Gender 1 checks the boy box and 2 the girl box. Any other value leaves selGender and
            // both checkboxes as they were.
            String gender = ((UCTravelAddOrEditRequest) request).traveller.gender == 1 ? "男" : ((UCTravelAddOrEditRequest) request).traveller.gender == 2 ? "女" : "";
            if (!TextUtils.isEmpty(gender)) {
                ((UCTravelAddOrEditRequest) request).selGender = ((UCTravelAddOrEditRequest) request).traveller.gender;
                if (((UCTravelAddOrEditRequest) request).traveller.gender == 1)
                    boyCheckBox.setChecked(true);
                else if (((UCTravelAddOrEditRequest) request).traveller.gender == 2)
                    girlCheckBox.setChecked(true);
            }
            if (!TextUtils.isEmpty(((UCTravelAddOrEditRequest) request).traveller.birthday)) {
                birthdayText.setText(((UCTravelAddOrEditRequest) request).traveller.birthday);
                ((UCTravelAddOrEditRequest) request).birthdayStr = ((UCTravelAddOrEditRequest) request).traveller.birthday;
            }
            if (!TextUtils.isEmpty(((UCTravelAddOrEditRequest) request).traveller.email)) {
                emailEdit.setText(((UCTravelAddOrEditRequest) request).traveller.email);
            }
            // Each stored TravelCredential is copied into a request Crendential row; a credential
            // with no numberObj gives a row with a null number.
            if (((UCTravelAddOrEditRequest) request).traveller.credentialses != null && ((UCTravelAddOrEditRequest) request).traveller.credentialses.size() > 0) {
                ((UCTravelAddOrEditRequest) request).deleteCardrid = new ArrayList<>();
                ((UCTravelAddOrEditRequest) request).data.clear();
                for (int i = 0; i < ((UCTravelAddOrEditRequest) request).traveller.credentialses.size(); i++) {
                    Crendential crendential = new Crendential();
                    crendential.rid = ((UCTravelAddOrEditRequest) request).traveller.credentialses.get(i).rid;
                    crendential.credentialsType = ((UCTravelAddOrEditRequest) request).traveller.credentialses.get(i).credentialsType;
                    crendential.credentialsNo = ((UCTravelAddOrEditRequest) request).traveller.credentialses.get(i).numberObj == null ? null
                            : ((UCTravelAddOrEditRequest) request).traveller.credentialses.get(i).numberObj.value;
                    crendential.contactId = ((UCTravelAddOrEditRequest) request).traveller.credentialses.get(i).contactId;
                    ((UCTravelAddOrEditRequest) request).data.add(crendential);
                }
                credentialAdapter = new CredentialListAdapter(getActivity(), cardListView, ((UCTravelAddOrEditRequest) request).data);
                credentialAdapter.setFragment(this);
                // Fifteen credentials (the most the list takes) collapse the footer to zero height,
                // which hides the add-credential row.
                if (((UCTravelAddOrEditRequest) request).data.size() >= 15) {
                    footerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                }
                cardListView.setAdapter(credentialAdapter);
                // This branch attaches TravelCardDeleteListener, while add mode attaches
                // TravelCardRemovedListener and the edit branch with no credentials attaches no
                // removal listener.
                credentialAdapter.setRemovedListener(new TravelCardDeleteListener(this));
            } else {
                ((UCTravelAddOrEditRequest) request).data.clear();
                ((UCTravelAddOrEditRequest) request).data.add(new Crendential());
                credentialAdapter = new CredentialListAdapter(getActivity(), cardListView, ((UCTravelAddOrEditRequest) request).data);
                credentialAdapter.setFragment(this);
                cardListView.setAdapter(credentialAdapter);
            }

            ListRefreshHelper.adjustListHeight(cardListView);
        }
        // Sets the mobile length limit from the current prefix: "86" in add mode, or the
        // traveller's stored prefix in edit mode.
        updatePhoneFilter(((UCTravelAddOrEditRequest) request).pre);
        // Runs in both modes to record the original ID and passport numbers that the save click
        // compares against.
        fillIdAndPassport();
        new QAVLog(getActivity()).setUELogtoTag(saveButton, actionType);

        ActivityHelper.setStatusBarColor(getActivity(), R.color.atom_uc_atom_pub_button_blue_new_normal);
    }

    /**
     * A UCTravelAddOrEditRequest in the arguments is used as is. Any other BaseRequest has its
     * properties copied into a fresh request; if the copy fails, the error is logged and the
     * fresh, possibly partly filled, request is still returned. With no request in the arguments,
     * an empty one is returned.
     */
    private UCTravelAddOrEditRequest getRequest() {
        BaseRequest request = (BaseRequest) argsBundle.getSerializable("uc_key_request");
        UCTravelAddOrEditRequest travelRequest = new UCTravelAddOrEditRequest();
        if (request != null) {
            if (request instanceof UCTravelAddOrEditRequest) {
                travelRequest = (UCTravelAddOrEditRequest) request;
            } else {
                try {
                    BeanCopyUtils.copyProperties(request, travelRequest);
                } catch (IllegalAccessException e) {
                    QLog.e(e);
                }
            }
        }
        return travelRequest;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns true as soon as one entry has type 1 and a non-empty number; an empty list, or ID
     * entries without numbers, give false.
     */
    public static boolean hasIdCard(List<Crendential> list) {
        for (Crendential credential : list) {
            if (credential.credentialsType == 1 && !TextUtils.isEmpty(credential.credentialsNo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        QASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(view);
        if (view.equals(saveButton)) {
            List<Crendential> listItem = credentialAdapter.getCredentials();
            // If no row has a number, the gender, birthday and change checks are skipped and the
            // request is submitted directly.
            boolean isHasCardsNum = false;

            if (listItem.size() > 0) {
                for (int i = 0; i < listItem.size(); i++) {
                    if (listItem.get(i) != null) {
                        if (!TextUtils.isEmpty(listItem.get(i).credentialsNo)) {
                            isHasCardsNum = true;
                            break;
                        }
                    }
                }
            }
            if (isHasCardsNum) {
                ((UCTravelAddOrEditRequest) request).selGender = (boyCheckBox.isChecked() || girlCheckBox.isChecked()) ? (boyCheckBox.isChecked() ? 1 : 2) : -1;
                List<Crendential> data = credentialAdapter.getCredentials();
                // The loop only looks for the first row with a number, runs the hasIdCard test
                // once and breaks. Without an ID card number, both gender and birthday are
                // required, and the message names both when both are missing.
                for (Crendential crendential : data) {
                    if (!TextUtils.isEmpty(crendential.credentialsNo)) {
                        if (!hasIdCard(data)) {
                            if (((UCTravelAddOrEditRequest) request).selGender == -1 && TextUtils.isEmpty(((UCTravelAddOrEditRequest) request).birthdayStr)) {
                                showAlert("提示", "请选择性别和出生日期");
                                return;
                            }
                            if (((UCTravelAddOrEditRequest) request).selGender == -1) {
                                showAlert("提示", "请选择性别");
                                return;
                            }
                            if (TextUtils.isEmpty(((UCTravelAddOrEditRequest) request).birthdayStr)) {
                                showAlert("提示", "请选择出生日期");
                                return;
                            }
                        }
                        break;
                    }
                }
                // Collects ID (type 1) and passport (type 2) rows whose number differs from the
                // snapshot in mIdAndPassport. In add mode the snapshot fields are null, so every
                // filled ID or passport counts as changed. In edit mode, an original passport "A"
                // entered as "B" is added, while an unchanged "A" is not.
                List<Crendential> changedCredentials = new ArrayList<Crendential>();

                if (credentialAdapter != null && credentialAdapter.getCredentials().size() > 0) {
                    List<Crendential> item = credentialAdapter.getCredentials();
                    for (int i = 0; i < item.size(); i++) {
                        if (item.get(i) != null) {
                            if (!TextUtils.isEmpty(item.get(i).credentialsNo)) {
                                if (item.get(i).credentialsType == 1) {
                                    if ((((UCTravelAddOrEditRequest) request).mIdAndPassport != null && !TextUtils.isEmpty(item.get(i).credentialsNo) && !item.get(i).credentialsNo.equals(((UCTravelAddOrEditRequest) request).mIdAndPassport.id))) {
                                        changedCredentials.add(item.get(i));
                                    }
                                } else if (item.get(i).credentialsType == 2) {
                                    if ((((UCTravelAddOrEditRequest) request).mIdAndPassport != null && !TextUtils.isEmpty(item.get(i).credentialsNo) && !item.get(i).credentialsNo.equals(((UCTravelAddOrEditRequest) request).mIdAndPassport.passport))) {
                                        changedCredentials.add(item.get(i));
                                    }
                                }
                            }
                        }
                    }
                }

                // Changed ID or passport numbers go through the confirm dialog first; the dialog's
                // save listener takes over from there. With none, the request is submitted
                // directly.
                if (changedCredentials.size() > 0) {
                    TravelConfirmDialog dialog = new TravelConfirmDialog(getActivity(), changedCredentials);
                    dialog.setCancelable(false);
                    dialog.setListener(new TravelConfirmSaveListener(this));
                    dialog.show();
                } else {
                    ((TravelAddOrEditPresenter) presenter).submit();
                }
            } else {
                ((TravelAddOrEditPresenter) presenter).submit();
            }
        } else if (view.equals(cardListFooter)) {
            // The check runs before the add: with 14 rows the new row makes 15 and the footer
            // collapses, which matches the 15-row rule applied when editing.
            if (credentialAdapter.getCount() >= 14) {
                footerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            }
            credentialAdapter.add(new Crendential());
            ListRefreshHelper.adjustListHeight(cardListView);
        } else if (view.equals(birthdayLayout)) {
            // minDate and maxDate are both clones of the current time; adding zero years leaves
            // them unchanged.
            Calendar tempDateTime = DateTimeUtils.getCurrentDateTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar minDate = (Calendar) tempDateTime.clone();
            Calendar maxDate = (Calendar) tempDateTime.clone();
            minDate.add(Calendar.YEAR, 0);
            maxDate.add(Calendar.YEAR, 0);
            DatePicker datePicker;
            // With a stored birthday, that date is passed in the place that otherwise takes
            // maxDate.
            if (!TextUtils.isEmpty(((UCTravelAddOrEditRequest) request).birthdayStr)) {
                datePicker = DatePickerFactory.createDatePicker(getActivity(), null, minDate, DateTimeUtils.getCalendar(((UCTravelAddOrEditRequest) request).birthdayStr), true);
            } else {
                datePicker = DatePickerFactory.createDatePicker(getActivity(), null, minDate, maxDate, true);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(datePicker);
            builder.setTitle("选择出生日期");
            // The chosen date is handled by BirthdayPickerListener, which gets the picker so it
            // can read the selection.
            builder.setPositiveButton("确定", new BirthdayPickerListener(this, datePicker));
            builder.create().show();
        } else if (view.equals(prenumLayout)) {
            // Request code 2 is what onActivityResult checks for to apply the chosen prefix.
            startPageForResult(CountryPreNumSelectActivity.class, new Bundle(), 2);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // The base class handles the result first, then the presenter gets the same NetworkParam.
        super.onMsgSearchComplete(param);
        ((TravelAddOrEditPresenter) presenter).handleNetworkResult(param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The prefix comes back as JSON in the extras under CountryPreNum.TAG. If parsing gives
        // null, the label, request.pre and the length filter all stay as they were.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            CountryPreNum countryPreNum =
                    JsonUtils.parseObject(data.getExtras().getString(CountryPreNum.TAG), CountryPreNum.class);
            if (countryPreNum != null) {
                prenumText.setText(countryPreNum.prenum);
                ((UCTravelAddOrEditRequest) request).pre = countryPreNum.prenum;
                updatePhoneFilter(countryPreNum.prenum);
            }
        }
    }

    private void updatePhoneFilter(String prenum) {
        // Prefix "86" allows 13 characters and any other prefix allows 15. setFilters replaces the
        // whole filter array, so switching prefixes does not stack limits.
        if (prenum.equals("86")) {
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(13);
            mobileEdit.setFilters(new InputFilter[]{lengthFilter});
        } else {
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(15);
            mobileEdit.setFilters(new InputFilter[]{lengthFilter});
        }
    }

    @Override
    public void onNetError(NetworkParam param) {
        super.onNetError(param);
    }

    /**
     * Snapshot of the traveller's original ID and passport numbers. It is Serializable because it
     * is stored in the request, which travels through a Bundle as Serializable.
     */
    public static class IdAndPassport implements Serializable {

        private static final long serialVersionUID = 1L;

        public String id;
        public String passport;
    }

    /**
     * Hides the keyboard and returns RESULT_CANCELED with an empty bundle. Returning false passes
     * handling on.
     */
    @Override
    public boolean onBackPressed() {
        hideSoftInput();
        finishWithResultAndAnim(Activity.RESULT_CANCELED, new Bundle(), 4);
        return false;
    }

    /**
     * Every watched field gets a RequiredFieldWatcher. The mobile field also gets a
     * SpacingTextWatcher, registered after it, so on each change the spacing watcher runs after
     * the required-field watcher.
     */
    private void addInputWatcher(TextView editText) {
        RequiredFieldWatcher watcher = new RequiredFieldWatcher(this, editText);
        editText.addTextChangedListener(watcher);

        if (editText.equals(mobileEdit)) {
            SpacingTextWatcher spacing = new SpacingTextWatcher(mobileEdit);
            mobileEdit.addTextChangedListener(spacing);
        }
    }

    /**
     * A fresh snapshot is always created, so mIdAndPassport is never null afterwards. With no
     * traveller or no credentials, both numbers stay null. When several credentials share a type,
     * the last one's number is kept.
     */
    private void fillIdAndPassport() {
        ((UCTravelAddOrEditRequest) request).mIdAndPassport = new IdAndPassport();
        if (((UCTravelAddOrEditRequest) request).traveller == null || ArrayUtils.isEmpty(((UCTravelAddOrEditRequest) request).traveller.credentialses)) {
            return;
        }
        for (int i = 0; i < ((UCTravelAddOrEditRequest) request).traveller.credentialses.size(); i++) {
            TravelCredential credential = ((UCTravelAddOrEditRequest) request).traveller.credentialses.get(i);
            if (credential != null && credential.numberObj != null) {
                if (credential.credentialsType == 1) {
                    ((UCTravelAddOrEditRequest) request).mIdAndPassport.id = credential.numberObj.value;
                } else if (credential.credentialsType == 2) {
                    ((UCTravelAddOrEditRequest) request).mIdAndPassport.passport = credential.numberObj.value;
                }
            }
        }
    }

    // Records whether a required field is filled; saving needs a Chinese name or both English names, plus the mobile number
    static void updateFieldState(UCTravelAddOrEditFragment fragment, View view, boolean filled) {
        // A view that matches none of the four fields, such as prenumText, changes no flag but
        // still re-evaluates the button below.
        if (view.equals(fragment.chineseNameEdit)) {
            fragment.fieldValid[0] = filled;
        } else if (view.equals(fragment.firstNameEdit)) {
            fragment.fieldValid[1] = filled;
        } else if (view.equals(fragment.lastNameEdit)) {
            fragment.fieldValid[2] = filled;
        } else if (view.equals(fragment.mobileEdit)) {
            fragment.fieldValid[3] = filled;
        }
        // && binds tighter than ||, so save is disabled when there is no Chinese name and not both
        // English names, or when there is no mobile number. For example, Chinese name empty, first
        // name filled, last name empty and mobile filled gives true || false, so save stays
        // disabled; Chinese name and mobile filled enables it.
        if (!fragment.fieldValid[0] && (!fragment.fieldValid[1] || !fragment.fieldValid[2]) || !fragment.fieldValid[3]) {
            fragment.saveButton.setEnabled(false);
        } else {
            fragment.saveButton.setEnabled(true);
        }
    }

}
