/* Stand-in for the in-house framework's network listener (not part of the module): the owner of a PatchTaskCallback. */
package com.lantalio.patch.task;

public interface NetworkListener {

    void onMsgSearchComplete(NetworkParam param);

    void onNetError(NetworkParam param);
}
