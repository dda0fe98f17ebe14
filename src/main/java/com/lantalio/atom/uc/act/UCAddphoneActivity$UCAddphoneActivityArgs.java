/*
 * Serializable argument holder for UCAddphoneActivity.start, carrying an optional user result and
 * country prefix into the request.
 */
package com.lantalio.atom.uc.act;

import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.patch.model.response.uc.UserResult;

import java.io.Serializable;

public class UCAddphoneActivity$UCAddphoneActivityArgs implements Serializable
{
    private static final long serialVersionUID = -9165472506707940815L;

    public UserResult mUserResult;

    public CountryPreNum  country;
}
