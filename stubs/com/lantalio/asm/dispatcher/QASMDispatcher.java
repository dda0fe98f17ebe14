/* Stand-in for the in-house instrumentation hook (not part of the module): does nothing. */
package com.lantalio.asm.dispatcher;

public final class QASMDispatcher {

    private QASMDispatcher() {
    }

    public static void dispatchVirtualMethod(Object target, Object... argsThenDescriptor) {
    }
}
