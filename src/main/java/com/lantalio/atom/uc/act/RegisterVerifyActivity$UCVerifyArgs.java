/*
 * Serializable carrier for a registration UserResult, handed to the activation page's start method
 * to fill its request.
 */
package com.lantalio.atom.uc.act;

import com.lantalio.patch.model.response.uc.UserResult;

import java.io.Serializable;

public class RegisterVerifyActivity$UCVerifyArgs implements Serializable {

    private static final long serialVersionUID = 3637650368612980085L;

    public UserResult mUserResult;
}
