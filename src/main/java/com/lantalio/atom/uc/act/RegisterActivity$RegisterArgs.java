/*
 * Serializable arguments for RegisterActivity.start, which copies them into the screen's
 * LoginVerifyRequest.
 */
package com.lantalio.atom.uc.act;

import com.lantalio.atom.uc.model.req.CountryPreNum;

import java.io.Serializable;

public class RegisterActivity$RegisterArgs implements Serializable {

    private static final long serialVersionUID = -7209018179844233483L;

    public boolean bindCard;

    public CountryPreNum country;

    public String phone;

    /**
     * Copied into the request's sourcePage; the value 2 shows the tip view on the register screen.
     */
    public int sourcePage;
}
