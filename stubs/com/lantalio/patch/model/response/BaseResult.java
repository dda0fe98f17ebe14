/* Stand-in for the in-house framework's answer base (not part of the module): parsed by fastjson from the server's JSON. */
package com.lantalio.patch.model.response;

import java.io.Serializable;

public class BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public BStatus bstatus = new BStatus();

    /** The answer's status: code 0 is success, des the server's message. */
    public static class BStatus implements Serializable {
        private static final long serialVersionUID = 1L;
        public int code;
        public String des;
    }

    /** Marks the data part of an answer. */
    public interface BaseData extends Serializable {
    }
}
