/* Stand-in for the in-house framework's pair (not part of the module). */
package com.lantalio.framework.suggestion;

public class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
