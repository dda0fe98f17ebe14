/*
 * Response for the real-name check that adds a Data payload to BaseResult, plus a SUCCESS constant
 * of 0 that this class never reads.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

/**
 * 校验实名制
 */
public class VerifyNameQueryResult extends BaseResult {

    public static final int SUCCESS = 0;

    private static final long serialVersionUID = 1L;

    public VerifyNameQueryResult$Data data;
}
