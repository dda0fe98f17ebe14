/*
 * Retry button of a failed-authorization dialog. It keeps the fragment and the NetworkParam of the
 * failed request, and any button of the dialog sends them back through the fragment's presenter,
 * cast to AuthorizeService.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.presenter.AuthorizeService;
import com.lantalio.patch.task.NetworkParam;

final class AuthorizeRetryListener implements DialogInterface.OnClickListener
{
    final UCAuthorizeUserFragment fragment;

    /**
     * The param of the request being retried, handed to authorize unchanged.
     */
    final NetworkParam param;

    AuthorizeRetryListener(UCAuthorizeUserFragment fragment, NetworkParam param)
    {
        this.fragment = fragment;
        this.param = param;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        // Dismisses before authorizing, then passes the stored network param and the fragment's
        // authorizeExtra to the presenter.
        dialog.dismiss();
        ((AuthorizeService) fragment.presenter).authorize(param, fragment.authorizeExtra);
    }
}
