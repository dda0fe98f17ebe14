/*
 * Payload of PushNativeResult: a list of PushTabData tabs, each with its own items, a flat
 * pushList of PushItemData, and one PushCommonData block.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.patch.model.response.BaseResult;

import java.util.List;

public class PushNativeResult$PushNativeData implements BaseResult.BaseData {
    private static final long serialVersionUID = 1419952934482001203L;

    public List<PushNativeResult$PushTabData> tabItems;
    public List<PushNativeResult$PushItemData> pushList;
    public PushNativeResult$PushCommonData pushCommon;
}
