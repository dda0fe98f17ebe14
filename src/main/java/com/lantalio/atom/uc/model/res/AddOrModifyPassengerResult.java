/*
 * Response model for adding or modifying a passenger, which reuses the passenger list payload type
 * as its data.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class AddOrModifyPassengerResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    
    public static final String TAG = "AddPassengerResult";

    public PassengerListResult.PassengerListData data;

}
