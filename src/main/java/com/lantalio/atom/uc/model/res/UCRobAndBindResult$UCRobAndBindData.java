/*
 * Payload of UCRobAndBindResult, holding only the returned unionId string.
 */
package com.lantalio.atom.uc.model.res;

import java.io.Serializable;

public class UCRobAndBindResult$UCRobAndBindData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String unionId;
}
