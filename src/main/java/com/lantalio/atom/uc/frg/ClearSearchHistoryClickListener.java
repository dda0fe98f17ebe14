/*
 * Handles any button click on its dialog, since which is passed only to the dispatcher. It
 * dismisses the dialog, clears the search history and shows a success toast.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class ClearSearchHistoryClickListener implements DialogInterface.OnClickListener
{
    final SettingsFragment fragment;

    ClearSearchHistoryClickListener(final SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialog.dismiss();
        // clearSearchHistory is static on SettingsFragment, so the stored fragment is needed here
        // only for the toast.
        SettingsFragment.clearSearchHistory();
        fragment.showToast("清除搜索历史成功");
    }
}
