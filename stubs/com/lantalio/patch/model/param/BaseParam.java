/* Stand-in for the in-house framework's request param base (not part of the module): sent as JSON of its public fields. */
package com.lantalio.patch.model.param;

import java.io.Serializable;

public class BaseParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
