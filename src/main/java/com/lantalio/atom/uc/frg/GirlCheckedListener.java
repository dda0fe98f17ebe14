package com.lantalio.atom.uc.frg;

/**
 * The "女" box: see BoyCheckedListener.
 */
final class GirlCheckedListener extends BoyCheckedListener {

	GirlCheckedListener(UCTravelAddOrEditFragment fragment) {
		super(fragment);
	}
}
