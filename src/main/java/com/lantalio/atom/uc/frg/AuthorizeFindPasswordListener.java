/*
 * Handles a click on a dialog button for UCAuthorizeUserFragment. It first passes the click to the
 * dispatcher, then closes the dialog, then starts an AuthorizeUtils flow for that fragment.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.utils.AuthorizeUtils;

final class AuthorizeFindPasswordListener implements DialogInterface.OnClickListener
{
    final UCAuthorizeUserFragment fragment;

    AuthorizeFindPasswordListener(UCAuthorizeUserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        // The dialog is dismissed before the new flow is started. The value of which is not
        // checked, so every button leads here.
        dialog.dismiss();
        // The arguments 274 and true are fixed and go to startForResult unchanged.
        AuthorizeUtils.getInstance().startForResult(fragment, 274, true);
    }
}
