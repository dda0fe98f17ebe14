/* Stand-in for the in-house framework's request callback (not part of the module): routes answers to its owner. */
package com.lantalio.patch.task;

public class PatchTaskCallback {

    public final NetworkListener owner;

    public PatchTaskCallback(NetworkListener owner) {
        this.owner = owner;
    }
}
