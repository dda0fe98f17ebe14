/*
 * Response that adds a ReadMsgData payload, in data, to BaseResult.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.patch.model.response.BaseResult;

public class ReadMsgResult extends BaseResult {
    private static final long serialVersionUID = -7856854756030428730L;
    public ReadMsgResult$ReadMsgData data;
}
