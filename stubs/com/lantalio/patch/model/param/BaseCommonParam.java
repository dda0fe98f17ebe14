/* Stand-in for the in-house framework's user-centre param base (not part of the module). */
package com.lantalio.patch.model.param;

public class BaseCommonParam extends BaseParam {
    private static final long serialVersionUID = 1L;
}
