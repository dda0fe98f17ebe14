package com.lantalio.atom.uc;

import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 * The debug screen's pay button: a tap shows the paying state (the button stays disabled).
 */
final class PayingClickListener implements View.OnClickListener {
    final MisleadingnessActivity activity;

    PayingClickListener(MisleadingnessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        activity.payingButton.setPaying(true);
    }
}
