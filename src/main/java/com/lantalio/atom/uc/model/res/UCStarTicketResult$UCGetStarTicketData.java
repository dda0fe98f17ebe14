/*
 * Payload of UCStarTicketResult: a starTicket string and its expireTime, both kept as raw strings.
 */
package com.lantalio.atom.uc.model.res;

import java.io.Serializable;

public class UCStarTicketResult$UCGetStarTicketData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String expireTime;
    public String starTicket;
}
