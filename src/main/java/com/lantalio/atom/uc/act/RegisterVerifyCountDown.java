/*
 * Counts down 60 seconds for RegisterVerifyActivity, updating its resend button once per second.
 */
package com.lantalio.atom.uc.act;

import android.os.CountDownTimer;

final class RegisterVerifyCountDown extends CountDownTimer
{
    final RegisterVerifyActivity activity;

    RegisterVerifyCountDown(RegisterVerifyActivity activity)
    {
        // 60000 ms in total, one tick every 1000 ms.
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        // The label is the escaped prefix, then whole seconds by integer division and "s)";
        // example: 59400 ms shows 59s.
        activity.resendButton.setText((new StringBuilder()).append("\u91CD\u65B0\u83B7\u53D6(").append(millisUntilFinished / 1000L).append("s)").toString());
        // Disabled on each tick, so the button stays locked until onFinish.
        activity.resendButton.setEnabled(false);
    }

    @Override
    public final void onFinish()
    {
        // Drops the finished timer, so updateButtonStates follows the input again.
        activity.resetResendButton();
    }
}
