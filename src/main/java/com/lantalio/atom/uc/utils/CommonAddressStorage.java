/*
 * Keeps a list of common addresses on the device in a static LocalCommonAddress, which is loaded
 * through LocalStorage under the TAG key the first time getInstance is called. The static add,
 * update and remove methods change that in-memory list and then write the whole container back
 * through persist. getAddresses returns the live list or a fresh empty one. These methods do not
 * call getInstance themselves, so storage stays null until getInstance has run. That means
 * getInstance must come first for saved entries to be seen or kept.
 */
package com.lantalio.atom.uc.utils;

import android.text.TextUtils;

import com.lantalio.atom.uc.model.bean.LocalCommonAddress;
import com.lantalio.atom.uc.model.bean.LocalCommonAddress.LocalAddressBean;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.atom.uc.model.res.CommonAddressListResult.Address;
import com.lantalio.atom.uc.model.res.CommonAddressListResult.AddressData;
import com.lantalio.atom.uc.patch.utils.LocalStorage;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class CommonAddressStorage {

    /**
     * Besides naming the class, TAG is the key under which the container is loaded and saved.
     */
    private static final String TAG = "UCLocalCommonAddressStorage";

    private static CommonAddressStorage instance;

    /**
     * Shared by every static method; it is null until getInstance loads it or addAddress creates
     * an empty container.
     */
    private static LocalCommonAddress storage;

    public static CommonAddressStorage getInstance() {

        if (instance == null) {
            instance = new CommonAddressStorage();
            storage = LocalStorage.load(TAG, LocalCommonAddress.class);
        }

        return instance;
    }

    /**
     * Returns false when there is nothing to save, otherwise the result of LocalStorage.save for
     * the whole container.
     */
    private static Boolean persist() {
        if (storage != null) {
            return LocalStorage.save(TAG, storage);
        }
        return false;
    }

    /**
     * 添加常用地址信息
     */
    public static void addAddress(Address address) {
        if (storage == null) {
            storage = new LocalCommonAddress();
        }

        // The fields are copied into a new LocalAddressBean, so later changes to the caller's
        // Address do not reach the stored entry; a null address yields an empty bean.
        LocalAddressBean localBean = toLocalBean(address);

        if (storage == null) {
            storage = new LocalCommonAddress();
        }

        // Each new entry is stamped with the current gid and vid from GlobalEnv.
        localBean.gid = GlobalEnv.getInstance().getGid();
        localBean.vid = GlobalEnv.getInstance().getVid();

        // An entry without an rid gets the current time in milliseconds as a decimal string, which
        // is the key that update and remove match on.
        if (TextUtils.isEmpty(localBean.rid)) {
            localBean.rid = String.valueOf(System.currentTimeMillis());
        }

        // Building a new list with the new entry first keeps the newest address at index 0,
        // followed by the existing ones in their previous order.
        ArrayList<Address> addresses = new ArrayList<Address>();
        addresses.add(localBean);

        if (storage.addresses.size() > 0) {
            addresses.addAll(storage.addresses);
        }

        storage.addresses = addresses;


        persist();
    }

    public static void updateAddress(String rid, LocalAddressBean addressBean) {
        if (TextUtils.isEmpty(rid) || addressBean == null || storage == null || ArrayUtils.isEmpty(storage.addresses)) {
            return;
        }

        LocalAddressBean localBean;

        for (int i = 0; i < storage.addresses.size(); i++) {
            // The cast assumes every stored element is a LocalAddressBean, which holds for entries
            // added through addAddress.
            localBean = (LocalAddressBean) storage.addresses.get(i);
            // Only the first entry with a matching rid is changed; its rid, gid and vid stay as
            // they were.
            if (rid.equals(localBean.rid)) {
                localBean.province = addressBean.province;
                localBean.provinceName = addressBean.provinceName;
                localBean.city = addressBean.city;
                localBean.cityName = addressBean.cityName;
                localBean.district = addressBean.district;
                localBean.districtName = addressBean.districtName;
                localBean.detail = addressBean.detail;
                localBean.englishName = addressBean.englishName;
                localBean.name = addressBean.name;
                localBean.zipcode = addressBean.zipcode;
                localBean.contactId = addressBean.contactId;
                localBean.telObj = addressBean.telObj;
                persist();
                break;
            }
        }
    }

    public static LocalAddressBean toLocalBean(Address address) {
        LocalAddressBean bean = null;

        if (address == null) {
            bean = new LocalAddressBean();
        } else {
            bean = new LocalAddressBean();

            bean.rid = address.rid;
            bean.province = address.province;
            bean.provinceName = address.provinceName;
            bean.city = address.city;
            bean.cityName = address.cityName;
            bean.district = address.district;
            bean.districtName = address.districtName;
            bean.detail = address.detail;
            bean.englishName = address.englishName;
            bean.name = address.name;
            bean.zipcode = address.zipcode;
            bean.contactId = address.contactId;
            bean.telObj = address.telObj;
        }
        return bean;
    }

    /**
     * 删除常用地址信息
     */
    public static void removeAddress(String rid) {
        if (TextUtils.isEmpty(rid) ||storage == null || ArrayUtils.isEmpty(storage.addresses)) {
            return;
        }

        Iterator<Address> iterator = storage.addresses.iterator();
        while (iterator.hasNext()) {
            // Only the first entry whose rid matches is removed, and the list is saved only when
            // something was actually removed.
            if (rid.equals(((LocalAddressBean) iterator.next()).rid)) {
                iterator.remove();
                persist();
                break;
            }
        }
    }

    /**
     * 取得常用地址列表
     */
    public static ArrayList<Address> getAddresses() {
        // The stored list itself is returned, so callers that change it alter storage without
        // saving it; the empty case hands back a new list that is detached from storage.
        return (storage == null || ArrayUtils.isEmpty(storage.addresses)) ? new ArrayList<Address>() : storage.addresses;
    }

    /**
     * Gives callers a result whose data and address list are non-null, so they can use it without
     * null checks.
     */
    public static CommonAddressListResult createEmptyResult(){
        CommonAddressListResult result = new CommonAddressListResult();
        result.data = new AddressData();
        result.data.addresses = new ArrayList<Address>();
        return result;
    }
}
