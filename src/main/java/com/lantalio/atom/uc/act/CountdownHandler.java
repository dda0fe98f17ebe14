/*
 * Drives the resend countdown on the verify page. Each message with what 1006 reads the activity's
 * remaining seconds. While that count lies in 1 to 60, the count is shown and the resend button
 * stays disabled; otherwise the tip is hidden, the button is re-enabled and the countdown stops.
 * Messages with other codes are ignored.
 */
package com.lantalio.atom.uc.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lantalio.atom.uc.R;

final class CountdownHandler extends Handler {

    final UCVerifyActivity activity;

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1006)
            if (activity.remainingSeconds() > 0
                    && activity.remainingSeconds() <= 60) {
                String s = String
                        .format(
                                activity
                                        .getString(R.string.atom_uc_sendagain_seconds),
                                Integer
                                        .valueOf(activity
                                                .remainingSeconds()));
                activity.secondTipText.setVisibility(View.VISIBLE);
                activity.secondTipText.setText(s);
                activity.sendAgainButton
                        .setText(R.string.atom_uc_already_send);
                activity.sendAgainButton.setEnabled(false);
                activity.scheduleNextTick(activity.handler);
            } else {
                activity.secondTipText.setVisibility(View.GONE);
                activity.sendAgainButton
                        .setText(activity
                                .getString(R.string.atom_uc_sendagain));
                activity.sendAgainButton.setEnabled(true);
                activity.stopCountdown(activity.handler);
            }
    }

    CountdownHandler(UCVerifyActivity activity) {
        this.activity = activity;
    }
}
