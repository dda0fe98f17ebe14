/*
 * Pager adapter whose pages are the section fragments in the owning MazeFragment's sections array;
 * count, page content and tab title all read that array at call time, so positions must be in
 * range.
 */
package com.lantalio.atom.uc.maze;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class MazePagerAdapter extends FragmentPagerAdapter {

	final MazeFragment fragment;

	public final Fragment getItem(int position) {
		return getSection(position);
	}

	public MazePagerAdapter(MazeFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	private MazeSectionFragment getSection(int position) {
		return fragment.sections[position];
	}

	public final int getCount() {
		return fragment.sections.length;
	}

	public final CharSequence getPageTitle(int position) {
		return getSection(position).getSectionTitle();
	}
}
