/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 */
package com.lantalio.ucserver;

final class SecurityServices {

    private SecurityServices() {
    }

    static void register() {
    }
}
