package com.lantalio.atom.uc.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.EditText;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.patch.task.PatchTaskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A screen whose logic sits in a presenter: builds its request and presenter in onCreate and keeps the request
 * across restarts under "uc_key_request".
 */
public abstract class UCBasePresenterActivity extends UCBaseActivity {

	/** What the resend countdown handler is sent on each tick. */
	private static final int MSG_COUNTDOWN = 1006;
	private static final long COUNTDOWN_MILLIS = 60000L;

	public BaseRequest request;
	public BasePresenter presenter;
	private final ArrayList<UCServiceMap> mergeServices = new ArrayList<UCServiceMap>();
	private long countdownEnd;

	/** The request this screen works on, usually read from myBundle. */
	protected abstract BaseRequest createRequest();

	protected abstract BasePresenter createPresenter();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request = createRequest();
		presenter = createPresenter();
		presenter.attachView(this, request);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		myBundle.putSerializable("uc_key_request", request);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		presenter.detachView();
		super.onDestroy();
	}

	public PatchTaskCallback getTaskCallback() {
		return taskCallback;
	}

	/** The input the presenter's error tips go to; screens with one return it. */
	public EditText getInputEditText() {
		return null;
	}

	/** Sets the services the presenter's merge request sends one after another, each on the answer of the one before. */
	public void addMergeServiceMap(UCServiceMap... keys) {
		mergeServices.clear();
		Collections.addAll(mergeServices, keys);
	}

	public List<UCServiceMap> getMergeServiceMap() {
		return mergeServices;
	}

	/** Starts the 60 s resend countdown: handler gets message 1006 now and, through scheduleNextTick, once a second. */
	public void registerHandler(Handler handler) {
		countdownEnd = SystemClock.elapsedRealtime() + COUNTDOWN_MILLIS;
		handler.removeMessages(MSG_COUNTDOWN);
		handler.sendEmptyMessage(MSG_COUNTDOWN);
	}

	/** Whole seconds left of the countdown, rounded up; 0 once it has run out. */
	public int remainingSeconds() {
		long left = countdownEnd - SystemClock.elapsedRealtime();
		return left <= 0 ? 0 : (int) ((left + 999) / 1000);
	}

	/** Asks for the next tick in a second. */
	public void scheduleNextTick(Handler handler) {
		handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
	}

	public void stopCountdown(Handler handler) {
		handler.removeMessages(MSG_COUNTDOWN);
	}
}
