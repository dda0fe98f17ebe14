/*
 * Save callback for the travel editor that casts the fragment's presenter to
 * TravelAddOrEditPresenter and calls submit. A presenter of any other type throws a
 * ClassCastException.
 */
package com.lantalio.atom.uc.frg;

import com.lantalio.atom.uc.presenter.TravelAddOrEditPresenter;

final class TravelConfirmSaveListener implements OnSaveListener {

	final UCTravelAddOrEditFragment fragment;
	
	TravelConfirmSaveListener(UCTravelAddOrEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSave() {
		((TravelAddOrEditPresenter) fragment.presenter).submit();
	}
}
