/* Stand-in for the in-house framework's display/value pair (not part of the module). */
package com.lantalio.patch.model.response;

import java.io.Serializable;

public class DisplayAndValue implements Serializable {
    private static final long serialVersionUID = 1L;
    public String display;
    public String value;
}
