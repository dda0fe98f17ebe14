/* Stand-in for the in-house raw-request library (not part of the module): the owner of a conductor. */
package com.lantalio.libtask;

public interface TaskCallback {

    void onMsgRequest(AbsConductor conductor, boolean isCache);

    void onMsgResult(AbsConductor conductor, boolean isCache);

    void onMsgError(AbsConductor conductor, boolean isCache);

    void onMsgProgress(AbsConductor conductor, boolean isCache);

    void onMsgStart(AbsConductor conductor, boolean isCache);

    void onMsgEnd(AbsConductor conductor, boolean isCache);

    void onMsgCancel(AbsConductor conductor, boolean isCache);

    void onMsgCacheHit(AbsConductor conductor, boolean isRequest);
}
