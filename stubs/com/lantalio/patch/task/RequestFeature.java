/* Stand-in for the in-house framework's request features (not part of the module). */
package com.lantalio.patch.task;

public enum RequestFeature {
    BLOCK, CANCELABLE, ADD_ONORDER, ADD_CANCELSAMET
}
