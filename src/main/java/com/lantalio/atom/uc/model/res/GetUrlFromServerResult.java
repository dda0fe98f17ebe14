/*
 * Response model whose data carries a single page URL string, nested as a final BaseData
 * implementation.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

/**
 * 返回url
 */
public class GetUrlFromServerResult extends BaseResult {
    
    private static final long serialVersionUID = 1L;
    
    public UrlData data;
    
    /**
     * 只返回页面url
     */
    public static final class UrlData implements BaseData {
        
        private static final long serialVersionUID = 1L;

        public String url;
        
    }

}
