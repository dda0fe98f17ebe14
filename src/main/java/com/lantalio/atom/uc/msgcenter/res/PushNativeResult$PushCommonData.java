/*
 * Common block of a PushNativeData payload: an int template, a tabs list of strings, and string
 * fields for the forward, title, banner, ad picture, ad text, ad link, showtab and guide values.
 */
package com.lantalio.atom.uc.msgcenter.res;

import com.lantalio.patch.model.response.BaseResult;

import java.util.List;

public class PushNativeResult$PushCommonData implements BaseResult.BaseData {
    private static final long serialVersionUID = 3834293212284756325L;

    public int template;
    public String forward;
    public String title;
    public String banner;
    public String adPic;
    public String adText;
    public String adLink;
    public String showtab;
    public String guide;
    public List<String> tabs;
}
