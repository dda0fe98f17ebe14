/*
 * Performs the same layout refresh as the delete listener after a card is removed: it resets the
 * footer, notifies the adapter and recalculates the list height. It records no rid, so the
 * request's delete list is left unchanged.
 */
package com.lantalio.atom.uc.frg;

import android.widget.LinearLayout;

import com.lantalio.atom.uc.misc.OnStringSelectedListener;
import com.lantalio.atom.uc.utils.ListRefreshHelper;

final class TravelCardRemovedListener implements OnStringSelectedListener {

	final UCTravelAddOrEditFragment fragment;
	
	TravelCardRemovedListener(UCTravelAddOrEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStringSelected(String remoteRid) {
		fragment.footerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		fragment.credentialAdapter.notifyDataSetChanged();
		ListRefreshHelper.adjustListHeight(fragment.cardListView);
	}
}
