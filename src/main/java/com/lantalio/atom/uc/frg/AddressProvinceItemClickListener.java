/*
 * Handles a tap on a province row, the first level of the picker. It stores the province code and
 * name in the fragment's shared address, highlights the row, clears both the city and district
 * lists and then loads the cities of that province.
 */
package com.lantalio.atom.uc.frg;

import android.view.View;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.req.UCAddContactParam.Address;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult.AddressContent;

final class AddressProvinceItemClickListener implements AdapterView.OnItemClickListener {

	final UCSelectAddrFragment fragment;
	
	AddressProvinceItemClickListener(UCSelectAddrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		AddressContent content = fragment.provinceResult.data.root.get(position);
		String provinceName = content.name;
		String provinceCode = content.code;
		if (fragment.address == null)
			fragment.address = new Address();
		fragment.address.province = provinceCode;
		fragment.address.provinceName = provinceName;
		fragment.provinceAdapter.setSelectedAddress(content);
		fragment.provinceAdapter.notifyDataSetChanged();
		// Both lower lists are emptied because any city or district still shown belongs to the
		// previous province.
		fragment.cityListView.setAdapter(null);
		fragment.districtListView.setAdapter(null);

		//load data
		fragment.updateCities(provinceCode);
	}
}
