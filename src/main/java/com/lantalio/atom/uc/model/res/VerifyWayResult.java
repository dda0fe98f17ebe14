/*
 * Response that adds a CheckWaysData payload to BaseResult; TAG is a label string not used here.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class VerifyWayResult extends BaseResult {

    public static final String TAG = "VerifyWayResult";

    private static final long serialVersionUID = 1L;

    public VerifyWayResult$CheckWaysData data;
}
