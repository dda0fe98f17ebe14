/*
 * Response that adds a PushNativeData payload to BaseResult; TAG is a label string this class does
 * not read.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.patch.model.response.BaseResult;

public class PushNativeResult extends BaseResult {
    private static final long serialVersionUID = 5710231221847727728L;

    public static final String TAG = "PushNativeResult";
    public PushNativeResult$PushNativeData data;
}
