/*
 * Parameter holder for adding, deleting or changing a contact, with name, phone, email, prefix and
 * addresses. The nested Address type is also used by ModifyContactParam.
 */
package com.lantalio.atom.uc.model.req;

import com.lantalio.patch.model.param.BaseCommonParam;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联系人增删改请求参数
 */
public class UCAddContactParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at 0 until the caller sets another value.
	 */
	public int type=0;
	public String cname;
	public String cphone;
	public String cemail;
	public String prenum;
	public boolean isNeedInterPhone;

	public String userName;
	public String uuid;

    /**
     * 联系人地址
     */
    public ArrayList<Address> addresses;

    /**
     * Address declares Serializable itself and pairs each province, city and district field with a
     * matching name field.
     */
    public static class Address implements Serializable {

        private static final long serialVersionUID = 1L;

        public static final String TAG = "qAddress";
        public String addressId;
        public String detail;
        public String zipcode;

        public String province;
        public String city;
        public String district;

        public String provinceName;
        public String cityName;
        public String districtName;
    }
}
