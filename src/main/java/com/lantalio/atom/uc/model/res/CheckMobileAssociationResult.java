/*
 * Response model for checking mobile number association, whose data holds one description string.
 * Its data type implements Serializable directly rather than BaseData.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

/**
 * 校验号码联想信息的返回结果
 */
public class CheckMobileAssociationResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    
    public static final String TAG = "CheckMobileAssociationResult";

    public AssociationData data;

    public static class AssociationData implements Serializable {

        private static final long serialVersionUID = 1L;
        
        public String description;
        
    }

}
