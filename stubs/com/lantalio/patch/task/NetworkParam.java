/* Stand-in for the in-house framework's request record (not part of the module): what was sent and what came back. */
package com.lantalio.patch.task;

import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class NetworkParam {

    public IServiceMap key;
    public BaseParam param;
    public BaseResult result;
    public Serializable ext;
    /** 0 when an answer was parsed; -2 when no answer came (network); -1 when the answer was unreadable. */
    public int errCode;
}
