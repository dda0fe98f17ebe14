/*
 * Response that adds a UserGuideData payload to BaseResult; the TAG constant is not read here.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class UserGuideResult extends BaseResult {

    public static final String TAG = "UserGuideResult";

    private static final long serialVersionUID = 1L;

    public UserGuideResult$UserGuideData data;
}
