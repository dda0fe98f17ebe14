package com.lantalio.atom.uc.base;

import android.os.Bundle;

import com.lantalio.atom.uc.utils.ActivityHelper;
import com.lantalio.patch.BaseActivity;

/**
 * Base of the module's account screens.
 */
public class UCBaseActivity extends BaseActivity {

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (isAutoAdaptImmersiveStatusBar()) {
			ActivityHelper.setStatusBar(this);
		}
	}

	/** Whether the base sets the status bar up for the screen once it is built; screens that do it themselves say no. */
	protected boolean isAutoAdaptImmersiveStatusBar() {
		return true;
	}
}
