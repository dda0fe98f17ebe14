/* Stand-in for the in-house framework's service key (not part of the module): implemented by the module's key enums. */
package com.lantalio.patch.task;

import com.lantalio.patch.model.response.BaseResult;

public interface IServiceMap {

    /** The service name the server answers to. */
    String getDesc();

    /** The class the answer is parsed into. */
    Class<? extends BaseResult> getClazz();
}
