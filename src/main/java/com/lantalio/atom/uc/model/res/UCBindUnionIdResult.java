/*
 * Response model for binding a third-party unionId: data wraps the single unionId string that is
 * returned.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

/**
 * 第三方绑定unionId 返回值
 *
 */
public class UCBindUnionIdResult extends BaseResult{

    private static final long serialVersionUID = 1L;
    
    public Data data;
    
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        
        public String unionId;
        
    }

}
