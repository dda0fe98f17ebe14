/*
 * One push entry made of pic, title, description, price and wapUrl strings; price is held as text,
 * not as a number.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.patch.model.response.BaseResult;

public class PushNativeResult$PushItemData implements BaseResult.BaseData {
    private static final long serialVersionUID = -8121306034507542002L;

    public String pic;
    public String title;
    public String description;
    public String price;
    public String wapUrl;
}
