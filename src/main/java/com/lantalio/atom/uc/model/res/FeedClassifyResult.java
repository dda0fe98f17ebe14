/*
 * Response model for feedback setup, carrying guide text and an array of feedback category names.
 * The array is null when the payload omits it.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class FeedClassifyResult extends BaseResult {

    private static final long serialVersionUID = -3449739260497130749L;

    public FeedClassifyData data;

    public static final class FeedClassifyData implements BaseData {
        
        private static final long serialVersionUID = 8991694396217813336L;

        /**
         * 引导语
         */
        public String guideWord;
        
        /**
         * 反馈问题的种类数组
         */
        public String[] classification;
        
    }

}
