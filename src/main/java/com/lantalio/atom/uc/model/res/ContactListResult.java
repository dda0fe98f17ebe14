/*
 * Response model for the frequent contact list. Each Contact carries an id, prefix number, phone,
 * name, email, a display-and-value phone object and a list of addresses. The addresses use the
 * Address type from the add-contact request model, so a contact's addresses share the shape used
 * when adding one.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.atom.uc.model.req.UCAddContactParam.Address;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.model.response.DisplayAndValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人列表返回结果
 */
public class ContactListResult extends BaseResult {
    
    public static final String TAG = "ContactListResult";

    private static final long serialVersionUID = 1L;

    public ContactData data;

    public static class ContactData implements BaseData {

        public static final String TAG = "ContactData";

        private static final long serialVersionUID = 1L;

        public ArrayList<Contact> contacts;
        
        public boolean isFilterInterPhone;
    }

    public static class Contact implements Serializable {

        public static final String TAG = "Contact";

        private static final long serialVersionUID = 1L;

        public String id;

        public String prenum;
        
        public String tel;

        public String name;
        
        public String email;
        
        /**
         * The phone also appears here as a DisplayAndValue, in addition to the separate prenum and
         * tel strings.
         */
        public DisplayAndValue telObj;
        
        public List<Address> addresses;
        
        /**
         * isChecked is false unless the payload sets it.
         */
        public boolean isChecked;

    }
}
