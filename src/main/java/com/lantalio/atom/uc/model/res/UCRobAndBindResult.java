/*
 * Response that adds a UCRobAndBindData payload, in data, to what BaseResult carries.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class UCRobAndBindResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public UCRobAndBindResult$UCRobAndBindData data;
}
