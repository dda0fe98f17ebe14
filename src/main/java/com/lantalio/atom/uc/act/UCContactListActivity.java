/*
 * Shows the user's contacts in one of two modes, chosen by the launch type. Type 0 lists frequent
 * contacts: the user can add one, tap one to edit it, or long-press one to delete it. Type 1 is a
 * delivery-address picker: it returns the tapped contact as JSON to the caller. The list comes
 * either preloaded from the launch bundle or from a UC_CONTACT_LIST request. Successful responses,
 * and updated lists returned by the add and edit screens, replace contactListResult, and
 * showContactList then rebuilds the adapter from it. stateHelper is set to 5 before each fetch, to
 * 1 when the list is shown, and to 3 on failures.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.contral.SenderUtils;
import com.lantalio.atom.uc.misc.ContactAddressAdapter;
import com.lantalio.atom.uc.model.req.UCContactListParam;
import com.lantalio.atom.uc.model.res.ContactListResult;
import com.lantalio.atom.uc.model.res.ContactListResult.Contact;
import com.lantalio.atom.uc.utils.ErrorDialogBuilder;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.json.JsonUtils;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;

/**
 * 联系人列表
 *
 */

public class UCContactListActivity extends CommonFlipActivity implements AdapterView.OnItemClickListener {

    @From(R.id.atom_uc_ll_container)
    private LinearLayout container;
    @From(android.R.id.empty)
    private TextView emptyView;
    @From(android.R.id.list)
    private ListView listView;
    @From(R.id.atom_uc_ll_network_failed)
    private NetworkFailedContainer networkFailedContainer;
    @From(R.id.atom_uc_rl_loading_container)
    private LoadingContainer loadingContainer;
    @From(R.id.atom_pub_btn_add_contact)
    private Button addContactButton;
    @From(R.id.atom_pub_line_top)
    private View topLine;
    @From(R.id.atom_pub_line_bottom)
    private View bottomLine;
    @From(R.id.atom_pub_tv_unsupport_tip)
    private TextView unsupportTip;
    private ContactListResult contactListResult;
    private ContactAddressAdapter contactAdapter;
    private BusinessStateHelper stateHelper;// 界面状态控制
    /**
     * Used only for type 1. This filtered list backs the adapter, so tap positions in onItemClick
     * index into it rather than into the full result.
     */
    private ArrayList<ContactListResult.Contact> contacts;// 联系人列表
    private int listType;// 进入联系人列表的类型，0为常用联系人列表，1为配送地址列表
    /**
     * Handed to the adapter only in type 1, to mark the contact the caller already chose.
     */
    private ContactListResult.Contact selectedContact;// 原始选中的联系人，在入参的时候放入
    private TitleBarItem addItem;// 头部中新增按钮
    private boolean isInterFlag = false;
    private boolean needSelectCountry = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_contact_list);
        // These keys match the ones start writes, so a preloaded list and selection arrive here.
        contactListResult = (ContactListResult) myBundle.getSerializable("ContactListResult");
        selectedContact = (ContactListResult.Contact) myBundle.getSerializable("Contact");
        networkFailedContainer.getBtnNetworkFailed().setOnClickListener(new QOnClickListener(this));
        listType = myBundle.getInt("type", 0);
        isInterFlag = myBundle.getBoolean("isInterF");
        needSelectCountry = myBundle.getBoolean("isNeedSelectCountry");

        addItem = new TitleBarItem(getContext());
        addItem.setTextTypeItem(R.string.atom_uc_add_text);
        addItem.setOnClickListener(new QOnClickListener(this));
        addContactButton.setOnClickListener(new QOnClickListener(this));
        // A type other than 0 or 1 gets no title bar and keeps the layout's default visibility.
        if (listType == 0) {// 常用联系人
            setTitleBar("常用联系人", true, new TitleBarItem[0]);
            addContactButton.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
            emptyView.setText("暂无常用联系人");
        } else if (listType == 1) {// 配送地址列表
            setTitleBar("配送地址", true, addItem);
            addContactButton.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
            emptyView.setText("暂无配送地址");
        }
        stateHelper = new BusinessStateHelper(this, container, loadingContainer, networkFailedContainer);
        listView.setEmptyView(emptyView);
        // A preloaded result skips the network and is shown at once.
        if (this.contactListResult == null) {
            requestContactList();
        } else {
            showContactList();
        }
        listView.setOnItemClickListener(this);
        if (listType == 0) {// 常用联系人，配送地址无删除功能
            listView.setOnItemLongClickListener(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The type and the current result are stored under the same keys onCreate reads back.
        myBundle.putSerializable("type", listType);
        myBundle.putSerializable("ContactListResult", contactListResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);
        // One bundle serves whichever branch runs. The request codes 0 and 1 decide how
        // onActivityResult treats the returned data.
        Bundle b = new Bundle();
        if (v == addItem) {
            if (listType == 0) {// 常用联系人新增
                // Frequent contacts always allow choosing a country. The address branch instead
                // passes on the caller's flags.
                b.putBoolean("isNeedSelectCountry", true);
                qStartActivityForResult(UCAddContactActivity.class, b, 0);
            } else if (listType == 1) {// 配送地址
                b.putInt("type", 1);
                b.putBoolean("isInterF", isInterFlag);
                b.putBoolean("isNeedSelectCountry", needSelectCountry);
                qStartActivityForResult(UCAddContactActivity.class, b, 1);
            }
        } else if (v == networkFailedContainer.getBtnNetworkFailed()) {
            // The retry button of the failed view simply repeats the fetch.
            requestContactList();
        } else if (v == addContactButton) {
            b.putBoolean("isNeedSelectCountry", true);
            qStartActivityForResult(UCAddContactActivity.class, b, 0);
        }
    }

    /**
     * 请求联系人列表
     */
    private void requestContactList() {
        stateHelper.setViewShown(5);
        UCContactListParam reqParam = new UCContactListParam();
        reqParam.userName = UCUtils.getInstance().getUsername();
        reqParam.uuid = UCUtils.getInstance().getUuid();
        reqParam.type = this.listType;
        // International phones are requested for frequent contacts and for international delivery.
        // For example, type 1 with isInterF false sends isNeedInterPhone = false.
        if (this.listType == 0
                || (this.listType == 1 && isInterFlag)) {
            reqParam.isNeedInterPhone = true;
        } else {
            reqParam.isNeedInterPhone = false;
        }
        Request.startRequest(taskCallback, reqParam, UCServiceMap.UC_CONTACT_LIST, new RequestFeature[0]);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // The result is cast before the switch, so both handled keys must carry a
        // ContactListResult.
        ContactListResult tmpResult = (ContactListResult) param.result;
        switch ((UCServiceMap) param.key) {
            case UC_CONTACT_LIST:
                if (tmpResult.bstatus.code == 0) {
                    contactListResult = tmpResult;
                    showContactList();
                } else if (tmpResult.bstatus.code == 600) {
                    LoginExpiredHandler.handle();
                    if (listType == 0) {// 常用联系人
                        showToast(getString(R.string.atom_uc_login_lose_efficacy));
                        finish();
                    } else if (listType == 1) {// 配送地址
                        Bundle b = new Bundle();
                        b.putString("ContactListResult", SenderUtils.toJsonString(tmpResult));
                        qBackForResult(RESULT_OK, b);
                    } else {
                        showToast(getString(R.string.atom_uc_login_lose_efficacy));
                        new ErrorDialogBuilder(this, 0, true).setMode(3).build()
                                .show();
                    }
                }
                else {
                    // The failed view replaces the loading one, so its button can fetch again.
                    stateHelper.setViewShown(3);
                    qShowAlertMessage(getString(R.string.atom_uc_notice), tmpResult.bstatus.des);
                }
                break;
            // A successful delete response carries the updated list, which replaces the shown one
            // in the same way as a fetch.
            case UC_DEL_CONTACT:
                if (tmpResult.bstatus.code == 0) {
                    contactListResult = tmpResult;
                    showContactList();
                } else if (tmpResult.bstatus.code == 600) {
                    LoginExpiredHandler.handle();
                    showToast(getString(R.string.atom_uc_login_lose_efficacy));
                    if (listType == 0) {// 常用联系人
                        finish();
                    } else {
                        new ErrorDialogBuilder(this, 0, true).setMode(3).build()
                                .show();
                    }
                }
                else {
                    qShowAlertMessage(getString(R.string.atom_uc_notice), tmpResult.bstatus.des);
                }
            default:
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param) {
        // Any network failure shows the failed view, whose button calls requestContactList again.
        stateHelper.setViewShown(3);
    }

    /**
     * 展现联系人列表
     */
    private void showContactList() {
        stateHelper.setViewShown(1);
        // If data or its contacts are null, only the view state changes and the previous adapter
        // stays in place.
        if (contactListResult.data != null && contactListResult.data.contacts != null) {
            if (contactListResult.data.isFilterInterPhone) {
                this.unsupportTip.setVisibility(View.VISIBLE);
            } else {
                this.unsupportTip.setVisibility(View.GONE);
            }
            // For example, three contacts where one is null and one has empty addresses leave a
            // list of one.
            if (listType == 1) {// 此类型为选择配送地址，将地址为空的联系人过滤
                contacts = new ArrayList<ContactListResult.Contact>();
                for (int i = 0; i < contactListResult.data.contacts.size(); i++) {
                    ContactListResult.Contact contact = contactListResult.data.contacts.get(i);
                    if (contact != null && !ArrayUtils.isEmpty(contact.addresses)) {
                        contacts.add(contact);
                    }
                }
                contactAdapter = new ContactAddressAdapter(this, contacts, selectedContact, listType);
            } else {
                // The unfiltered list is used here with no preselection, so onItemClick can index
                // contactListResult directly.
                contactAdapter = new ContactAddressAdapter(this, contactListResult.data.contacts, null, listType);
            }
            // The bottom line shows only when the adapter has rows.
            bottomLine.setVisibility(contactAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            listView.setAdapter(contactAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled sub-screen leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2
                    || requestCode == 0) {
                // Both the add screen (code 0) and the modify screen (code 2) return the whole
                // updated list as a JSON string. A null parse keeps the current list.
                ContactListResult returned = JSON.parseObject(
                        data.getExtras().getString("ContactListResult"), ContactListResult.class);
                if (returned != null) {
                    contactListResult = returned;
                    showContactList();
                }
            } else if (requestCode == 1) {
                // A new address added in picker mode is passed straight through to this screen's
                // caller.
                this.qBackForResult(RESULT_OK, data.getExtras());
            } else if (requestCode == 3) {
                // Code 3 refetches the list from the server instead of parsing returned data.
                requestContactList();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        if (listType == 0) {// 常用联系人
            // Opens the edit screen with request code 2, whose returned list onActivityResult
            // parses.
            ContactListResult.Contact contact = contactListResult.data.contacts.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Contact", contact);
            bundle.putBoolean("isNeedSelectCountry", true);
            qStartActivityForResult(UCModifyContactActivity.class, bundle,
                    2);
        } else if (listType == 1) {// 配送地址
            // The filtered list is indexed here, because the type 1 adapter was built from it.
            ContactListResult.Contact contact = contacts.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Contact",
                    JsonUtils.toJsonString(contact));
            this.qBackForResult(RESULT_OK, bundle);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemLongClickListener|onItemLongClick|[android.widget.AdapterView, android.view.View, int, long]|boolean|1");
        // The item is read from the adapter, so the position matches whatever list backs it.
        Object item = parent.getAdapter().getItem(position);
        if (item != null && item instanceof ContactListResult.Contact) {
            ContactListResult.Contact contact = (ContactListResult.Contact) item;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.atom_uc_notice).setMessage("确定要删除联系人" + contact.name + "?")
                    .setPositiveButton(R.string.atom_uc_sure, new DeleteContactListener(this, contact))
                    .setNegativeButton(R.string.atom_uc_cancel, null).create().show();
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    // 启动此Activity的方法
    public static void start(Activity activity, UCContactListActivity$UCContactListArgs args) {
        // A null args leaves the bundle empty, and onCreate then falls back to type 0 and a
        // network fetch.
        Bundle myBundle = new Bundle();
        if (args != null) {
            myBundle.putInt("type", args.type);
            myBundle.putBoolean("isInterF", args.isInterF);
            myBundle.putBoolean("isNeedSelectCountry", args.isSupportInterPhone);
            if (args.contactListResult != null) {
                myBundle.putSerializable("ContactListResult", args.contactListResult);
            }
            if (args.contact != null) {
                myBundle.putSerializable("Contact", args.contact);
            }
        }
        Intent intent = new Intent(activity, UCContactListActivity.class);
        intent.putExtras(myBundle);
        // Callers receive this screen's result in onActivityResult under request code 777.
        activity.startActivityForResult(intent, 777);
    }
}
