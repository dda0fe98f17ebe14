package com.lantalio.atom.uc.maze;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lantalio.core.basectx.activity.QFragmentActivity;
import com.lantalio.core.basectx.fragment.QFragment;

/**
 * One page of the maze debug pager.
 */
public abstract class MazeSectionFragment extends QFragment {

	/** The page title shown in the pager. */
	public abstract String getSectionTitle();

	/** Opens cls as a screen of its own (no result is expected). */
	protected void startFragment(Class<? extends Fragment> cls, Bundle args, boolean newScreen) {
		((QFragmentActivity) getActivity()).startFragmentForResult(cls, args, -1);
	}
}
