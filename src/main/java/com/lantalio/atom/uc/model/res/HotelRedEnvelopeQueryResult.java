/*
 * Response model for a user's hotel red envelope info: a count, prompt texts, a related page URL
 * and large and small guide image URLs.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class HotelRedEnvelopeQueryResult extends BaseResult {
    
    public static final String TAG = "HotelRedEnvelopeQueryResult";

    private static final long serialVersionUID = 1L;
    
    public HotelRedEnvelopeQueryData data;
    
    
    /**
     * 我的酒店红包信息
     */
    public static class HotelRedEnvelopeQueryData implements BaseData {
        
        /**
         * Computed from the class's simple name, giving "HotelRedEnvelopeQueryData", whereas the
         * outer TAG is a literal.
         */
        public static final String TAG = HotelRedEnvelopeQueryData.class.getSimpleName();
        
        private static final long serialVersionUID = 1L;
        
        /**
         * The count is an int, so it is 0 when the payload omits it.
         */
        public int redEnvelopeNum;// 红包数量
        
        public String redEnvelopeNote;// 进入我的红包列表的提示文字

        public String redEnvelopeValidity; // 红包有效期提示文字

        public String redEnvelopeUrl; // 红包相关页面的URL
        
        public String mainPageNote;
        
        public String bgPicBigUrl; // 红包引导页大图
        
        public String bgPicSmallUrl; // 红包引导页小图

    }

}
