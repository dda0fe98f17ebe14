/*
 * Response that adds a UCGetStarTicketData payload to BaseResult; its TAG string is not read
 * within this class.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class UCStarTicketResult extends BaseResult {

    public static final String TAG = "StarTicketResult";
    private static final long serialVersionUID = 1L;

    public UCStarTicketResult$UCGetStarTicketData data;
}
