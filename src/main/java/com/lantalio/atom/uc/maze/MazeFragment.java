/*
 * Hosts three debug section fragments in a ViewPager built in code, with a tab strip along its
 * top. MazePagerAdapter receives this fragment and the child fragment manager, so the pages live
 * as children of this fragment.
 */
package com.lantalio.atom.uc.maze;

import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.atom.uc.maze.atom.AtomFragment;
import com.lantalio.atom.uc.maze.im.IMFragment;
import com.lantalio.atom.uc.maze.minfo.BusinessInfoFragment;
import com.lantalio.core.basectx.fragment.QFragment;

/**
 * Debug pages (atoms, component versions, IM) in a pager with a title strip.
 */
public class MazeFragment extends QFragment {

	/**
	 * The three sections are created along with the fragment and kept in a package-visible field
	 * that the pager adapter, given this fragment, can read.
	 */
	final MazeSectionFragment[] sections = new MazeSectionFragment[] {
			new AtomFragment(), new BusinessInfoFragment(), new IMFragment() };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewPager pager = new ViewPager(getActivity());
		// A fragment-backed pager needs a view id to hold its pages, so a generated unique id is
		// assigned.
		pager.setId(View.generateViewId());
		PagerTabStrip strip = new PagerTabStrip(getActivity());
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.TOP;
		// The PagerTabStrip is added as a child of the pager with TOP gravity, so it sits above
		// the pages as their title strip.
		pager.addView(strip, params);
		pager.setAdapter(new MazePagerAdapter(this, getChildFragmentManager()));
		return pager;
	}
}
