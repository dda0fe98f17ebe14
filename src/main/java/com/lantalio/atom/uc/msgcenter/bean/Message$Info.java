/*
 * One entry in Message$Alter.add: a long id with name and img strings.
 */
package com.lantalio.atom.uc.msgcenter.bean;

import java.io.Serializable;

public class Message$Info implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String img;

}
