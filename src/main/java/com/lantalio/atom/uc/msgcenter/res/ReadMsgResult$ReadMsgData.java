/*
 * Payload of ReadMsgResult carrying only a MsgStatusResult, named read, as BaseResult.BaseData.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.patch.model.response.BaseResult;

public class ReadMsgResult$ReadMsgData implements BaseResult.BaseData {
    private static final long serialVersionUID = 1829242790302417897L;
    public MsgStatusResult read;
}
