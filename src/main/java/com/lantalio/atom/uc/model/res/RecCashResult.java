/*
 * Response model carrying a single cash banner: data holds a RecCashBanner with a URL and a money
 * amount.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class RecCashResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "RecCashResult";

    public RecCashData data;

    public static class RecCashData implements BaseData {
        private static final long serialVersionUID = 1L;
        public RecCashBanner recCashBanner;
    }

    public static class RecCashBanner implements Serializable {
        private static final long serialVersionUID = 825243557384874231L;
        
        public String url;
        /**
         * Kept as a String, so the amount is shown as sent and no number parsing happens in this
         * model.
         */
        public String money;
    }
}
