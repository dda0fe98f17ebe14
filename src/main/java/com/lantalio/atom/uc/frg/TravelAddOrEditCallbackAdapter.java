package com.lantalio.atom.uc.frg;

import com.lantalio.atom.uc.presenter.TravelAddOrEditPresenter;

/**
 * Save callback that forwards to the presenter, which must be a TravelAddOrEditPresenter.
 */
final class TravelAddOrEditCallbackAdapter implements OnSaveListener {

	final UCTravelAddOrEditFragment fragment;
	
	TravelAddOrEditCallbackAdapter(UCTravelAddOrEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSave() {
		((TravelAddOrEditPresenter) fragment.presenter).submit();
	}
}
