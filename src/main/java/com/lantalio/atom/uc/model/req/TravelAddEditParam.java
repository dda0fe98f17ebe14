/*
 * Traveller add or edit fields on top of TravelBaseParam, with names, contact data, birthday,
 * gender, ids and a credential list. It has no logic, so only credentialses starts non-null.
 */
package com.lantalio.atom.uc.model.req;

import java.util.ArrayList;
import java.util.List;

public class TravelAddEditParam extends TravelBaseParam{
    public String firstName;

    public String lastName;

    public String prenum;

    public String mobile;

    public String email;

    public String birthday;

    public int gender;

    public String serviceType;

    public String rid;
    
    public String name;
    
    /**
     * Starts as an empty list, so callers can add credentials without a null check unless they
     * replace it.
     */
    public List<Crendential> credentialses=new ArrayList<Crendential>();
    
    public String cardIds;
}
