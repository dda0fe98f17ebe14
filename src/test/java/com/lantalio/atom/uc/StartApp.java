/*
 * Starts whichever activity the manifest marks as launcher, found through the package manager's
 * launch intent and loaded by class name. It then walks that activity's decor view tree and prints
 * one indented line per visible view: type, resource entry name or raw id, and text for TextViews.
 */
package com.lantalio.atom.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): does the host's part, starting the manifest's launcher activity, and prints
 * what is on its screen: each view's id, type and text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + launcher.getName());
		print(activity.getWindow().getDecorView(), "");
	}

	/**
	 * Depth-first, two more spaces per level. A view that is not VISIBLE is neither printed nor
	 * descended into, so its whole subtree is left out. An id of zero or below, such as
	 * View.NO_ID, prints as "-".
	 */
	private static void print(View view, String indent) {
		String id = view.getId() > 0 ? idName(view) : "-";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (view.getVisibility() == View.VISIBLE) {
			System.out.println(indent + view.getClass().getSimpleName() + " #" + id + text);
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	/**
	 * getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids with no
	 * resource entry, such as those made at run time; the raw number is printed instead.
	 */
	private static String idName(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return String.valueOf(view.getId());
		}
	}
}
