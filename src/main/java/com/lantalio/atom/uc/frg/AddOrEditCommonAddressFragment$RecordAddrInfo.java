/*
 * Holds the six trimmed form texts, captured once the form is first filled, so that pressing back
 * can tell whether anything was edited.
 */
package com.lantalio.atom.uc.frg;

import java.io.Serializable;

public class AddOrEditCommonAddressFragment$RecordAddrInfo implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    public String name; // 联系人姓名
    public String pre;  // 国家号码
    public String phone;    // 手机号
    public String addr; // 所在地区
    public String detail;   // 详细地址
    public String code; // 邮政编码
}
