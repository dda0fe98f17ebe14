/*
 * Response model for a user's saved address list. Each Address holds region ids and names at three
 * levels, a detail line, the recipient and a phone object. Most string fields default to empty, so
 * the display methods print nothing for fields the payload omits. Equality and hashing use only
 * rid, so two addresses with the same rid are equal whatever their other fields hold.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonAddressListResult extends BaseResult {
    
    public static final String TAG = "CommonAddressListResult";

    private static final long serialVersionUID = 1L;

    public AddressData data;

    public static class AddressData implements BaseData {

        private static final long serialVersionUID = 1L;

        public ArrayList<Address> addresses;

        public boolean isFilterInterPhone;
    }

    public static class Address implements Serializable {
        
        public static final String TAG = "CommonAddressListResult_Address";

        private static final long serialVersionUID = 1L;

        // 地址信息id
        public String rid = "";

        // 一级ID
        public String province = "";

        // 一级值
        public String provinceName = "";

        // 二级ID
        public String city = "";

        // 二级值
        public String cityName = "";

        // 三级ID
        public String district = "";

        // 三级值
        public String districtName = "";

        // 详细地址
        public String detail = "";

        // 收货人姓名
        public String name = "";

        // 英文姓名
        public String englishName;

        // 邮政编码
        public String zipcode = "";

        // 联系电话
        public Mobile telObj;
        
        /**
         * isChecked is not part of equals or hashCode, so toggling it keeps the object's place in
         * a hash set.
         */
        public boolean isChecked = false;
        
        public String contactId;
        
        @Override
        public String toString() {
            // Joins province, city, district and detail with no separator; for example "A", "B",
            // "C" and "D" give "ABCD". A field the payload sets to null prints as "null".
            return provinceName + cityName + districtName + detail;
        }
        
        /**
         * Gives the same text as toString but without the detail line.
         */
        public String displayPCD() {
            return provinceName + cityName + districtName;
        }
        
        /**
         * 按地址信息id判断是否为同一地址
         */
        @Override
        public boolean equals(Object other) {
            // instanceof is false for null, so equals(null) returns false.
            if(other instanceof Address) {
                Address o = (Address) other;
                // If either rid is null the result is false, so an address whose rid is null
                // equals no address.
                return o.rid != null && o.rid.equals(this.rid);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A null rid hashes to 0; otherwise the hash follows rid alone, as equals does.
            return rid == null ? 0 : rid.hashCode();
        }
    }

    /**
     * value and prenum default to empty strings, while display stays null until it is set.
     */
    public static class Mobile implements Serializable {

        private static final long serialVersionUID = 5129982295672781702L;
        public String value = "";
        public String display;
        public String prenum = "";
    }

}
