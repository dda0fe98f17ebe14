/*
 * Finishes the address picker when a district row is tapped. The district code and name are added
 * to the fragment's shared address, which still holds the province and city that earlier taps
 * stored. The whole address and the isInterF flag are then returned to the caller as an OK result.
 */
package com.lantalio.atom.uc.frg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.req.UCAddContactParam.Address;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult.AddressContent;

final class AddressDistrictItemClickListener implements AdapterView.OnItemClickListener {

	final UCSelectAddrFragment fragment;
	
	AddressDistrictItemClickListener(UCSelectAddrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		AddressContent content = fragment.districtResult.data.root.get(position);
		Bundle data = new Bundle();
		// The address is created lazily here too, so a district pick with no earlier province or
		// city tap still produces an address object.
		if (fragment.address == null)
			fragment.address = new Address();
		fragment.address.district = content.code;
		fragment.address.districtName = content.name;
		data.putSerializable("qAddress", fragment.address);
		data.putBoolean("isInterF", fragment.isInterF);
		fragment.finishWithResultAndAnim(Activity.RESULT_OK, data, 2);

	}
}
