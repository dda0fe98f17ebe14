/*
 * Keeps a list of invoice titles on the device, holding the loaded LocalInvoiceTitle in a static
 * field that every method shares. Each public method first calls getInstance so the saved list is
 * loaded before use. It then edits the in-memory list and writes the whole container back through
 * persist. New entries go to the front of the list, updates copy three fields onto the first entry
 * with a matching rid, and removal drops the first match.
 */
package com.lantalio.atom.uc.utils;

import android.text.TextUtils;

import com.lantalio.atom.uc.model.bean.LocalInvoiceTitle;
import com.lantalio.atom.uc.model.bean.LocalInvoiceTitle.LocalInvoicesBean;
import com.lantalio.atom.uc.model.res.InVoicesResult.VoicesBean;
import com.lantalio.atom.uc.patch.utils.LocalStorage;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps saved invoice titles under the TAG key, loaded the first time getInstance (or any static method) is called.
 */
public final class InvoiceTitleStorage {

    private static final String TAG = "UCLocalInvoiceTitleStorage";

    private static InvoiceTitleStorage instance;

    private static LocalInvoiceTitle storage;

    public static InvoiceTitleStorage getInstance() {

        if (instance == null) {
            instance = new InvoiceTitleStorage();
            storage = LocalStorage.load(TAG, LocalInvoiceTitle.class);
        }

        return instance;
    }

    private static Boolean persist() {
        if (storage != null) {
            return LocalStorage.save(TAG, storage);
        }
        return false;
    }

    /**
     * 添加常用发票抬头信息
     */
    public static void addInvoice(LocalInvoicesBean invoicesBean) {
        // Forces the one-time load before storage is read; if loading yields null, an empty
        // container takes its place.
        getInstance();
        if (storage == null) {
            storage = new LocalInvoiceTitle();
        }

        // Each new entry is stamped with the current gid and vid from GlobalEnv.
        invoicesBean.gid = GlobalEnv.getInstance().getGid();
        invoicesBean.vid = GlobalEnv.getInstance().getVid();

        // A missing rid becomes the current millisecond count as a string; two adds within the
        // same millisecond share an rid, and update or remove then reaches only the newer one at
        // the front.
        if (TextUtils.isEmpty(invoicesBean.rid)) {
            invoicesBean.rid = String.valueOf(System.currentTimeMillis());
        }

        // Building a new list with the new entry first keeps the newest invoice title at index 0.
        ArrayList<VoicesBean> invoices = new ArrayList<VoicesBean>();
        invoices.add(invoicesBean);

        if (storage.invoices.size() > 0) {
            invoices.addAll(storage.invoices);
        }

        storage.invoices = invoices;

        persist();
    }

    public static void updateInvoice(String rid, VoicesBean voicesBean) {
        getInstance();
        if (TextUtils.isEmpty(rid) || voicesBean == null || storage == null || ArrayUtils.isEmpty(storage.invoices)) {
            return;
        }

        LocalInvoicesBean localBean;

        for (int i = 0; i < storage.invoices.size(); i++) {
            // The cast assumes every stored element is a LocalInvoicesBean, as entries created by
            // addInvoice are.
            localBean = (LocalInvoicesBean) storage.invoices.get(i);
            if (rid.equals(localBean.rid)) {
                // Only the tax identity code, title and title type are copied; rid, gid and vid
                // stay as they were.
                localBean.identityCode = voicesBean.identityCode;
                localBean.invoiceTitle = voicesBean.invoiceTitle;
                localBean.invoiceTitleType = voicesBean.invoiceTitleType;
                persist();
                break;
            }
        }
    }

    /**
     * 删除常用发票抬头信息
     */
    public static void removeInvoice(String rid) {
        getInstance();
        if (TextUtils.isEmpty(rid) ||storage == null || ArrayUtils.isEmpty(storage.invoices)) {
            return;
        }

        Iterator<VoicesBean> iterator = storage.invoices.iterator();
        while (iterator.hasNext()) {
            // Removes only the first entry with a matching rid and saves only when a removal
            // happened.
            if (rid.equals(((LocalInvoicesBean) iterator.next()).rid)) {
                iterator.remove();
                persist();
                break;
            }
        }
    }

    /**
     * 取得常用发票抬头列表
     */
    public static ArrayList<VoicesBean> getInvoices() {
        getInstance();
        // Returns the stored list itself, so callers that change it alter storage without saving
        // it; the empty case returns a new list.
        return (storage == null || ArrayUtils.isEmpty(storage.invoices)) ? new ArrayList<VoicesBean>() : storage.invoices;
    }

}
