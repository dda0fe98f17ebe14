/*
 * Carries the inputs for ContactSelectActivity.start, which copies each non-null field into the
 * launch bundle; contractTipText is sent under the "contract_tip_text" key.
 */
package com.lantalio.atom.uc.act;

import com.lantalio.atom.uc.model.res.ContactListResult;
import com.lantalio.atom.uc.model.res.ContactListResult.Contact;

import java.io.Serializable;

public class ContactSelectActivity$ContactSelectArgs implements Serializable {
    private static final long serialVersionUID = -5586419301782113372L;
    public ContactListResult contactListResult;
    public ContactListResult.Contact contact;
    public String contractTipText;
    public boolean isFlightOrderFill = false;
}
