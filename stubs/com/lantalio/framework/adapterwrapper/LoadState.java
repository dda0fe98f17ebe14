/* Stand-in for the in-house framework's load-more footer state (not part of the module). */
package com.lantalio.framework.adapterwrapper;

public enum LoadState {
    /** Ready to load the next page when the footer shows. */
    IDLE,
    LOADING,
    /** The last load failed; the footer offers a retry. */
    FAILED
}
