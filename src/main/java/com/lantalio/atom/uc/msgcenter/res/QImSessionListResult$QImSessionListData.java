/*
 * Payload of QImSessionListResult: the sesList of QImSessionInfo entries, null until set.
 */
package com.lantalio.atom.uc.msgcenter.res;

import java.io.Serializable;
import java.util.List;

public class QImSessionListResult$QImSessionListData implements Serializable {

    private static final long serialVersionUID = -4211796611986252252L;

    public List<QImSessionListResult$QImSessionInfo> sesList;

}
