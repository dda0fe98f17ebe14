/*
 * Drives the countdown label of StudentPreviligeActivity, refreshing it each second. When time
 * runs out it cancels the activity's timer, runs onCountdownFinished, hides the label, and starts
 * a UC_CHECK_STUDENT request answered through the activity's taskCallback.
 */
package com.lantalio.atom.uc.act;

import android.os.CountDownTimer;
import android.view.View;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

final class StudentCountDownTimer extends CountDownTimer {
	final StudentPreviligeActivity activity;

	StudentCountDownTimer(StudentPreviligeActivity activity, long countdown) {
		// countdown is in milliseconds, with a tick every 1000 ms.
		super(countdown, 1000);
		this.activity = activity;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// StudentPreviligeActivity.formatCountdown turns the remaining milliseconds into the label
		// text.
		activity.countdownView.setText(StudentPreviligeActivity.formatCountdown(millisUntilFinished));
	}

	@Override
	public final void onFinish() {
		activity.countdownTimer.cancel();
		activity.onCountdownFinished();
		activity.countdownView.setVisibility(View.GONE);
		Request.startRequest(activity.taskCallback, null, UCServiceMap.UC_CHECK_STUDENT, new RequestFeature[0]);
	}

}
