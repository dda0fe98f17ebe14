/*
 * Lists the contacts passed in the launch bundle, ticking the one that matches the currently
 * selected contact, and offers an import from the device address book. The import asks for the
 * read-contacts permission if needed, then opens the contact picker, from the click or from the
 * permission callback. The picked entry's phone number is cleaned and, unless the flight order
 * flag is set, checked. Name and number are then returned to the caller as a JSON string in the
 * result bundle.
 */
package com.lantalio.atom.uc.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.contral.SenderUtils;
import com.lantalio.atom.uc.misc.ContactSelectListAdapter;
import com.lantalio.atom.uc.model.res.ContactListResult;
import com.lantalio.atom.uc.model.res.ContactListResult.Contact;
import com.lantalio.atom.uc.utils.ContactUtils;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.ArrayUtils;

/**
 * 选择联系人
 */
public class ContactSelectActivity extends CommonFlipActivity {

    @From(android.R.id.list)
    private ListView contactList;
    @From(android.R.id.empty)
    private TextView emptyView;
    @From(R.id.atom_pub_tv_unsupport_tip)
    private TextView unsupportTipView;
    @From(R.id.atom_pub_top_line_listview)
    private View topLineView;
    @From(R.id.atom_pub_ll_import_from_address_book)
    private LinearLayout importFromBookLayout;
    @From(R.id.atom_pub_btnImportFromBook)
    private TextView importFromBookButton;

    private ContactSelectListAdapter contactAdapter;
    ContactListResult contactListResult;
    ContactListResult.Contact selectedContact;

    /**
     * When true, a picked number keeps its country prefix and skips the phone-number check.
     */
    private boolean isFlightOrderFill = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_contact_select);
        setTitleBar("选择联系人", true, new TitleBarItem[0]);

        // The contact list, the selected contact and the flight flag are all read from the same
        // bundle keys that start and onSaveInstanceState write.
        isFlightOrderFill = myBundle.getBoolean("isFlightOrderFill");

        contactListResult = (ContactListResult) myBundle.getSerializable("ContactListResult");
        selectedContact = (ContactListResult.Contact) myBundle.getSerializable("Contact");
        // Without a list result or its data, the screen closes at once. A null args in start leads
        // here.
        if (contactListResult == null || contactListResult.data == null) {
            finish();
            return;
        }
        if (contactListResult.data.isFilterInterPhone) {
            unsupportTipView.setVisibility(View.VISIBLE);
        } else {
            unsupportTipView.setVisibility(View.GONE);
        }
        String contractTipText = getIntent().getStringExtra("contract_tip_text");
        if (!TextUtils.isEmpty(contractTipText)) {
            // A non-empty tip text forces the tip view visible and replaces its text, even if the
            // filter flag had hidden it.
            unsupportTipView.setVisibility(View.VISIBLE);
            unsupportTipView.setText(contractTipText);
        }
        if (!ArrayUtils.isEmpty(contactListResult.data.contacts)) {
            if (selectedContact != null) {
                for (ContactListResult.Contact contact : contactListResult.data.contacts) {
                    // Name and phone number must both be non-empty and equal before a contact is
                    // ticked. Only the first such contact is ticked, so duplicates further down
                    // stay unticked.
                    if (!TextUtils.isEmpty(selectedContact.name) && selectedContact.name.equals(contact.name)
                            && !TextUtils.isEmpty(selectedContact.tel) && selectedContact.tel.equals(contact.tel)) {
                        // 已选择
                        contact.isChecked = true;
                        break;
                    }
                }
            }

            contactAdapter = new ContactSelectListAdapter(this, contactListResult.data.contacts);
            contactList.setAdapter(contactAdapter);
        } else {
            // With no contacts there is no adapter, and the empty view set below shows in place of
            // the list.
            topLineView.setVisibility(View.GONE);
        }
        contactList.setEmptyView(emptyView);
        contactList.setOnItemClickListener(new ContactItemClickListener(this));
        importFromBookLayout.setOnClickListener(new QOnClickListener(ContactSelectActivity.this));
        importFromBookButton.setOnClickListener(new QOnClickListener(ContactSelectActivity.this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        myBundle.putSerializable("Contact", selectedContact);
        myBundle.putSerializable("ContactListResult", contactListResult);
        myBundle.putBoolean("isFlightOrderFill", isFlightOrderFill);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);
        // The layout and the button inside it run the same import path, so a tap on either starts
        // it.
        if (v != null && (v.equals(importFromBookLayout) || v.equals(importFromBookButton))) {
            try {
                //检查权限READ_CONTACTS是否授权，未授权则请求授权
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 17 is matched in onRequestPermissionsResult, which opens the
                    // picker only if the first result is granted. A denial does nothing.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 17);
                } else {
                    //拥有权限，直接调用，响应权限授权回调
                    startActivityForResult(ContactUtils.getPickContactIntent(), 1);
                }
            } catch (Exception e) {
                // Reached if checking the permission or opening the picker throws; the user is
                // told no address book app was found.
                e.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.atom_uc_notice)).setMessage("没找到可用的通讯录软件").setPositiveButton(
                                getString(R.string.atom_uc_sure),
                                new ContactAppMissingListener(this))
                        .show();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1, the picker launched here or from the
        // permission callback, is handled.
        if (resultCode == RESULT_OK && requestCode == 1) {
            try {
                // 取得联系人的名字索引
                Uri uri = data.getData();
                CursorLoader cursorLoader =
                        new CursorLoader(this, uri, null, null, null, null);
                // The cursor is loaded synchronously on the calling thread and moved to its first
                // row before the contact fields are read.
                Cursor cursor = cursorLoader.loadInBackground();
                cursor.moveToFirst();
                String[] pickContactInfo = ContactUtils.getContactInfo(this, cursor);
                // The info array is used only when it has exactly two entries: index 0 is the
                // phone number and index 1 the name.
                if (!ArrayUtils.isEmpty(pickContactInfo) && pickContactInfo.length == 2) {
                    ContactListResult.Contact contact = new ContactListResult.Contact();
                    if (!TextUtils.isEmpty(pickContactInfo[0])) {
                        // Dashes and spaces are removed first, so "+86 555-0101" becomes
                        // "+865550101"; without the flight flag, the prefix is then cut to leave
                        // "5550101".
                        pickContactInfo[0] = pickContactInfo[0].replaceAll("-", "");
                        pickContactInfo[0] = pickContactInfo[0].replaceAll(" ", "");
                        if (!isFlightOrderFill) {
                            if (pickContactInfo[0].startsWith("+86")) {
                                pickContactInfo[0] = pickContactInfo[0].substring(3);
                            }
                            if (!BusinessUtils.checkPhoneNumber(pickContactInfo[0])) {
                                // A number that fails the check is blanked, but the contact is
                                // still returned with its name.
                                pickContactInfo[0] = "";
                            }
                        }
                    }

                    contact.name = pickContactInfo[1];
                    contact.tel = pickContactInfo[0];
                    Bundle bundle = new Bundle();
                    bundle.putString("Contact", SenderUtils.toJsonString(contact));
                    qBackForResult(Activity.RESULT_OK, bundle);
                }
            } catch (Throwable e) {
                // Any failure, including a null intent, null cursor or empty row, is printed and
                // swallowed, so the screen stays open with no result.
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the screen for result with request code 777. Null args give an empty bundle, so
     * onCreate finds no list and finishes.
     */
    public static void start(Activity activity, ContactSelectActivity$ContactSelectArgs args) {
        Bundle bundle = new Bundle();
        if (args != null) {
            if (args.contactListResult != null) {
                bundle.putSerializable("ContactListResult", args.contactListResult);
            }
            if (args.contact != null) {
                bundle.putSerializable("Contact", args.contact);
            }
            if (args.contractTipText != null) {
                bundle.putString("contract_tip_text", args.contractTipText);
            }
            bundle.putBoolean("isFlightOrderFill", args.isFlightOrderFill);
        }
        Intent intent = new Intent(activity, ContactSelectActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 777);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 17: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(ContactUtils.getPickContactIntent(), 1);
                }
                break;
            }
        }
    }
}
