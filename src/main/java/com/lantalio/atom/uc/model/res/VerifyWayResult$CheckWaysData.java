/*
 * Payload of VerifyWayResult: the verification ways as a list of strings, null until set.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.util.List;

public class VerifyWayResult$CheckWaysData implements BaseResult.BaseData {

    private static final long serialVersionUID = 1L;

    public List<String> ways;
}
