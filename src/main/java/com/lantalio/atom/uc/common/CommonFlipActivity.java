package com.lantalio.atom.uc.common;

import android.content.Intent;
import android.os.Bundle;

import com.lantalio.atom.uc.utils.ActivityTransitions;

/**
 * A screen that turns like a page: the next screen slides in from the right, and this one slides out to the
 * right when it ends.
 */
public class CommonFlipActivity extends CommonActivity {

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		ActivityTransitions.applyRightSlideIn(this);
	}

	@Override
	public void finish() {
		super.finish();
		ActivityTransitions.applyRightSlideOut(this);
	}
}
