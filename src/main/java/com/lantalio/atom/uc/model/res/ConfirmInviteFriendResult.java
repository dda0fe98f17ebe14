/*
 * Response model for confirming a friend invitation, whose data payload holds only a nickname
 * string.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class ConfirmInviteFriendResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public ConfirmInviteFriendListData data;

    public static class ConfirmInviteFriendListData implements BaseData {

        private static final long serialVersionUID = 1L;

        public String nickname;
    }

}
