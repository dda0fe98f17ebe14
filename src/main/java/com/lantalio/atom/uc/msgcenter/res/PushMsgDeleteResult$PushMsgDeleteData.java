/*
 * Payload of PushMsgDeleteResult: a read status plus a PushMessage list that starts as an empty
 * list rather than null.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.atom.uc.msgcenter.bean.PushMessage;
import com.lantalio.patch.model.response.BaseResult;

import java.util.ArrayList;

public class PushMsgDeleteResult$PushMsgDeleteData implements BaseResult.BaseData {
    private static final long serialVersionUID = 1L;
    public MsgStatusResult read;
    public ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
}
