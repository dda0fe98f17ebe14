/*
 * Payload of PushMsgBoxResult: a page of PushMessage items with a read status, a hasmore flag and
 * currentListType.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.atom.uc.msgcenter.bean.PushMessage;
import com.lantalio.patch.model.response.BaseResult;

import java.util.ArrayList;

public class PushMsgBoxResult$PushMsgBoxData implements BaseResult.BaseData {
    private static final long serialVersionUID = 1L;
    public MsgStatusResult read;
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
    public boolean hasmore;
    public int currentListType;
}
