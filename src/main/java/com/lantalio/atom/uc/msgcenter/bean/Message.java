package com.lantalio.atom.uc.msgcenter.bean;

import java.io.Serializable;

public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    // 客户端方需要上传的字段
    public long mId; // 消息id
    public long uId; // 发送方用户id
    public long to; // 接受方用户id

    public long sId; // 会话id
    public long dId; // 聊天id

    public long st; // 发送时间

    public int t; // 消息枚举：普通消息,心跳
    public int reqid;

    public String act; // 消息指令action
    public String ctnt; // 聊天内容或者推送内容

    // （客户端）服务端返回字段
    public int rt; // 重试次数
    public int sf; // 消息状态
    public int tp;
    public int ret; // 返回码
    public int ts; // 返回码: 1-拉黑 0-无
    public String hint; // 提示语
    public long frm; // 对方ID
    public long tm;// 时间戳
    public Message$Alter alter; // 修改内容

    public long[] toList;// 发送组ID

    public Message$Platform c; // 平台

    /**
     * Equality uses only dId and st, so two messages with the same dId and st are equal whatever
     * other fields differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Message mess = (Message) o;
        if (dId != mess.dId) {
            return false;
        } else if (st != mess.st) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Each of st and dId, the fields equals compares, is folded from 64 to 32 bits by XOR of its
     * halves, e.g. 0x1_00000002 gives 1 ^ 2 = 3, then they are combined with multiplier 31.
     */
    @Override
    public int hashCode() {
        int result = (int) (st ^ (st >>> 32));
        result = 31 * result + ((int) (dId ^ (dId >>> 32)));
        return result;
    }
}
