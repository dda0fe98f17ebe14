/*
 * Response model whose data payload carries a single uuid string, nested as a BaseData
 * implementation under BaseResult.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class AddSpwdResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public AddSpwdData data;

    public static class AddSpwdData implements BaseData {

        private static final long serialVersionUID = 9069185517594948218L;
        public String uuid;
    }

}
