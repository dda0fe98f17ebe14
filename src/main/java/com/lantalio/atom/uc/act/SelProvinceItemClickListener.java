/*
 * Handles a tap in SelProvinceActivity's list by starting SelCityActivity for a result with
 * request code 0, passing a new address that holds only the tapped province's code and name, plus
 * the isInterF flag.
 */
package com.lantalio.atom.uc.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.req.UCAddContactParam;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult.AddressContent;

final class SelProvinceItemClickListener implements AdapterView.OnItemClickListener
{
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // position indexes activity.result.data.root, so the list shown must follow that list's
        // order.
        AddressContent content = activity.result.data.root.get(position);
        
        Bundle data = new Bundle();
        // A new address on every tap, so city or district values from an earlier pass are not
        // carried into this one.
        UCAddContactParam.Address address = new UCAddContactParam.Address();
        address.province = content.code;
        address.provinceName = content.name;
        data.putSerializable("qAddress", address);
        data.putBoolean("isInterF", activity.isInterF);
        activity.qStartActivityForResult(SelCityActivity.class, data, 0);
    }

    SelProvinceItemClickListener(SelProvinceActivity selProvinceActivity)
    {
        this.activity = selProvinceActivity;
    }

    /**
     * Activity whose result list and isInterF flag are read.
     */
    final SelProvinceActivity activity;
}
