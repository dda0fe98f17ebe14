/*
 * Session-list response: the bstatus inherited from QImBaseResult plus a QImSessionListData
 * payload.
 */
package com.lantalio.atom.uc.msgcenter.res;

public class QImSessionListResult extends QImBaseResult {

    public QImSessionListResult$QImSessionListData data;

}
