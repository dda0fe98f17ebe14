/*
 * Holds the arguments that UCContactListActivity.start copies into the launch bundle.
 */
package com.lantalio.atom.uc.act;

import com.lantalio.atom.uc.model.res.ContactListResult;
import com.lantalio.atom.uc.model.res.ContactListResult.Contact;

import java.io.Serializable;

/**
 * 联系人列表的入参对象
 *
 */
public class UCContactListActivity$UCContactListArgs implements Serializable {
    
    private static final long serialVersionUID = 2814732928935151517L;

    public int type = 0;// 联系人列表类型，0为常用联系人列表，1为配送地址选择列表

    public boolean isInterF = false;// 是否为国际配送地址，仅当type为1的时候有效
    
    /**
     * start passes this flag under the "isNeedSelectCountry" key.
     */
    public boolean isSupportInterPhone = false;// 是否支持国际电话

    public ContactListResult contactListResult;// 联系人列表结果，如果不传，则自动拉取联系人列表

    public ContactListResult.Contact contact;// 已经选中的联系人
}
