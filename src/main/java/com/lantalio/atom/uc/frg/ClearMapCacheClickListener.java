/*
 * Handles any button click on its dialog, since which is passed only to the dispatcher. It
 * dismisses the dialog, has the SettingsFragment clear its map cache, and shows a success toast.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class ClearMapCacheClickListener implements DialogInterface.OnClickListener
{
    final SettingsFragment fragment;

    ClearMapCacheClickListener(final SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialog.dismiss();
        fragment.clearMapCache();
        // The toast is shown straight after clearMapCache, and no result from that call is
        // checked.
        fragment.showToast("清除地图缓存成功");
    }
}
