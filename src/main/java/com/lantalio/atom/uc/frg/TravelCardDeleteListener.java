/*
 * Reacts to removal of a credential card in the travel editor. It resets the footer to full width
 * and wrapped height, refreshes the card adapter and recalculates the card list height. It then
 * records the removed card's rid in the request's deleteCardrid list.
 */
package com.lantalio.atom.uc.frg;

import android.widget.LinearLayout;

import com.lantalio.atom.uc.misc.OnStringSelectedListener;
import com.lantalio.atom.uc.model.param.request.UCTravelAddOrEditRequest;
import com.lantalio.atom.uc.utils.ListRefreshHelper;

final class TravelCardDeleteListener implements OnStringSelectedListener {

	final UCTravelAddOrEditFragment fragment;
	
	TravelCardDeleteListener(UCTravelAddOrEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStringSelected(String remoteRid) {
		fragment.footerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		fragment.credentialAdapter.notifyDataSetChanged();
		ListRefreshHelper.adjustListHeight(fragment.cardListView);
		((UCTravelAddOrEditRequest) fragment.request).deleteCardrid.add(remoteRid);
	}
}
