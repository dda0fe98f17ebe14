/*
 * Handles a tap in SelCityActivity's list: the tapped entry's code and name become the city on the
 * activity's address, created if absent. That address goes with the isInterF flag to
 * SelQuActivity, started for a result with request code 1.
 */
package com.lantalio.atom.uc.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.req.UCAddContactParam;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult.AddressContent;

final class SelCityItemClickListener implements AdapterView.OnItemClickListener
{
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // The position indexes the city list in activity.result.
        AddressContent content = activity.result.data.root.get(position);
        Bundle data = new Bundle();
        // A new address is made only when none exists, so province fields already on an existing
        // address are kept and a new one holds just the city.
        if(activity.address == null)
        	activity.address = new UCAddContactParam.Address();
        activity.address.city = content.code;
        activity.address.cityName = content.name;
        data.putSerializable("qAddress", activity.address);
        data.putBoolean("isInterF", activity.isInterF);
        // Request code 1 comes back with the SelQuActivity result in onActivityResult.
        activity.qStartActivityForResult(SelQuActivity.class, data, 1);
    }

    SelCityItemClickListener(SelCityActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Activity whose result list, address and isInterF flag the listener reads and writes.
     */
    final SelCityActivity activity;
}
