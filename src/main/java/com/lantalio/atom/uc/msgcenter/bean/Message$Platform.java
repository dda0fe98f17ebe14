/*
 * Attached to a Message through its c field, pairing a device uuid with an iv string.
 */
package com.lantalio.atom.uc.msgcenter.bean;

import java.io.Serializable;

public class Message$Platform implements Serializable {

    private static final long serialVersionUID = 5706734798154461218L;

    public String uuid; //设备号

    public String iv; // 初始向量

}
