package com.lantalio.atom.uc.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar setup of the module's screens.
 */
public final class ActivityHelper {

	private ActivityHelper() {
	}

	/** A white status bar with dark icons, for the light title bars; called at the end of onCreate. */
	public static void setStatusBar(Activity activity) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.WHITE);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	/** A status bar of the color resource, with light icons. */
	public static void setStatusBarColor(Activity activity, int colorRes) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
		window.getDecorView().setSystemUiVisibility(0);
	}
}
