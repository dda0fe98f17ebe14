/* Stand-in for the in-house raw-request library (not part of the module): one request and its result. */
package com.lantalio.libtask;

public abstract class AbsConductor {

    protected final TaskCallback callback;
    protected Object[] params;
    protected Object result;

    protected AbsConductor(TaskCallback callback) {
        this.callback = callback;
    }

    public void setParams(Object... params) {
        this.params = params;
    }

    public Object[] getParams() {
        return params;
    }

    public Object getResult() {
        return result;
    }

    /** Runs the request and tells the callback; result stays null on failure. */
    abstract void run();
}
