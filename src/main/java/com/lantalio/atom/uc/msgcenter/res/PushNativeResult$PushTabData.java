/*
 * A titled group of PushItemData entries; PushNativeData holds a list of these in its tabItems
 * field.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.patch.model.response.BaseResult;

import java.util.List;

public class PushNativeResult$PushTabData implements BaseResult.BaseData {
    private static final long serialVersionUID = 2571485561533740509L;

    public String title;
    public List<PushNativeResult$PushItemData> pushList;
}
