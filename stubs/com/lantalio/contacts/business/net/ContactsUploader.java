/* Stand-in for the in-house contacts library (not part of the module). */
package com.lantalio.contacts.business.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.contacts.basis.model.Contact;
import com.lantalio.contacts.business.net.error.UploadError;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.UCServer;

import java.util.List;

/** Sends the address book of the logged-in user to the server (uc_upload_contacts); answers on the main thread. */
public final class ContactsUploader {

    private ContactsUploader() {
    }

    public static void upload(final List<Contact> contacts, final UploadContactsCallback callback) {
        JSONObject param = new JSONObject();
        param.put("contacts", contacts);
        String answer = UCServer.call("uc_upload_contacts", param.toJSONString(), UCUtils.getInstance().getQcookie());
        final boolean ok = answer != null && JSON.parseObject(answer).getJSONObject("bstatus").getIntValue("code") == 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(contacts);
                } else {
                    callback.onFailure(new UploadError());
                }
            }
        });
    }
}
