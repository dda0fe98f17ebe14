/*
 * One session entry in a session list, with id, nr, name and img read from and written to JSON.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QImSessionListResult$QImSessionInfo implements Serializable {

    private static final long serialVersionUID = -6395560374370101777L;

    public long id;
    public int nr;
    public String name;
    public String img;

    /**
     * Fastjson skips time and content in both directions, so they are only ever set locally and
     * stay 0 or null after parsing.
     */
    @JSONField(serialize = false, deserialize = false)
    public long time;
    @JSONField(serialize = false, deserialize = false)
    public String content;

}
