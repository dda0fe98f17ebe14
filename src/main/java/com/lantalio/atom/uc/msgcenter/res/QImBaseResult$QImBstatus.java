/*
 * Status block of a QImBaseResult, made of an int code and a desc string.
 */
package com.lantalio.atom.uc.msgcenter.res;

import java.io.Serializable;

public class QImBaseResult$QImBstatus implements Serializable {

    private static final long serialVersionUID = 2100356936491273559L;

    public int code;
    public String desc;

}
