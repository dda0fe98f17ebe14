/*
 * Callback whose onSave is called by TravelConfirmDialog after it dismisses itself on a save
 * click.
 */
package com.lantalio.atom.uc.frg;

/**
 * 提交常用旅客前的确认信息  -- 确认保存回调
 */
public interface OnSaveListener
{
    void onSave();
}
