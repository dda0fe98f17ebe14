/*
 * Response that adds a PushMsgBoxData payload, in data, to BaseResult.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.patch.model.response.BaseResult;

public class PushMsgBoxResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public PushMsgBoxResult$PushMsgBoxData data;
}
