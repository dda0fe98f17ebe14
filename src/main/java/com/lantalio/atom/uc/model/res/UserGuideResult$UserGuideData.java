/*
 * Payload of UserGuideResult, holding a list of HelpInfoItem entries.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.atom.uc.model.bean.HelpInfoItem;
import com.lantalio.patch.model.response.BaseResult;

import java.util.ArrayList;

public class UserGuideResult$UserGuideData implements BaseResult.BaseData {

    private static final long serialVersionUID = 1L;

    /**
     * Starts null, so check for null before iterating when no list was set.
     */
    public ArrayList<HelpInfoItem> list = null;
}
