/*
 * Handles a tap on a city row. It stores the city's code and name in the fragment's shared
 * address, highlights the row, empties the district list and then loads the districts for that
 * city code.
 */
package com.lantalio.atom.uc.frg;

import android.view.View;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.req.UCAddContactParam.Address;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult.AddressContent;

final class AddressCityItemClickListener implements AdapterView.OnItemClickListener {

	final UCSelectAddrFragment fragment;
	
	AddressCityItemClickListener(UCSelectAddrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		// The position indexes straight into cityResult's root list, so that list must be the one
		// backing the city adapter.
		AddressContent content = fragment.cityResult.data.root.get(position);
		String cityName = content.name;
		String cityCode = content.code;
		if (fragment.address == null)
			fragment.address = new Address();
		fragment.address.city = cityCode;
		fragment.address.cityName = cityName;
		fragment.cityAdapter.setSelectedAddress(content);
		fragment.cityAdapter.notifyDataSetChanged();
		// Clearing the list first removes the districts of a previously picked city until
		// updateDistricts fills it again.
		fragment.districtListView.setAdapter(null);

		//load data
		fragment.updateDistricts(cityCode);

	}
}
