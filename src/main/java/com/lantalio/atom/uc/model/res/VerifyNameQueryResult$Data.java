/*
 * Payload of VerifyNameQueryResult with two free-form strings, ext and targetSchema.
 */
package com.lantalio.atom.uc.model.res;

import java.io.Serializable;

public class VerifyNameQueryResult$Data implements Serializable {

    private static final long serialVersionUID = 1L;

    public String ext;

    public String targetSchema;
}
