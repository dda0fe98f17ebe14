/*
 * Response model for delivery region lookups. Its data holds a root list and a second list of code
 * and name pairs, plus a hasNext flag.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

public class DeliveryAddressResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public AddressData data;

    public static class AddressData implements Serializable {

        private static final long serialVersionUID = 1L;
        
        /**
         * hasNext defaults to true, so a payload that omits it reads as having more levels to
         * load.
         */
        public boolean hasNext = true;

        public List<AddressContent> root = null;

        public List<AddressContent> second = null;

    }

    public static class AddressContent implements Serializable {

        private static final long serialVersionUID = 1L;
        
        /**
         * code and name default to empty strings rather than null.
         */
        public String code = "";

        
        public String name = "";

    }
}
