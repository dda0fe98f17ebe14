package com.lantalio.atom.uc.maze;

import android.content.Context;

import com.lantalio.core.basectx.activity.QFragmentActivity;

/**
 * Counts taps and long presses on the about-page logo; the third long press opens the maze pages.
 */
public class ColorEggsCounter {

	public int iconClickCount;
	public int longClickCount;
	private final Context context;

	public ColorEggsCounter(Context context) {
		this.context = context;
	}

	/** type 0 a tap, 1 a long press (the caller has counted it already). */
	public void recordClick(int type) {
		if (type == 1 && longClickCount >= 3) {
			iconClickCount = 0;
			longClickCount = 0;
			((QFragmentActivity) context).startFragmentForResult(MazeFragment.class, null, 0);
		}
	}
}
