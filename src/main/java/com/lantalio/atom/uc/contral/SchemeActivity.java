package com.lantalio.atom.uc.contral;

import android.content.Intent;
import android.os.Bundle;

import com.lantalio.atom.uc.common.CommonActivity;

/**
 * Receives the module's URLs (VIEW intents for the mob.uc / mob.receipt hosts and the app's own scheme),
 * starts the screen the URL names through HttpScheme and hands that screen's result back to whoever
 * sent the URL.
 * It shows nothing itself.
 */
public class SchemeActivity extends CommonActivity {

	private boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null && (getIntent().getData() == null
				|| !new HttpScheme(this, getIntent(), myBundle).deal(getIntent().getData()))) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from a screen that was not started for a result.
		if (paused) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setResult(resultCode, data);
		finish();
	}
}
