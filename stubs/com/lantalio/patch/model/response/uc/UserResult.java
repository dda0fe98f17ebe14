/* Stand-in for the in-house framework's user answer (not part of the module): {bstatus, data: {uinfo}}. */
package com.lantalio.patch.model.response.uc;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class UserResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public UserData data;

    public static class UserData implements Serializable {
        private static final long serialVersionUID = 1L;
        public UserInfo uinfo;

        public UserInfo getUser() {
            return uinfo;
        }
    }
}
