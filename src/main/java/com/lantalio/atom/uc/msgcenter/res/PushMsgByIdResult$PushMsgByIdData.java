/*
 * Payload of PushMsgByIdResult wrapping a single PushMessage, which is null until set.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.atom.uc.msgcenter.bean.PushMessage;
import com.lantalio.patch.model.response.BaseResult;

public class PushMsgByIdResult$PushMsgByIdData implements BaseResult.BaseData {
    private static final long serialVersionUID = 1L;
    public PushMessage message;
}
