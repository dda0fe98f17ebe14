/*
 * Base class of QImSessionListResult; bstatus starts as a new QImBstatus, so it is non-null on a
 * fresh instance.
 */
package com.lantalio.atom.uc.msgcenter.res;

import java.io.Serializable;

public class QImBaseResult implements Serializable {

    private static final long serialVersionUID = -7944091182358547869L;

    public QImBaseResult$QImBstatus bstatus = new QImBaseResult$QImBstatus();

}
