/*
 * Runs the six-digit password screen inside TransparentFragmentHostActivity and types on its
 * NumKeyboardView by pressing key views directly. The host is built either from the intent that
 * MisleadingnessActivity's debug button starts, or from an intent naming SimplePwdInputFragment.
 * keyboard() takes the last child of the fragment's root, and type() maps each character to a row
 * and column of that view and idles once at the end. The sixth digit finishes the host with
 * RESULT_OK and the digits in "uc_key_relult_spwd".
 */
package com.lantalio.atom.uc.pay.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.atom.uc.MisleadingnessActivity;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.frg.SimplePwdInputFragment;
import com.lantalio.atom.uc.keyboard.NumKeyboardView;
import com.lantalio.core.basectx.activity.FragmentHostActivity;
import com.lantalio.core.basectx.activity.TransparentFragmentHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 6-digit password typed on the digit keyboard inside another flow. */
@RunWith(RobolectricTestRunner.class)
public class PwdInputFragmentTest {

	@Test
	public void cashierPasswordCompletesAtSixDigits() {
		Activity home = Robolectric.buildActivity(MisleadingnessActivity.class).setup().get();
		home.findViewById(R.id.atom_pub_debug_travel).performClick();
		// The intent the debug button starts becomes the host's intent, so the fragment and its
		// arguments come from that screen.
		Activity host = Robolectric.buildActivity(TransparentFragmentHostActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		NumKeyboardView keyboard = keyboard(host);
		type(keyboard, "12345");
		// Five digits are not enough; the host is finished only by the sixth.
		assertFalse(host.isFinishing());
		type(keyboard, "6");
		assertTrue(host.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
		assertEquals("123456", shadowOf(host).getResultIntent().getStringExtra("uc_key_relult_spwd"));
		// The cashierType extra comes from the debug button's arguments; the direct
		// SimplePwdInputFragment launch does not check it.
		assertEquals("fronterCashier", shadowOf(host).getResultIntent().getStringExtra("cashierType"));
	}

	@Test
	public void simplePasswordHidesKeyboardAndCompletes() {
		// EXTRA_FRAGMENT names the class to show and EXTRA_ARGS gives it an empty Bundle.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentFragmentHostActivity.class)
				.putExtra(FragmentHostActivity.EXTRA_FRAGMENT, SimplePwdInputFragment.class.getName())
				.putExtra(FragmentHostActivity.EXTRA_ARGS, new Bundle());
		Activity host = Robolectric.buildActivity(TransparentFragmentHostActivity.class, intent).setup().get();
		NumKeyboardView keyboard = keyboard(host);
		type(keyboard, "H");
		assertEquals(View.GONE, keyboard.getVisibility());
		// performClick does not depend on visibility, so digits still register after H has hidden
		// the keyboard.
		type(keyboard, "654321");
		assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
		assertEquals("654321", shadowOf(host).getResultIntent().getStringExtra("uc_key_relult_spwd"));
	}

	/** Presses keys of the keyboard: digits, or H (hide). */
	private static void type(NumKeyboardView keyboard, String keys) {
		for (char c : keys.toCharArray()) {
			// Keys sit in rows of three in the order "123456789H0": index / 3 is the row and index
			// % 3 the column, e.g. '5' → 4 → row 1, column 1, 'H' → 9 → row 3, column 0, '0' → 10
			// → row 3, column 1. Only these eleven characters map to keys.
			int i = "123456789H0".indexOf(c);
			((ViewGroup) keyboard.getChildAt(i / 3)).getChildAt(i % 3).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The keyboard: the last view of the fragment's screen. */
	private static NumKeyboardView keyboard(Activity host) {
		// The content view's first child is the fragment's root; the keyboard has to stay its last
		// child for this lookup.
		ViewGroup root = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
		return (NumKeyboardView) root.getChildAt(root.getChildCount() - 1);
	}
}
