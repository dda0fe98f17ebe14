/*
 * Payload of PushMsgCountResult with two int counters, tc and unreadscount, each 0 when not set.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.patch.model.response.BaseResult;

public class PushMsgCountResult$PushMsgCountData implements BaseResult.BaseData {
    private static final long serialVersionUID = 1L;
    public int tc;
    public int unreadscount;
}
