/*
 * A named change set held by Message.alter: add carries Message$Info entries and rmv an array of
 * long ids.
 */
package com.lantalio.atom.uc.msgcenter.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Message$Alter implements Serializable {

    private static final long serialVersionUID = 1L;

    public ArrayList<Message$Info> add;
    public long[] rmv;

    public String name;

}
