package com.lantalio.atom.uc.act;

import android.os.CountDownTimer;
import android.text.TextUtils;

/**
 * Runs the resend button for 60 s in 1 s steps, and the button stays disabled while it runs.
 */
final class RegisterVerifyCountDown extends CountDownTimer
{
    final RegisterVerifyActivity activity;

    RegisterVerifyCountDown(RegisterVerifyActivity rectivity)
    {
        super(60000L, 1000L);
        activity = rectivity;
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        // Whole seconds are truncated, so 59870 ms shows 59.
        activity.sendCodeButton.setText((new StringBuilder()).append("\u91CD\u65B0\u83B7\u53D6(").append(millisUntilFinished / 1000L).append("s)").toString());
        activity.sendCodeButton.setEnabled(false);
    }

    @Override
    public final void onFinish()
    {
        activity.sendCodeButton.setText("\u83B7\u53D6\u6FC0\u6D3B\u7801");
        // Re-enabled only if the trimmed phone input is non-empty.
        activity.sendCodeButton.setEnabled(!TextUtils.isEmpty(activity.phoneInputView.getInputText().trim()));
    }
}
