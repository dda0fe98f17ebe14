/*
 * Click handler for a title bar's back control that treats the tap as a system back press on the
 * clicked view's activity. The view's context must be an Activity; otherwise the cast throws
 * ClassCastException.
 */
package com.lantalio.atom.uc.common.view;

import android.app.Activity;
import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class TitleBarBackListener implements android.view.View.OnClickListener {

    final TitleBar titleBar;

    TitleBarBackListener(TitleBar titlebar) {
        titleBar = titlebar;
    }

    @Override
    public final void onClick(View view) {
        QASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        ((Activity) view.getContext()).onBackPressed();
    }
}
